/*
 * Edits one item of a product kit in a slide panel: a product barcode picked from the barcodes
 * dictionary plus a positive quantity. showView must be called before the view is used, because it
 * stores the kit barcode and the mode, loads a KitItem into the Binder and validates it so the
 * save button starts in the right state. Pressing save closes the view with ACCEPT.
 * actionBeforeClose then writes the bound fields back and sends either an add or a quantity-only
 * update through the kit items API. The kitBarcode field is shared by the picker listener and
 * addItem.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.StatusChangeListener;
import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueProvider;
import com.vaadin.server.Setter;
import com.vaadin.ui.Button;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.domain.KitItem;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.BarcodessApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcKitItemsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Barcodes;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.TmcKitItem;
import su.obvaza.controlcenter.slidepanel.BaseSlideView;
import su.obvaza.controlcenter.slidepanel.CloseStrategy;
import su.obvaza.controlcenter.slidepanel.DefaultSlideViewOperations;
import su.obvaza.controlcenter.slidepanel.ISlideViewBuilder;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.utils.Callback;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class TmcKitItemEditView extends BaseSlideView {

    /**
     * Its value is the product barcode string, bound to KitItem.tmcCode; all of its wiring happens
     * in init.
     */
    @UiField
    private PickerInformer<BarcodesView, Barcodes, String> barcode;

    @UiField
    private Button saveBtn;

    @UiField
    private TextField tmcKitItemsQuantity;

    @Autowired
    private BarcodessApiImpl barcodesApiImpl;

    @Autowired
    private ObjectProvider<BarcodesView> embeddedBarcodesViewFactory;

    // Редактируемый товар набора
    private KitItem currentItem;

    /**
     * Links the picker and the quantity field to currentItem; readBean only fills the fields, and
     * the bean itself changes only in writeBeanIfValid on accept.
     */
    private Binder<KitItem> binder;

    /**
     * Set in showView to ADD or EDIT; it picks the title, whether the barcode can be changed and
     * whether an accepted close adds or updates.
     */
    private ActionView action;

    @Override
    protected String getTitleText() {
        return action == ActionView.EDIT ? "Редактирование товара для набора" : "Добавление товара для набора";
    }

    @Override
    public ISlideViewBuilder.SlideViewOperations getSlideViewOperations() {
        return new DefaultSlideViewOperations(rootLayout, SlidePanelService.Location.SECOND_50);
    }

    @Override
    protected SlidePanelService.Location getLocation() {
        return SlidePanelService.Location.THIRD_50;
    }

    @Autowired
    private BarcodessApiImpl barcodesApi;

    @Autowired
    private TmcKitItemsApiImpl tmcKitItemsApi;

    /**
     * Runs once after construction and injection, so the listeners and bindings exist before any
     * showView call.
     */
    @PostConstruct
    public void init() {

        // The picker searches and validates against the "id" field of Barcodes and shows each
        // entry by its "name".
        barcode.setSlidePanelService(slidePanelService);
        barcode.setApi(barcodesApiImpl);
        barcode.setParentEditView(this);
        barcode.setEmbeddedViewFactory(embeddedBarcodesViewFactory);
        barcode.setTitle("Штрих-код");
        barcode.setFilterId("id");
        barcode.defaultCaptionGenerator("name");
        barcode.defineValidate(Barcodes.class, "id");
        barcode.setRequiredIndicatorVisible(true);
        // При выборе штрих-кода подставляем количество уже сохранённого товара набора
        barcode.addValueChangeListener((HasValue.ValueChangeListener<String> & Serializable) event -> {
            // Looks for a stored item with the same kit barcode and product code and copies the
            // quantity of any one match into the field, so picking a product already in the kit
            // shows its current amount; with no match the field keeps its text. It relies on
            // kitBarcode set by showView.
            if (event.getValue() != null) {
                DataSource ds = DictionaryRoutingDataSource.getDataSource();
                List<TmcKitItem> codes = tmcKitItemsApi.find(
                        new su.obvaza.controlcenter.FilterBuilder()
                                .add("pk.tmcKitBarcode", kitBarcode)
                                .add("pk.tmcCode", event.getValue()).build(),
                        ds.getShopId(), ds.getClusterId());
                codes.stream()
                        .findAny()
                        .ifPresent(kitItem -> {
                            tmcKitItemsQuantity.setValue(String.valueOf(kitItem.getQuantity()));
                        });
            }
        });

        tmcKitItemsQuantity.setRequiredIndicatorVisible(true);

        // Save only closes the panel; the data is written in actionBeforeClose.
        saveBtn.addClickListener((Button.ClickListener & Serializable) event -> closeView(CloseStrategy.ACCEPT));

        binder = new Binder<>();
        // Blank input gives the required error; otherwise the trimmed code is counted in the
        // barcodes dictionary of the current shop and cluster, and a count of 0 gives "not found".
        // Each run of this validator is a remote call.
        binder.forField(barcode)
                .withValidator((Validator<String> & Serializable) (value, valueContext) -> {
                    String pickedValue = value;
                    if (StringUtils.isBlank(pickedValue)) {
                        return ValidationResult.error("Поле обязательно для заполнения");
                    }
                    if (StringUtils.isNotEmpty(pickedValue)) {
                        DataSource ds = DictionaryRoutingDataSource.getDataSource();
                        long count = barcodesApi.count(
                                new FilterBuilder()
                                        .add("id", pickedValue.trim())
                                        .build(),
                                ds.getShopId(),
                                ds.getClusterId()).getValue().longValue();
                        if (count == 0) {
                            return ValidationResult.error("Штрих-код не найден");
                        }
                    }
                    return ValidationResult.ok();
                })
                .bind((ValueProvider<KitItem, String> & Serializable) kitItem -> kitItem.getTmcCode(),
                        (Setter<KitItem, String> & Serializable) (tmcDelivery, barcode) -> tmcDelivery.setTmcCode(barcode));

        // Examples: "0" or "-3" gives the positive-number error, while "abc" or "1,5" fails
        // BigDecimal parsing and gives the conversion error.
        binder.forField(tmcKitItemsQuantity)
                .withValidator((Validator<String> & Serializable) (value, valueContext) -> {
                    String pickedValue = value;
                    if (StringUtils.isBlank(pickedValue)) {
                        return ValidationResult.error("Поле обязательно для заполнения");
                    }
                    try {
                        BigDecimal bigDecimal = new BigDecimal(pickedValue);
                        if (bigDecimal.compareTo(BigDecimal.ZERO) <= 0) {
                            return ValidationResult.error("Число должно быть положительным");
                        }
                    } catch (NumberFormatException ex) {
                        return ValidationResult.error("Не удалось преобразовать строку в число");
                    }
                    return ValidationResult.ok();
                })
                .bind((ValueProvider<KitItem, String> & Serializable) kitItem -> {
                    if (kitItem != null && kitItem.getQuantity() != null) {
                        return kitItem.getQuantity().toString();
                    }
                    return null;
                }, (Setter<KitItem, String> & Serializable) (tmcDelivery, quantity) ->
                        tmcDelivery.setQuantity(new BigDecimal(quantity).setScale(3, RoundingMode.HALF_DOWN)));

        // binder.isValid() re-runs both validators, including the remote barcode count, on every
        // status change.
        binder.addStatusChangeListener((StatusChangeListener & Serializable) event -> saveBtn.setEnabled(binder.isValid()));
    }

    public TmcKitItemEditView(@Autowired SlidePanelService slidePanelService) {
        super(slidePanelService);
    }

    @Override
    public void load(UI ui) throws Exception {

    }


    // Штрих-код набора
    private String kitBarcode;

    /**
     * In EDIT mode the given item is edited in place and the barcode is locked because it is part
     * of the item key. In ADD mode the item argument is ignored and an empty KitItem is used.
     */
    public void showView(KitItem item, String tmcKitBarcode, Callback callback, ActionView actionView) {
        this.action = actionView;
        kitBarcode = tmcKitBarcode;
        barcode.setEnabled(actionView != ActionView.EDIT);
        if (actionView == ActionView.EDIT) {
            currentItem = item;
            saveBtn.setCaption("Сохранить");
        } else {
            currentItem = new KitItem();
            saveBtn.setCaption("Добавить");
        }
        binder.readBean(currentItem);
        // Validating right after readBean shows errors at once and fires the status listener that
        // sets the save button state.
        binder.validate();
        super.showView(callback);
    }

    @Override
    protected void actionBeforeClose(CloseStrategy strategy) {
        super.actionBeforeClose(strategy);
        // writeBeanIfValid writes nothing and returns false on invalid input, so such a close
        // sends no request.
        if (strategy == CloseStrategy.ACCEPT && binder.writeBeanIfValid(currentItem)) {
            if (action == ActionView.EDIT) {
                updateItem(currentItem);
            } else {
                addItem(currentItem);
            }
        }
    }

    private void addItem(KitItem item) {
        DataSource ds = DictionaryRoutingDataSource.getDataSource();
        // A new KitItem has no kit barcode, so it is filled here before the key map is built.
        item.setTmcKitBarcode(kitBarcode);
        tmcKitItemsApi.add(fromKitItem(item), ds.getShopId(), ds.getClusterId());
    }

    private void updateItem(KitItem item) {
        DataSource ds = DictionaryRoutingDataSource.getDataSource();
        TmcKitItem toUpdate =  fromKitItem(item);
        // Only "quantity" is listed for update; the key built from tmcCode and tmcKitBarcode picks
        // the row.
        tmcKitItemsApi.update(toUpdate, toUpdate.getPk(), ds.getShopId(), ds.getClusterId(), Collections.singletonList("quantity"));
    }

    /**
     * The pk keys "tmcCode" and "tmcKitBarcode" must match the ones TmcKitView reads back in
     * toKitItem.
     */
    private static TmcKitItem fromKitItem(KitItem kitItem) {
        TmcKitItem result = new TmcKitItem();
        result.setQuantity(kitItem.getQuantity());
        SimpleMap map = new SimpleMap();
        map.putValueItem("tmcCode", kitItem.getTmcCode());
        map.putValueItem("tmcKitBarcode", kitItem.getTmcKitBarcode());
        result.setPk(map);
        return result;
    }
}
