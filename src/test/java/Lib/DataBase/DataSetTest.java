/*
 * Integration tests for DataSet against a live MariaDB database. Each test starts from a reloaded
 * schema holding three clients, two in Lima and one in Cusco, inserted in that order. The tests
 * check procedure calls with and without arguments, plain statements, rejected SQL, and that the
 * connection is closed afterwards. CargarEsquema and the connection constants are public so the
 * report tests can reuse them.
 */
package Lib.DataBase;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DataSetTest {
    public static final String URL="jdbc:mariadb://localhost:3306/prueba";
    public static final String DRIVER="org.mariadb.jdbc.Driver";
    private DataSet ds;
    
    /** Loads ejemplo/esquema.sql, which empties the table. */
    public static void CargarEsquema() throws Exception{
        // allowMultiQueries lets the whole script, which has several statements, run in a single
        // execute call.
        try (Connection c=DriverManager.getConnection(URL+"?allowMultiQueries=true","prueba","prueba")){
            c.createStatement().execute(new String(Files.readAllBytes(Paths.get("ejemplo/esquema.sql")),"UTF-8"));
        }
    }
    @Before
    public void setUp() throws Exception{
        // Reloading before every test keeps row counts and positions fixed whatever order the
        // tests run in.
        CargarEsquema();
        ds=new DataSet();
        ds.setDatos("prueba","prueba",URL,DRIVER);
        ds.Conectarse();
        assertTrue(ds.EjecutaProcedure("insertar_cliente",new Object[]{"Ana","Lima"}));
        assertTrue(ds.EjecutaProcedure("insertar_cliente",new Object[]{"Luis","Cusco"}));
        assertTrue(ds.EjecutaProcedure("insertar_cliente",new Object[]{"Rosa","Lima"}));
    }
    @After
    public void tearDown() throws Exception{
        ds.CerrarConexion();
        assertTrue(ds.getConecion().isClosed());
    }
    @Test
    public void ProcedimientoConParametros() throws Exception{
        ScrollableTableModel m=ds.EjecutaProcedureDataSet("buscar_clientes",new Object[]{2,"Lima"});
        // The returned model is also the one the DataSet keeps.
        assertSame(m,ds.getModelo());
        assertEquals(2,m.getRowCount());
        // The result has three columns with nombre second, and rows come back in insertion order:
        // row 0 is the first Lima insert and row 1 the third insert.
        assertEquals(3,m.getColumnCount());
        assertEquals("nombre",m.getColumnName(1));
        assertEquals("Rosa",m.getValueAt(1,1));
        assertEquals("Ana",m.getValueAt(0,1));
    }
    @Test
    public void ProcedimientoSinParametros() throws Exception{
        // null stands for a procedure that takes no arguments.
        ScrollableTableModel m=ds.EjecutaProcedureDataSet("listar_clientes",null);
        assertEquals(3,m.getRowCount());
        assertEquals("Cusco",m.getValueAt(1,2));
        assertEquals("Luis",m.getValueAt(1,1));
        assertEquals("Ana",m.getValueAt(0,1));
        // Closing the DataSet's result set breaks the model, which shows that both share one
        // result set read on demand.
        ds.getResultSet().close();
        try {
            m.getValueAt(2,1);
            fail();
        } catch (ScrollableTableModelException ex){
        }
    }
    /** EjecutaProcedure closes its statement, so the server keeps no more prepared statements open. */
    @Test
    public void ProcedimientoCierraSentencia() throws Exception{
        String Cuenta="SHOW GLOBAL STATUS LIKE 'Prepared_stmt_count'";
        // The server's count of prepared statements, read from column 2 of the SHOW result, is
        // compared before and after the two procedure calls.
        assertTrue(ds.Ejecuta(Cuenta,null));
        ds.getResultSet().next();
        int Antes=ds.getResultSet().getInt(2);
        // The expected results differ, false for the listing and true for the insert; only the
        // statement count is under test here.
        assertFalse(ds.EjecutaProcedure("listar_clientes",null));
        assertTrue(ds.EjecutaProcedure("insertar_cliente",new Object[]{"Juan","Lima"}));
        assertTrue(ds.Ejecuta(Cuenta,null));
        ds.getResultSet().next();
        assertEquals(Antes,ds.getResultSet().getInt(2));
    }
    @Test
    public void EjecutaConsulta(){
        // Ejecuta also returns true for a statement that returns no rows.
        assertTrue(ds.Ejecuta("INSERT INTO clientes (nombre, ciudad) VALUES (?, ?)",new Object[]{"Juan","Lima"}));
        assertTrue(ds.Ejecuta("SELECT nombre FROM clientes WHERE ciudad = ? ORDER BY id",new Object[]{"Lima"}));
        // The model comes from the last Ejecuta call; Lima now has three rows, and the new one is
        // last, at index 2.
        ScrollableTableModel m=ds.EjecutaDataSet();
        assertEquals(3,m.getRowCount());
        assertEquals("Juan",m.getValueAt(2,0));
        assertEquals("Ana",m.getValueAt(0,0));
    }
    @Test
    public void EjecutaRechazada(){
        // The keyword is misspelled, so the server rejects the statement and Ejecuta reports false
        // instead of throwing.
        assertFalse(ds.Ejecuta("SELEC nombre FROM clientes",null));
    }
}
