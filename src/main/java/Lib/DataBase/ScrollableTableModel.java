/*
 * Adapts a JDBC result set to a Swing table model without copying it. The row count is taken once
 * at construction, and each cell read moves the shared cursor, so the result set must be
 * scrollable and stay open while the model is in use. SQL errors surface as the unchecked
 * ScrollableTableModelException.
 */
package Lib.DataBase;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import javax.swing.table.AbstractTableModel;

/**
 * Table model over a scrollable result set: each value is read by moving the cursor to its row.
 */
public class ScrollableTableModel extends AbstractTableModel{
    private ResultSet rs;
    private ResultSetMetaData md;
    private int Filas;
    
    public ScrollableTableModel(ResultSet rs){
        try {
            this.rs=rs;
            md=rs.getMetaData();
            // On an empty result, last() finds no row and getRow() returns 0, so Filas is 0.
            rs.last();
            Filas=rs.getRow();
        } catch (SQLException ex) {
            throw new ScrollableTableModelException(ex);
        }
    }
    @Override
    public int getRowCount(){
        return Filas;
    }
    @Override
    public int getColumnCount(){
        try {
            return md.getColumnCount();
        } catch (SQLException ex) {
            throw new ScrollableTableModelException(ex);
        }
    }
    @Override
    public String getColumnName(int column){
        try {
            return md.getColumnLabel(column+1);
        } catch (SQLException ex) {
            throw new ScrollableTableModelException(ex);
        }
    }
    @Override
    public Object getValueAt(int row,int column){
        try {
            // Swing rows are 0-based and JDBC rows are 1-based, so row 0 is read with absolute(1).
            rs.absolute(row+1);
            return rs.getObject(column+1);
        } catch (SQLException ex) {
            throw new ScrollableTableModelException(ex);
        }
    }
}
