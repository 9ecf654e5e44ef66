/*
 * Supplies the display conversions used by data binding. Each constant carries one payload: an
 * ImmutableBiMap from a model value to a Russian label, a converter object, a Dict constant, or a
 * bare Object. Callers fetch the payload with getData as whatever type they assign it to. Bimaps
 * are read forward with get to show a value, and backward through inverse() to turn a chosen label
 * back into its value. All payloads are created once, during enum initialization, and each is a
 * single instance shared by every caller of that constant.
 */
package su.obvaza.controlcenter.binding;

import com.google.common.collect.ImmutableBiMap;
import com.vaadin.data.converter.StringToBooleanConverter;
import com.vaadin.data.converter.StringToIntegerConverter;

import java.text.NumberFormat;
import java.util.Locale;

import su.obvaza.controlcenter.customcomponents.CustomCheckboxGroupValues;
import su.obvaza.controlcenter.services.v2.models.AccountingDocking;
import su.obvaza.controlcenter.services.v2.models.Cash;
import su.obvaza.controlcenter.services.v2.models.CashType;
import su.obvaza.controlcenter.services.v2.models.Category;
import su.obvaza.controlcenter.services.v2.models.DictStatus;
import su.obvaza.controlcenter.services.v2.models.ExciseType;
import su.obvaza.controlcenter.services.v2.models.KbKeyContext;
import su.obvaza.controlcenter.services.v2.models.MiddleServer;
import su.obvaza.controlcenter.services.v2.models.Owner;
import su.obvaza.controlcenter.services.v2.models.PriceChecker;
import su.obvaza.controlcenter.services.v2.models.PriceCheckerType;
import su.obvaza.controlcenter.services.v2.models.PricePrinter;
import su.obvaza.controlcenter.services.v2.models.PricePrinterType;
import su.obvaza.controlcenter.services.v2.models.PuppetFactType;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;
import su.obvaza.controlcenter.services.v2.models.PuppetParamType;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentStatus;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentType;
import su.obvaza.controlcenter.services.v2.models.Scale;
import su.obvaza.controlcenter.services.v2.models.ScaleCasProtocolType;
import su.obvaza.controlcenter.services.v2.models.ScaleType;
import su.obvaza.controlcenter.services.v2.models.ScheduleType;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.StateOfConnectionServer;
import su.obvaza.controlcenter.services.v2.models.TargetType;
import su.obvaza.controlcenter.services.v2.models.TreeMenuItem;
import su.obvaza.controlcenter.services.v2.models.TreeObjectState;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;
import su.obvaza.controlcenter.services.v2.models.TypeOfAccountingServer;
import su.obvaza.controlcenter.services.v2.models.UnloadElementType;
import su.obvaza.controlcenter.services.v2.models.UnloadRoadType;
import su.obvaza.controlcenter.services.v2.models.Valut;
import su.obvaza.controlcenter.services.v2.models.VirtualCash;
import su.obvaza.controlcenter.views.dicts.RemainTmcEditView;

/**
 * A new constant needs only a payload argument. Nothing here checks that payload's type, so it
 * must match what callers cast it to. Any builder failure (a null put, or duplicate keys or labels
 * at build) is thrown during class initialization and surfaces as ExceptionInInitializerError,
 * which leaves the whole enum unusable, not just the faulty constant.
 */
