package su.obvaza.cashserver.rest.v2.converter;

/**
 * Связывать роль администратора с пользователем по его имени или коду
 */
public enum RelationRolesBy {
    NAME,
    CODE
}
