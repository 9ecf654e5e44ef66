/*
 * Shows config tag groups as a read-only Vaadin grid and detail form, built on
 * BasePuppetObjectView with a group edit view. init creates the tag and global-parameter
 * converters before the base initialization. createColumns builds the table, and bindingFields
 * wires the two list labels and the environment by hand through those converters. Rows can be
 * edited only when they belong to the development environment.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.data.Binder;
import com.vaadin.data.provider.GridSortOrderBuilder;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.renderers.HtmlRenderer;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Ignore;
import su.obvaza.controlcenter.binding.NotWriteReadOnlyHasValue;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.binding.PuppetParamLabelConverter;
import su.obvaza.controlcenter.binding.TagConverter;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetGlobalParamsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ConfigTagsGroup;

public abstract class ConfigTagsGroupView extends BasePuppetObjectView<ConfigTagsGroup> {

    @UiField
    private Label name;

    @UiField
    private Label description;

    /**
     * The model value is a Long, so this label is bound through the long-to-string converter.
     */
    @UiField
    @PropertyConverter(ConverterType.LONG_TO_STRING)
    private Label versionDistr;

    @UiField
    @Ignore
    private Label configTagIds;

    /**
     * Skipped by the default binding for the same reason; bindingFields fills it through the
     * global-parameter label converter.
     */
    @UiField
    @Ignore
    private Label globalParams;

    @Autowired
    private ConfigTagsApiImpl configApiImpl;
    private TagConverter tagConverter;

    @Autowired
    private PuppetGlobalParamsApiImpl puppetGlobalParamsApiImpl;
    private PuppetParamLabelConverter puppetGlobalParamLabelConverter;

    public ConfigTagsGroupView(ConfigTagsGroupsApiImpl api
            , ConfigTagsGroupEditView editView) {
        super(ConfigTagsGroup.class, api, editView);
        // Description stays plain text, while the two converter-filled labels use preformatted
        // mode so their whitespace and line breaks are kept.
        description.setContentMode(ContentMode.TEXT);
        globalParams.setContentMode(ContentMode.PREFORMATTED);
        configTagIds.setContentMode(ContentMode.PREFORMATTED);
    }

    @Override
    public void init() {
        // Both converters are handed to the binder in bindingFields, so they are created here
        // before super.init() to exist before any binding runs.
        puppetGlobalParamLabelConverter = new PuppetParamLabelConverter(puppetGlobalParamsApiImpl);
        tagConverter = new TagConverter(configApiImpl);
        super.init();
    }

    @Override
    protected void createColumns(Grid<ConfigTagsGroup> grid) {
        // Hidden when only development-environment objects are shown, since every row would then
        // show the same environment.
        grid.addColumn(object -> getEnviromentConverter().convertToPresentation(object.getEnvironmentId(), null))
                .setCaption("Окружение")
                .setHidden(isShowObjectsForDevelEnvOnly())
                .setId(getFieldEnvironmentId());
        // HtmlRenderer displays the markup returned by getHtmlName instead of escaping it.
        grid.addColumn(object -> getHtmlName(object, object.getIsNewPuppetClassAvailable()), new HtmlRenderer() )
                .setCaption("Название")
                .setMaximumWidth(650)
                .setId("name");
        grid.addColumn(object -> object.getVersionDistr())
                .setCaption("Версия дистрибутива")
                .setId("versionDistr");
        // Sorts by environment and then by name, both ascending; getColumn finds the columns by
        // the ids set above, so those ids must stay the same.
        grid.setSortOrder(new GridSortOrderBuilder()
                .thenAsc(grid.getColumn(getFieldEnvironmentId()))
                .thenAsc(grid.getColumn("name"))
                .build());
    }

    @Override
    protected boolean isEditRowEnable(ConfigTagsGroup currentObject) {
        // Returns false for a null object or a missing environment id. For example, a row whose
        // environment id equals the development id is editable, and any other row is not.
        return currentObject != null && currentObject.getEnvironmentId() != null &&
                currentObject.getEnvironmentId().equals(getDevelopmentEnvironmentId());
    }

    @Override
    protected void bindingFields(Binder<ConfigTagsGroup> binder, Map<String, BinderInfo<ConfigTagsGroup>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        // Each wrapper only pushes the converted model value into the label's setValue, and every
        // binding is read-only, so the form never writes these properties back.
        binder.forField(new NotWriteReadOnlyHasValue<>(configTagIds::setValue))
                .withConverter(tagConverter)
                .bind("configTagIds").setReadOnly(true);
        binder.forField(new NotWriteReadOnlyHasValue<>(globalParams::setValue))
                .withConverter(puppetGlobalParamLabelConverter)
                .bind("globalParams").setReadOnly(true);
        binder.forField(new NotWriteReadOnlyHasValue<>(getEnvironmentId()::setValue))
                .withConverter(getEnviromentConverter())
                .bind(getFieldEnvironmentId()).setReadOnly(true);
    }
}
