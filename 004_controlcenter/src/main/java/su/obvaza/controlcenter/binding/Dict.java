/*
 * Holds the application's fixed lookup tables as public static immutable Guava maps. Most of them
 * turn enum constants, numeric codes or setting keys into Russian display labels, and a few hold
 * default settings. The tables are built once, in declaration order, when the class is
 * initialized. Any build failure there (a duplicate key, a duplicate BiMap value or a null)
 * surfaces as an ExceptionInInitializerError on first use of the class. The ImmutableBiMap tables
 * also allow lookup from label back to key through inverse(). One table reads another during
 * initialization, so the order of those two declarations matters.
 */
package su.obvaza.controlcenter.binding;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import su.obvaza.controlcenter.customcomponents.diagram.DiagramDataType;
import su.obvaza.controlcenter.services.domain.AgentType;
import su.obvaza.controlcenter.services.v2.models.CashType;
import su.obvaza.controlcenter.services.v2.models.CatalogAttribute;
import su.obvaza.controlcenter.services.v2.models.ConfigCashTimeRange;
import su.obvaza.controlcenter.services.v2.models.DocumentType;
import su.obvaza.controlcenter.services.v2.models.EventType;
import su.obvaza.controlcenter.services.v2.models.ExchangeStatus;
import su.obvaza.controlcenter.services.v2.models.FinalExchangeStatus;
import su.obvaza.controlcenter.services.v2.models.GenerationStatus;
import su.obvaza.controlcenter.services.v2.models.PriceCheckerType;
import su.obvaza.controlcenter.services.v2.models.PuppetReportActualStatus;
import su.obvaza.controlcenter.services.v2.models.PuppetReportStatus;
import su.obvaza.controlcenter.services.v2.models.RequestAction;
import su.obvaza.controlcenter.services.v2.models.ScaleCasProtocolType;
import su.obvaza.controlcenter.services.v2.models.Tmc;
import su.obvaza.controlcenter.services.v2.models.TmcSupplier;
import su.obvaza.controlcenter.services.v2.models.TypeAccess;
import su.obvaza.controlcenter.services.v2.models.TypeDBVpos;
import su.obvaza.controlcenter.services.v2.models.VirtualCashStateStatus;
import su.obvaza.controlcenter.views.dicts.ActionPanelView;
import su.obvaza.controlcenter.views.dicts.AgentView;
import su.obvaza.controlcenter.views.dicts.AgerestrictView;
import su.obvaza.controlcenter.views.dicts.AspectSchemeView;
import su.obvaza.controlcenter.views.dicts.BarcodesView;
import su.obvaza.controlcenter.views.dicts.BaseObjectDictionaryView;
import su.obvaza.controlcenter.views.dicts.CatalogAttributeView;
import su.obvaza.controlcenter.views.dicts.CatalogView;
import su.obvaza.controlcenter.views.dicts.CmActionView;
import su.obvaza.controlcenter.views.dicts.CmEventView;
import su.obvaza.controlcenter.views.dicts.CommandsView;
import su.obvaza.controlcenter.views.dicts.ConsultantView;
import su.obvaza.controlcenter.views.dicts.CountryView;
import su.obvaza.controlcenter.views.dicts.DeptView;
import su.obvaza.controlcenter.views.dicts.HotKeyView;
import su.obvaza.controlcenter.views.dicts.MacrosView;
import su.obvaza.controlcenter.views.dicts.MedicineView;
import su.obvaza.controlcenter.views.dicts.MolView;
import su.obvaza.controlcenter.views.dicts.PicklistView;
import su.obvaza.controlcenter.views.dicts.RemainDraftBeerView;
import su.obvaza.controlcenter.views.dicts.RemainTmcView;
import su.obvaza.controlcenter.views.dicts.RolesView;
import su.obvaza.controlcenter.views.dicts.SupplierView;
import su.obvaza.controlcenter.views.dicts.TimeRestrictView;
import su.obvaza.controlcenter.views.dicts.TmcGroupView;
import su.obvaza.controlcenter.views.dicts.TmcKitView;
import su.obvaza.controlcenter.views.dicts.TmcScaleGroupView;
import su.obvaza.controlcenter.views.dicts.TmcView;
import su.obvaza.controlcenter.views.dicts.TranslationView;
import su.obvaza.controlcenter.views.dicts.UnitsView;
import su.obvaza.controlcenter.views.dicts.ValutView;
import su.obvaza.controlcenter.views.dicts.VatView;
import su.obvaza.controlcenter.views.dicts.keyboard.KeyboardView;
import su.obvaza.controlcenter.views.dicts.menu.TreeMenuItemView;
import su.obvaza.controlcenter.views.tree.ExchangeState;
import su.obvaza.sales.v1.models.GeneralReportType;

/**
 * Every field is public static final and fully built when the class initializes, so readers use
 * the maps directly. None can be changed at runtime: put or remove on a Guava immutable map throws
 * UnsupportedOperationException. Iteration order always equals the order of the put calls.
 */
public class Dict {

    /**
     * Maps each access right to the label shown for it; UserRightName needs no import because it
     * lives in this package. This is a plain ImmutableMap, so labels may repeat: MANAGE_USERS and
     * ADMINISTRATION_VIEW both show "Администрирование", which an ImmutableBiMap would reject at
     * build time. For the same reason the map cannot be reversed to find a unique right by its
     * label. A right without an entry gets null from get. A second put for a right already listed
     * makes build() throw IllegalArgumentException during class initialization.
     */
    public static final Map<UserRightName, String> USER_RIGHT_DISPLAY = ImmutableMap.<UserRightName, String>builder()
            .put(UserRightName.MANAGE_CASHES, "Редактирование данных")
            .put(UserRightName.MANAGE_USERS, "Администрирование")
            .put(UserRightName.MANAGE_ACCOUNTING, "Управление бонусами")
            .put(UserRightName.VIEW_ACCOUNTING, "Просмотр бонусов")
            .put(UserRightName.COMPARE_TABLE, "Потабличная сверка")
            .put(UserRightName.MANAGE_LOYALTY, "Заведение акций")
            .put(UserRightName.COMMIT_LOYALTY, "Подтверждение акций")
            .put(UserRightName.STATUS_MANAGE, "STATUS_MANAGE")
            .put(UserRightName.ROOT, "Root")
            .put(UserRightName.MANAGE_MCS, "Управление МКС")
            .put(UserRightName.DISCOUNTS_VIEW, "Скидки")
            .put(UserRightName.ACCRUED_OF_BONUSES_VIEW, "Начисление бонусов")
            .put(UserRightName.CANCELLATION_OF_BONUSES_VIEW, "Списание бонусов")
            .put(UserRightName.ADVERTISING_VIEW, "Реклама")
            .put(UserRightName.CARDS_VIEW, "Карты")
            .put(UserRightName.CERTIFICATES_VIEW, "Сертификаты")
            .put(UserRightName.DELIVERY_VIEW, "Рассылки")
            .put(UserRightName.ADMINISTRATION_VIEW, "Администрирование")
            .put(UserRightName.MANAGE_SCRIPTS, "Возможность выполнения команд")
            .put(UserRightName.SIMPLE_ACCESS, "Ограниченный доступ")
            .put(UserRightName.CARD_MANAGEMENT, "Управление картами")
            .put(UserRightName.CARD_VIEW, "Просмотр карт")
            .put(UserRightName.CLIENT_MANAGEMENT, "Управление клиентами")
            .put(UserRightName.CLIENT_VIEW, "Просмотр клиентов")
            .put(UserRightName.CARD_GROUP_MANAGEMENT, "Управление группами карт")
            .put(UserRightName.CARD_GROUP_VIEW, "Просмотр групп карт")
            .put(UserRightName.SENIOR_OPERATOR_KTS, "Старший оператор call-центра")
            .put(UserRightName.OPERATOR_KTS, "Оператор call-центра")
            .put(UserRightName.LOYALTY_OPERATOR, "Оператор лояльности")
            .put(UserRightName.LOYALTY_SYSTEM, "Системная")
            .put(UserRightName.BONUS_CARD_MANAGEMENT, "Управление бонусами карт")
            .put(UserRightName.BONUS_CARD_VIEW, "Просмотр бонусов карт")
            .put(UserRightName.VIEW_COUPONS, "Купоны")
            .put(UserRightName.VIEW_PERIODIC_CHARGING_OF_BONUSES, "Периодические начисления бонусов")
            .put(UserRightName.JASPER_USER, "Просмотр отчетов на сервере отчетов")
            .put(UserRightName.CHANGE_FR_STATUS, "Переключение статуса ФР")
            .put(UserRightName.CHANGE_FR_SUMM, "Корректировка сумм в ФР")
            .put(UserRightName.CERTIFICATE_GROUP_MANAGEMENT, "Управление группами сертификатов")
            .put(UserRightName.CERTIFICATE_GROUP_VIEW, "Просмотр групп сертификатов")
            .put(UserRightName.BONUS_CERTIFICATE_MANAGEMENT, "Управление балансом сертификатов")
            .put(UserRightName.MANAGE_ONLY_CASH, "Управление кассами")
            .put(UserRightName.ORGANIZATION_MANAGEMENT, "Управление организациями")
            .put(UserRightName.ORGANIZATION_VIEW, "Просмотр организаций")
            .put(UserRightName.ADMIN_PUPPET_CLASS, "Администрирование Obvaza классов")
            .put(UserRightName.ADMIN_CONTROL_CENTER, "Администрирование сервера")
            .put(UserRightName.ADMIN_PUPPET_OBJECT, "Администрирование конфигураций")
            .put(UserRightName.COUPONS_CONTROL, "Управление купонами")
            .put(UserRightName.EDIT_EXCISE_MARKS, "Изменение статуса маркированных товаров")
            .put(UserRightName.CLOSE_AND_DELETE_WORKSHIFT, "Закрытие и удаление кассовых смен")
            .put(UserRightName.SMS_SENDER, "Отправка СМС")
            .put(UserRightName.TELEGRAM_VIEW, "Управление Телеграм-ботом (плагин)")
            .put(UserRightName.SCO_ADMINISTRATOR, "Администрирование сервиса")
            .put(UserRightName.SCO_ASSISTANT, "Консультант КСО")
            .put(UserRightName.SCO_ASSISTANT_ONLY_VIEW, "Консультант КСО (только просмотр)")
            .put(UserRightName.SCO_ASSISTANT_REMOTE_CONFIRM, "Онлайн-консультант")
            .put(UserRightName.LOYALTY_CHECKER_VIEW, "Модуль проверки акций")
            .put(UserRightName.FULL_UNLOAD, "Полная выгрузка")
            .put(UserRightName.LOAD_CASH_CONFIG, "Сбор конфигурации кассы")
            .put(UserRightName.CREATE_AND_EDIT_CASH_USERS_DICT, "Создание и редактирование справочника пользователей касс")
            .put(UserRightName.LOYALTY_NPS_VIEW, "NPS")
            .put(UserRightName.LOYALTY_EVENT_BOOST_VIEW, "Стимулирующие акции")
    .build();

