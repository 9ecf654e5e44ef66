/*
 * Abstract two-panel view for one kind of cash-document item. The left panel holds a general grid
 * of T items, and the right panel holds a header (back button and caption) above an
 * AdditionalSalesRightPanel showing the selected object's details. The constructor builds the
 * layout and calls the overridable createRightPanel and configureGeneralGrid, so these run before
 * any subclass fields are set. initCashDocument stores the document and refills the grid from
 * getDataForGeneralGrid. Selecting a grid row makes it currentPosition and shows it; a user
 * selection in a nested grid from createGrid shows that object and reveals the back button, which
 * returns to currentPosition.
 */
package su.obvaza.controlcenter.views.salesadditional;

import com.google.common.collect.ImmutableMap;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.event.selection.SelectionEvent;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.util.Pair;

import su.obvaza.controlcenter.views.gridfilters.GridFilter;
import su.obvaza.controlcenter.views.salesadditional.utils.GridUtils;
import su.obvaza.clickhouse.v1.models.BonusPosition;
import su.obvaza.clickhouse.v1.models.CardPosition;
import su.obvaza.sales.v1.models.CashDocument;
import su.obvaza.clickhouse.v1.models.ClientPosition;
import su.obvaza.sales.v1.models.ConsultantPosition;
import su.obvaza.clickhouse.v1.models.CouponPosition;
import su.obvaza.clickhouse.v1.models.DiscountPosition;
import su.obvaza.sales.v1.models.GiftPosition;
import su.obvaza.sales.v1.models.InventPosition;
import su.obvaza.sales.v1.models.MedicinePosition;
import su.obvaza.clickhouse.v1.models.MoneyPosition;
import su.obvaza.sales.v1.models.NoteItem;
import su.obvaza.clickhouse.v1.models.OrganizationPosition;
import su.obvaza.sales.v1.models.StornoPosition;
import su.obvaza.clickhouse.v1.models.Supplier;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public abstract class BaseView<T> extends VerticalLayout {

    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(BaseView.class);

    /**
     * Prepositional-case endings for the right-panel caption "Информация о ...", keyed by exact
     * item class; refreshRightPanel falls back to the full class name for any class not listed.
     */
    protected static final Map<Class, String> ADDITIONAL_CAPTION_MAP =
            ImmutableMap.<Class, String>builder()
                    .put(InventPosition.class, "позиции")
                    .put(DiscountPosition.class, "скидке")
                    .put(BonusPosition.class, "бонусной операции")
                    .put(StornoPosition.class, "сторнированной позиции")
                    .put(CardPosition.class, "карте")
                    .put(MoneyPosition.class, "оплате")
                    .put(ClientPosition.class, "клиенте")
                    .put(OrganizationPosition.class, "организации")
                    .put(CouponPosition.class, "купоне")
                    .put(MedicinePosition.class, "лекарственном препарате")
                    .put(GiftPosition.class, "подарке")
                    .put(Supplier.class, "поставщике")
                    .put(CashDocument.class, "заголовке чека")
                    .put(NoteItem.class, "примечании")
                    .put(ConsultantPosition.class, "Консультанты")
                    .build();

    protected HorizontalLayout mainArea;

    protected VerticalLayout leftPanel;

    protected VerticalLayout rightPanel;

    protected HorizontalLayout addInfoGridHeader;

    protected Button buttonViewInfoMasterObject;

    protected Label captionForAddInfoGrid;

    /**
     * Filter state keyed by string; this class only clears it, in clearRightPanel and clear.
     */
    protected Map<String, Pair<String, Boolean>> filters = new HashMap<>();

    protected GridFilter.FilterChangeListener filterChangeListener;

    protected VerticalLayout leftMainLayout = new VerticalLayout();

    protected CashDocument cashDocument;

    protected Grid<T> generalGrid;

    protected T currentPosition;

    protected ListDataProvider<T> generalDataProvider;

    protected AdditionalSalesRightPanel salesRightPanel;

    public BaseView() {
        leftMainLayout.setMargin(false);
        mainArea = new HorizontalLayout();
        leftPanel = new VerticalLayout();
        rightPanel = new VerticalLayout();
        buttonViewInfoMasterObject = new Button(ObvazaFontAwesome.STEP_BACKWARD);
        buttonViewInfoMasterObject.addStyleName("tiny");
        captionForAddInfoGrid = new Label();
        addInfoGridHeader = new HorizontalLayout(buttonViewInfoMasterObject, captionForAddInfoGrid);
        addInfoGridHeader.setHeight("30px");
        addInfoGridHeader.setWidth("100%");
        buttonViewInfoMasterObject.setDescription("Вернутся к просмотру основной позиции");
        // The intersection cast makes the lambda serializable, so it can be serialized along with
        // the button that stores it.
        buttonViewInfoMasterObject
                .addClickListener((Button.ClickListener & Serializable) e -> displayCurrentPosition());
        addInfoGridHeader.setExpandRatio(buttonViewInfoMasterObject, 0);
        addInfoGridHeader.setExpandRatio(captionForAddInfoGrid, 1);
        addInfoGridHeader.setComponentAlignment(buttonViewInfoMasterObject, Alignment.MIDDLE_LEFT);
        addInfoGridHeader.setComponentAlignment(captionForAddInfoGrid, Alignment.MIDDLE_CENTER);
        mainArea.setId("main-area");
        mainArea.setSizeFull();
        mainArea.addComponents(leftPanel, rightPanel);
        leftPanel.setSpacing(false);
        leftPanel.setSizeFull();
        rightPanel.setSizeFull();
        // The back button stays hidden until a nested grid selection moves the right panel away
        // from the current position.
        buttonViewInfoMasterObject.setVisible(false);
        // The right panel must exist before it is added to rightPanel below; a subclass can
        // override createRightPanel to supply another implementation.
        salesRightPanel = createRightPanel();
        rightPanel.addComponents(addInfoGridHeader, salesRightPanel);
        rightPanel.setExpandRatio(salesRightPanel, 1);
        generalGrid = new Grid<>();
        generalGrid.addStyleName("sale-general-grid");
        generalGrid.setSizeFull();
        generalGrid.setId("general-grid");
        generalGrid.setWidth("100%");
        // The provider wraps a mutable ArrayList, which initGeneralGrid clears and refills in
        // place instead of replacing the provider.
        generalDataProvider = new ListDataProvider<T>(new ArrayList<>());
        generalGrid.setDataProvider(generalDataProvider);
        generalGrid.addSelectionListener(this::attachGeneralGridListener);
        addComponent(mainArea);
        setSizeFull();
        // load calls configureGeneralGrid, so generalGrid must already exist here; subclasses add
        // their columns during this super-constructor call.
        load();
    }

    /**
     * Needs a non-null currentPosition, because refreshRightPanel calls getClass on it; the
     * subclass hook runs before the right panel is redrawn.
     */
    private void displayCurrentPosition() {
        buttonViewInfoMasterObject.setVisible(false);
        customActionAfterSelect();
        refreshRightPanel(currentPosition);
    }

    private void load() {
        leftPanel.addComponent(leftMainLayout);
        configureGeneralGrid();
        leftMainLayout.addComponent(generalGrid);
        leftMainLayout.setMargin(false);
        leftMainLayout.setSizeFull();
    }

    public void clearFilters() {
        filters.clear();
    }

    protected void refreshRightPanel(Object currentItem) {
        // Uses "об" only for MoneyPosition and OrganizationPosition, else "о": a ClientPosition
        // gives "Информация о клиенте", a MoneyPosition "Информация об оплате". Classes are
        // compared exactly.
        captionForAddInfoGrid
                .setValue((currentItem.getClass() == MoneyPosition.class ||
                        currentItem.getClass() == OrganizationPosition.class ?
                        "Информация об " : "Информация о ")
                        + ADDITIONAL_CAPTION_MAP.getOrDefault(currentItem.getClass(), currentItem.getClass().getName()));
        salesRightPanel.updateRightPanel(currentItem);
        log.debug("Right panel refreshed");
    }

    protected void clearRightPanel() {
        clearFilters();
        buttonViewInfoMasterObject.setVisible(false);
        captionForAddInfoGrid.setValue("");
        salesRightPanel.clear();
    }

    protected void initCashDocument(CashDocument cashDocument) {
        this.cashDocument = cashDocument;
        initGeneralGrid();
    }

    protected abstract void configureGeneralGrid();

    protected void initGeneralGrid() {
        List<T> invents = getDataForGeneralGrid();
        // The whole view is disabled when the list is null or empty, and enabled again by a later
        // call that brings items.
        setEnabled(!CollectionUtils.isEmpty(invents));
        // A null list is treated as empty so the provider is still cleared of the previous
        // document's items.
        if (invents == null) {
            invents = new ArrayList<>();
        }
        generalDataProvider.getItems().clear();
        generalDataProvider.getItems().addAll(invents);
        // refreshAll is needed because the items were changed directly in the backing collection,
        // which the grid does not observe.
        generalDataProvider.refreshAll();
    }

    protected abstract List<T> getDataForGeneralGrid();

    /**
     * Reacts to programmatic as well as user selections; clearing the selection resets
     * currentPosition and empties the right panel.
     */
    protected void attachGeneralGridListener(SelectionEvent<T> l) {
        Optional<T> optional = l.getFirstSelectedItem();
        if (optional.isPresent()) {
            currentPosition = optional.get();
            displayCurrentPosition();
        } else {
            currentPosition = null;
            clearRightPanel();
        }
    }

    protected void customActionAfterSelect() {
    }

    /**
     * Очищает данные основного грида, правую панель и фильтры
     */
    public void clear() {
        // Unlike clearRightPanel, the caption and back-button visibility are not reset here.
        GridUtils.clearGridsData(generalGrid);
        salesRightPanel.clear();
        clearFilters();
    }

    protected void listenerNestedObject(SelectionEvent<?> l) {
        /*
         * Интересуют только действия пользователя, никак не программные
         */
        if (l.isUserOriginated()) {
            Optional<?> selectValue = l.getFirstSelectedItem();
            if (selectValue.isPresent()) {
                refreshRightPanel(selectValue.get());
            } else {
                clearRightPanel();
            }
            // The back button is shown exactly when a nested object is displayed, so a deselection
            // in a nested grid hides it again.
            buttonViewInfoMasterObject.setVisible(selectValue.isPresent());
        }
    }

    protected AdditionalSalesRightPanel createRightPanel() {
        return new GridAdditionalSalesRightPanel();
    }

    protected <G> Grid<G> createGrid() {
        Grid<G> grid = new Grid<>();
        // Each nested grid gets its own empty list provider and routes selections to
        // listenerNestedObject, so only user clicks in it change the right panel.
        grid.setDataProvider(new ListDataProvider<G>(new ArrayList<>()));
        grid.addSelectionListener((SelectionListener & Serializable) this::listenerNestedObject);
        return grid;
    }

    protected <G> VerticalLayout createTab(String title, Grid<G> grid) {
        // The title goes on the wrapping layout's caption, not on the grid.
        VerticalLayout layout = new VerticalLayout();
        layout.setCaption(title);
        layout.addComponent(grid);
        layout.setSizeFull();
        return layout;
    }

}
