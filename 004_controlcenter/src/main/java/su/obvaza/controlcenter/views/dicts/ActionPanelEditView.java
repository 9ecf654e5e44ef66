/*
 * Edits one touch action panel and rejects a context or page already taken by another stored
 * panel. The context combo box offers the keys of the TOUCH_CONTEXT_TYPE map. Validators on the
 * context and page bindings count matching panels through the api, for the shop and cluster of the
 * current routing data source. Context 6 may be shared, but then the page must be unique among its
 * panels; any other context must be unique by itself. Missing row and column counts get defaults
 * on save.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.api.ActionPanelsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ActionPanel;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.views.ActionView;

@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class ActionPanelEditView extends BaseObjectDictionaryEditView<ActionPanel, Integer> {

    private static final String FIELD_CONTEXT = "context";

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField code;

    @UiField
    private ComboBox<Integer> context;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField page;

    public ActionPanelEditView(@Autowired ActionPanelsApiImpl actionPanelApi) {
        super(ActionPanel.class, (DictionaryCRUDApi) actionPanelApi);

        // Captions come from the same map as the items, so every offered key has a name; a stored
        // value that is not a key shows the fixed fallback caption instead.
        context.setItemCaptionGenerator((ItemCaptionGenerator<Integer> & Serializable) item ->
            ((Map<Integer, String>) ConverterType.TOUCH_CONTEXT_TYPE.getData()).getOrDefault(item, "Неизвестно"));
        final Set<Integer> stringContextType =
            ((Map<Integer, String>) ConverterType.TOUCH_CONTEXT_TYPE.getData()).keySet();
        context.setItems(stringContextType);
    }

    @Override
    protected void bindingFields(Binder<ActionPanel> binder, Map<String, BinderInfo<ActionPanel>> bindedFields) {
        // Both validators are added before the base method runs; bindedFields must hold "context"
        // and "page" entries, or get returns null and the call throws NullPointerException.
        bindedFields.get(FIELD_CONTEXT).getBinderBuilder().withValidator(
            (SerializablePredicate<Integer>) e -> checkContextValue(),
            "Указанный контекст используется другой панелью или страница указана для другой панели!");

        bindedFields.get("page").getBinderBuilder().withValidator(
            (SerializablePredicate<Integer>) e -> checkPageValue(),
            "Указанная страница используется другой панелью!");

        super.bindingFields(binder, bindedFields);
    }

    /**
     * For a context other than 6 the result is true only at a count of zero, e.g. context 2
     * already used once gives a count of 1 and fails. For null or 6 it defers to the page check
     * when a page is entered, and is true otherwise. A null count from the api counts as no clash.
     */
    private Boolean checkContextValue() {
        Integer valueContext = context.getValue();

        if (valueContext != null && !valueContext.equals(6)) {
            final DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
            final FilteredRequest filter = getFilterBuilderForCheck().add(FIELD_CONTEXT, valueContext).build();
            final Long countDB = api.count(filter, dataSource.getShopId(), dataSource.getClusterId()).getValue();
            return countDB == null || countDB < 1L;
        } else {
            if (StringUtils.isNotEmpty(page.getValue())) {
                return checkPageValue();
            }
        }
        return true;
    }

    /**
     * An empty page passes; otherwise the text is parsed and panels with context 6 and that page
     * are counted, passing only at zero. Under any other context the page is not checked here.
     */
    private Boolean checkPageValue() {
        Integer valueContext = context.getValue();
        if (StringUtils.isEmpty(page.getValue())) {
            return true;
        }
        Integer valuePage = Integer.valueOf(page.getValue());

        if (valueContext != null && (valueContext.equals(6))) {
            final DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
            final FilteredRequest filter = getFilterBuilderForCheck().add(FIELD_CONTEXT, valueContext)
                .add("page", valuePage).build();
            final Long countDB = api.count(filter, dataSource.getShopId(), dataSource.getClusterId()).getValue();
            return countDB == null || countDB < 1L;
        }
        return true;
    }

    /**
     * Adds a condition on the original record's code, with the flags false and true, unless the
     * view is copying or that code is null; then the filter carries no code condition at all.
     */
    private FilterBuilder getFilterBuilderForCheck() {
        FilterBuilder builder = new FilterBuilder();
        if (getAction() != ActionView.COPY && getOriginal().getCode() != null) {
            builder.add("code", getOriginal().getCode().toString(), false, true);
        }
        return builder;
    }

    @Override
    protected void save(ActionPanel model) {
        // Defaults replace only null counts, so entered values are kept.
        if (model.getRowCount() == null) {
            model.setRowCount(3);
        }
        if (model.getColumnCount() == null) {
            model.setColumnCount(6);
        }
        super.save(model);
    }

    @Override
    protected String getTitleTextSuffix() {
        return "Touch-панели";
    }
}