    /**
     * Translates queue message type codes to labels. Keys match exactly and case-sensitively, so
     * "loaddict" misses and get returns null. Only the two listed codes have labels.
     */
    public static final Map<String, String> TYPE_QUEUE_MESSAGE = ImmutableMap.<String, String>builder()
            .put("LOADDICT", "Загрузка справочника")
            .put("DELETE_PUPPET_CERTS", "Удаление сертификатов")
            .build();

    /**
     * Translates log category codes into labels. Any enumeration of the map follows the insertion
     * order shown, so a new code appears exactly where its put is placed. Unknown or differently
     * cased codes return null.
     */
    public static final Map<String, String> TYPE_LOG_MESSAGE = ImmutableMap.<String, String>builder()
            .put("GENERATION", "Генерация")
            .put("EXCHANGE_SALES", "Обмен продажи")
            .put("EXCHANGE_DICTIONARIES", "Обмен справочники")
            .put("EXCHANGE_SCALES", "Взаимодействие с весами")

            .put("EXCHANGE_PRICE_PRINTERS", "Формирование цен товаров")
            .put("REPRICE_EXCHANGE_SCALES", "Выгрузка переоценок")
            .put("UPDATE_CONFIG", "Обновление конфигураций")
            .put("CASH_CONFIG", "Сбор конфигурации кассы")
            .build();

    /**
     * Keys and values are identical, so a lookup returns the key itself. The map serves as a
     * fixed, ordered set of levels that iterates from TRACE up to ERROR in insertion order. A
     * level outside these five, such as FATAL, returns null.
     */
    public static final Map<String, String> TYPE_LEVEL_LOG = ImmutableMap.<String, String>builder()
            .put("TRACE", "TRACE")
            .put("DEBUG", "DEBUG")
            .put("INFO", "INFO")
            .put("WARN", "WARN")
            .put("ERROR", "ERROR")
            .build();

    /**
     * Gives the label for each listed GenerationStatus; a constant not listed yields null. Being a
     * plain ImmutableMap, it offers no inverse lookup, unlike the exchange and configuration
     * status tables that follow.
     */
    public static final Map<GenerationStatus, String> STATE_DICT = ImmutableMap.<GenerationStatus, String>builder()
            .put(GenerationStatus.GENERATE, "Генерация")
            .put(GenerationStatus.READY, "сгенерировано")
            .put(GenerationStatus.DB_LOCKED, "база заблокирована извне")
            .put(GenerationStatus.NOTHING_CHANGED, "обновлений не было")
            .put(GenerationStatus.ERROR_ON_GENERATE, "ошибка при генерации")
            .put(GenerationStatus.EMPTY_DICTIONARY, "пустой справочник").build();

    /**
     * Because this is an ImmutableBiMap, it also supports reverse lookup:
     * EXCHANGE_STATUS.inverse().get("Узел недоступен") returns ExchangeStatus.UNREACHABLE. That
     * requires every label to be distinct within this map, and giving two statuses the same text
     * makes build() throw IllegalArgumentException. Iteration keeps the insertion order, from
     * UNREACHABLE through SIGNAL, WAIT_DOWNLOAD and DOWNLOAD to APPLY_FAIL.
     */
    public static final BiMap<ExchangeStatus, String> EXCHANGE_STATUS = ImmutableBiMap.<ExchangeStatus, String>builder()
            .put(ExchangeStatus.UNREACHABLE, "Узел недоступен")
            .put(ExchangeStatus.READY, "Данные загружены")
            .put(ExchangeStatus.SIGNAL, "Начинается обмен данными")
            .put(ExchangeStatus.WAIT_DOWNLOAD, "Ожидание скачивания/закачивания файлов")
            .put(ExchangeStatus.DOWNLOAD, "Скачивание/закачивание файлов")
            .put(ExchangeStatus.APPLY, "Загрузка на узле")
            .put(ExchangeStatus.APPLY_FAIL, "Ошибка при загрузке").build();

    /**
     * Uses a separate enum from EXCHANGE_STATUS and shares three of its label texts. Uniqueness is
     * checked only within one BiMap, so the shared texts do not clash, and inverse() on each map
     * returns a constant of its own enum type. READY_WITH_ERROR appears only in this table.
     */
    public static final BiMap<FinalExchangeStatus, String> FINAL_EXCHANGE_STATUS = ImmutableBiMap.<FinalExchangeStatus, String>builder()
            .put(FinalExchangeStatus.UNREACHABLE, "Узел недоступен")
            .put(FinalExchangeStatus.READY, "Данные загружены")
            .put(FinalExchangeStatus.APPLY_FAIL, "Ошибка при загрузке")
            .put(FinalExchangeStatus.READY_WITH_ERROR, "Данные загружены с ошибкой").build();

    /**
     * Label table for PuppetReportStatus with inverse lookup, and all four labels differ as the
     * BiMap requires. CHANGED reads as the configuration being current, UNCHANGED as a new
     * configuration not yet received, and UNKNOWN as no reports present.
     */
    public static final BiMap<PuppetReportStatus, String> STATE_CONFIG = ImmutableBiMap.<PuppetReportStatus, String>builder()
            .put(PuppetReportStatus.CHANGED, "Конфигурация актуальна")
            .put(PuppetReportStatus.FAILED, "Ошибка применения конфигурации")
            .put(PuppetReportStatus.UNCHANGED, "Новая конфигурация еще не получена")
            .put(PuppetReportStatus.UNKNOWN, "Нет отчетов").build();

