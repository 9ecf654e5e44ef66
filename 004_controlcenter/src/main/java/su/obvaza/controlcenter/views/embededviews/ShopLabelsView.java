/*
 * Builds one Select2JS selector per shop label group inside a grid and reports back which labels
 * the user picked. load first walks all labels to create the per-group selectors with unselected
 * options, then walks the currently selected labels to mark them, and finally adds the selectors
 * to the grid. Labels whose group name is SHOP_GROUP, and labels without a group, go into no
 * selector. getSelectedShopLabels reads the chosen option objects back from the selectors.
 */
package su.obvaza.controlcenter.views.embededviews;

import com.vaadin.icons.VaadinIcons;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.GridLayout;
import com.vaadin.ui.Panel;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.services.ServiceException;
import su.obvaza.controlcenter.services.v2.models.ShopLabel;
import su.obvaza.vaadin.ui.components.select2.ChosenJSState;
import su.obvaza.vaadin.ui.components.select2.Select2JS;

public class ShopLabelsView extends BaseViewBuilder {

    private final static Logger log = LoggerFactory.getLogger(ShopLabelsView.class);

    private static final String SERVICE_SHOP_GROUP_LABEL = "SHOP_GROUP";

    @RootElement
    @UiField
    private VerticalLayout shopLabelsRoot;
    @UiField
    private GridLayout shopLabelsChoosensLayout;
    @UiField
    private Panel shopLabelsPanel;

    /**
     * Group id to its selector; this HashMap's iteration sets the order in which the selectors
     * appear in the grid.
     */
    private final Map<String, Select2JS> select2JSsMapLabels = new HashMap<>();
    /**
     * Read only during load. The result of getSelectedShopLabels comes from the selectors, so
     * callers may clear this list afterwards.
     */
    private final List<ShopLabel> selectedShopLabels;
    private List<ShopLabel> shopLabels;
    private Map<String, String> shopGroupLabels;
    /**
     * Passed unchanged to each selector that Select2JSUtils creates.
     */
    private boolean oneTagFromGroup;

    public ShopLabelsView(
            List<ShopLabel> selectedShopLabels,
            List<ShopLabel> shopLabels,
            Map<String, String> shopGroupLabels,
            boolean oneTagFromGroup) {
        this.selectedShopLabels = selectedShopLabels;
        this.shopLabels = shopLabels;
        this.shopGroupLabels = shopGroupLabels;
        this.oneTagFromGroup = oneTagFromGroup;
        // Relies on shopLabelsPanel being set by the time super() returns.
        shopLabelsPanel.setIcon(VaadinIcons.TAGS);
    }

    @Override
    public void load(UI ui) throws ServiceException {
        loadStructureTags();
    }

    private void loadStructureTags() throws ServiceException {

        for (ShopLabel shopLabel : shopLabels) {
            if (shopLabel.getShopGroupLabel() == null) {
                log.warn("Found shopLabel with empty group: {}", shopLabel);
                continue;
            }
            if (SERVICE_SHOP_GROUP_LABEL.equals(
                    shopGroupLabels.getOrDefault(shopLabel.getShopGroupLabel().getId(),
                            shopLabel.getShopGroupLabel().getId()))) {
                continue;
            }
            // The first label of a group creates its selector, captioned with the group name, or
            // with the bare id when the map has no name. Later labels of that group only add
            // options, all unselected.
            if (!select2JSsMapLabels.containsKey(shopLabel.getShopGroupLabel().getId())) {
                Select2JS select2JS = Select2JSUtils.createSelect2JS(oneTagFromGroup);
                select2JS.setCaption(shopGroupLabels.getOrDefault(shopLabel.getShopGroupLabel().getId(),
                        shopLabel.getShopGroupLabel().getId()));
                select2JS.addOption(new ChosenJSState.Option(shopLabel.getId(), shopLabel.getName(), false, shopLabel));
                select2JSsMapLabels.put(shopLabel.getShopGroupLabel().getId(), select2JS);
            } else {
                Select2JS select2JS = select2JSsMapLabels.get(shopLabel.getShopGroupLabel().getId());
                select2JS.addOption(new ChosenJSState.Option(shopLabel.getId(), shopLabel.getName(), false, shopLabel));
            }
        }

        // Second pass marks the selections. A selected label whose group got no selector in the
        // first pass gets a new selector captioned "Группа удалена - <id>", with its option
        // preselected.
        for (ShopLabel selectedShopLabel : selectedShopLabels) {
            if (selectedShopLabel == null) {
                log.warn("Selected shopLabel is null");
                continue;
            }
            if (selectedShopLabel.getShopGroupLabel() == null) {
                log.warn("ShopGroupLabel for selected shopLabel {} is null", selectedShopLabel.getId());
                continue;
            }
            if (SERVICE_SHOP_GROUP_LABEL.equals(
                    shopGroupLabels.getOrDefault(
                            selectedShopLabel.getShopGroupLabel().getId(),
                            selectedShopLabel.getShopGroupLabel().getId()))) {
                continue;
            }
            if (!select2JSsMapLabels.containsKey(selectedShopLabel.getShopGroupLabel().getId())) {
                Select2JS select2JS = Select2JSUtils.createSelect2JS(oneTagFromGroup);
                select2JS.setCaption("Группа удалена - " + selectedShopLabel.getShopGroupLabel().getId());
                select2JS.addOption(new ChosenJSState.Option(
                        selectedShopLabel.getId(), selectedShopLabel.getName(), true, selectedShopLabel));
                select2JSsMapLabels.put(selectedShopLabel.getShopGroupLabel().getId(), select2JS);
            } else {
                Select2JS select2JS = select2JSsMapLabels.get(selectedShopLabel.getShopGroupLabel().getId());
                // If the label is among all labels, its option is selected; otherwise it is added
                // as an already selected option, so the selection is kept.
                if (select2JS.getOption(selectedShopLabel.getId()) != null) {
                    select2JS.selectOption(selectedShopLabel.getId());
                } else {
                    select2JS.addOption(new ChosenJSState.Option(selectedShopLabel.getId(),
                            selectedShopLabel.getName(), true, selectedShopLabel));
                }
            }
        }

        // Adding happens after both passes, so selectors created for groups missing from all
        // labels are included. The grid fills rows using the column count from setColumnsCount.
        for (Select2JS select2JS : select2JSsMapLabels.values()) {
            shopLabelsChoosensLayout.addComponent(select2JS);
            shopLabelsChoosensLayout.setComponentAlignment(select2JS, Alignment.MIDDLE_CENTER);
        }
    }

    public List<ShopLabel> getSelectedShopLabels() {
        // Returns a new list on each call, ordered selector by selector in map order.
        final List<ShopLabel> curSelectedShopLabels = new LinkedList<>();
        select2JSsMapLabels.values().forEach(select2JS -> {
            for (Object selectedObj : select2JS.getSelectedOptionsObjects()) {
                ShopLabel shopLabel = (ShopLabel) selectedObj;
                // Writes the group name onto the label's group object, using the id when no name
                // is known. This changes the ShopLabel instances that were stored as option
                // objects.
                shopLabel.getShopGroupLabel()
                        .setName(shopGroupLabels.getOrDefault(shopLabel.getShopGroupLabel().getId(),
                                shopLabel.getShopGroupLabel().getId()));
                curSelectedShopLabels.add(shopLabel);
            }
        });
        return curSelectedShopLabels;
    }

    public void setColumnsCount(int count) {
        shopLabelsChoosensLayout.setColumns(count);
    }
}
