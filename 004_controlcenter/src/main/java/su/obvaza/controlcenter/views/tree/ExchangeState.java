package su.obvaza.controlcenter.views.tree;

/**
 * State of the exchange service; each constant notes its meaning.
 */
public enum ExchangeState {
        //@formatter:off
            ON,     //сервис включен
            PAUSE,  //сервис поставлен на паузу
            OFF     //сервис выключен
            //@formatter:on
    }