    /**
     * Its FAILED label repeats the FAILED text of STATE_CONFIG. This is allowed because value
     * uniqueness is enforced per BiMap, and inverse() here yields PuppetReportActualStatus only.
     */
    public static final BiMap<PuppetReportActualStatus, String> STATE_CONFIG_ACTUAL = ImmutableBiMap.<PuppetReportActualStatus, String>builder()
            .put(PuppetReportActualStatus.ACTUAL, "Конфигурация применилась")
            .put(PuppetReportActualStatus.FAILED, "Ошибка применения конфигурации")
            .put(PuppetReportActualStatus.IRRELEVANT, "Конфигурация не применилась").build();

    /**
     * Labels for buckets describing how recently a configuration was updated; this table only
     * names the buckets and assigns no timestamp to them. Insertion order runs from NEVER through
     * the shrinking limits <180, <90, <30 and <7 days to TODAY, so iteration lists buckets from
     * oldest to newest. Reordering the puts changes that order. Labels stay distinct for the
     * inverse lookup.
     */
    public static final BiMap<ConfigCashTimeRange, String> STATE_CONFIG_DATE = ImmutableBiMap.<ConfigCashTimeRange, String>builder()
            .put(ConfigCashTimeRange.NEVER, "Никогда")
            .put(ConfigCashTimeRange.HALF_YEAR, "<180 дней")
            .put(ConfigCashTimeRange.THREE_MONTH, "<90 дней")
            .put(ConfigCashTimeRange.MONTH, "<30 дней")
            .put(ConfigCashTimeRange.WEEK, "<7 дней")
            .put(ConfigCashTimeRange.TODAY, "Сегодня").build();

    /**
     * One flat table holds the choice values of several different properties: marking checks,
     * remains checks, three-letter country codes and tax-number validation modes. Because all of
     * them share one key space, each code must be unique across every group, or build() throws
     * IllegalArgumentException. Labels may repeat, as "Не проверять" does for NOT_CHECK and
     * NOT_CHECK_REMAINS, which a BiMap would forbid. The table does not record which property a
     * code belongs to.
     */
    public static final Map<String, String> PROPERTY_CHOICES = ImmutableMap.<String, String>builder()
            .put("NOT_CHECK", "Не проверять")
            .put("CHECK_BY_EXCISE", "Проверять по акцизной марке")
            .put("CHECK_BY_EXCISE_AND_BARCODE", "Проверять по акцизной марке и штрих-коду")
            .put("CHECK_BY_MARKING_CODE", "Проверять по коду маркировки")
            .put("CHECK_BY_MARKING_CODE_AND_BARCODE", "Проверять по коду маркировки и штрих-коду")
            .put("NOT_CHECK_REMAINS", "Не проверять")
            .put("CHECK_REMAINS_BY_TMCCODE", "Проверять по коду")
            .put("CHECK_REMAINS_BY_BARCODE", "Проверять по штрих-коду")
            .put("RUS", "Россия")
            .put("BLR", "Беларусь")
            .put("KAZ", "Казахстан")
            .put("UZB", "Узбекистан")
            .put("NO_VALIDATION", "Пропустить проверку")
            .put("LENGTH_VALIDATION", "Проверять длину")
            .put("RU_INN", "Проверять по алгоритму для РФ")
            .build();

    public static final Map<String, String> CRON_EXPRESSIONS = ImmutableMap.<String, String>builder()
            .put("0 0/20 * * * ?", "Раз в двадцать минут")
            .put("0 0/40 * * * ?", "Раз в сорок минут")
            .put("0 0 * * * ?", "Раз в час")
            .put("0 0 0 * * ?", "Раз в день")
            .build();

    /**
     * Turns a creation flag into a label, with true and false autoboxed to Boolean keys. A null
     * Boolean finds no entry, and ImmutableMap.get returns null for it rather than throwing.
     */
    public static final Map<Boolean, String> TERMINAL_SUCCESS_CREATION = ImmutableMap.<Boolean, String>builder()
            .put(true, "Создан")
            .put(false, "Не создан").build();

    /**
     * Chart titles for each diagram data type; an unlisted DiagramDataType constant returns null.
     * The CASH_CONFIG, CASH_CONFIG_ACTUAL and CASH_CONFIG_DATE titles, and their MCS counterparts,
     * mirror the status, actuality and date split of STATE_CONFIG, STATE_CONFIG_ACTUAL and
     * STATE_CONFIG_DATE.
     */
    public static final Map<DiagramDataType, String> DIAGRAM_TYPE = ImmutableMap.<DiagramDataType, String>builder()
            .put(DiagramDataType.CASH_UNLOAD_ELEMENT, "Загрузка справочников на кассы")
            .put(DiagramDataType.MCS_UNLOAD_ELEMENT, "Загрузка справочников на МКС")
            .put(DiagramDataType.SCALE_UNLOAD_ELEMENT, "Загрузка справочников на весы")
            .put(DiagramDataType.VIRTUALCASH_UNLOAD_ELEMENT, "Загрузка справочников на виртуальные кассы")
            .put(DiagramDataType.PRICECHECKER_UNLOAD_ELEMENT, "Загрузка справочников на прайсчекеры")
            .put(DiagramDataType.PRICEPRINTER_UNLOAD_ELEMENT, "Загрузка справочников на прайспринтеры")
            .put(DiagramDataType.CASH_LOAD_SALE, "Загрузка продаж (кассы)")
            .put(DiagramDataType.PUPPET_FACT_TEST, "Паппет-факт")
            .put(DiagramDataType.CASH_CONFIG, "Конфигурации на кассе по статусу")
            .put(DiagramDataType.CASH_CONFIG_ACTUAL, "Конфигурации на кассах по актуальности")
            .put(DiagramDataType.CASH_CONFIG_DATE, "Обновление конфигураций касс по времени")
            .put(DiagramDataType.MCS_CONFIG, "Конфигурации на МКС по статусу")
            .put(DiagramDataType.MCS_CONFIG_ACTUAL, "Конфигурации на МКС по актуальности")
            .put(DiagramDataType.MCS_CONFIG_DATE, "Обновление конфигураций МКС по времени")
            .put(DiagramDataType.CASH_GAIN_AND_COUNT_DOCUMENT_BY_SHOP, "Выручка и количество чеков")
            .put(DiagramDataType.CASH_GAIN_BY_SHOP, "Выручка по магазинам").build();