public enum ConverterType {
    /**
     * Ten tree object kinds. Every label must differ from the others in this map, or build()
     * fails. Looking up a TreeObjectType that is not listed returns null from get, and so does an
     * inverse lookup of a label that is not listed.
     */
    TREE_OBJECT_TYPE(ImmutableBiMap.<TreeObjectType, String>builder()
            .put(TreeObjectType.CASH, "Касса")
            .put(TreeObjectType.MIDDLESERVER, "МКС")
            .put(TreeObjectType.PRICECHECKER, "Прайсчекер")
            .put(TreeObjectType.PRICEPRINTER, "Прайспринтер")
            .put(TreeObjectType.SCALE, "Весы")
            .put(TreeObjectType.SHOP, "Магазин")
            .put(TreeObjectType.CATEGORY, "Категория справочников")
            .put(TreeObjectType.VIRTUALCASH, "Виртуальная касса")
            .put(TreeObjectType.CASH_SST, "Касса самообслуживания")
            .put(TreeObjectType.CASH_HYBRID, "Гибридная касса")
            .build()),
    /**
     * Keyed by Class instead of by TreeObjectType, so a lookup must use the exact class. Class
     * equality is identity, so a subclass's getClass() finds nothing and get returns null. The
     * eight labels are the same strings as the matching TreeObjectType entries. For example,
     * "Весы" resolves to Scale.class here and to TreeObjectType.SCALE in TREE_OBJECT_TYPE, so one
     * label can be carried between the two maps. This map has no entries for the self-service and
     * hybrid cash kinds.
     */
    TREE_OBJECT_TYPE_BY_CLASS(ImmutableBiMap.<Class, String>builder()
            .put(Cash.class, "Касса")
            .put(MiddleServer.class, "МКС")
            .put(PriceChecker.class, "Прайсчекер")
            .put(PricePrinter.class, "Прайспринтер")
            .put(Scale.class, "Весы")
            .put(Shop.class, "Магазин")
            .put(Category.class, "Категория справочников")
            .put(VirtualCash.class, "Виртуальная касса")
            .build()),
    /**
     * From here the payloads are converter instances, not maps. Each is built once and reused by
     * every binding that picks the constant, so any state such an instance keeps is shared between
     * those bindings.
     */
    SET_TO_LIST(new SetToListConverter<>()),
    STRING_TIME_TO_LONG(new StringTimeToLongConverter()),
    LONG_DATE_TO_LOCAL_DATE(new LongDateToLocalDateConverter()),
    LONG_DATE_TO_STRING(new LongDateToStringConverter()),
    CATEGORY_TO_LIST(new CategoryToListConverter()),
    INTEGER_TO_STRING(new IntegerToStringConverter()),
    VALUT_INTEGER_TO_STRING(new ValutIntegerToStringConverter()),
    STRING_TO_OFFSET_DATETIME(new OffsetDateTimeToStringConverter()),
    LOCAL_TO_OFFSET_DATETIME(new LocalToOffsetDateTimeConverter()),
    DATE_TO_LOCAL_DATE(new DateToLocalDateConverter()),
    DATE_TO_STRING(new DateToStringConverter()),
    DATETIME_TO_STRING(new DateTimeToStringConverter()),
    INTEGER_TO_BOOLEAN(new IntegerToBooleanConverter()),
    VALUT_INTEGER_TO_BOOLEAN(new ValutIntegerToBooleanConverter()),
    TMC_TO_CODE(new TmcToTmcCodeConvertor()),
    /**
     * An anonymous subclass of the Vaadin integer converter. The message passed in is what the
     * converter reports when the text cannot be parsed.
     */
    STRING_TO_INTEGER(new StringToIntegerConverter("Невозможно преобразовать строку в целое число") {
        @Override
        protected NumberFormat getFormat(Locale locale) {
            // Starts from the locale's standard number format, then changes only grouping. Without
            // this change, 12345 would be shown as "12,345" under an English locale or with a
            // space separator under Russian. Those strings would then be read back through a
            // format that treats the separator as part of the number.
            NumberFormat format = super.getFormat(locale);
            // With grouping off, 12345 is formatted as plain "12345" in every locale. On input, a
            // separator inside the digits is not consumed as grouping, so such text does not parse
            // as one number.
            format.setGroupingUsed(false);
            return format;
        }
    }),
    /**
     * Uses the Vaadin converter's default true/false handling. Only the error message is
     * customised.
     */
    STRING_TO_BOOLEAN(new StringToBooleanConverter("Невозможно преобразовать строку в тип Boolean")),
    /**
     * Labels here are free text, and each one must be unique. An inverse lookup needs the exact
     * string, including case and spacing, to find the checker type.
     */
    PRICE_CHECKER_TYPE(ImmutableBiMap.<PriceCheckerType, String>builder()
            .put(PriceCheckerType.MOCK, "Заглушка")
            .put(PriceCheckerType.NEWLAND_NQUIRE231RW, "Newland NQuere231RW")
            .put(PriceCheckerType.NEWLAND_NQUIRE304, "Newland NQuere304")
            .put(PriceCheckerType.SHTRIH_PRICECHECKER_2D, "Штрих Прайсчекер 2D")
            .put(PriceCheckerType.NEWLAND_NQUIRE700,"Newland NQuere700")
            .put(PriceCheckerType.OBVAZA_PRICECHECKER,"Obvaza:Price\u0421hecker")
            .put(PriceCheckerType.OBVAZA_PRICECHECKER_2, "Obvaza:Price\u0421hecker 2.0")
            .build()),
    /**
     * Three printer kinds. A type missing from the map gives null from get.
     */
    PRICE_PRINTER_TYPE(ImmutableBiMap.<PricePrinterType, String>builder()
            .put(PricePrinterType.MOCK, "Заглушка")
            .put(PricePrinterType.PDF_FILE, "PDF-файл")
            .put(PricePrinterType.XEROX3230, "XEROX 3230")
            .build()),
    /**
     * This map and the other Boolean maps below use the same two keys. Boolean.FALSE and an
     * autoboxed false are the same key. Which constant a binding picks decides only the wording. A
     * label taken from one Boolean map is not found in another map's inverse, because the strings
     * differ.
     */
    EXCHANGE_TREE_OBJECT(ImmutableBiMap.<Boolean, String>builder()
            .put(Boolean.FALSE, "Отключен")
            .put(Boolean.TRUE, "Включен")
            .build()),
    /**
     * Same Boolean keys as EXCHANGE_TREE_OBJECT, with labels for the seasonal flag.
     */
    SEASON_TREE_OBJECT(ImmutableBiMap.<Boolean, String>builder()
            .put(false, "Не сезонный")
            .put(true, "Сезонный")
            .build()),
    /**
     * Seven scale models. Each label must be unique for the inverse lookup to pick one model, so
     * two variants of the same vendor need different strings.
     */
    SCALE_TYPE(ImmutableBiMap.<ScaleType, String>builder()
            .put(ScaleType.MOCK, "Заглушка")
            .put(ScaleType.CAS, "CAS")
            .put(ScaleType.DIGI, "DIGI")
            .put(ScaleType.SHTRIH, "Штрих-ПРИНТ")
            .put(ScaleType.SHTRIH_16, "Штрих-ПРИНТ 1.6 alpha")
            .put(ScaleType.MERTECH, "Mertech")
            .put(ScaleType.MERTECH_M_ER, "MERTECH M-ER (новый протокол)")
            .build()),
    LIST_TO_STRING(new Object()),
    MAP_TO_STRING(new MapToStringConverter()),
    SIMPLEMAP_TO_STRING(new SimpleMapToStringConverter()),
    /**
     * Only two node kinds have labels. Any other PuppetNodeType gives null from get.
     */
    TYPE_CONFIG(ImmutableBiMap.<PuppetNodeType, String>builder()
            .put(PuppetNodeType.CASH, "Касса")
            .put(PuppetNodeType.MCS, "МКС")
            .build()),
    /**
     * Fact types are a separate enum from parameter types. Some labels repeat across the two maps,
     * which is allowed because each bimap only needs unique labels within itself.
     */
    TYPE_FACT_CONFIG(ImmutableBiMap.<PuppetFactType, String>builder()
            .put(PuppetFactType.BOOLEAN, "Boolean")
            .put(PuppetFactType.INT, "Int")
            .put(PuppetFactType.DOUBLE, "Double")
            .put(PuppetFactType.STRING, "String")
            .put(PuppetFactType.LONG, "Long")
            .build()),
    /**
     * Labels mix Russian words with code-like strings. Inverse lookups must match them exactly, so
     * "ENUM_INT" resolves to ENUMERATION_COLLECTION_INT and "enum_int" resolves to nothing. Adding
     * a parameter type needs a label not already used here, or build() fails.
     */
    TYPE_PARAM_CONFIG(ImmutableBiMap.<PuppetParamType, String>builder()
            .put(PuppetParamType.BOOLEAN, "Boolean")
            .put(PuppetParamType.INT, "Int")
            .put(PuppetParamType.DOUBLE, "Double")
            .put(PuppetParamType.STRING, "String")
            .put(PuppetParamType.TEXT, "Text")
            .put(PuppetParamType.ARRAY_INT, "ARRAY_INT")
            .put(PuppetParamType.ARRAY_DOUBLE, "ARRAY_DOUBLE")
            .put(PuppetParamType.ARRAY_STRING, "ARRAY_STRING")
            .put(PuppetParamType.ENUMERATION_COLLECTION_INT, "ENUM_INT")
            .put(PuppetParamType.ENUMERATION_COLLECTION_DOUBLE, "ENUM_DOUBLE")
            .put(PuppetParamType.ENUMERATION_COLLECTION_STRING, "ENUM_STRING")
            .put(PuppetParamType.BIT_MASK, "Битовая маска")
            .put(PuppetParamType.ENCODING, "Кодировка")
            .put(PuppetParamType.REGEXP, "Регулярное выражение")
            .put(PuppetParamType.FILE, "Файл")
            .put(PuppetParamType.DIRECTORY, "Директория")
            .put(PuppetParamType.MAP_STRING, "MAP_STRING")
            .put(PuppetParamType.ARRAY_ENUMERATION_COLLECTION_STRING, "Список из перечисления")
            .put(PuppetParamType.TEMPLATE, "Шаблон")
            .build()),
    /**
     * Boolean labels for whether fact history is saved.
     */
    HISTORY_FACTS(ImmutableBiMap.<Boolean, String>builder()
            .put(false, "Не сохраняет")
            .put(true, "Сохраняет")
            .build()),
    SERVER_OBJ_TO_ID(new ServerObjectToId()),
    /**
     * Twenty-one schedule kinds, each with its own label. Because the labels double as inverse
     * keys, two schedules can never share a description.
     */
    SCHEDULE_TYPE(ImmutableBiMap.<ScheduleType, String>builder()
            .put(ScheduleType.LOAD_SALE, "Загрузка продаж в БД")
            .put(ScheduleType.ACCOUNT_BY_CHECK, "Начисления по чеку продажи")
            .put(ScheduleType.REPRICE_SCALE, "Прогрузка переоценок на весы")
            .put(ScheduleType.BONUSES_IMPACTS, "Начисления периодических бонусов")
            .put(ScheduleType.EXPIRE_MONGO_COLLECTION, "Подрезка устаревших записей в Mongo коллекциях")
            .put(ScheduleType.GENERATE, "Расписание генерации справочников по магазинам")
            .put(ScheduleType.DICTIONARY, "Расписание сигналов для прогрузки справочников")
            .put(ScheduleType.SALE, "Расписание сигналов для прогрузки продаж")
            .put(ScheduleType.GLOBAL_GENERATE, "Расписание глобальной генерации справочников")
            .put(ScheduleType.CATEGORY_GENERATE, "Расписание генерации справочников по категориям")
            .put(ScheduleType.IDLE_NODES_GENERATE, "Расписание генерации справочников для узлов в простое")
            .put(ScheduleType.CONTROL_ENTIRETY_SALES, "Контроль целостности продаж")
            .put(ScheduleType.TRANSFER_DICTIONARY, "Дататрансфер синхронизация справочников по магазинам")
            .put(ScheduleType.TRANSFER_DICTIONARY_GLOBAL, "Дататрансфер синхронизация глобальных справочников")
            .put(ScheduleType.TRANSFER_SALE, "Дататрансфер синхронизация основных данных о продажах")
            .put(ScheduleType.TRANSFER_SALE_GLOBAL, "Дататрансфер синхронизация дополнительных данных о продажах")
            .put(ScheduleType.TRANSFER_STRUCT, "Дататрансфер синхронизация данных о прогрузках")
            .put(ScheduleType.TRANSFER_BONUS, "Дататрансфер начисление и установка статусов карт")
            .put(ScheduleType.SCALE, "Расписание сигналов на весы")
            .put(ScheduleType.PRICE_TAG, "Расписание подготовки списка цен товаров")
            .put(ScheduleType.DISCOUNT_PRICE, "Расписание пересчета акционных цен")
            .build()),
    LONG_TO_STRING(new LongToStringConverter()),
    BIGDECIMAL_TO_STRING(new BigDecimalToStringConverter()),
    DOUBLE_TO_STRING(new DoubleToStringConverter()),
    DICTIONARY_COMBOBOX_VALUE(new ListForComboBoxConverter<>()),
    SHOP_GROUP_LABEL(new ShopGroupLabelConverter()),
    /**
     * The labels name the data exchanged rather than the target. CASH reads as sales and SHOP
     * reads as dictionaries.
     */
    EXCHANGE_TARGET_TYPE(ImmutableBiMap.<TargetType, String>builder()
            .put(TargetType.CASH, "Продажи")
            .put(TargetType.SHOP, "Справочники")
            .build()),
    BOOLEAN_FIELD_UNLOAD_ELEMENT(ImmutableBiMap.<Boolean, String>builder()
            .put(false, "Отключено")
            .put(true, "Включено")
            .build()),
    /**
     * Three unload scopes. Values outside these three give null from get.
     */
    TYPE_UNLOAD_ELEMENT(ImmutableBiMap.<UnloadElementType, String>builder()
            .put(UnloadElementType.CATEGORY, "По категориям")
            .put(UnloadElementType.GLOBAL, "Глобальная")
            .put(UnloadElementType.STORE, "По магазинам")
            .build()),
    /**
     * Each label spells out the route with arrows. The inverse lookup needs the full string,
     * spaces and arrows included.
     */
    UNLOAD_ROAD_TYPE(ImmutableBiMap.<UnloadRoadType, String>builder()
            .put(UnloadRoadType.CCS_MCS, "ЦКС -> МКС")
            .put(UnloadRoadType.MCS_CASH, "МКС -> Касса")
            .put(UnloadRoadType.CCS_MCS_CASH, "ЦКС -> МКС -> Касса")
            .build()),
    OBJECT_TO_STRING(new Object()),
    /**
     * Four object states. Labels are local to this map, so the same enum constant name in another
     * map can carry different wording.
     */
    TREE_OBJECT_STATE(ImmutableBiMap.<TreeObjectState, String>builder()
            .put(TreeObjectState.NEW, "Новый")
            .put(TreeObjectState.PREPARE, "В обработке")
            .put(TreeObjectState.CREATION_ERROR, "Ошибка создания")
            .put(TreeObjectState.READY, "Готов к работе")
            .build()),
    /**
     * Four accounting server kinds, including one combined kind with its own label.
     */
    ACCOUNTING_SERVER_TYPE(ImmutableBiMap.<TypeOfAccountingServer, String>builder()
            .put(TypeOfAccountingServer.BONUSES, "Бонусный сервер")
            .put(TypeOfAccountingServer.CERTIFICATES, "Сервер сертификатов")
            .put(TypeOfAccountingServer.BONUSES_CERTIFICATES, "Бонусный и сервер сертификатов")
            .put(TypeOfAccountingServer.COUPONS, "Сервер купонов")
            .build()),
    STATE_ACCOUNTING(ImmutableBiMap.<StateOfConnectionServer, String>builder()
            .put(StateOfConnectionServer.PREPARE, "Готов к работе")
            .put(StateOfConnectionServer.CREATING, "Инициализация")
            .build()),
    /**
     * Keys are the nested enum inside AccountingDocking, not a top-level model enum.
     */
    SERVER_CONNECTION_STATUS(ImmutableBiMap.<AccountingDocking.ConnectionStatusEnum, String>builder()
            .put(AccountingDocking.ConnectionStatusEnum.CONNECTED, "Подключен")
            .put(AccountingDocking.ConnectionStatusEnum.DISCONNECTED, "Не подключен")
            .build()),
    /**
     * Another wording for the same Boolean keys, shown for object visibility.
     */
    BOOLEAN_VISIBILITY(ImmutableBiMap.<Boolean, String>builder()
            .put(Boolean.FALSE, "Объект не отображается")
            .put(Boolean.TRUE, "Объект видимый")
            .build()),
    BOOLEAN_REQUIRED(ImmutableBiMap.<Boolean, String>builder()
            .put(Boolean.FALSE, "Нет")
            .put(Boolean.TRUE, "Да")
            .build()),
    BOOLEAN_ALLOWED(ImmutableBiMap.<Boolean, String>builder()
            .put(Boolean.FALSE, "Запрещено")
            .put(Boolean.TRUE, "Разрешено")
            .build()),
    /**
     * Three task origins: schedule, manual, and event.
     */
    DICTIONARY_TASK_OWNER(ImmutableBiMap.<Owner, String>builder()
            .put(Owner.SCHEDULE, "По расписанию")
            .put(Owner.HANDLE, "Вручную")
            .put(Owner.EVENT, "По событию")
            .build()),
    /**
     * The entries are put true first, but insertion order affects only iteration order, not
     * lookups.
     */
    BOOLEAN_GENERATE_FULL(ImmutableBiMap.<Boolean, String>builder()
            .put(true, "Полная")
            .put(false, "Не полная")
            .build()),
    /**
     * Four dictionary statuses. An unlisted status gives null from get.
     */
    DICT_STATUS(ImmutableBiMap.<DictStatus, String>builder()
            .put(DictStatus.READY, "Готово")
            .put(DictStatus.DURING, "В процессе")
            .put(DictStatus.READY_WITH_ERROR, "Готово с ошибками")
            .put(DictStatus.ERROR, "Ошибка")
            .build()),
    /**
     * Keys are plain strings, so lookups are case-sensitive exact matches, and any other string
     * gives null.
     */
    DICT_STATUS_TYPE(ImmutableBiMap.<String, String>builder()
            .put("DictBackOffice", "Конвертация")
            .put("DictCSLoad", "Загрузка на КС")
            .put("DictGenerate", "Генерация")
            .put("DictCashLoad", "Загрузка на кассу")
            .build()),
    BOOLEAN_LOCAL_SETTINGS(ImmutableBiMap.<Boolean, String>builder()
            .put(true,"Локальная")
            .put(false,"Глобальная")
            .build()),
    /**
     * Keyed by the getValue() strings of KbKeyContext rather than the constants, so callers look
     * up with the string value. If two contexts ever returned the same value, build() would fail.
     */
    KBKEY_CONTEXT(ImmutableBiMap.<String, String>builder()
            .put(KbKeyContext.ALLCONTEXT.getValue(), "Все режимы")
            .put(KbKeyContext.DOCUMENTINVENTORY.getValue(), "Формирование документа инвентаризации")
            .put(KbKeyContext.MAINMENU.getValue(), "Главное меню")
            .put(KbKeyContext.MONEYOPERATION.getValue(), "Операции с деньгами")
            .put(KbKeyContext.RECEIPTCHANGE.getValue(), "Сдача по документу")
            .put(KbKeyContext.RECEIPTFORMING.getValue(), "Формирование товарной части документа")
            .put(KbKeyContext.RECEIPTPAYMENT.getValue(), "Оплата документа")
            .put(KbKeyContext.RECEIPTVIEW.getValue(), "Работа с закрытым документом")
            .put(KbKeyContext.SHIFTCLOSE.getValue(), "Закрытие смены")
            .put(KbKeyContext.BACKTOSUPPLIER.getValue(), "Возврат поставщику")
            .build()),
    /**
     * Both key and label come from RemainTmcEditView.ChangeType, so initializing this enum also
     * initializes that nested type. A change there that makes two values or two names equal breaks
     * the build of this map.
     */
    REMAINTMC_CHANGE_TYPE(ImmutableBiMap.<Integer, String>builder()
            .put(RemainTmcEditView.ChangeType.SET.getValue(), RemainTmcEditView.ChangeType.SET.getName())
            .put(RemainTmcEditView.ChangeType.ADD.getValue(), RemainTmcEditView.ChangeType.ADD.getName())
            .put(RemainTmcEditView.ChangeType.SUB.getValue(), RemainTmcEditView.ChangeType.SUB.getName())
            .build()),
    /**
     * Five rounding modes of Valut. Every label must stay distinct for the inverse lookup.
     */
    ROUND_MODE(ImmutableBiMap.<Valut.RoundEnum, String>builder()
            .put(Valut.RoundEnum.TO_UP, "Окргуление до ближайшего большего")
            .put(Valut.RoundEnum.MATHEMATICAL, "Округление математически без потери")
            .put(Valut.RoundEnum.MATHEMATICAL_WITH_LOSS, "Округление математически с потерей")
            .put(Valut.RoundEnum.TO_DOWN, "Округление до ближайшего меньшего")
            .put(Valut.RoundEnum.TO_DOWN_WITH_LOSS, "Округление до ближайшего меньшего с потерей")
            .build()),
    /**
     * Each label begins with its number, and that number is part of the string. A reverse lookup
     * must therefore pass the whole text, for example the full "1 - Наличными", not just "1".
     */
    VALUT_TYPE(ImmutableBiMap.<Valut.TypeEnum, String>builder()
            .put(Valut.TypeEnum.CASH, "1 - Наличными")
            .put(Valut.TypeEnum.ELECTRONIC, "2 - Электронными")
            .put(Valut.TypeEnum.PREPAYMENT, "3 – Предварительная оплата (аванс)")
            .put(Valut.TypeEnum.CREDIT, "4 – Последующая оплата (кредит)")
            .put(Valut.TypeEnum.OTHER_PAYMENT, "5 – Иная форма оплаты (встречное предоставление)")
            .put(Valut.TypeEnum.PAYMENT_SIXTH, "6 – Расширенный тип оплаты")
            .put(Valut.TypeEnum.PAYMENT_SEVENTH, "7 – Расширенный тип оплаты")
            .put(Valut.TypeEnum.PAYMENT_EIGHTH, "8 – Расширенный тип оплаты")
            .put(Valut.TypeEnum.PAYMENT_NINTH, "9 – Расширенный тип оплаты")
            .build()),
    /**
     * Five decimal precisions, from hundredths up to hundreds.
     */
    VALUT_DECPOINT(ImmutableBiMap.<Valut.DecpointEnum, String>builder()
            .put(Valut.DecpointEnum.TO_HUNDREDTHS, "До сотых")
            .put(Valut.DecpointEnum.TO_TENTHS, "До десятых")
            .put(Valut.DecpointEnum.TO_INTEGERS, "До целых")
            .put(Valut.DecpointEnum.UP_TO_DOZENS, "До десятков")
            .put(Valut.DecpointEnum.UP_TO_HUNDREDS, "До сотен")
            .build()),
    /**
     * Three payment operation kinds of Valut.
     */
    VALUT_OPERATION(ImmutableBiMap.<Valut.OperationEnum, String>builder()
            .put(Valut.OperationEnum.CASH, "Наличные")
            .put(Valut.OperationEnum.CERTIFICATE, "Оплата сертификатами")
            .put(Valut.OperationEnum.PROCESSING, "Электронные")
            .build()),
    /**
     * Each mask group below is built from one CustomCheckboxGroupValues source. The same source
     * feeds both a _TO_STRING and a _TO_SET constant, as two separate converter instances.
     */
    OP_MODE_BIT_MASK_TO_STRING(new BitMaskToStringConverter(CustomCheckboxGroupValues.OP_MODES)),
    PRICE_MODE_BIT_MASK_TO_STRING(new BitMaskToStringConverter(CustomCheckboxGroupValues.PRICE_MODE)),
    SMS_PROPERTY_TEMPLATE_KEY_CONVERTER(new SmsPropertyTemplateKeyConverter()),
    BCODE_MODE_BIT_MASK_TO_STRING(new BitMaskToStringConverter(CustomCheckboxGroupValues.BCODE_MODE)),
    DEPT_MODE_BIT_MASK_TO_STRING(new BitMaskToStringConverter(CustomCheckboxGroupValues.DEPT_MODE)),
    QUANT_MODE_BIT_MASK_TO_STRING(new BitMaskToStringConverter(CustomCheckboxGroupValues.QUANT_MODE)),
    LOYALTY_MODE_BIT_MASK_TO_STRING(new BitMaskToStringConverter(CustomCheckboxGroupValues.LOYALTY_MODE)),
    MEDICINE_OPTION_BIT_MASK_TO_STRING(new BitMaskToStringConverter(CustomCheckboxGroupValues.MEDICINE_OPTIONS)),
    /**
     * VALUT_MODE uses the Map variant of the converter, unlike the other mask groups.
     */
    VALUT_MODE_BIT_MASK_TO_STRING(new BitMaskMapToStringConverter(CustomCheckboxGroupValues.VALUT_MODE)),
    OP_MODE_BIT_MASK_TO_SET(new BitMaskToSetConverter(CustomCheckboxGroupValues.OP_MODES)),
    PRICE_MODE_BIT_MASK_TO_SET(new BitMaskToSetConverter(CustomCheckboxGroupValues.PRICE_MODE)),
    BCODE_MODE_BIT_MASK_TO_SET(new BitMaskToSetConverter(CustomCheckboxGroupValues.BCODE_MODE)),
    DEPT_MODE_BIT_MASK_TO_SET(new BitMaskToSetConverter(CustomCheckboxGroupValues.DEPT_MODE)),
    QUANT_MODE_BIT_MASK_TO_SET(new BitMaskToSetConverter(CustomCheckboxGroupValues.QUANT_MODE)),
    LOYALTY_MODE_BIT_MASK_TO_SET(new BitMaskToSetConverter(CustomCheckboxGroupValues.LOYALTY_MODE)),
    /**
     * VALUT_MODE again uses the Map variant, matching its _TO_STRING counterpart.
     */
    VALUT_MODE_BIT_MASK_TO_SET(new BitMaskMapToSetConverter(CustomCheckboxGroupValues.VALUT_MODE)),
    MEDICINE_OPTION_BIT_MASK_TO_SET(new BitMaskToSetConverter(CustomCheckboxGroupValues.MEDICINE_OPTIONS)),
    /**
     * Integer codes that are not contiguous. Only 6 to 9, 17 and 35 have labels, and any other
     * code gives null.
     */
    TOUCH_CONTEXT_TYPE(ImmutableBiMap.<Integer, String>builder()
            .put(6, "Открытый документ")
            .put(7, "Подытог (оплата)")
            .put(8, "Сдача")
            .put(9, "Закрытый документ")
            .put(17, "Режим инвентаризации")
            .put(35, "Возврат поставщику")
            .build()),
    /**
     * Three menu item kinds of TreeMenuItem.
     */
    MENU_TYPE(ImmutableBiMap.<TreeMenuItem.MenuTypeEnum, String>builder()
            .put(TreeMenuItem.MenuTypeEnum.ACTION, "Действие")
            .put(TreeMenuItem.MenuTypeEnum.MENU,"Корневое меню")
            .put(TreeMenuItem.MenuTypeEnum.SUB_MENU, "Подменю")
            .build()),
    /**
     * Two report document statuses.
     */
    STATUS_REPORT_DOCUMENT(ImmutableBiMap.<ReportDocumentStatus, String>builder()
            .put(ReportDocumentStatus.CREATED, "Создан")
            .put(ReportDocumentStatus.DELETED, "Удален")
            .build()),
    /**
     * Four report document kinds.
     */
    TYPE_REPORT_DOCUMENT(ImmutableBiMap.<ReportDocumentType, String>builder()
            .put(ReportDocumentType.SHOP_COLLECT, "Инкассация")
            .put(ReportDocumentType.PKO, "ПКО")
            .put(ReportDocumentType.RKO, "РКО")
            .put(ReportDocumentType.CASHBOOK, "Кассовая книга")
            .build()),
    /**
     * Six excise kinds, one of which is an explicit unknown label.
     */
    EXCISE_TYPE(ImmutableBiMap.<ExciseType, String>builder()
            .put(ExciseType.ALCOHOL, "Алкоголь")
            .put(ExciseType.TOBACCO, "Табак")
            .put(ExciseType.SHOES, "Обувь")
            .put(ExciseType.MEDIC, "Лекарства")
            .put(ExciseType.UNKNOWN, "Неизвестно")
            .put(ExciseType.MARKEDGOODS, "Маркированный товар")
            .build()),
    /**
     * A converter object, separate from the EXCISE_STATUS code map that follows.
     */
    EXCISE_STATUS_CONVERTOR(new ExciseStatusConverter()),
    /**
     * Codes 0 to 15 with no gaps. Each code has its own message, so the inverse lookup of a
     * message gives back exactly one code.
     */
    EXCISE_STATUS(ImmutableBiMap.<Integer, String>builder()
            .put(0, "Марка не зарегистрирована в БД")
            .put(1, "Товар с такой маркой продан")
            .put(2, "Товар с такой маркой возвращен")
            .put(3, "Марка зарезервирована в чеке продажи")
            .put(4, "Марка снята с резерва в чеке продажи")
            .put(5, "Марка зарезервирована в чеке возврата (чеке возврата по чеку продажи)")
            .put(6, "Марка снята с резерва в чеке возврата (чеке возврата по чеку продажи)")
            .put(7, "Акцизная марка отсутствует в списке разрешенных к продаже")
            .put(8, "Связка кода и алкокода товара отсутствует")
            .put(9, "Товар отсутствует на остатке")
            .put(10, "Штрих-код для проверки в списке акцизных марок, разрешенных к продаже, не передан")
            .put(11, "Соответствие акцизной марки и штрих-кода в списке акцизных марок, разрешенных к продаже, не найдено")
            .put(12, "Магазин для проверки остатков не найден")
            .put(13, "Штрих-код для проверки остатков не заполнен")
            .put(14, "Код товара для проверки остатков не заполнен")
            .put(15, "Справочник остатков для товара, по которому проверяем остатки, заполнен не корректно")
            .build()),
    /**
     * Document codes are sparse. For example, 5 to 12 have no labels and return null.
     */
    DOCUMENT_TYPE(ImmutableBiMap.<Integer, String>builder()
            .put(1, "Продажа")
            .put(2, "Возврат")
            .put(3, "Внесение")
            .put(4, "Выем")
            .put(13, "Остаток денег на начало смены")
            .put(16, "Документ инвентаризации")
            .put(25, "Возврат по чеку продажи")
            .put(26, "Коррекция прихода")
            .put(27, "Коррекция расхода")
            .build()),
    /**
     * A converter instance, distinct from the DOCUMENT_TYPE code map above.
     */
    DOCUMENT_TYPE_CONVERTER(new DocumentTypeConverter()),
    DOCKER_ENGINE_TO_STRING_CONVERTER(new DockerEngineToStringConverter()),
    /**
     * Unit codes are grouped by tens: 10s for mass, 20s for length, 30s for area, 40s for volume,
     * 50s for energy, 70s for time, and 80s for data size. The code 255 is a catch-all, and codes
     * between the groups have no label.
     */
    FRUNITS_INTEGER_TO_STRING(ImmutableBiMap.<Integer, String>builder()
            .put(0, "Штуки/единицы")
            .put(10, "Грамм")
            .put(11, "Килограмм")
            .put(12, "Тонна")
            .put(20, "Сантиметр")
            .put(21, "Дециметр")
            .put(22, "Метр")
            .put(30, "Квадратный сантиметр")
            .put(31, "Квадратный дециметр")
            .put(32, "Квадратный метр")
            .put(40, "Миллилитр")
            .put(41, "Литр")
            .put(42, "Кубический метр")
            .put(50, "Киловатт час")
            .put(51, "Гигакалория")
            .put(70, "Сутки (день)")
            .put(71, "Час")
            .put(72, "Минута")
            .put(73, "Секунда")
            .put(80, "Килобайт")
            .put(81, "Мегабайт")
            .put(82, "Гигабайт")
            .put(83, "Терабайт")
            .put(255, "Другое")
            .build()),
    /**
     * Three cash workplace kinds. The labels for SST and HYBRID are the same strings as the
     * matching TreeObjectType labels.
     */
    CASH_TYPE(ImmutableBiMap.<CashType, String>builder()
            .put(CashType.POS, "Рабочее место кассира")
            .put(CashType.SST, "Касса самообслуживания")
            .put(CashType.HYBRID, "Гибридная касса")
            .build()),
    /**
     * The payload is a Dict constant rather than a map or converter, so callers must cast it to
     * Dict's type. Dict is initialized along with this enum.
     */
    CASH_TYPE_DOCUMENTS(Dict.CASH_TYPE_DOCUMENT),
    /**
     * Also a Dict constant, so the same cast rule applies.
     */
    TMC_OWNER_TYPE_CONVERTER(Dict.TMC_OWNER_TYPE),
    /**
     * Two CAS protocol variants.
     */
    SCALE_CAS_PROTOCOL_TYPE(ImmutableBiMap.<ScaleCasProtocolType, String>builder()
            .put(ScaleCasProtocolType.DEFAULT, "Типовая")
            .put(ScaleCasProtocolType.DYNAMIC_MEMORY, "С динамическим распределением памяти")
            .build())
    ;

    /**
     * Set only by the constructor and never reassigned in this enum. Each constant keeps the one
     * payload it was built with.
     */
    private Object converterData;

    /**
     * Takes Object so that any kind of payload fits. No type is checked here.
     */
    ConverterType(Object data) {
        converterData = data;
    }

    /**
     * The cast is unchecked because of erasure. T is inferred from the assignment, and a wrong
     * target fails only at the caller. For example, assigning SCALE_TYPE's data to a Converter
     * throws ClassCastException there. Assigning TREE_OBJECT_TYPE's data to
     * ImmutableBiMap<Integer, String> does not throw at all until a key is read as an Integer.
     */
    public <T> T getData() {
        return (T) converterData;
    }
}
