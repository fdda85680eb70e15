/*
 * Contract for classes that select rows into a table model and insert.
 */
package Lib.DataBase;

public interface Clases {
    public ScrollableTableModel Seleccionar(int Posicion, String Condicion);
    public boolean Insertar();
}
