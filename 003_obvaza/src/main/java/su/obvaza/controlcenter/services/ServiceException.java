/*
 * Checked exception that keeps a second, localized message next to the ordinary one.
 */
package su.obvaza.controlcenter.services;

public class ServiceException extends Exception {
    private final String localizedMessage;

    public ServiceException() {
        super();
        localizedMessage = "";
    }

    public ServiceException(final String message, final Throwable cause) {
        super(message, cause);
        localizedMessage = "";
    }

    public ServiceException(final String message) {
        super(message);
        localizedMessage = "";
    }

    public ServiceException(final String message, final String localizedMessage,
                            final Throwable cause) {
        super(message, cause);
        this.localizedMessage = localizedMessage;
    }

    public ServiceException(final String message, final String localizedMessage) {
        super(message);
        this.localizedMessage = localizedMessage;
    }

    /**
     * Returns only the stored localized text, never getMessage(). The constructors without that
     * argument store an empty string, and toString(), which uses this value, then shows that empty
     * text.
     */
    @Override
    public String getLocalizedMessage() {
        return localizedMessage;
    }
}
