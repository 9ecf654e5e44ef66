/*
 * Enumerates three agent kinds, each carrying a fixed Russian display label that getTranslation
 * returns unchanged.
 */
package su.obvaza.controlcenter.services.domain;

public enum AgentType {
    TRANSFER_OPERATOR("Оператор перевода"),
    PAYING_AGENT("Платежный агент"),
    RECEIVE_PAYMENTS_OPERATOR("Оператор по приему платежей");

    private final String translation;

    AgentType(String translation) {
        this.translation = translation;
    }

    public String getTranslation() {
        return translation;
    }
}