    /**
     * Short descriptions keyed by setting name. Keys are plain strings matched exactly, so a
     * setting renamed elsewhere silently loses its description and get returns null. Several
     * settings come in pairs, a handler switch and its _POOL_SIZE count, and each member of a pair
     * needs its own entry. Only a duplicated key, not a duplicated description, makes build()
     * throw.
     */
    public static final Map<String, String> PROPS_RUS_SHORT_DESCRIPS = ImmutableMap.<String, String>builder()
            .put("AUDIT_FILTER_METHODS",
                    "Список REST методов, которые не надо писать в аудит")
            .put("AUDIT_FILTER_PREFIX_PATHES",
                    "Список регулярных выражений для URL, которые не надо писать в аудит")
            .put("AUDIT_MAX_BODY_LENGTH",
                    "Максимальная длина тела запроса и ответа, для записи в аудит")
            .put("DO_NOT_CREATE_DB_FOR_MIDDLE_SERVER",
                    "Не создавать базы данных для МКС")
            .put("FIRST_REQUEST_SALES_HOURE",
                    "Когда запрашивать продажи за прошлый период если время последней продажи неизвестно")
            .put("FROM_SMS",
                    "Имя отправителя СМС, которого увидит получатель")
            .put("GENERATE_FULL_UNLOAD_DICTIONARIES_AFTER_CREATE_CASH",
                    "Выгружать справочники после создания объекта, принимающего справочники")
            .put("MONGO_COLLECTION_SAVE_COUNT",
                    "Количество копий mongo коллекций, которое надо хранить в БД в режиме МКС")
            .put("PRICE_PRINTERS_ENABLED",
                    "Использовать принтер ценников")
            .put("RETURN_DOCUMENT_ON_OTHER_SHOP",
                    "Разрешать возврат в любом магазине")
            .put("SEND_DICTS_ON_CASHES_BY_URL_HTTP_PREFIX",
                    "Http-префикс для ссылки на справочник")
            .put("SEND_DICTS_ON_CASHES_BY_URL_LOCAL_DIRECTORY",
                    "Директория для помещения справочников (Http)")
            .put("SEND_STATUS",
                    "Отправлять статусы с МКС на ЦКС")
            .put("SIGNAL_AFTER_CREATE_DICT_MESSAGE",
                    "Сигнал на кассу для мгновенного получения справочников")
            .put("TEXT_FOR_SMS",
                    "Текст для СМС в формате SpEL")
            .put("WRITE_LOG_SEND_DICT_TO_CASH",
                    "Включение записи логов по отправке справочника на кассу")
            .put("ALWAYS_UNLOAD_SALES_AFTER_CLOSE_SHIFT",
                    "Всегда производить выгрузку закрытой смены в АСТУ")
            .put("PRICE_CHECKERS_REST_RESULT_TEMPLATE",
                    "Шаблон ответа для запроса от прайсчекера в формате SpEL")
            .put("ENABLE_CLIENT_AND_CARD_CHANGES_STORING",
                    "Сохранять историю изменений справочников карт и клиентов в БД")
            .put("SALES_LOAD_MODES",
                    "Режим(ы) загрузки продаж")
            .put("SYSTEM_SHOP_LABEL_NAME_FORMAT",
                    "Формат названий системных меток дисконта")
            .put("ACCOUNT_BY_CHECK_SCHEDULER_SERVICE",
                    "Запуск начислений на основе софтчеков")
            .put("CONTROL_ENTIRETY_SALES_SCHEDULER_SERVICE",
                    "Контроль целостности продаж при запуске кассового сервера")
            .put("DICTIONARY_HANDLER",
                    "Запуск пула потоков по обмену справочников")
            .put("DICTIONARY_HANDLER_POOL_SIZE",
                    "Кол-во одновременно выполняемых задач на генерацию справочников")
            .put("DICTIONARY_RUN_SCHEDULER_SERVICE",
                    "Запуск обмена справочниками по расписанию при запуске кассового сервера")
            .put("EXCHANGE_HANDLER",
                    "Запуск пула потоков по генерации справочников")
            .put("EXCHANGE_HANDLER_POOL_SIZE",
                    "Кол-во одновременно выполняемых задач по отправке сигналов на кассы")
            .put("EXECUTE_IMPACT_BONUSES_RUN_SCHEDULER_SERVICE",
                    "Запуск расписания для работы системы периодических начислений бонусов при запуске КС")
            .put("GENERATE_DICTIONARY_CATEGORY_SCHEDULER_SERVICE",
                    "Запуск генерации справочников по категориям при запуске КС")
            .put("GENERATE_DICTIONARY_GLOBAL_SCHEDULER_SERVICE",
                    "Запуск генерации глобальных справочников при запуске КС")
            .put("GENERATE_DICTIONARY_SCHEDULER_SERVICE",
                    "Запуск генерации справочников при запуске КС")
            .put("LOAD_SALE_HANDLER",
                    "Запуск пула потоков по загрузке продаж")
            .put("LOAD_SALE_HANDLER_POOL_SIZE",
                    "Кол-во одновременно выполняемых задач на загрузку продаж")
            .put("SALES_SCHEDULER_SERVICE",
                    "Загрузка продаж из файловой системы в БД при запуске КС")
            .put("SALE_HANDLER",
                    "Запуск пула потоков по обмену продаж")
            .put("SALE_HANDLER_POOL_SIZE",
                    "Кол-во одновременно выполняемых задач по инициализации выгрузки продаж на кассе")
            .put("SALE_RUN_SCHEDULER_SERVICE",
                    "Запуск обмена продажами по расписанию при запуске КС")
            .put("SCALE_EXCHANGE_HANDLER",
                    "Запуск пула потоков по генерации справочников для весов")
            .put("SCALE_EXCHANGE_HANDLER_POOL_SIZE",
                    "Кол-во одновременно выполняемых задач по прогрузке справочников на весы")
            .put("CHECK_EXCISEMARK_WHITE_LIST",
                    "Проверять список разрешенных акцизных марок образца 2016 года алкогольной продукции")
            .put("CHECK_EXCISEMARK_2018_WHITE_LIST",
                    "Проверять список разрешенных акцизных марок образца 2018 года алкогольной продукции")
            .put("MASK_NUMBER_FOR_INVOICE",
                    "Маска для формирования номера счет-фактуры")
            .put("CHECK_MARKEDGOODS_EXCISEMARK_WHITE_LIST",
                    "Проверять список разрешенных к продаже кодов маркировки прочих товаров")
            .put("CHECK_EXCISEMARK_RELATIONSHIP_TMCCODE_ALCOCODE",
                    "Контроль алкокодов при продаже акцизной продукции (2016)")
            .put("PRICE_CHECKERS_REST_PRICE_TEMPLATE_NEWLAND",
                    "Шаблон вывода стоимости товара от прайсчекера")
            .put("FNS_MASTER_TOKEN_SETTING",
                    "Мастер токен для проверки чеков в ФНС")
            .put("FNS_ATTEMPTS_AMOUNT_SETTING",
                    "Количество попыток получения информации о чеке в ФНС")
            .put("FNS_ATTEMPTS_PERIODICITY_SETTING",
                    "Периодичность попыток получения информации о чеке в ФНС")
            .put("ONLINE_CHECK_UNDER_REVIEW_TIMEOUT",
                    "Время (в минутах) актуальности статуса 'на согласовании'")
            .put("SEND_DEBUG_DICT_STATUS",
                    "Отправлять с касс на КЦ подробные статусы о прогрузке справочников")
            .put("SEND_DEBUG_SALE_STATUS",
                    "Отправлять с касс на КЦ статусы выгрузки продаж")
            .put("PASSWORD_EXPIRATION_DATE",
                    "Срок действия пароля")
            .put("PASSWORD_LOGIN_MAX_ATTEMPTS",
                    "Через сколько попыток введения неверного пароля пользователь будет заблокирован")
            .put("PASSWORD_VALIDATION_REGEX",
                    "Паттерн для валидации пароля")
            .put("PASSWORD_VALIDATION_FAIL_MESSAGE",
                    "Текст ошибки валидации пароля")
            .put("PASSWORD_DAYS_TO_UPDATE",
                    "Уведомление пользователя об истечении срока действия пароля")
            .put("COUNT_DAYS_BEFORE_NODE_IDLE",
                    "Кол-во дней с последней загрузки справочников до простоя узла")
            .put("COUNT_MESSAGES_IN_QUEUE_FOR_IDLE_NODE",
                    "Максимальное кол-во сообщений в очереди для узла в состоянии простоя")
            .put("VIRTUAL_CASHES_ENABLED",
                    "Использовать виртуальные кассы")
            .put("CARDSMOBILE_PHONES_TYPES",
                    "Возможные типы телефонных номеров")
            .put("DISCOUNT_PRICE_CALCULATING_ENABLED",
                    "Использовать расчет скидок при загрузке цен на весы")
            .build();

    /**
     * Labels for the three exchange switch states, iterated in the order ON, PAUSE, OFF.
     */
    public static final Map<ExchangeState, String> EXCHANGE_STATE = ImmutableMap.<ExchangeState, String>builder()
            .put(ExchangeState.ON, "Включен")
            .put(ExchangeState.PAUSE, "Приостановлен")
            .put(ExchangeState.OFF, "Выключен").build();

