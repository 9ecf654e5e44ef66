/*
 * Provides the edit form for a Tprice whose key is the pair index and effective date. The owning
 * view passes in the action and the sibling price list before the form is shown. load turns that
 * list into (index, date string) pairs and, when editing, deep-copies the record's current key
 * into thisPk. Validators on both key fields call isUnique. It rejects a pair already held by
 * another row but accepts the record's own original key.
 */
package su.obvaza.controlcenter.views.dicts;

import com.rits.cloning.Cloner;
import com.vaadin.annotations.PropertyId;
import com.vaadin.data.Binder;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.DateTimeField;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.util.Pair;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.DateToLocalDateConverter;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.Tprice;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.BaseEditViewPanel;
import su.obvaza.controlcenter.views.utils.Formats;

public class TpricesTemplateEditPanel extends BaseEditViewPanel<Tprice> {

    private static final String NOT_UNIQUE_MESSAGE = "Пара полей \"индекс\" и \"дата переоценки\" должна быть уникальной в рамках одного штрих-кода";

    @UiField
    @PropertyId("pk.index")
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField index;
    @UiField
    private TextField name;
    @UiField
    private TextField price;
    @UiField
    private TextField documentId;
    @UiField
    @PropertyConverter(ConverterType.DATE_TO_LOCAL_DATE)
    @PropertyId("pk.effectiveDate")
    private DateTimeField effectiveDate;
    @UiField
    private TextField packingPrice;

    private ActionView action;
    private List<Tprice> tpriceList;
    /**
     * Holds a deep copy of the key taken at load time, so edits made through the bound fields
     * cannot change what counts as the record's own key.
     */
    private SimpleMap thisPk;
    /**
     * Each entry pairs an index with an effective date kept as a string. The date is converted
     * only when it is compared.
     */
    private List<Pair<Integer, String>> existIds;

    public TpricesTemplateEditPanel() {
        super(Tprice.class);

        ComponentUtils.autoRightPad(price, 2);
        ComponentUtils.autoRightPad(packingPrice, 2);
        Formats.setDateTimeInputMask(effectiveDate);
    }

    @Override
    public void load(UI ui) throws Exception {
        // With no list supplied, existIds is not rebuilt and isUnique accepts every pair once it
        // is null.
        if(tpriceList != null) {
            existIds = new ArrayList<>();
            // Rows without a key, key map, index or date are skipped and never count as clashes.
            tpriceList.stream().filter(f ->
                    f.getPk() != null
                    && f.getPk().getValue() != null
                    && f.getPk().getValue().get("index") != null
                    && f.getPk().getValue().get("effectiveDate") != null
            )
                    .forEach(tprice -> {
                        Map<String, Object> value = tprice.getPk().getValue();
                        // The casts expect the index to be stored as an Integer and the date as a
                        // String. Any other type throws ClassCastException here.
                        existIds.add(Pair.of((Integer) value.get("index"), (String) value.get("effectiveDate")));
                    });
        }

        // thisPk is replaced on every load, which overrides any earlier setThisPk. For actions
        // other than EDIT it stays an empty map.
        thisPk = new SimpleMap();
        if(getAction() == ActionView.EDIT) {
            Map<String, Object> idDeepClone = new Cloner().deepClone(getModel().getPk().getValue());
            thisPk.setValue(idDeepClone);
        }
    }

    @Override
    protected void bindingFields(Binder<Tprice> binder, Map<String, BinderInfo<Tprice>> bindedFields) {
        super.bindingFields(binder, bindedFields);

        // Both key fields carry the same check, since a change to either one can create a clash.
        // Both fields show the same message.
        bindedFields.get("pk.index").getBinderBuilder()
                .withValidator((SerializablePredicate & Serializable) e -> isUnique(), NOT_UNIQUE_MESSAGE);
        bindedFields.get("pk.effectiveDate").getBinderBuilder()
                .withValidator((SerializablePredicate & Serializable) e -> isUnique(), NOT_UNIQUE_MESSAGE);
    }

    private boolean isUnique() {
        String indexValue = index.getValue();
        LocalDateTime effectiveDateValue = effectiveDate.getValue();
        // An incomplete pair cannot clash yet, so it passes this check.
        if(StringUtils.isEmpty(indexValue) || effectiveDateValue == null) {
            return true;
        }
        if(existIds == null) {
            return true;
        }
        Integer indexNumber;
        try {
            indexNumber = Integer.valueOf(indexValue);
        } catch (NumberFormatException e) {
            // A non-numeric index is not reported as a duplicate.
            return true;
        }
        // Stored date strings are converted to presentation values, so they can be compared with
        // the picker's LocalDateTime.
        DateToLocalDateConverter converter = new DateToLocalDateConverter();
        boolean isUnique = existIds.stream()
                .noneMatch(tpriceId ->
                        tpriceId.getFirst().equals(indexNumber)
                                && converter.convertToPresentation(tpriceId.getSecond(), null).equals(effectiveDateValue)
                );
        // When editing, the list holds the record itself. Example: a record keyed (3, D) left
        // unchanged matches its own entry, so noneMatch is false. The comparison with thisPk then
        // finds (3, D) and turns the result back to true. Changing the key to (5, E) held by
        // another row does not match thisPk, so the result stays false.
        if(getAction() == ActionView.EDIT
                && !isUnique
                && getModel().getPk() != null
                && getModel().getPk().getValue() != null
        ) {
            isUnique = thisPk.getValue().get("index").equals(indexNumber)
                    && ((converter.convertToPresentation((String) thisPk.getValue().get("effectiveDate"), null)).equals(effectiveDateValue));
        }
        return isUnique;
    }

    public void setAction(ActionView action) {
        this.action = action;
    }

    public ActionView getAction() {
        return this.action;
    }

    public void setTpriceList(List<Tprice> tpriceList) {
        this.tpriceList = tpriceList;
    }

    public void setThisPk(SimpleMap thisPk) {
        this.thisPk = thisPk;
    }
}
