/*
 * Adds to the base tree view a dictionary tab, a diagnostics tab with its own log viewer, and a
 * row of exchange-type labels. `init` builds the dictionary tab and the `DiagnosticInfoView`, and
 * registers a refresh of the diagnostics on every tab change. `fillFields` also refreshes the
 * diagnostics, then shows or hides the tabs for the chosen tree object and the current user.
 * Subclasses build the object to show in `getObject` and fill the label row through
 * `createExchangeTypesBlock`.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.icons.VaadinIcons;
import com.vaadin.ui.Component;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ExchangeType;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.views.utils.UserRightUtils;

public abstract class BaseUnloadableView<T extends TreeObject> extends BaseTreeView<T> {

    @Autowired
    private ShopsApiImpl shopsApi;

    @UiField
    private VerticalLayout statusIconConfig;

    @UiField
    private VerticalLayout diagnosticRootLayout;
    private DiagnosticInfoView diagnosticView;

    private Component tabDict;
    @UiField
    private VerticalLayout dictSubMenu;

    @UiField
    private HorizontalLayout blockExchangeTypes;

    public BaseUnloadableView(Class<T> modelClass) {
        super(modelClass);
        // The constructor already uses `tabsheet` and `diagnosticRootLayout`, so the superclass
        // constructor must have bound these UI fields before this line runs.
        tabsheet.getTab(diagnosticRootLayout).setIcon(VaadinIcons.NEWSPAPER);
        tabsheet.addStyleName("tabsheet-overflow-content");
    }

    @Override
    protected void init() {
        super.init();

        tabDict = prepareDict(tabsheet);
        diagnosticView = new DiagnosticInfoView(shopsApi);
        diagnosticRootLayout.addComponent(diagnosticView);

        // Every tab switch reloads the diagnostic logs, so the diagnostics tab is current whenever
        // it is opened.
        tabsheet.addSelectedTabChangeListener((TabSheet.SelectedTabChangeListener & Serializable) (event) -> {
            updateDiagnosticData(diagnosticView, diagnosticRootLayout);
        });
    }


    @Override
    public void fillFields(TreeObject treeObject, boolean isMcsObject) {
        super.fillFields(treeObject, isMcsObject);

        updateDiagnosticData(diagnosticView, diagnosticRootLayout);
        applyTabsVisiblePolicy(treeObject, isMcsObject);
    }

    /**
     * The dictionary tab is shown only when the system property controlcenter.showService reads as
     * true (it defaults to "true") and the object is not an MCS object viewed in CENTRAL hierarchy
     * mode. A user whose only right is editing cash users loses both the diagnostics tab and the
     * `dictSubMenu` tab. The `dictSubMenu` tab is also hidden for the "all shops" object.
     */
    private void applyTabsVisiblePolicy(TreeObject treeObject, boolean isMcsObject) {
            tabsheet.getTab(tabDict).setVisible(
                    BooleanUtils.toBoolean(System.getProperty("controlcenter.showService", "true")) &&
                            (getHierarchyMode() != HierarchyMode.CENTRAL || !isMcsObject)
            );

        boolean hasOnlyEditCashUsersRight = UserRightUtils.hasEditCashUsersRightWithoutManageCashesRight();
        tabsheet.getTab(diagnosticRootLayout).setVisible(!hasOnlyEditCashUsersRight);

        boolean shopIsAll = TreeUtils.isAllShop(treeObject);
        tabsheet.getTab(dictSubMenu).setVisible(!hasOnlyEditCashUsersRight && !shopIsAll);
    }

    @Override
    public T getObject(TreeObject treeObject) {
        return null;
    }

    /**
     * Always empties the label row first, so a null or empty collection leaves it blank. Otherwise
     * one label is added per entry built by `buildExchangeTypesBlock`, with `macroReplace` passed
     * through as given (it may be null).
     */
    protected void createExchangeTypesBlock(Collection<ExchangeType> exchangeTypes, Map<String,String> macroReplace) {
        blockExchangeTypes.removeAllComponents();
        if (exchangeTypes == null || exchangeTypes.isEmpty()) {
            return;
        }
        Collection<Label> formats = buildExchangeTypesBlock(exchangeTypes, macroReplace);
        blockExchangeTypes.removeAllComponents();
        blockExchangeTypes.addComponents(formats.stream().toArray(Label[]::new));
    }
}