    /**
     * Covers the same 18 DocumentType constants as DOCUMENT_TYPE_MODEL below, so a numeric code
     * becomes a label in two steps. For example, code 2 gives RETURN_CHECK there, and RETURN_CHECK
     * gives "Чек возврата" here. A constant added to one table without the other breaks that chain
     * with a null.
     */
    public static final Map<DocumentType, String> DOCUMENT_TYPE = ImmutableMap.<DocumentType, String>builder()
            .put(DocumentType.SALE_CHECK, "Чек продажи")
            .put(DocumentType.RETURN_CHECK, "Чек возврата")
            .put(DocumentType.DEED_DEPOSIT, "Акт внесения денег")
            .put(DocumentType.WITHDRAWAL_DEPOSIT, "Акт выема денег")
            .put(DocumentType.GOODS_RECEIPT, "Поступление товара")
            .put(DocumentType.WITHDRAWAL_GOODS_FROM_TRADE, "Изъятие товара из торговли")
            .put(DocumentType.CANCEL_SALES_RECEIPT, "Отмена чека продажи")
            .put(DocumentType.CANCEL_CHECK_RETURN, "Отмена чека возврата")
            .put(DocumentType.CASH_WITHDRAWAL, "Отмена внесения денег")
            .put(DocumentType.WITHDRAWAL_MONEY, "Отмена изъятия денег")
            .put(DocumentType.CANCELLATION_ADMISSION_GOODS, "Отмена поступления товара")
            .put(DocumentType.CANCELLATION_EXEMPTIONS_GOODS, "Отмена изъятия товара")
            .put(DocumentType.BALANCE_MONEY_SHIFT, "Остаток денег на начало смены")
            .put(DocumentType.COLLECTION_MONEY, "Инкассация денег")
            .put(DocumentType.CASH_COLLECTION_CANCELLATION, "Отмена инкассации денег")
            .put(DocumentType.INVENTORY, "Инвентаризация")
            .put(DocumentType.RETURN_SALE_CHECK, "Возврат по чеку продажи")
            .put(DocumentType.ALL_DOCUMENTS, "Все документы").build();

    /**
     * Two-way link between numeric document codes and DocumentType. get(25) returns
     * RETURN_SALE_CHECK, and inverse().get(DocumentType.INVENTORY) returns 16. Codes 17 to 24 and
     * any other value above 16 except 25 and 255 give null. Keys are boxed Integers, so get with a
     * Long 25L or the String "25" also gives null. Both codes and constants must stay unique, or
     * build() throws.
     */
    public static final BiMap<Integer, DocumentType> DOCUMENT_TYPE_MODEL = ImmutableBiMap.<Integer, DocumentType>builder()
            .put(1, DocumentType.SALE_CHECK)
            .put(2, DocumentType.RETURN_CHECK)
            .put(3, DocumentType.DEED_DEPOSIT)
            .put(4, DocumentType.WITHDRAWAL_DEPOSIT)
            .put(5, DocumentType.GOODS_RECEIPT)
            .put(6, DocumentType.WITHDRAWAL_GOODS_FROM_TRADE)
            .put(7, DocumentType.CANCEL_SALES_RECEIPT)
            .put(8, DocumentType.CANCEL_CHECK_RETURN)
            .put(9, DocumentType.CASH_WITHDRAWAL)
            .put(10, DocumentType.WITHDRAWAL_MONEY)
            .put(11, DocumentType.CANCELLATION_ADMISSION_GOODS)
            .put(12, DocumentType.CANCELLATION_EXEMPTIONS_GOODS)
            .put(13, DocumentType.BALANCE_MONEY_SHIFT)
            .put(14, DocumentType.COLLECTION_MONEY)
            .put(15, DocumentType.CASH_COLLECTION_CANCELLATION)
            .put(16, DocumentType.INVENTORY)
            .put(25, DocumentType.RETURN_SALE_CHECK)
            .put(255, DocumentType.ALL_DOCUMENTS).build();

    /**
     * Keyed by the string from EventType.getValue() rather than by the constant, so lookups must
     * pass that string; passing the enum constant itself finds nothing. getValue is called while
     * the class initializes, so it must return non-null, distinct strings for these five
     * constants. Otherwise put throws NullPointerException, or build() throws
     * IllegalArgumentException.
     */
    public static final Map<String, String> EVENT_TYPE = ImmutableMap.<String, String>builder()
            .put(EventType.AFTERMONEYOPERATION.getValue(), "Действия после закрытия денежного документа внесения/выема")
            .put(EventType.DOCUMENTAFTERCLOSING.getValue(), "Действия после закрытия документа")
            .put(EventType.DOCUMENTAFTERREGISTRATION.getValue(), "Действия после добавления позиции")
            .put(EventType.DOCUMENTINVENTORYAFTERCLOSING.getValue(), "Действия после закрытия документа инвентаризации")
            .put(EventType.DOCUMENTINVENTORYAFTERREGISTRATION.getValue(), "Действия после добавления позиции в документ инвентаризации")
            .build();

    /**
     * Maps payment processing module identifiers to the names offered for them. Keys are exact,
     * case-sensitive identifiers, so a module name must match letter for letter or get returns
     * null. As a plain map it permits repeated display names, and any listing built from it keeps
     * the insertion order shown.
     */
    public static final Map<String, String> VALUT_PROCESSING_PAYPROCMODULE_TYPES = ImmutableMap.<String, String>builder()
            .put("libProcessingSb", "Сбербанк")
            .put("libProcessingGPB", "Газпромбанк")
            .put("libProcessingArcus", "Аркус")
            .put("libProcessingInpas", "Инпас")
            .put("libProcessingUCS", "UCS")
            .put("libProcessingDummy", "Автономный терминал (Заглушка)")
            .put("libProcessingYarus", "Ярус")
            .put("libProcessingSoftCase", "Софткейс")
            .put("libProcessingBonusCredit", "АртиксБонус")
            .put("libProcessingCredit", "Кредит")
            .put("libProcessingLanit", "Ланит")
            .put("libProcessingClickPass", "ClickPass")
            .put("libProcessingArcusMultimerchant", "Аркус (юр.лица)")
            .put("libProcessingBelInvest", "Белинвестбанк (EPOS)")
            .put("libProcessingPaymeGo", "PaymeGo")
            .put("libProcessingOplati", "О!плати")
            .put("libProcessingYandexKassa", "WeChat")
            .put("libProcessingRaiffeisenSbp", "СБП Райффайзен")
            .put("libProcessingKaspi", "Kaspi")
            .put("libProcessingPlatiQR", "Плати QR Сбербанк")
            .put("libProcessingPax", "PAX")
            .put("libProcessingIturupSbp", "СБП Бифит")
            .put("libProcessingKoshelekPay", "Кошелёк Pay")
            .put("libProcessingCftSbp", "СБП ЦФТ")
            .put("libProcessingMegar", "Мегар")
            .put("libProcessingPlatiQR3", "Плати QR Сбербанк v3")
            .put("libProcessingSberSbp", "СБП Сбербанк")
            .put("libProcessingMyUzCard", "My Uzcard")
            .put("libProcessingRrSocial", "Соцпроцессинг \"Расчетные решения\"")
            .put("libProcessingAtolPay", "СБП AtolPay")
            .put("libProcessingYandexBadge", "YandexBadge")
            .put("libProcessingBeleximgarant", "Белэксимгарант")
            .put("libProcessingGpbSbp", "СБП Газпромбанк")
            .put("libProcessingPodeli", "Подели")
            .put("libProcessingRsbSbp", "СБП Банк Русский Стандарт")
            .put("libProcessingUzumPay", "Uzum Pay")
            .put("libProcessingPaygine", "Paygine")
            .put("libProcessingAnorGo", "Anor Check")
            .put("libProcessingHalyk", "Halyk")
            .put("libProcessingAlfaSbp", "СБП Альфа-Банк")
            .put("libProcessingEpos", "Epos")
            .put("libProcessingCreditEuBank", "Кредит Европа Банк")
            .put("libProcessingDolyame", "Dolyame")
            .put("libProcessingIturup", "Итуруп")
            .put("libProcessingSberSbp2", "СБП Сбербанк v2")
            .put("libProcessingYandexSbp", "СБП Яндекс")
            .put("libProcessingMtsDrSbp", "СБП МТС")
            .put("libProcessingPbf", "PBF Group")
            .build();

