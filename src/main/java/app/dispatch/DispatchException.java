/*
 * Unchecked exception that keeps both a message and its underlying cause.
 */
package app.dispatch;

public class DispatchException extends RuntimeException {

    public DispatchException(String message, Throwable cause) {
        super(message, cause);
    }
}
