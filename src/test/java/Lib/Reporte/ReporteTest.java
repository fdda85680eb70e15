/*
 * Tests Reporte's threaded display against the same database as DataSetTest. A report built from
 * credentials must open a visible viewer window and close its own connection. A missing report
 * file must end the thread with a JRException cause and close any connection it was given. The
 * tests share one static DataSet, seeded with a single Lima row.
 */
package Lib.Reporte;

import static org.junit.Assert.*;

import Lib.DataBase.DataSet;
import Lib.DataBase.DataSetTest;
import java.awt.Window;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.view.JasperViewer;
import org.junit.BeforeClass;
import org.junit.Test;

public class ReporteTest {
    private static final String JASPER="target/clientes.jasper";
    private static final DataSet ds=new DataSet();
    
    /** A report with no rows has no pages, and the viewer then waits on a message dialog. */
    @BeforeClass
    public static void setUpClass() throws Exception{
        DataSetTest.CargarEsquema();
        ds.setDatos("prueba","prueba",DataSetTest.URL,DataSetTest.DRIVER);
        ds.Conectarse();
        ds.EjecutaProcedure("insertar_cliente",new Object[]{"Ana","Lima"});
        JasperCompileManager.compileReportToFile("ejemplo/clientes.jrxml",JASPER);
    }
    /**
     * The timeout keeps a blocked viewer from hanging the test run.
     */
    @Test(timeout=60000)
    public void MuestraReporteConParametros() throws Exception{
        Reporte r=new Reporte("prueba","prueba",DataSetTest.URL,DataSetTest.DRIVER,JASPER);
        r.Conectarse();
        r.setParametros(new String[]{"Ciudad"},new Object[]{"Lima"});
        r.MostrarReporte();
        // Waits for the report thread, so the window check and the connection check see its final
        // state.
        r.join();
        boolean visible=false;
        for (Window w : Window.getWindows()){
            visible|=(w instanceof JasperViewer)&&w.isVisible();
        }
        assertTrue(visible);
        assertTrue(r.getConeccion().isClosed());
    }
    /** Shows the report and returns what ended its thread, or null. */
    private static Throwable Falla(Reporte r) throws InterruptedException{
        // A one-element array is used because the lambda can only capture effectively final
        // locals; join makes its write visible here.
        final Throwable[] Error=new Throwable[1];
        r.setUncaughtExceptionHandler((t,e)->Error[0]=e);
        r.MostrarReporte();
        r.join();
        return Error[0];
    }
    @Test
    public void ReporteInexistenteCierraConexion() throws Exception{
        assertTrue(Falla(new Reporte(ds.getConecion(),"target/no_existe.jasper")).getCause() instanceof JRException);
        assertTrue(ds.getConecion().isClosed());
        assertTrue(Falla(new Reporte("target/no_existe.jasper")).getCause() instanceof JRException);
        new Reporte("target/no_existe.jasper").destroy();
        // The failure above closed the shared connection, so it is reopened before the last case.
        ds.Conectarse();
        new Reporte(ds.getConecion(),JASPER).destroy();
        // destroy also closes a connection that was passed in.
        assertTrue(ds.getConecion().isClosed());
    }
}
