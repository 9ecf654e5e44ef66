package su.obvaza.controlcenter.binding;

/**
 * Constant names must match the keys of the rights map exactly. UserRightToStringConverter calls
 * valueOf on each key, so renaming or removing a constant makes rendering throw
 * IllegalArgumentException for stored keys under the old name.
 */
public enum UserRightName {
    MANAGE_CASHES, //Управление кассами
    MANAGE_USERS, //Управление пользователями
    MANAGE_ACCOUNTING, //Управление данными учёта
    VIEW_ACCOUNTING, //Просмотр данных учёта
    COMPARE_TABLE,
    MANAGE_LOYALTY, //Управление лояльностью
    COMMIT_LOYALTY, //Коммит базы данных лояльности
    STATUS_MANAGE, //Управление статусной карточкой

    ROOT, //Доступ ко всей ролевой модели
    MANAGE_MCS, //Управление сервисом мобильных покупок
    DISCOUNTS_VIEW, //Доступ к секции Скидки
    ACCRUED_OF_BONUSES_VIEW, //Доступ к вкладке Начисление бонусов
    CANCELLATION_OF_BONUSES_VIEW, //Отмена бонусов по чеку
    ADVERTISING_VIEW, //Доступ к вкладке рекламы
    CARDS_VIEW, //Доступ к вкладке управления скидочными картами, кнопка выгрузки карт и закладка тегов
    CERTIFICATES_VIEW, //Доступ к секции Сертификаты
    DELIVERY_VIEW, //Доступ к секции Доставка
    ADMINISTRATION_VIEW, //Доступ к Администрированию
    MANAGE_SCRIPTS, // Управление скриптами

    //Скидочная программа
    SIMPLE_ACCESS, //Простой доступ (алиас для плоских ролей)
    CARD_MANAGEMENT, //Отзыв/ перевыпуск карт, вкладка «взаимосвязи действий»
    CARD_VIEW, //Просмотр информации по карте
    CLIENT_MANAGEMENT, //Добавление/удаление/изменение клиентов и адресов
    CLIENT_VIEW, //Просмотр зарегистрированных клиентов и информации по ним
    CARD_GROUP_MANAGEMENT, //Возможность выпуска партий карт как заказом, так и загрузкой отпечатанных карт
    CARD_GROUP_VIEW, //Просмотр информации по сформированным партиям карт
    SENIOR_OPERATOR_KTS, //Старший оператор КТС
    OPERATOR_KTS, //Оператор КТС
    LOYALTY_OPERATOR, //Старший оператор Лояльности
    LOYALTY_SYSTEM, //Пользователь сервисов лояльности
    BONUS_CARD_MANAGEMENT, //Возможность добавления/редактирования бонусных карт
    BONUS_CARD_VIEW, //Возможность просмотра информации по бонусным картам
    VIEW_COUPONS, //Режим просмотра купонов на размыкание
    VIEW_PERIODIC_CHARGING_OF_BONUSES, //Просмотр настроек периодического начисления бонусов
    JASPER_USER, // Просмотр отчетов jasper

    // ФН
    CHANGE_FR_STATUS,
    CHANGE_FR_SUMM,

    // Сертификаты
    CERTIFICATE_GROUP_MANAGEMENT,
    CERTIFICATE_GROUP_VIEW,
    BONUS_CERTIFICATE_MANAGEMENT,

    MANAGE_ONLY_CASH, //Управление кассами

    // Реклама
    ORGANIZATION_MANAGEMENT,
    ORGANIZATION_VIEW,
    ADMIN_PUPPET_CLASS, // Работа с иерархией настроек
    ADMIN_CONTROL_CENTER,
    ADMIN_PUPPET_OBJECT, // Работа с настройками

    // Пользователи
    PUPPET_AUTH,

    // Купоны
    COUPONS_CONTROL, //Управление купонами
    EDIT_EXCISE_MARKS, //  Редактирование статуса производства алкогольной продукции

    CLOSE_AND_DELETE_WORKSHIFT,// Сняти отчета и удаление закрытых РК/смен
    CASH_ACCESS,
    SMS_SENDER, // Доступ к службе отправки SMS сообщений
    TELEGRAM_VIEW, // Telegram-бот

    LM_DEFAULT_ADMIN, //Локализация (LM) Администратор

    // кассовые права
    SCO_ADMINISTRATOR, //Администратор СКО
    SCO_ASSISTANT, //Помощник СКО
    SCO_ASSISTANT_ONLY_VIEW, //Помощник СКО только просмотр
    SCO_ASSISTANT_REMOTE_CONFIRM, //Удаленное подтверждение по чекам

    LOYALTY_CHECKER_VIEW, //Доступ к подетальной проверке расчета бонусов
    FULL_UNLOAD, //Полная выгрузка
    LOAD_CASH_CONFIG, //Загрузка конфигурации кассы
    CREATE_AND_EDIT_CASH_USERS_DICT, //Добавление и редактирование справочника на кассе
    LOYALTY_NPS_VIEW, //Доступ к секции NPS
    /**
     * A new constant also needs a label in Dict.USER_RIGHT_DISPLAY. Without one, the raw constant
     * name is shown in the rights text.
     */
    LOYALTY_EVENT_BOOST_VIEW //Доступ к секции Бустер
}
