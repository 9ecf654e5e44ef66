/*
 * Holds a fixed lookup from edit-view class names to the window titles those views show. There are
 * two titles per view: one for creating a record and one for editing an existing one. Callers look
 * up a view's fully qualified class name and then pick the left or right element of the pair
 * depending on the mode. The map is built once when the class initializes and cannot be changed
 * afterwards. The class only exposes the constant and cannot be instantiated.
 */
package su.obvaza.controlcenter.views;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

import su.obvaza.controlcenter.views.dicts.ActionPanelItemTemplateEditView;
import su.obvaza.controlcenter.views.dicts.ActionParametersTemplateEditView;
import su.obvaza.controlcenter.views.dicts.AspectValueSetTemplateEditView;
import su.obvaza.controlcenter.views.dicts.BarcodesTemplateEditView;
import su.obvaza.controlcenter.views.dicts.CatalogRestrictsTemplateEditView;
import su.obvaza.controlcenter.views.dicts.HotKeyInventTemplateEditView;
import su.obvaza.controlcenter.views.dicts.MacroParametersTemplateEditView;
import su.obvaza.controlcenter.views.dicts.PricesTemplateEditView;
import su.obvaza.controlcenter.views.dicts.RoleCommandsTemplateEditView;
import su.obvaza.controlcenter.views.dicts.RoleRelationsTemplateEditView;
import su.obvaza.controlcenter.views.dicts.RoleUsersTemplateEditView;
import su.obvaza.controlcenter.views.dicts.TmcCatalogTemplateEditView;
import su.obvaza.controlcenter.views.dicts.TmcSaleRestrictTemplateEditView;
import su.obvaza.controlcenter.views.dicts.TmcScaleTemplateEditView;
import su.obvaza.controlcenter.views.dicts.TpricesTemplateEditView;
import su.obvaza.controlcenter.views.puppetviews.PuppetParamEditView;
import su.obvaza.controlcenter.views.puppetviews.PuppetSubClassEditView;
import su.obvaza.controlcenter.views.puppetviews.PuppetTemplateEditView;

/**
 * Keys come from Class.getName(), so a lookup must use the exact runtime class name; a subclass of
 * a listed view has a different name and gets null, as does any unlisted view. For example, the
 * key "su.obvaza.controlcenter.views.dicts.PricesTemplateEditView" gives "Добавление переоценки"
 * as the left element and "Редактирование переоценки" as the right one. Guava's builder throws on
 * a duplicate key or a null key or value when build() runs, so each view can appear only once.
 * Adding a view means adding one more put() before build().
 */
public class ViewTitleConstants {
    //in pair: first is create titles, second is edit title
    public static final Map<String, Pair<String, String>> EDIT_VIEW_TITLE_TEXT = ImmutableMap
            .<String, Pair<String, String>>builder()
            .put(PuppetParamEditView.class.getName(),
                 Pair.of("Создание параметра",
                         "Редактирование параметра"))
            .put(PuppetTemplateEditView.class.getName(),
                 Pair.of("Создание шаблона",
                         "Редактирование шаблона"))
            .put(PuppetSubClassEditView.class.getName(),
                 Pair.of("Создание подкласса",
                         "Редактирование подкласса"))
            .put(RoleUsersTemplateEditView.class.getName(),
                 Pair.of("Установить роль пользователя",
                         "Редактировать роль пользователя"))
            .put(RoleRelationsTemplateEditView.class.getName(),
                 Pair.of("Создание связи роли",
                         "Редактирование связи роли"))
            .put(ActionParametersTemplateEditView.class.getName(),
                 Pair.of("Добавить параметр действия",
                         "Редактирование параметра действия"))
            .put(RoleCommandsTemplateEditView.class.getName(),
                 Pair.of("Создание команды",
                         "Редактирование команды"))
            .put(HotKeyInventTemplateEditView.class.getName(),
                 Pair.of("Добавление позиции",
                         "Редактирование позиции"))
            .put(BarcodesTemplateEditView.class.getName(),
                 Pair.of("Добавление штрих-кода",
                         "Редактирование штрих-кода"))
            .put(TmcSaleRestrictTemplateEditView.class.getName(),
                 Pair.of("Добавление ограничения продаж",
                         "Редактирование ограничения продаж"))
            .put(TmcCatalogTemplateEditView.class.getName(),
                 Pair.of("Добавление товара",
                         "Редактирование товара"))
            .put(MacroParametersTemplateEditView.class.getName(),
                 Pair.of("Добавление параметра макроса",
                         "Редактирование параметра макроса"))
            .put(ActionPanelItemTemplateEditView.class.getName(),
                 Pair.of("Добавить клавиши",
                         "Редактировать клавишу"))
            .put(AspectValueSetTemplateEditView.class.getName(),
                 Pair.of("Добавление значения разреза",
                         "Редактирование значения разреза"))
            .put(TmcScaleTemplateEditView.class.getName(),
                 Pair.of("Добавить товар на весы",
                         "Редактировать товар на весы"))
            .put(TpricesTemplateEditView.class.getName(),
                 Pair.of("Добавление дополнительной цены",
                         "Редактирование дополнительной цены"))
            .put(PricesTemplateEditView.class.getName(),
                 Pair.of("Добавление переоценки",
                         "Редактирование переоценки"))
            .put(CatalogRestrictsTemplateEditView.class.getName(),
                 Pair.of("Добавить ограничение на каталог и/или отдел",
                         "Редактировать ограничение на каталог и/или отдел"))
            .build();

    /**
     * The private constructor stops instantiation, so the class is only used through its static
     * map.
     */
    private ViewTitleConstants() {
    }
}
