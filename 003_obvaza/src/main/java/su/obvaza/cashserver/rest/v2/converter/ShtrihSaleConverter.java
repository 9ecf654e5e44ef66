/*
 * Holds the options for exporting sales in a delimited text format with numbered transaction
 * types, as a REST API model. Each option is a field with a default value. Lombok generates
 * getters and setters, and a hand-written fluent setter per option returns the same instance so
 * calls can be chained. A static map, built once when the class loads, describes options by name
 * with a type name, a description and a default held as text, so callers can list the settings and
 * their defaults without creating an instance. The map also carries four keys (salePath, saleFlag,
 * backupDir, rewriteDestFile) that have no field in this class.
 */
package su.obvaza.cashserver.rest.v2.converter;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok adds a getX/setX pair for every field, a toString, and a no-argument constructor that
 * keeps the field initializers below as defaults. Because callSuper is false, equals and hashCode
 * compare only the fields declared in this class. Two instances that differ only in state
 * inherited from SaleConverter therefore compare equal and hash alike.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@EqualsAndHashCode(callSuper=false)
public class ShtrihSaleConverter extends SaleConverter {

    /**
     * Options use boxed Boolean rather than boolean, so a setter or a deserialized request can
     * store null in place of the default shown on the initializer.
     */
    @ApiModelProperty(value = "Параметр, определяющий детализировать ли скидки на чек по позициям")
    private Boolean discountsDetail = false;

    @ApiModelProperty(value = "Параметр, определяющий выгрузку поля acode для транзакций 50/51 (внесение/выем)")
    private Boolean useActorCodeForMoneyOperations = false;

    /**
     * With the default false, dates use a four-digit year (дд.мм.гггг). Setting true switches to a
     * two-digit year (дд.мм.гг).
     */
    @ApiModelProperty(value = "Параметр, определяющий формат даты: true(дд.мм.гг)/false(дд.мм.гггг)")
    private Boolean unloadShortDateFormat = false;

    @ApiModelProperty(value = "Параметр, определяющий выгружать ли тип платежной карты")
    private Boolean unloadCardType = true;

    /**
     * Null by default. It is described as the card type written in transaction 40, and it stays
     * unset until a caller assigns one.
     */
    @ApiModelProperty(value = "Тип платежной карты по умолчанию для выгрузки в 40-й транзакции")
    private String defaultCardType = null;

    @Valid
    @ApiModelProperty
    private Charset charset = null;

    /**
     * The separator between data fields, defaulting to a semicolon. The static map repeats the
     * same default as the string ";".
     */
    @ApiModelProperty(value = "Разделитель данных")
    private String delimiter = ";";

    @ApiModelProperty(value = "Выгрузка оплаты при безналичном расчете (95 транзакция)")
    private Boolean unloadPaymentByCard = false;

    @ApiModelProperty(value = "Выгружать начисления бонусов")
    private Boolean unloadBonuses = false;

    @ApiModelProperty(value = "Выгрузка комиссий по платежам")
    private Boolean unloadPaymentCommission = false;

    @ApiModelProperty(value = "Использовать транзакцию 300 для выгрузки документов инвентаризации и возврата поставщику")
    private Boolean useTransaction300ForDocuments = true;

    @ApiModelProperty(value = "Выгружать акцизные марки")
    private Boolean unloadExciseMark = false;

    @ApiModelProperty(value = "Выгружать данные о смене из ФР (транзакция №61)")
    private Boolean unloadShiftsFromKkm = false;

    /**
     * Null by default. The setter accepts any string and stores it without checking its content.
     */
    @ApiModelProperty(value = "Использовать вместо номера чека в транзакции макроподстановку")
    private String checkNumTransaction = null;

    @ApiModelProperty(value = "Выгружать неоткрытые смены")
    private Boolean unloadNotOpenedShift = false;

    @ApiModelProperty(value = "Выгружать в транзакции регистрации сторнированной позиции код кассира, создавшего чек")
    private Boolean useCheckCashierCodeForStorno = false;

    @ApiModelProperty(value = "Выгружать при продаже/возврате сертификата транзакцию продажи/возврата позиции")
    private Boolean unloadInventTransactionForCertificate = true;

    /**
     * Works together with registryFilePath below, which holds the file location used when this
     * flag is on.
     */
    @ApiModelProperty(value = "Сохранять файл реестра выгрузки")
    private Boolean saveRegistry = false;

    /**
     * The default path is a plain string. Nothing in this class checks that the path or its
     * directory exists.
     */
    @ApiModelProperty(value = "Путь к файлу реестра выгрузки")
    private String registryFilePath = "/tmp/sales/sales.reg";

