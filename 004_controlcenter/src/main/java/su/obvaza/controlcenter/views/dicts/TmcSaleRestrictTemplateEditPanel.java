/*
 * Edits a sale-restriction template and checks that its end does not come before its start and
 * that its id is unique. The constructor fills both day combo boxes from Dict.DAYS and listens to
 * the three start fields. bindingFields attaches validators to the matching end fields and to the
 * id, then keeps the binder. Each validator ignores its own argument and reads the live field
 * values, so a change to a start field triggers a full binder validation to refresh the end-field
 * errors.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.DateField;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.chrono.ChronoLocalDate;
import java.time.format.DateTimeParseException;
import java.util.Map;

import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.TmcSaleRestrictsApiImpl;
import su.obvaza.controlcenter.services.v2.models.TmcSaleRestrict;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.BaseEditViewPanel;
import su.obvaza.controlcenter.views.utils.Formats;

/**
 * Панель для редактирования шаблона ограничения продаж.
 */
public class TmcSaleRestrictTemplateEditPanel extends BaseEditViewPanel<TmcSaleRestrict>{
    @UiField private TextField id;//идентификатор шаблона
    @UiField private DateField dateBeg;
    @UiField private DateField dateEnd;
    @UiField private TextField timeBeg;
    @UiField private TextField timeEnd;
    /**
     * Both day boxes hold the keys of Dict.DAYS and show the mapped values as captions.
     */
    @UiField private ComboBox<Integer> daysBeg;
    @UiField private ComboBox<Integer> daysEnd;
    /**
     * Assigned only in bindingFields, and the start-field listeners call validate on it, so
     * binding must happen before any start value changes.
     */
    private Binder<TmcSaleRestrict> binder;
    private ActionView action;
    private TmcSaleRestrictsApiImpl tmcSaleRestrictsApiImpl;

    public TmcSaleRestrictTemplateEditPanel() {
        super(TmcSaleRestrict.class);
        Formats.setTimeInputMask(timeBeg,true);
        Formats.setTimeInputMask(timeEnd,true);
        daysBeg.setItemCaptionGenerator(Dict.DAYS::get);
        daysBeg.setItems(Dict.DAYS.keySet());
        daysEnd.setItemCaptionGenerator(Dict.DAYS::get);
        daysEnd.setItems(Dict.DAYS.keySet());
        // Only start fields are watched, because a new start value can make an unchanged end value
        // valid or invalid.
        dateBeg.addValueChangeListener((HasValue.ValueChangeListener<LocalDate> & Serializable) e -> validateBinder());
        timeBeg.addValueChangeListener((HasValue.ValueChangeListener<String> & Serializable) e -> validateBinder());
        daysBeg.addValueChangeListener((HasValue.ValueChangeListener<Integer> & Serializable) e -> validateBinder());
        dateBeg.setParseErrorMessage("Дата должна быть представлена в формате дд.мм.гггг");
        dateEnd.setParseErrorMessage("Дата должна быть представлена в формате дд.мм.гггг");
    }

    @Override
    public void load(UI ui) throws Exception {

    }

    @Override
    protected void bindingFields(Binder<TmcSaleRestrict> binder, Map<String, BinderInfo<TmcSaleRestrict>> bindedFields) {
        // One message serves the date, time and day checks, since each reports an end before its
        // start.
        String msgRestrictNoValidateTime = "Ограничение не может закончиться раньше начала";
        bindedFields.get("dateEnd").getBinderBuilder().withValidator((SerializablePredicate<LocalDate> & Serializable) e -> dateEndingCheck(), msgRestrictNoValidateTime);
        bindedFields.get("timeEnd").getBinderBuilder().withValidator((SerializablePredicate<String> & Serializable) e -> timeEndingCheck(), msgRestrictNoValidateTime);
        bindedFields.get("daysEnd").getBinderBuilder().withValidator((SerializablePredicate<Integer> & Serializable) e -> daysEndingCheck(), msgRestrictNoValidateTime);
        bindedFields.get("id").getBinderBuilder().withValidator((SerializablePredicate<String> & Serializable) e -> uniqueCheck(), "Поле должно быть уникальным");
        super.bindingFields(binder, bindedFields);
        this.binder = binder;
    }

    private Boolean uniqueCheck(){
        // An id still equal to the loaded model's id passes without a query, so saving an
        // unchanged record is not rejected for matching itself.
        if (id.getValue().equals(getOriginalModel().getId())) return true;
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        // Otherwise the id is looked up in the routing data source's current shop and cluster, and
        // any match fails the check.
        return tmcSaleRestrictsApiImpl.findUsed("id",dataSource.getShopId(), dataSource.getClusterId(),id.getValue()).isEmpty();
    }

    private Boolean dateEndingCheck() {
        // Fails only when both dates are set and the end is strictly earlier, so the same day
        // passes and a missing date passes.
        if (
                (dateEnd.getValue()!=null && dateBeg.getValue() !=null)
                && dateEnd.getValue().isBefore((ChronoLocalDate) dateBeg.getValue()))
            return false;
        return true;
    }

    private Boolean daysEndingCheck() {
        if (
                (daysBeg.getValue()!=null && daysEnd.getValue() !=null)
                        && daysEnd.getValue()<=daysBeg.getValue()) return false;
        return true;
    }

    /**
     * Times are compared only when both dates are set and equal and both times are non-null. On
     * different dates any times pass. Equal times pass, e.g. 10:00 to 10:00. Text that does not
     * parse, such as an empty field, is not compared and passes.
     */
    private Boolean timeEndingCheck() {
        if ( (
                (dateEnd.getValue()!=null && dateBeg.getValue() !=null)
                && dateEnd.getValue().isEqual((ChronoLocalDate) dateBeg.getValue()))
                && (timeBeg.getValue()!=null && timeEnd.getValue() !=null)){
            LocalTime localTimeBeg;
            LocalTime localTimeEnd;
            try {
                localTimeBeg = LocalTime.parse(timeBeg.getValue());
                localTimeEnd = LocalTime.parse(timeEnd.getValue());
            } catch (DateTimeParseException ex) {
                return true;
            }
            if (localTimeEnd.isBefore(localTimeBeg)) return false;
        }
        return true;
    }

    private void validateBinder() {
        // Runs every bound validator, not only the end fields, so the id uniqueness query also
        // repeats on each start change.
        binder.validate();
    }

    public void setAction(ActionView action) {
        this.action = action;

    }

    public void setTmcSaleRestrictsApiImpl(TmcSaleRestrictsApiImpl tmcSaleRestrictsApiImpl) {
        // Set by the edit view's constructor, and uniqueCheck calls it for any id that differs
        // from the original.
        this.tmcSaleRestrictsApiImpl = tmcSaleRestrictsApiImpl;
    }
}
