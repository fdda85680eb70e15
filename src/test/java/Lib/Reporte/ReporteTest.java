package Lib.Reporte;

import static org.junit.Assert.*;

import Lib.DataBase.DataSet;
import Lib.DataBase.DataSetTest;
import java.awt.Window;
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
    @Test(timeout=60000)
    public void MuestraReporteConParametros() throws Exception{
        Reporte r=new Reporte("prueba","prueba",DataSetTest.URL,DataSetTest.DRIVER,JASPER);
        r.Conectarse();
        r.setParametros(new String[]{"Ciudad"},new Object[]{"Lima"});
        r.MostrarReporte();
        r.join();
        boolean visible=false;
        for (Window w : Window.getWindows()){
            visible|=(w instanceof JasperViewer)&&w.isVisible();
        }
        assertTrue(visible);
        assertTrue(r.getConeccion().isClosed());
    }
    @Test
    public void ReporteInexistenteCierraConexion() throws Exception{
        Reporte r=new Reporte(ds.getConecion(),"target/no_existe.jasper");
        r.MostrarReporte();
        r.join();
        assertTrue(ds.getConecion().isClosed());
        ds.Conectarse();
        new Reporte(ds.getConecion(),JASPER).destroy();
        assertTrue(ds.getConecion().isClosed());
    }
}
