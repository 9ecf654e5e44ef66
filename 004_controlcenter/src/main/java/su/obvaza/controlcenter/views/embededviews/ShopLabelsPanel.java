/*
 * Request-scoped panel that sums up a list of selected shop labels in a text field and lets the
 * user edit or clear it. The caller sets the list with setSelectedShopLabels before load. load
 * fetches the group id-to-name map and moves labels of the SHOP_GROUP group into
 * serviceShopLabels, so the edit dialog never offers them while the summary still shows them. The
 * edit button opens a modal ShopLabelsView over the same list and, on save, replaces the list's
 * contents. Each change ends in fillShopLabelsField rebuilding the text.
 */
package su.obvaza.controlcenter.views.embededviews;

import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.services.v2.api.ShopGroupLabelsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopLabelsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ShopLabel;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class ShopLabelsPanel extends BaseViewBuilder {

    /**
     * Group name, looked up by group id, that marks service labels; it is compared against the
     * name map, or against the raw id when the map has no name for it.
     */
    private static final String SERVICE_SHOP_GROUP_LABEL = "SHOP_GROUP";

    @RootElement
    @UiField
    protected VerticalLayout rootLayoutShopLabelsPanel;
    @UiField
    private TextField selectedShopLabelsFld;
    @UiField
    private Button clearShopLabelsBtn;
    @UiField
    private Button editShopLabelsBtn;
    @Autowired
    private ShopLabelsApiImpl shopLabelsApi;
    @Autowired
    private ShopGroupLabelsApiImpl shopGroupLabelsApi;
    /**
     * Shared with the caller and with the dialog: load and the save and clear handlers change this
     * list in place rather than replacing it.
     */
    private List<ShopLabel> selectedShopLabels;
    /**
     * Service labels split off by load; the clear button never empties this list, so they stay in
     * the summary.
     */
    private List<ShopLabel> serviceShopLabels;
    /**
     * Group id to group name; starts empty and is replaced in load.
     */
    private Map<String, String> shopGroupLabels = new HashMap<>();

    public ShopLabelsPanel() {
        editShopLabelsBtn.setIcon(ObvazaFontAwesome.PENCIL_ALT);
        editShopLabelsBtn.setDescription("Выбрать метки");

        clearShopLabelsBtn.setIcon(ObvazaFontAwesome.TRASH_ALT);
        clearShopLabelsBtn.setDescription("Очистить поле");

        editShopLabelsBtn.addClickListener((Button.ClickListener & Serializable) (clk) -> {
            openShopLabelsWindow();
            editShopLabelsBtn.setEnabled(true);//Снова делаем кнопку доступной
        });
        // Clearing touches only the editable labels, so the rebuilt summary still contains the
        // service labels.
        clearShopLabelsBtn.addClickListener((Button.ClickListener & Serializable) (clk) -> {
            selectedShopLabels.clear();
            fillShopLabelsField(UI.getCurrent());
            clearShopLabelsBtn.setEnabled(true);//Снова делаем кнопку доступной
        });
    }

    private void openShopLabelsWindow() {
        Window window = new Window();
        window.setModal(true);

        window.center();
        window.setWidth("500px");
        window.setHeight("300px");
        window.setClosable(false);
        window.setResizable(true);
        window.addStyleName("modalWindow");

        VerticalLayout root = new VerticalLayout();
        root.addStyleName("modal");
        root.setSizeFull();

        window.setContent(root);

        // The dialog gets the same list reference, a fresh list of all labels from the API, and
        // true as its per-group flag. Three columns lay the group selectors out in a grid.
        ShopLabelsView shopLabelsView = new ShopLabelsView(selectedShopLabels, shopLabelsApi.findAll(), shopGroupLabels, true);
        shopLabelsView.setColumnsCount(3);
        root.addComponent(shopLabelsView);
        root.setExpandRatio(shopLabelsView, 1.f);

        HorizontalLayout hl = new HorizontalLayout();
        hl.setMargin(true);
        Button cancel = new Button("Отмена");
        cancel.addStyleName("tiny");
        cancel.addStyleName("cancelBtn");
        // Cancel closes the window without touching selectedShopLabels, so the earlier selection
        // stays.
        cancel.addClickListener((Button.ClickListener & Serializable) (clk) ->  window.close());

        Button save = new Button("Сохранить");
        save.addStyleName("tiny");
        save.addStyleName("acceptBtn");
        save.addClickListener((Button.ClickListener & Serializable) (clk) -> {
            // Clearing before reading the view is fine, because the view builds its result from
            // its selector widgets, not from this list.
            selectedShopLabels.clear();
            selectedShopLabels.addAll(shopLabelsView.getSelectedShopLabels());
            fillShopLabelsField(UI.getCurrent());
            window.close();
        });

        hl.addComponents(cancel, save);
        root.addComponent(hl);
        root.setComponentAlignment(hl, Alignment.MIDDLE_RIGHT);

        UI.getCurrent().addWindow(window);
    }

    public List<ShopLabel> getSelectedShopLabels() {
        return selectedShopLabels;
    }

    public void setSelectedShopLabels(List<ShopLabel> selectedShopLabels) {
        this.selectedShopLabels = selectedShopLabels;
    }

    @Override
    public void load(UI ui) throws Exception {
        // Must run after setSelectedShopLabels; a null list makes the loop below throw.
        shopGroupLabels = shopGroupLabelsApi.findFieldMap("name");

        serviceShopLabels = new ArrayList<>();

        for (ShopLabel selectedShopLabel : selectedShopLabels) {
            // Labels with no group cannot be classified, so they stay in the editable list.
            if (selectedShopLabel == null || selectedShopLabel.getShopGroupLabel() == null) continue;

            if (SERVICE_SHOP_GROUP_LABEL.equals(
                    shopGroupLabels.getOrDefault(selectedShopLabel.getShopGroupLabel().getId(), selectedShopLabel.getShopGroupLabel().getId())
            )) {
                serviceShopLabels.add(selectedShopLabel);
            }
        }
        // removeAll edits the list the caller passed in, so after load getSelectedShopLabels
        // returns that list without the service labels.
        selectedShopLabels.removeAll(serviceShopLabels);

        fillShopLabelsField(ui);
    }

    private void fillShopLabelsField(UI ui) {
        Map<String, String> strings = new HashMap<>();
        // k counts the non-null labels so that each label lacking a group gets its own key. For
        // example, a groupless label that is the second non-null one gets "<UNKNOWN_GROUP_2>: ".
        int k = 0;
        List<ShopLabel> allSelectedShopLabels = new ArrayList<>(selectedShopLabels);
        allSelectedShopLabels.addAll(serviceShopLabels);
        for (ShopLabel selectedShopLabel : allSelectedShopLabels) {
            if (selectedShopLabel == null) continue;
            k++;
            String groupName = (selectedShopLabel.getShopGroupLabel() == null ?
                    "<UNKNOWN_GROUP_" + k + ">" : shopGroupLabels.getOrDefault(
                            selectedShopLabel.getShopGroupLabel().getId(),
                            selectedShopLabel.getShopGroupLabel().getId())) + ": ";
            String labelName = selectedShopLabel.getName();
            // Labels are joined per group. For example, labels A and B in group Color, plus C in
            // group g2 with no name in the map, give the entries "Color: " -> "A, B" and "g2: " ->
            // "C".
            if (strings.containsKey(groupName)) {
                String curValue = strings.get(groupName);
                if (!curValue.isEmpty()) {
                    curValue = curValue + ", " + labelName;
                } else {
                    curValue = labelName;
                }
                strings.put(groupName, curValue);
            } else {
                strings.put(groupName, labelName);
            }
        }
        StringBuilder bufResult = new StringBuilder();
        // Output order follows HashMap iteration, not selection order, and the service group is
        // shown under the heading Магазин. Example result: "Color: A, B; g2: C; ".
        for (Map.Entry<String, String> entry : strings.entrySet()) {
            bufResult.append(((SERVICE_SHOP_GROUP_LABEL + ": ").equals(entry.getKey()) ? "Магазин: " : entry.getKey()) +
                    entry.getValue() + "; ");
        }
        // UI.access runs the update with the session locked, and the same text is also set as the
        // field's tooltip.
        ui.access(() -> {
            selectedShopLabelsFld.setValue(bufResult.toString());
            selectedShopLabelsFld.setDescription(bufResult.toString());
        });
    }
}
