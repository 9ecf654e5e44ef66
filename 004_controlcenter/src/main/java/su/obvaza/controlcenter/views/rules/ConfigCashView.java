/*
 * Carries only permission metadata: the class annotation declares the cash-register configuration
 * group under ViewUrls.PUPPET, and each field's annotation declares one child view with its
 * caption and code.
 */
package su.obvaza.controlcenter.views.rules;

import su.obvaza.controlcenter.permission.extended.roles.EnablePermission;
import su.obvaza.controlcenter.services.v2.models.ViewUrls;
import su.obvaza.controlcenter.views.puppetviews.ConfigTagsCashView;
import su.obvaza.controlcenter.views.puppetviews.ConfigTagsGroupCashView;
import su.obvaza.controlcenter.views.puppetviews.PuppetMigrationCashView;

/**
 * Представление для отображения стартовой страницы с правами доступа
 */

@EnablePermission(name = "Конфигурирование касс", code = ViewUrls.PUPPET)
public class ConfigCashView {

    /**
     * The fields are never assigned; only their types and annotations carry information.
     */
    @EnablePermission(name = "Конфигурационные метки", code = ViewUrls.CONFIGTAGSCASH)
    private ConfigTagsCashView configTagsCashView;

    @EnablePermission(name = "Конфигурации", code = ViewUrls.CONFIGSCASH)
    private ConfigTagsGroupCashView configTagsGroupCashView;

    @EnablePermission(name = "Распространение изменений", code = ViewUrls.PUPPETMIGRATIONCASH)
    private PuppetMigrationCashView puppetMigrationCashView;

}
