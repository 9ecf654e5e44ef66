/*
 * Edit panel for a user's custom table filter. The name text field is bound to the model's name
 * property, and callers fill three vertical lists with filter components and set the header title.
 * load does nothing, so all content comes from the add methods and setters.
 */
package su.obvaza.controlcenter.views.embededviews;

import com.vaadin.annotations.PropertyId;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Component;
import com.vaadin.ui.Label;
import com.vaadin.ui.Panel;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.services.v2.models.UserCustomFilter;
import su.obvaza.controlcenter.views.BaseEditViewPanel;

public class CustomUserFilterView extends BaseEditViewPanel<UserCustomFilter> {


    @RootElement
    @UiField
    private VerticalLayout rootLayout;

    @UiField
    private VerticalLayout filterList;

    @UiField
    private VerticalLayout tagFilterList;

    @UiField
    private VerticalLayout factFilterList;

    @UiField
    @PropertyId("name")
    private TextField filterName;

    @UiField
    private Label titleLbl;

    @UiField
    private VerticalLayout editHeader;

    @UiField
    private Panel filterPanel;

    @UiField
    private Panel tagFilterPanel;

    @UiField
    private Panel factFilterPanel;


    public CustomUserFilterView() {
        super(UserCustomFilter.class);
        // The title label and header are bound fields that must already exist when the constructor
        // body runs.
        editHeader.setComponentAlignment(titleLbl, Alignment.MIDDLE_CENTER);
    }


    @Override
    public void load(UI ui) throws Exception {

    }

    public void addFilterList(Component component) { // добавляем компонент фильтра в список фильтров
        filterList.addComponent(component);
    }

    public void addTagFilterList(Component component) {
        // Tag and fact components get the panelCustomFilter style; components added through
        // addFilterList do not.
        component.addStyleName("panelCustomFilter");
        tagFilterList.addComponent(component);
    }

    public void addFactFilterList(Component component) {
        component.addStyleName("panelCustomFilter");
        factFilterList.addComponent(component);
    }

    public void setFilterName(String name) {
        // Replaces the whole model with a fresh one that holds only the name, so any other values
        // of the previous model are dropped.
        UserCustomFilter model = new UserCustomFilter();
        model.setName(name);
        setModel(model);
    }

    public String getFilterName() {
        UserCustomFilter model = getModel();
        // Returns null when no model has been set.
        return model != null ? model.getName() : null;
    }

    public void setTitle(String title) {
        // The title is wrapped in double quotes after a fixed prefix.
        titleLbl.setValue("Создание фильтра для таблицы \"" + title + "\"");
    }
}
