package su.obvaza.cashserver.rest.v2.converter;

/**
 * Кодировка файла обмена. ExchangeEditView предлагает значения toString() в выпадающем списке.
 */
public enum Charset {
    UTF_8("UTF-8"),
    WINDOWS_1251("Windows-1251"),
    KOI8_R("KOI8-R"),
    IBM866("IBM866");

    private final String value;

    Charset(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

}