    /**
     * Keys are option names, and for most entries they match a field name in this class. Because
     * the map is static, one instance is shared by every caller and is not tied to any converter
     * instance.
     */
    public static final Map<String, ObjectDefaultValueField> defaultValueFields;

    static {
        // Runs once, when the class is initialized, so the map is filled before any code can read
        // it or create an instance.
        defaultValueFields = prepareDescriptions();
    }

    /**
     * Builds a new HashMap with one ObjectDefaultValueField per option. Each default is stored as
     * text: Boolean defaults become "true" or "false", the delimiter becomes ";", and options
     * whose field starts as null get a null default. The type is a simple type name, and
     * primitiveType is true for every String and Boolean entry.
     */
    private static Map<String, ObjectDefaultValueField> prepareDescriptions() {
        Map<String, ObjectDefaultValueField> defaultValueConvertorFields = new HashMap<>();

        // A new object is created before each put because the map stores references. Reusing one
        // object would leave every key pointing at the values set last.
        ObjectDefaultValueField objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Путь выгрузки продаж");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put("salePath", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Флаг для выгрузки продаж");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put("saleFlag", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Директория для бэкапов");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("String");
        defaultValueConvertorFields.put("backupDir", objectDefaultValueField);

        // rewriteDestFile is the only one of the four extra keys with a non-null default, the text
        // "false".
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Перезапись целевого файла при копировании файлов из рабочей директории");
        objectDefaultValueField.setPrimitiveType(true);
        objectDefaultValueField.setType("Boolean");
        defaultValueConvertorFields.put("rewriteDestFile", objectDefaultValueField);

        // From here on, keys follow the fields of this class in declaration order, and each
        // default matches its field initializer as text. For example, discountsDetail is false in
        // the field and "false" here. Changing a field default without changing its entry here
        // makes the two disagree.
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Параметр, определяющий детализировать ли скидки на чек по позициям");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("discountsDetail", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Параметр, определяющий выгрузку поля acode для транзакций 50/51 (внесение/выем)");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("useActorCodeForMoneyOperations", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Параметр, определяющий формат даты: true(дд.мм.гг)/false(дд.мм.гггг)");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("unloadShortDateFormat", objectDefaultValueField);

        // unloadCardType is one of three Boolean options defaulting to true, along with
        // useTransaction300ForDocuments and unloadInventTransactionForCertificate. Each map entry
        // gives "true" to match.
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("true");
        objectDefaultValueField.setDescription("Параметр, определяющий выгружать ли тип платежной карты");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("unloadCardType", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Тип платежной карты по умолчанию для выгрузки в 40-й транзакции");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("defaultCardType", objectDefaultValueField);

        // The charset entry is the only one with primitiveType false, because its value is a
        // nested Charset object rather than a single String or Boolean. Its description is the
        // only text for this option, since the field's annotation has none.
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Кодировка для файла выгрузки продаж");
        objectDefaultValueField.setType("Charset");
        objectDefaultValueField.setPrimitiveType(false);
        defaultValueConvertorFields.put("charset", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(";");
        objectDefaultValueField.setDescription("Разделитель данных");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("delimiter", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Выгрузка оплаты при безналичном расчете (95 транзакция)");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("unloadPaymentByCard", objectDefaultValueField);


        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Выгружать начисления бонусов");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("unloadBonuses", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Выгрузка комиссий по платежам");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("unloadPaymentCommission", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("true");
        objectDefaultValueField.setDescription("Использовать транзакцию 300 для выгрузки документов инвентаризации и возврата поставщику");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("useTransaction300ForDocuments", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Выгружать акцизные марки");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("unloadExciseMark", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Выгружать данные о смене из ФР (транзакция №61)");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("unloadShiftsFromKkm", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue(null);
        objectDefaultValueField.setDescription("Использовать вместо номера чека в транзакции макроподстановку");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("checkNumTransaction", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Выгружать неоткрытые смены");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("unloadNotOpenedShift", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Выгружать в транзакции регистрации сторнированной позиции код кассира, создавшего чек");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("useCheckCashierCodeForStorno", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("true");
        objectDefaultValueField.setDescription("Выгружать при продаже/возврате сертификата транзакцию продажи/возврата позиции");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("unloadInventTransactionForCertificate", objectDefaultValueField);

        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("false");
        objectDefaultValueField.setDescription("Сохранять файл реестра выгрузки");
        objectDefaultValueField.setType("Boolean");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("saveRegistry", objectDefaultValueField);

        // Stores the same literal path as the registryFilePath field initializer, so the listed
        // default and a freshly constructed instance agree.
        objectDefaultValueField = new ObjectDefaultValueField();
        objectDefaultValueField.setDefaultValue("/tmp/sales/sales.reg");
        objectDefaultValueField.setDescription("Путь к файлу реестра выгрузки");
        objectDefaultValueField.setType("String");
        objectDefaultValueField.setPrimitiveType(true);
        defaultValueConvertorFields.put("registryFilePath", objectDefaultValueField);

        // HashMap does not keep insertion order. Code that iterates this map gets the entries in
        // no guaranteed order, not in the order they were added above.
        return defaultValueConvertorFields;
    }

    /**
     * Each fluent setter assigns its argument and returns this. For example, new
     * ShtrihSaleConverter().discountsDetail(true).delimiter("|") yields one instance with both
     * values changed and every other default kept. These methods have different names from the
     * Lombok setX methods, so both forms exist side by side. None of them checks its argument, so
     * passing null replaces the default with null.
     */
    public ShtrihSaleConverter discountsDetail(Boolean discountsDetail) {
        this.discountsDetail = discountsDetail;
        return this;
    }

    public ShtrihSaleConverter useActorCodeForMoneyOperations(Boolean useActorCodeForMoneyOperations) {
        this.useActorCodeForMoneyOperations = useActorCodeForMoneyOperations;
        return this;
    }

    public ShtrihSaleConverter unloadShortDateFormat(Boolean unloadShortDateFormat) {
        this.unloadShortDateFormat = unloadShortDateFormat;
        return this;
    }

    public ShtrihSaleConverter unloadCardType(Boolean unloadCardType) {
        this.unloadCardType = unloadCardType;
        return this;
    }

    public ShtrihSaleConverter defaultCardType(String defaultCardType) {
        this.defaultCardType = defaultCardType;
        return this;
    }

    public ShtrihSaleConverter charset(Charset charset) {
        this.charset = charset;
        return this;
    }

    /**
     * Any string is accepted, including an empty one or null. The value is not checked against the
     * characters used in the data.
     */
    public ShtrihSaleConverter delimiter(String delimiter) {
        this.delimiter = delimiter;
        return this;
    }

    public ShtrihSaleConverter unloadPaymentByCard(Boolean unloadPaymentByCard) {
        this.unloadPaymentByCard = unloadPaymentByCard;
        return this;
    }

    public ShtrihSaleConverter unloadBonuses(Boolean unloadBonuses) {
        this.unloadBonuses = unloadBonuses;
        return this;
    }

    public ShtrihSaleConverter unloadPaymentCommission(Boolean unloadPaymentCommission) {
        this.unloadPaymentCommission = unloadPaymentCommission;
        return this;
    }

    public ShtrihSaleConverter useTransaction300ForDocuments(Boolean useTransaction300ForDocuments) {
        this.useTransaction300ForDocuments = useTransaction300ForDocuments;
        return this;
    }

    public ShtrihSaleConverter unloadExciseMark(Boolean unloadExciseMark) {
        this.unloadExciseMark = unloadExciseMark;
        return this;
    }

    public ShtrihSaleConverter unloadShiftsFromKkm(Boolean unloadShiftsFromKkm) {
        this.unloadShiftsFromKkm = unloadShiftsFromKkm;
        return this;
    }

    /**
     * Stores the given string exactly as passed, and null resets the option to its initial unset
     * state.
     */
    public ShtrihSaleConverter checkNumTransaction(String checkNumTransaction) {
        this.checkNumTransaction = checkNumTransaction;
        return this;
    }

    public ShtrihSaleConverter unloadNotOpenedShift(Boolean unloadNotOpenedShift) {
        this.unloadNotOpenedShift = unloadNotOpenedShift;
        return this;
    }

    public ShtrihSaleConverter useCheckCashierCodeForStorno(Boolean useCheckCashierCodeForStorno) {
        this.useCheckCashierCodeForStorno = useCheckCashierCodeForStorno;
        return this;
    }

    public ShtrihSaleConverter unloadInventTransactionForCertificate(Boolean unloadInventTransactionForCertificate) {
        this.unloadInventTransactionForCertificate = unloadInventTransactionForCertificate;
        return this;
    }

    /**
     * Only toggles the flag. The file location comes separately from registryFilePath.
     */
    public ShtrihSaleConverter saveRegistry(Boolean saveRegistry) {
        this.saveRegistry = saveRegistry;
        return this;
    }

    /**
     * Last fluent setter. Like the others it changes only this instance and leaves the shared
     * static map untouched, so the listed default stays "/tmp/sales/sales.reg".
     */
    public ShtrihSaleConverter registryFilePath(String registryFilePath) {
        this.registryFilePath = registryFilePath;
        return this;
    }
}
