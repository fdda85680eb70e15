/*
 * Runs the library end to end against a MariaDB database: it connects a DataSet, adds three
 * clients through a stored procedure, searches them by city and prints the resulting table, then
 * compiles a Jasper report and shows it filtered by the same city. Cliente holds one DataSet and
 * forwards either its two fields or the search arguments to stored procedures. It turns an
 * SQLException into a false result on insert and into an unchecked exception on search.
 */
import Lib.DataBase.Clases;
import Lib.DataBase.DataSet;
import Lib.DataBase.ScrollableTableModel;
import Lib.DataBase.ScrollableTableModelException;
import Lib.Reporte.Reporte;
import java.sql.SQLException;
import net.sf.jasperreports.engine.JasperCompileManager;

/**
 * The library from a caller's side: a class that implements Clases on top of DataSet, then
 * the report of ejemplo/clientes.jrxml. Needs the README's setup.
 */
public class Ejemplo {
    static final String URL="jdbc:mariadb://localhost:3306/prueba";
    static final String DRIVER="org.mariadb.jdbc.Driver";
    
    public static void main(String[] args) throws Exception{
        DataSet ds=new DataSet();
        ds.setDatos("prueba","prueba",URL,DRIVER);
        ds.Conectarse();
        new Cliente(ds,"Ana","Lima").Insertar();
        new Cliente(ds,"Luis","Cusco").Insertar();
        new Cliente(ds,"Rosa","Lima").Insertar();
        // The fields are null because this object is used only to search; 2 makes the search look
        // at the city, so the model holds the two Lima rows.
        ScrollableTableModel m=new Cliente(ds,null,null).Seleccionar(2,"Lima");
        // Column indices are 0-based here, and the model maps them to JDBC's 1-based ones.
        for (int c=0;c<m.getColumnCount();c++){
            System.out.print(m.getColumnName(c)+"\t");
        }
        System.out.println();
        for (int f=0;f<m.getRowCount();f++){
            for (int c=0;c<m.getColumnCount();c++){
                System.out.print(m.getValueAt(f,c)+"\t");
            }
            System.out.println();
        }
        // The connection is closed only after printing, because the model reads each value from
        // the open result set on demand.
        ds.CerrarConexion();
        
        JasperCompileManager.compileReportToFile("ejemplo/clientes.jrxml","target/clientes.jasper");
        // The report opens its own connection with the same credentials, since the DataSet's
        // connection was closed above.
        Reporte r=new Reporte("prueba","prueba",URL,DRIVER,"target/clientes.jasper");
        r.Conectarse();
        // Names and values are paired by array position.
        r.setParametros(new String[]{"Ciudad"},new Object[]{"Lima"});
        r.MostrarReporte();
    }
}

class Cliente implements Clases {
    private DataSet ds;
    private String Nombre;
    private String Ciudad;
    
    public Cliente(DataSet ds,String Nombre,String Ciudad){
        this.ds=ds;
        this.Nombre=Nombre;
        this.Ciudad=Ciudad;
    }
    @Override
    public boolean Insertar(){
        try {
            return ds.EjecutaProcedure("insertar_cliente",new Object[]{Nombre,Ciudad});
        } catch (SQLException ex) {
            // The failure is only printed, so the caller sees nothing but false.
            System.out.println("Error: Al insertar ..."+ex.getMessage());
            return false;
        }
    }
    /** Posicion 1 looks for Condicion in nombre, any other in ciudad. */
    @Override
    public ScrollableTableModel Seleccionar(int Posicion,String Condicion){
        try {
            return ds.EjecutaProcedureDataSet("buscar_clientes",new Object[]{Posicion,Condicion});
        } catch (SQLException ex) {
            // The error is rethrown unchecked, so a failed search never returns a null model.
            throw new ScrollableTableModelException(ex);
        }
    }
}