    /**
     * Day numbers 1 to 7 run from Monday to Sunday, matching java.time.DayOfWeek.getValue(). A
     * value of 0 or 8 returns null. A Sunday-first numbering such as java.util.Calendar's, where
     * SUNDAY is 1 and MONDAY is 2, would label every day one place off.
     */
    public static final Map<Integer, String> DAYS = ImmutableMap.<Integer, String>builder()
            .put(1, "Понедельник")
            .put(2, "Вторник")
            .put(3, "Среда")
            .put(4, "Четверг")
            .put(5, "Пятница")
            .put(6, "Суббота")
            .put(7, "Воскресенье").build();

    /**
     * Tare mode codes are sparse: 0, 1, 2, 7 and 8 have labels, while 3 to 6 return null. Codes 7
     * and 8 are the two options for handling packaging weight on weighed goods.
     */
    public static final Map<Integer, String> TARA_MODE = ImmutableMap.<Integer, String>builder()
            .put(0, "Не используется")
            .put(1, "Тара")
            .put(2, "Отпускается только в тару")
            .put(7, "Отнимать из количества весового товара фиксированный вес упаковки (тары)")
            .put(8, "Игнорировать вес упаковки (тары)").build();

    /**
     * Code 0 is an ordinary goods catalog and code 1 a manual-selection catalog. Any other value
     * returns null.
     */
    public static final Map<Integer, String> CATALOG_TYPE = ImmutableMap.<Integer, String>builder()
            .put(0, "Обычный каталог товаров")
            .put(1, "Каталог ручного выбора товаров").build();

    /**
     * Goods type codes 0 to 8 run without gaps. Several categories share wording with
     * MAP_ATTRIBUTE, such as alcohol, tobacco, shoes, drugs, marked goods and draft beer, but the
     * two tables are keyed differently and nothing here links them.
     */
    public static final Map<Integer, String> TMC_TYPE = ImmutableMap.<Integer, String>builder()
            .put(0, "Обычный товар")
            .put(1, "Алкогольная продукция")
            .put(2, "Алкогольный набор")
            .put(3, "Табачная продукция")
            .put(4, "Обувной товар")
            .put(5, "Лекарственный препарат")
            .put(6, "Индивидуальное средство защиты")
            .put(7, "Маркированный товар")
            .put(8, "Разливное пиво").build();

    /**
     * Covers codes 1 to 27 and 30 to 33. Codes 28 and 29 have no entry and yield null, as does 0.
     * The map is one-way, so finding a code by its label requires scanning entrySet.
     */
    public static final Map<Integer, String> PAYMENTOBJECT = ImmutableMap.<Integer, String>builder()
            .put(1, "Товар")
            .put(2, "Подакцизный")
            .put(3, "Работа")
            .put(4, "Услуга")
            .put(5, "Ставка азартной игры")
            .put(6, "Выигрыш азартной игры")
            .put(7, "Лотерейный билет")
            .put(8, "Выигрыш лотереи")
            .put(9, "Предоставление РИД")
            .put(10, "Платеж (выплата)")
            .put(11, "Агентское вознаграждение")
            .put(12, "Составной предмет расчета")
            .put(13, "Иной предмет расчета")
            .put(14, "Имущественное право")
            .put(15, "Внереализационный доход")
            .put(16, "Страховые взносы")
            .put(17, "Торговый сбор")
            .put(18, "Курортный сбор")
            .put(19, "Залог")
            .put(20, "Расход")
            .put(21, "Взносы на ОПС ИП")
            .put(22, "Взносы на ОПС")
            .put(23, "Взносы на ОМС ИП")
            .put(24, "Взносы на ОМС")
            .put(25, "Взносы на ОСС")
            .put(26, "Платеж казино")
            .put(27, "Выдача денежных средств")
            .put(30, "АТНМ")
            .put(31, "АТМ")
            .put(32, "ТНМ")
            .put(33, "ТМ").build();

    /**
     * Labels for each listed RequestAction. Iteration follows the insertion order shown, from
     * COUNT first to ADD last, however RequestAction itself declares its constants.
     */
    public static final Map<RequestAction, String> REQUEST_ACTION = ImmutableMap.<RequestAction, String>builder()
            .put(RequestAction.COUNT, "Запрос количества")
            .put(RequestAction.FIND, "Поиск")
            .put(RequestAction.GET, "Запрос объекта")
            .put(RequestAction.LOGIN, "Вход")
            .put(RequestAction.REMAIN_RESULT, "Остатки")
            .put(RequestAction.DELETE, "Удаление")
            .put(RequestAction.AUDIT, "Аудит")
            .put(RequestAction.OTHER, "Другое")
            .put(RequestAction.UPDATE, "Изменение")
            .put(RequestAction.MULTI_UPDATE, "Множественное изменение")
            .put(RequestAction.ADD, "Добавление").build();

    /**
     * Labels for the nested Tmc.AspectusecaseEnum, covering the three constants shown. A constant
     * outside these three returns null.
     */
    public static final Map<Tmc.AspectusecaseEnum, String> ASPECT_CASE = ImmutableMap.<Tmc.AspectusecaseEnum, String>builder()
            .put(Tmc.AspectusecaseEnum.ALLOW_SELECTION, "Разрешить выбор значения разреза")
            .put(Tmc.AspectusecaseEnum.FORCE_SELECTION, "Обязательный выбор значения разреза")
            .put(Tmc.AspectusecaseEnum.USE_BAR_FORMAT, "Использовать формат Штрих").build();

    /**
     * Labels for the nested Tmc.AspectselectionruleEnum, used the same way as ASPECT_CASE. An
     * unlisted rule returns null.
     */
    public static final Map<Tmc.AspectselectionruleEnum, String> ASPECT_RULE = ImmutableMap.<Tmc.AspectselectionruleEnum, String>builder()
            .put(Tmc.AspectselectionruleEnum.ALL_SELECTION, "Выбор из всех значений схемы")
            .put(Tmc.AspectselectionruleEnum.FIRST_SELECTION, "Выбор первых значений из всех разрезов")
            .put(Tmc.AspectselectionruleEnum.REMAIN_TMC_SELECTION, "Выбор значений с учетом остатков").build();

    /**
     * Report type labels. The key enum comes from the sales models package rather than the
     * control-center models, so a same-named constant of another enum type never matches.
     */
    public static final Map<GeneralReportType, String> GENERAL_REPORT_TYPE = ImmutableMap.<GeneralReportType, String>builder()
            .put(GeneralReportType.SHORT_BY_WORKSHIFTS, "Краткий отчет по сменам")
            .put(GeneralReportType.SALE_BY_CASHIER, "Отчет по кассирам")
            .put(GeneralReportType.CASHFLOW, "Движение денежных средств")
            .put(GeneralReportType.QUEUE_BY_SHOPS, "Очереди по магазинам")
            .put(GeneralReportType.STORNO_BY_POSITION, "Сторнирование по позициям")
            .put(GeneralReportType.SUM_CASH_DOCUMENT, "Суммы по чекам").build();

    /**
     * BiMap between catalog attributes and labels, so MAP_ATTRIBUTE.inverse().get(label) turns a
     * label back into an AttributeEnum, and a label matching none returns null. Labels must stay
     * distinct within this map, or build() throws.
     */
    public static final BiMap<CatalogAttribute.AttributeEnum, String> MAP_ATTRIBUTE = ImmutableBiMap.<CatalogAttribute.AttributeEnum, String>builder()
            .put(CatalogAttribute.AttributeEnum.ALCOHOL, "Алкоголь")
            .put(CatalogAttribute.AttributeEnum.AGE_CONTROL, "Возрастной контроль")
            .put(CatalogAttribute.AttributeEnum.VISUAL_CONTROL, "Визуальный контроль")
            .put(CatalogAttribute.AttributeEnum.REQUIRED_AMOUNT_ENTRY, "Обязательный ввод количества")
            .put(CatalogAttribute.AttributeEnum.TOBACCO_PRODUCTS, "Табачная продукция")
            .put(CatalogAttribute.AttributeEnum.NO_MARKING_REQUIRED, "Не требует маркировки")
            .put(CatalogAttribute.AttributeEnum.PERSONAL_PROTECTION_EQUIPMENT, "Средство индивидуальной защиты")
            .put(CatalogAttribute.AttributeEnum.SHOE_GOODS, "Обувной товар")
            .put(CatalogAttribute.AttributeEnum.DRUG, "Лекарственный препарат")
            .put(CatalogAttribute.AttributeEnum.MARKED_GOODS, "Маркированный товар")
            .put(CatalogAttribute.AttributeEnum.DRAFT_BEER, "Разливное пиво")
            .put(CatalogAttribute.AttributeEnum.IGNORE_CRPT_VERIFY, "Блокировать проверку в рамках разрешительного режима")
            .build();

