/*
 * Wraps one JDBC connection and runs queries and stored procedures on it. The last result set and
 * table model are kept as shared state. Callers set the user, password, URL and driver, then call
 * Conectarse before any execute method, since each one uses the connection field directly. Ejecuta
 * and EjecutaProcedureDataSet store their results in rs, so EjecutaDataSet and getResultSet see
 * whatever the most recent of them produced. EjecutaProcedure runs a call without touching rs or
 * the model.
 */
package Lib.DataBase;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DataSet {
    private String pUsuario ;
    private String pPassword;
    private String pUrl;
    private String pDriver;
    /**
     * Opened by Conectarse; every execute method and CerrarConexion dereference it, so it must be
     * set first.
     */
    private Connection cn;
    
    private ScrollableTableModel Model;
    /**
     * Last result set, replaced only when a query yields one; the model wraps it.
     */
    private ResultSet rs;
    private CallableStatement cs;
    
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
    public void setDatos(String usuario,String password,String Url,String Driver){
        pUsuario=usuario;
        pPassword=password;
        pUrl=Url;
        pDriver=Driver;
    }
    public void Conectarse() throws SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException{ 
        // Loads the driver class by name so DriverManager can find it when connecting.
        Class.forName(pDriver).newInstance();
        cn=DriverManager.getConnection(pUrl,pUsuario,pPassword);
    }
    public void CerrarConexion() throws SQLException{
        cn.close();
    }
    
    /**
     * Wraps whatever rs holds from the last Ejecuta or procedure query, so one of those must run
     * first.
     */
    public ScrollableTableModel EjecutaDataSet(){
        Model=new ScrollableTableModel(rs);
        return Model;
    }
    public ScrollableTableModel getModelo() {
        return Model;
    }
    public ResultSet getResultSet() {
        return rs;
    }
    public Connection getConecion(){
        return cn;
    }
    public ScrollableTableModel EjecutaProcedureDataSet(String Procedure,Object[] Parametros) throws SQLException{
        // Builds JDBC escape syntax: null gives {call P}, three parameters give {call P(?,?,?)},
        // and an empty array gives {call P()}.
        String Proc="{call "; 
        if ( Parametros==null){
            Proc=Proc+Procedure+"}";
            cs=cn.prepareCall(Proc,ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_READ_ONLY);
        } else {
            Proc += Procedure + "(";
            int l=Parametros.length;
            for (int i=1; i<=l;i++){
                Proc=Proc+"?";
                if (i < l){
                    Proc=Proc+",";
                }
            }
            Proc+=")}";
            cs=cn.prepareCall(Proc,ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_READ_ONLY);
            // JDBC parameters are 1-based, so array index i binds to placeholder i+1.
            for (int i=0;i<l;i++){
                cs.setObject(i+1,Parametros[i]);
            }
        }
        rs=cs.executeQuery();
        Model=new ScrollableTableModel(rs);
        return Model;
    }
    public boolean Ejecuta(String query,Object[] Parametros){
        try {
            PreparedStatement ps=cn.prepareStatement(query,ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_READ_ONLY);
            if (Parametros!=null){
                for (int i=0;i<Parametros.length;i++){
                    ps.setObject(i+1,Parametros[i]);
                }
            }
            // execute returns true only when the first result is a result set; otherwise rs keeps
            // its previous value.
            if (ps.execute()){
                rs=ps.getResultSet();
            }
            return true;
        } catch (SQLException ex) {
            System.out.println("Error: Al ejecutar la consulta ..."+ex.getMessage());
            return false;
        }
    }
    public boolean EjecutaProcedure(String Procedure,Object[] Parametros) throws SQLException{
        String Proc="{call "; 
        if ( Parametros==null){
            Proc=Proc+Procedure+"}";
            cs=cn.prepareCall(Proc);
        } else {
            Proc += Procedure + "(";
            
            int l=Parametros.length;
            for (int i=1; i<=l;i++){
                Proc=Proc+"?";
                if (i < l){
                    Proc=Proc+",";
                }
            }
            Proc+=")}";
            cs=cn.prepareCall(Proc);
            for (int i=0;i<l;i++){
                cs.setObject(i+1,Parametros[i]);
            }
        }
        
        // execute is true when the first result is a result set, so the method returns true for
        // calls whose first result is an update count or nothing, and false for procedures that
        // return rows.
        boolean r = cs.execute();
        cs.close();
        return !r;
    }
}
