/*
 * Fills a compiled JasperReports report from a file path over a JDBC connection and shows it in a
 * viewer window. The connection comes from a constructor, setConeccion, or Conectarse using the
 * stored credentials; parameters come from setParametros. MostrarReporte starts the thread, whose
 * run fills the report with or without the parameter map and then closes the connection it used.
 */
package Lib.Reporte;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Fills and shows the report on its own thread. A Thread can start once, so a second
 * MostrarReporte throws IllegalThreadStateException. A report that cannot be filled ends the
 * thread with a RuntimeException, for its UncaughtExceptionHandler.
 */
public class Reporte extends Thread{
    private String pUsuario ;
    private String pPassword;
    private String pUrl;
    private String pDriver;
    private Connection cn;  
    private String pUrlReporte;
    private Map pParametros;
    /**
     * Set only by setParametros when both arrays are valid; while false, run passes null
     * parameters.
     */
    private boolean ComParametros=false;
    private boolean HorVer=false;
    
    public void setHorVer(boolean s){
        HorVer=s;
    }
    
    public Reporte(String usuario,String password,String Url,String Driver){
        pUsuario=usuario;
        pPassword=password;
        pUrl=Url;
        pDriver=Driver;        
    }
    public Reporte(String usuario,String password,String Url,String Driver,String UrlReporte){
        pUsuario=usuario;
        pPassword=password;
        pUrl=Url;
        pDriver=Driver;
        pUrlReporte= UrlReporte;
    }
    public Reporte(String UrlReporte){
        pUrlReporte= UrlReporte;
    }
    /**
     * run closes this connection when it ends, so the caller cannot use it afterwards.
     */
    public Reporte(Connection Con,String UrlReporte){
        cn=Con;
        pUrlReporte= UrlReporte;
    }
    public void setUsuario(String usuario){
        pUsuario=usuario;
    }
    public void setPassword(String password){
        pPassword=password;
    }
    public void setUrl(String Url){
        pUrl=Url;
    }
    public void setDriver(String Driver){
        pDriver=Driver;
    }
    
    public void setUrlReporte(String UrlReporte){
        pUrlReporte=UrlReporte;
    }
    
    public void setConeccion(Connection con){
        cn=con;
    }
    public String getUsuario(){
        return pUsuario;
    }
    public String getPassword(){
        return pPassword;
    }
    public String getUrl(){
        return pUrl;
    }
    public String getDriver(){
        return pDriver;
    }
    
    public String getUrlReporte(){
        return pUrlReporte;
    }
    
    public Connection getConeccion(){
        return cn;
    }
    
    
    /**
     * Needs the driver, URL, user and password set first; replaces any connection already held.
     */
    public void Conectarse() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException{
        Class.forName(pDriver).newInstance();
        cn=DriverManager.getConnection(pUrl,pUsuario,pPassword);
    }
    
   public void setParametros(String[] Campos,Object[] Valores){ 
       // Null or unequal-length arrays are ignored, leaving earlier parameters in place; with
       // Campos {"id","tipo"} and Valores {5,7} the map gets id=5 and tipo=7, and a repeated name
       // keeps its last value.
       if ((Campos!=null)&&(Valores!=null)){
           if (Campos.length==Valores.length){
                ComParametros=true;
                pParametros=new HashMap();
                for(int i=0;i<Valores.length;i++){
                    pParametros.put(Campos[i], Valores[i]);
                }
           }
        }
   }
    
    @Override
    public void run(){
        try{
            JasperPrint jasperPrint;
            if (ComParametros){
                jasperPrint = JasperFillManager.fillReport(pUrlReporte,pParametros,cn);
            } else {
                jasperPrint = JasperFillManager.fillReport(pUrlReporte,null,cn);
            }
            // Passing false keeps the JVM running when the viewer window is closed.
            JasperViewer jviewer = new JasperViewer(jasperPrint,false);
            jviewer.setVisible(true);
        }catch(Exception j){
            System.out.println("Mensaje de Error: al generar el archivo ..."+j.getMessage());
            throw new RuntimeException(j);
        }finally{
            // Runs whether filling succeeded or failed, so the connection is released after every
            // run.
            try {
                if (cn!=null) cn.close();
            } catch (SQLException ex) {
                System.out.println("Error: Al cerrar la coneccion ..."+ex.getMessage());
            }
        }
    }
    public void MostrarReporte(){
        // Starts a new thread that executes run; calling run directly would fill the report on the
        // caller's thread.
        super.start();
    }
    @Override
    public void destroy(){
        try {
            if (cn!=null) cn.close();
        } catch (SQLException ex) {
            System.out.println("Error: Al cerrar la coneccion ..."+ex.getMessage());
        }
    }
}