    /**
     * Code 1 is excise alcohol and code 2 non-excise alcohol. Code 0 and all other codes have no
     * label.
     */
    public static final Map<Integer, String> CATALOG_EGAIS = ImmutableMap.<Integer, String>builder()
            .put(1, "Акцизный алкоголь")
            .put(2, "Не акцизный алкоголь").build();

    /**
     * Labels for the two access scopes, by location or by shop, in that iteration order.
     */
    public static final Map<TypeAccess, String> TYPE_ACCESS_RU = ImmutableMap.<TypeAccess, String>builder()
            .put(TypeAccess.LOCATION, "По локациям")
            .put(TypeAccess.SHOPS, "По магазинам")
            .build();

    /**
     * Descriptions for exchange parameter names. Keys mix camelCase and all-lowercase spellings,
     * as "dictPaths" does next to "measuremap", and matching is case-sensitive, so "measureMap"
     * gets null. A new key must be written exactly as the parameter is named.
     */
    public static final Map<String, String> EXCHANGE_DESCRIPTION = ImmutableMap.<String, String>builder()
            .put("dictPaths", "Путь для файлов справочников")
            .put("flagPaths", "Путь для файлов флагов загрузки справочников")
            .put("backupDir", "Путь для бэкапов")
            .put("traceFileDir", "Путь для сохранения статусов загрузки справочников для АСТУ")
            .put("salePath", "Путь для выгрузки продаж")
            .put("dataType", "Тип выгрузки продаж")
            .put("rewriteDestFile", "Перезапись целевого файла при копировании файлов из рабочей директории")
            .put("onlineSalePath", "Путь выгрузки оперативных продаж")
            .put("discountsDetail", "Детализировать скидки")
            .put("hotKeyByBarcode", "Значение по умолчанию для поля \"byBarcode\" команды \"addHotKey\"")
            .put("requirequantitymanualsg", "Список кодов групп продаж, требующих \"обязательного ввода количества\" товара")
            .put("visualverifysg", "Список кодов групп продаж,требующих \"визуального подтверждения\" товара")
            .put("measuremap", "Список соответствия кодов единиц измерения crystal - кодам единиц измерения aif")
            .put("formdiscounts", "Параметр определяющий формировать ли информацию о скидках в файле выгрузке продаж")
            .put("delimiter", "Разделитель")
            .put("format", "Формат")
            .put("distributePaymentsForPositions", "Распределять оплаты по позициям")
            .put("setMinPriceIfDiscountRestrictMissing", "Устанавливать минимальную цену при отсутствии ограничения по скидке")
            .put("cashPath", "Целевой путь на кассе, по которому необходимо сохранить исходный файл")
            .put("useMultiplicityQuantityForMeasure", "Получать тип единицы измерения из поля 33")
            .put("unloadInventTransactionForCertificate", "Выгружать при продаже/возврате сертификата транзакцию продажи/возврата позиции")
            .build();

    /**
     * Maps a dictionary view class to the unload task name of its dictionary. Lookup uses the
     * exact Class object, so getClass() on a subclass of TmcView is a different key and returns
     * null; callers must pass the registered class itself. The wildcard bound keeps non-view
     * classes out at compile time. As a plain map it lets two views share a task name, but each
     * view class may appear only once.
     */
    public static final Map<Class<? extends BaseObjectDictionaryView>, String> DICT_UNLOAD_TASK_NAMES = ImmutableMap.<Class<? extends BaseObjectDictionaryView>, String>builder()
            .put(CommandsView.class,            "CommandDictionary")
            .put(CmActionView.class,            "CmactionDictionary")
            .put(MolView.class,                 "MCashUserDictionary")
            .put(RolesView.class,               "RoleDictionary")
            .put(KeyboardView.class,            "KbKeyDictionary")
            .put(HotKeyView.class,              "HotKeyDictionary")
            .put(MacrosView.class,              "MacroDictionary")
            .put(CmEventView.class,             "EventDictionary")
            .put(UnitsView.class,               "UnitDictionary")
            .put(DeptView.class,                "DeptDictionary")
            .put(VatView.class,                 "LVatDictionary")
            .put(TmcView.class,                 "TmcDictionary")
            .put(AgerestrictView.class,         "AgerestrictDictionary")
            .put(CatalogView.class,             "CatalogDictionary")
            .put(CatalogAttributeView.class,    "CatalogAttributeDictionary")
            .put(RemainTmcView.class,           "RemainTmcDictionary")
            .put(TreeMenuItemView.class,        "MenuDictionary")
            .put(TmcGroupView.class,            "InventGroupDictionary")
            .put(AspectSchemeView.class,        "AspectschemeDictionary")
            .put(TimeRestrictView.class,        "TimerestrictDictionary")
            .put(BarcodesView.class,            "BarcodeDictionary")
            .put(ActionPanelView.class,         "ActionPanelDictionary")
            .put(ValutView.class,               "CurrencyDictionary")
            .put(TmcScaleGroupView.class,       "TmcScaleGroupDictionary")
            .put(PicklistView.class,            "PicklistDictionary")
            .put(MedicineView.class,            "MedicineDictionary")
            .put(CountryView.class,             "CountryDictionary")
            .put(ConsultantView.class,          "ConsultantDictionary")
            .put(AgentView.class,               "AgentDictionary")
            .put(SupplierView.class,            "SupplierDictionary")
            .put(TmcKitView.class,              "TmcKitDictionary")
            .put(RemainDraftBeerView.class,     "RemainDraftBeer")
            .put(TranslationView.class,         "TrDictionary")
            .build();

    /**
     * Default endpoint for each SMS gateway type key. The SMS_TRAFFIC value packs two endpoints
     * into one string separated by a semicolon, so whatever reads it receives both together. This
     * map must stay declared above DEFAULT_SMS_PARAMS, which reads it during initialization.
     */
    public static final Map<String, String> SMS_DEFAULT_URL_BY_GATEWAY = ImmutableMap.<String, String>builder()
            .put("EASY_SMS",        "https://xml.smstec.ru/api/v1/easysms/")
            .put("SMS_RU",          "http://sms.ru/sms/send/")
            .put("SMS_TRAFFIC",     "https://api.smstraffic.ru/multi.php;https://api2.smstraffic.ru/multi.php")
            .put("TDERA",           "https://in.gates.wp.tdera.ru/notification/sms/send")
            .put("DEVINO_TELECOM",  "https://api.devino.online/sms/messages")
            .put("KAZ_INFO_TEH",    "https://so.kazinfoteh.org/api/sms/send")
            .put("RAPPORTO",        "https://bulk.rapporto.ru/<login>")
            .build();

    /**
     * smsUrl is read from SMS_DEFAULT_URL_BY_GATEWAY while the class initializes, and static
     * initializers run top to bottom. Moving this field above that map makes the simple-name use
     * an illegal forward reference, and a qualified use would see null and fail with
     * NullPointerException. smsGateType names the same EASY_SMS key, so the two defaults agree.
     * The phone mask accepts an optional +, an optional leading 7 or 8, then exactly ten digits.
     * For "89001112233", group 1 captures "9001112233", and the transform text is 7 followed by a
     * reference to group 1.
     */
    public static final Map<String, String> DEFAULT_SMS_PARAMS = ImmutableMap.<String, String>builder()
            .put("smsUrl",                      SMS_DEFAULT_URL_BY_GATEWAY.get("EASY_SMS"))
            .put("regexpMaskPhoneForSms",       "^[+]?[78]?([0-9]{10})$")
            .put("regexpTransformPhoneForSms",  "7\\1")
            .put("fromSms",                     "Obvaza")
            .put("senderSms",                   "CashServer")
            .put("textForSms",                  "'Код подтверждения: ' + verifyCode")
            .put("smsGateType",                 "EASY_SMS")
            .put("smsAuthorizationKey",         "<auth_key>")
            .put("smsAuthorizationKeyPassword", "<auth_key_password>")
            .put("shortenUrlInMessage",         "false")
            .build();

