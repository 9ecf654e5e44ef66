/*
 * Grid view of SSH property templates; the injected SshEditView is passed to the base view for
 * editing. The row count comes from the number of keys in the "ssh" property group, while rows
 * come from fetching every template and taking one page of the list. The grid columns show user
 * and password, plus two port columns that start hidden. Deletion goes to the same key-based API
 * call that SshEditView.delete uses, except for the template whose key is the empty string.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.Query;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.dataproviders.BaseCC;
import su.obvaza.controlcenter.dataproviders.BaseFC;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.models.SshPropertyTemplate;

@UIScope
@SpringView(name = "property/ssh")
public class SshView extends BaseObjectTreeView<SshPropertyTemplate> {

    @Autowired
    private PropertiesApiImpl propertiesApi;

    @UiField
    private Label user;

    @UiField
    private Label password;

    /**
     * Both port labels go through the string-to-integer converter, the same one the edit form uses
     * for these fields.
     */
    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label cashPort;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label virtualCashPort;

    public SshView(@Autowired SshEditView view) {
        // The second base argument is null, as in the edit view.
        super(SshPropertyTemplate.class, null, view);
    }

    @Override
    protected void createColumns(Grid<SshPropertyTemplate> objectsGrid) {
        objectsGrid.addColumn((ValueProvider & Serializable) item->((SshPropertyTemplate)item).getUser())
                .setCaption("Пользователь");
        objectsGrid.addColumn((ValueProvider & Serializable) item->((SshPropertyTemplate)item).getPassword())
                .setCaption("Пароль");
        // The port columns start hidden but are hidable, so the user can show them from the grid's
        // column menu.
        objectsGrid.addColumn((ValueProvider & Serializable) item->((SshPropertyTemplate)item).getCashPort())
                .setCaption("Порт для подключения по SSH")
                .setHidable(true)
                .setHidden(true);
        objectsGrid.addColumn((ValueProvider & Serializable) item->((SshPropertyTemplate)item).getVirtualCashPort())
                .setCaption("Порт для подключения к виртуальной кассе")
                .setHidable(true)
                .setHidden(true);
    }

    @Override
    protected BaseCC<SshPropertyTemplate> createCC() {
        return new BaseCC<SshPropertyTemplate>() {
            @Override
            protected Integer apiCount(Query<SshPropertyTemplate, RequestFilter> query) {
                // The filter in the query is not used; the count is the number of keys in the
                // "ssh" group. A null value would throw when it is unboxed.
                return propertiesApi.countKeysByGroupName("ssh").getValue().intValue();
            }
        };
    }

    @Override
    protected CallbackDataProvider.FetchCallback<SshPropertyTemplate, RequestFilter> createFC() {
        return new BaseFC<SshPropertyTemplate>() {
            @Override
            protected List<SshPropertyTemplate> apiFetch(Query<SshPropertyTemplate, RequestFilter> query) {
                // Every call loads the whole list and then slices it: for offset 0 and limit 40,
                // items 0 to 39 are returned. Because count and fetch are separate calls, they can
                // differ if data changes in between.
                return propertiesApi.findSshPropertyTemplates().stream()
                        .skip(query.getOffset()).limit(query.getLimit()).collect(Collectors.toList());
            }
        };
    }

    @Override
    protected boolean isDeleteRowEnable(SshPropertyTemplate currentObject) {
        // An empty key blocks deletion; a null key does not.
        return super.isDeleteRowEnable(currentObject) && !"".equals(currentObject.getKey());
    }

    @Override
    protected void deleteObjectById(String id) {
        // The id is the template key.
        propertiesApi.deleteSshPropertiesTemplateByKey(id);
    }
}
