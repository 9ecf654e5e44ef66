/*
 * Unchecked exception that carries only a message text.
 */
package su.obvaza.controlcenter.clara;

public class AbortedLongOperationException extends RuntimeException {
    public AbortedLongOperationException(String message) {
        super(message);
    }
}