    /**
     * Default SSH ports, held as Integer values unlike the string-valued tables: 22, the standard
     * SSH port, for cashPort and 5522 for virtualCashPort. Any other key returns null, and
     * unboxing that null into an int throws NullPointerException.
     */
    public static final Map<String, Integer> DEFAULT_SSH_PARAMS = ImmutableMap.<String,Integer>builder()
            .put("cashPort", 22)
            .put("virtualCashPort", 5522)
            .build();

    /**
     * Price document codes: 1 is repricing and 2 is a sale. Every other code gives null.
     */
    public static final Map<Integer, String> DOC_TYPE_PRICES = ImmutableMap.<Integer, String>builder()
            .put(1, "Переоценка")
            .put(2, "Распродажа")
            .build();

    /**
     * BiMap of virtual cash container states to labels, so inverse() recovers the state from its
     * label. UNKNOWN has a label of its own, so all seven listed states resolve. Labels must
     * remain distinct, or build() throws.
     */
    public static final BiMap<VirtualCashStateStatus, String> VIRTUAL_CASH_STATE_STATUSES = ImmutableBiMap.<VirtualCashStateStatus, String>builder()
            .put(VirtualCashStateStatus.ACTIVE, "Активен")
            .put(VirtualCashStateStatus.DEAD, "Ошибка при удалении контейнера")
            .put(VirtualCashStateStatus.PAUSED, "Приостановлен")
            .put(VirtualCashStateStatus.RESTARTING, "Перезапускается")
            .put(VirtualCashStateStatus.STOP, "Остановлен")
            .put(VirtualCashStateStatus.OOM_KILLED, "Удален из-за отсутствия свободной памяти")
            .put(VirtualCashStateStatus.UNKNOWN, "Неизвестный статус")
            .build();

    /**
     * Two-way mapping between AgentType and the name strings used for it;
     * inverse().get("payingAgent") returns PAYING_AGENT. Every name, TRANSFER_OPERATOR's included,
     * must be distinct, or build() throws. A name outside these three returns null from the
     * inverse.
     */
    public static final BiMap<AgentType, String> AGENT_TYPE_NAMES = ImmutableBiMap.<AgentType, String>builder()
            .put(AgentType.PAYING_AGENT, "payingAgent")
            .put(AgentType.RECEIVE_PAYMENTS_OPERATOR, "receivePaymentsOperator")
            .put(AgentType.TRANSFER_OPERATOR, "")
            .build();

    /**
     * Upper-case labels for a supplier's agent role, with inverse lookup. The bank variants and
     * the plain paying agent and subagent pairs must keep distinct texts for the BiMap to build.
     */
    public static final BiMap<TmcSupplier.AgentPaymentobjectEnum, String> SUPPLIER_AGENT_PAYMENTOBJECT = ImmutableBiMap.<TmcSupplier.AgentPaymentobjectEnum, String>builder()
            .put(TmcSupplier.AgentPaymentobjectEnum.BANK_PAYING_AGENT, "БАНК. ПЛ. АГЕНТ")
            .put(TmcSupplier.AgentPaymentobjectEnum.BANK_PAYING_SUBAGENT, "БАНК. ПЛ. СУБАГЕНТ")
            .put(TmcSupplier.AgentPaymentobjectEnum.PAYING_AGENT, "ПЛАТЕЖНЫЙ АГЕНТ")
            .put(TmcSupplier.AgentPaymentobjectEnum.PAYING_SUBAGENT, "ПЛАТЕЖНЫЙ СУБАГЕНТ")
            .put(TmcSupplier.AgentPaymentobjectEnum.COMMISSIONER, "КОМИССИОНЕР")
            .put(TmcSupplier.AgentPaymentobjectEnum.AGENT, "АГЕНТ")
            .build();

    /**
     * Keyed by CashType.name(), which for an enum returns the constant's declared identifier, so
     * the keys are "POS", "SST" and "HYBRID". Lookups therefore take the name string rather than
     * the constant, and inverse() gives that string back from a label.
     */
    public static final BiMap<String, String> CASH_TYPES = ImmutableBiMap.<String, String>builder()
            .put(CashType.POS.name(), "Рабочее место кассира")
            .put(CashType.SST.name(), "Касса самообслуживания")
            .put(CashType.HYBRID.name(), "Гибридная касса")
            .build();

    /**
     * Declared as Map but built as ImmutableBiMap, so labels must still be unique at build time
     * while inverse() stays hidden behind the declared type. Its codes differ from CASH_TYPES:
     * self-service is "SSCO" here and "SST" there, so a key from one table does not find an entry
     * in the other.
     */
    public static final Map<String, String> CASH_TYPE_DOCUMENT = ImmutableBiMap.<String, String>builder()
            .put("POS", "Рабочее место кассира")
            .put("SSCO", "Касса самообслуживания")
            .build();

    /**
     * Price checker models with labels, reversible through inverse(), with MOCK shown as the
     * default. The two OBVAZA_ entries differ only by a version suffix in their labels, which
     * keeps them distinct as the BiMap requires.
     */
    public static final BiMap<PriceCheckerType, String> PRICE_CHECKER_TYPES = ImmutableBiMap.<PriceCheckerType, String>builder()
            .put(PriceCheckerType.MOCK, "По умолчанию")
            .put(PriceCheckerType.NEWLAND_NQUIRE231RW, "Newland NQuere231RW")
            .put(PriceCheckerType.NEWLAND_NQUIRE304, "Newland NQuere304")
            .put(PriceCheckerType.SHTRIH_PRICECHECKER_2D, "Штрих Прайсчекер 2D")
            .put(PriceCheckerType.NEWLAND_NQUIRE700, "Newland NQuere700")
            .put(PriceCheckerType.OBVAZA_PRICECHECKER, "Obvaza:Price\u0421hecker")
            .put(PriceCheckerType.OBVAZA_PRICECHECKER_2, "Obvaza:Price\u0421hecker 2.0")
            .build();

    /**
     * Also a BiMap behind a Map type. Codes 0 to 2 stand for resale, own production and service,
     * each with a unique label.
     */
    public static final Map<Integer, String> TMC_OWNER_TYPE = ImmutableBiMap.<Integer, String>builder()
            .put(0, "Перепродажа")
            .put(1, "Товар собственного производства")
            .put(2, "Услуга")
            .build();

    /**
     * Labels for the two database choices: the shared dictionariesAll database or the shop's own,
     * both on the server.
     */
    public static final Map<TypeDBVpos, String> TYPE_DB_VPOS_RU = ImmutableMap.<TypeDBVpos, String>builder()
            .put(TypeDBVpos.ALL, "База dictionariesAll на сервере")
            .put(TypeDBVpos.SHOP,"База магазина на сервере")
            .build();

    /**
     * Tells what kind of object a translation id refers to: 0 goods, 1 goods barcode, 2 catalog, 3
     * multi-level catalog. Any other code gives null.
     */
    public static final Map<Integer, String> TRANSLATION_ID_TYPE = ImmutableMap.<Integer, String>builder()
            .put(0, "Товар")
            .put(1, "Штрих-код товара")
            .put(2, "Каталог")
            .put(3, "Многоуровневый каталог")
            .build();

    /**
     * Отображаемые названия типов протокола весов CAS
     */
    public static final Map<ScaleCasProtocolType, String> SCALE_CAS_PROTOCOL_TYPE_DISPLAY_VALUE = ImmutableBiMap.<ScaleCasProtocolType, String>builder()
            .put(ScaleCasProtocolType.DEFAULT, "Типовая")
            .put(ScaleCasProtocolType.DYNAMIC_MEMORY, "С динамическим распределением памяти")
            .build();

    /**
     * The private constructor means no instance can be created. Because a subclass outside this
     * class could not call super(), no subclass can be created either, so all access goes through
     * the static fields.
     */
    private Dict() {}
}
