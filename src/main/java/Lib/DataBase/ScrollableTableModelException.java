/*
 * Unchecked exception for table model errors, built from any mix of message and cause.
 */
package Lib.DataBase;

public class ScrollableTableModelException extends RuntimeException{

    /**
     * Leaves both message and cause null.
     */
    public ScrollableTableModelException() {
    }

    public ScrollableTableModelException(String message) {
        super(message);
    }

    public ScrollableTableModelException(Throwable cause) {
        super(cause);
    }

    public ScrollableTableModelException(String message, Throwable cause) {
        super(message, cause);
    }
    
}
