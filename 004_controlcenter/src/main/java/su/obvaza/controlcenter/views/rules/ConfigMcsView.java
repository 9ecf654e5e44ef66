/*
 * Declares, by annotations alone, the MCS configuration permission group under ViewUrls.PUPPET_MCS
 * and its three child views, mirroring ConfigCashView with the MCS view classes and codes.
 */
package su.obvaza.controlcenter.views.rules;

import su.obvaza.controlcenter.permission.extended.roles.EnablePermission;
import su.obvaza.controlcenter.services.v2.models.ViewUrls;
import su.obvaza.controlcenter.views.puppetviews.ConfigTagsGroupMCSView;
import su.obvaza.controlcenter.views.puppetviews.ConfigTagsMCSView;
import su.obvaza.controlcenter.views.puppetviews.PuppetMigrationMCSView;

/**
 * Представление для отображения стартовой страницы с правами доступа
 */

@EnablePermission(name = "Конфигурирование МКС", code = ViewUrls.PUPPET_MCS)
public class ConfigMcsView {

    /**
     * The captions match the cash group's entries exactly; only the codes and view types differ.
     */
    @EnablePermission(name = "Конфигурации", code = ViewUrls.CONFIGSMCS)
    private ConfigTagsGroupMCSView configTagsGroupMCSView;

    @EnablePermission(name = "Конфигурационные метки", code = ViewUrls.CONFIGTAGSMCS)
    private ConfigTagsMCSView configTagsMCSView;

    @EnablePermission(name = "Распространение изменений", code = ViewUrls.PUPPETMIGRATIONMCS)
    private PuppetMigrationMCSView puppetMigrationCashView;

}
