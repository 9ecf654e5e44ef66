package su.obvaza.controlcenter.views.gridfilters;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.StatusChangeListener;
import com.vaadin.shared.ui.ValueChangeMode;
import com.vaadin.ui.Button;
import com.vaadin.ui.TextField;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.controlcenter.StringTools;
import su.obvaza.controlcenter.services.ServiceException;
import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.controlcenter.validators.RegexpAndStringLenghtValidator;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Filter built from a text field and an include/exclude toggle button. Each change is reported to
 * filterChangeListener as either a new filter or a clear.
 */
public class GridTextFilter extends AbstractGridFilter {

    /** log */
    private static final Logger log = LoggerFactory.getLogger(GridTextFilter.class);

    protected static final String NOT_EQUAL_DESC = "Фильтровать исключая";
    protected static final String EQUALS_DESC = "Фильтровать по совпадению";

    protected TextField field;

    protected Button exclude;

    /**
     * Only the four-argument constructor sets this. The listener constructors leave it false, so
     * the exclude button is hidden there.
     */
    private boolean isVisibleExclude;

    protected Binder<TextField> binder;

    /**
     * Set only by the binder status listener, and false until the binder first reports a status.
     * manageTextFilter applies nothing while it is false.
     */
    protected boolean fieldIsValid;

    /** Флаг очистки фильтра, не позволяющий применить фильтр до окончания сброса */
    protected boolean reset = false;

    //Флаг позволяющий использовать функцию проверки на регулярные выражения и допустимую длину фильтра
    protected final boolean checkRegexp;
    //Флаг Использовать реглярные выражения при составлении фильтра
    protected final boolean useRegexp;

    /**
     * Create filter based on text field. Has a filter value change listener.
     * @param identificator identy of the filter
     */
    public GridTextFilter(String identificator) {
        this(identificator, true);
    }

    /**
     * Create filter based on text field. Has a filter value change listener.
     *
     * @param identificator identy of the filter
     * @param checkRegexp true, если нужно провереть на соответствие регулярным выражениям и длине значения
     */
    public GridTextFilter(String identificator, boolean checkRegexp) {
        this(identificator, checkRegexp, true, true);
    }

    /**
     * Create filter based on text field. Has a filter value change listener.
     *
     * @param identificator identy of the filter
     * @param checkRegexp true, если нужно провереть на соответствие регулярным выражениям и длине значения
     * @param isVisibleExclude true, если нужно показывать кнопку для фильтрации
     * @param useRegexp true, если нужно использовать регулярные выражения или false, если поиск сделан через like.
     */
    public GridTextFilter(String identificator, boolean checkRegexp, boolean isVisibleExclude, boolean useRegexp) {
        super(identificator);
        this.isVisibleExclude = isVisibleExclude;
        this.checkRegexp = checkRegexp;
        this.useRegexp = useRegexp;
        // Must run after checkRegexp and useRegexp are assigned, because initFilter reads them.
        initFilter();
    }

    /**
     * Create filter based on text field. Has a filter value change listener.
     * @param identificator identy of the filter
     * @param filterChangeListener listener
     */
    public GridTextFilter(String identificator, GridFilter.FilterChangeListener filterChangeListener) {
        this(identificator, filterChangeListener, true, true);
    }

    /**
     * Create filter based on text field. Has a filter value change listener.
     * @param identificator identy of the filter
     * @param filterChangeListener listener
     * @param checkRegexp true, если нужно провереть на соответствие регулярным выражениям и длине значения
     * @param useRegexp true, если нужно использовать регулярные выражения или false, если поиск сделан через like.
     */
    public GridTextFilter(String identificator, GridFilter.FilterChangeListener filterChangeListener,
                          boolean checkRegexp, boolean useRegexp) {
        super(identificator, filterChangeListener);
        this.checkRegexp = checkRegexp;
        this.useRegexp = useRegexp;
        initFilter();
    }

    protected void initFilter() {
        binder = new Binder<>(TextField.class);

        field = new TextField();
        field.setPlaceholder("Фильтр...");
        field.addStyleNames("tiny", "margin-like");
        // LAZY fires value events after a pause in typing rather than on every keystroke, so the
        // filter is not rebuilt per character.
        field.setValueChangeMode(ValueChangeMode.LAZY);

        final Binder.BindingBuilder<TextField, String> bindingBuilder = binder.forField(field);

        if (checkRegexp) {
            bindingBuilder.withValidator(new RegexpAndStringLenghtValidator(0,
                    Integer.MAX_VALUE, true, false));
        }

        // bind() is called before the field's own value listener is added below, so the binder
        // validates a new value before manageTextFilter reads fieldIsValid.
        bindingBuilder.bind("value");

        exclude = new Button();
        exclude.setWidth("37px");
        // The button always starts in the include state.
        configureExcludeBtn(false);
        exclude.addStyleName("tiny");
        exclude.addClickListener(e -> {
            if (isExclude()) {
                setExcludeValue(false);
            } else {
                setExcludeValue(true);
            }
        });
        exclude.setVisible(isVisibleExclude);

        addComponents(field, exclude);

        field.addValueChangeListener((HasValue.ValueChangeListener<String>) event -> manageTextFilter(field.getValue(), isExclude()));

        binder.addStatusChangeListener((StatusChangeListener) event -> fieldIsValid = !event.hasValidationErrors());
    }

    /**
     * The description is set together with the icon because isExclude reads the state back from
     * it. Changing either text constant changes how the state is detected.
     */
    protected void configureExcludeBtn(boolean isExclude) {
        if (isExclude) {
            exclude.setIcon(ObvazaFontAwesome.NOT_EQUAL);
            exclude.setDescription(NOT_EQUAL_DESC);
        } else {
            exclude.setIcon(ObvazaFontAwesome.EQUALS);
            exclude.setDescription(EQUALS_DESC);
        }
    }

    /**
     * Exclude state lives only in the button description; there is no separate flag.
     */
    protected boolean isExclude() {
        return NOT_EQUAL_DESC.equals(exclude.getDescription());
    }

    /**
     * An empty value or an invalid field sends filterClear instead of a filter. The display text
     * is trimmed and lower-cased, so exclude with " ABC " shows "все кроме abc". createFilter
     * still receives the untrimmed value.
     */
    public void manageTextFilter(String value, Boolean exclude) {
        if (reset) {
            return;
        }

        String displayValue;
        if (fieldIsValid && !StringUtils.isEmpty(String.valueOf(value))) {
            displayValue = exclude ? "все кроме " : "";
            try {
                displayValue += value.trim().toLowerCase();
                if (filterChangeListener != null)
                    filterChangeListener.filterChange(this, identificator, createFilter(value), displayValue);
            } catch (ServiceException ex) {
                // On failure the listener is not notified, so the previously applied filter stays
                // in effect.
                log.error("Error:", ex);
            }
        } else {
            if (filterChangeListener != null)
                filterChangeListener.filterClear(this, identificator);
        }
    }

    protected BaseFilter createFilter(String value) throws ServiceException {
        // Exclusion comes from the button state, not from the manageTextFilter argument. Callers
        // must update the button first.
        StringFilter stringFilter = new StringFilter().useRegex(useRegexp).exclude(isExclude());
        stringFilter.setValues(devideByValues(value));
        return stringFilter;
    }

    private List<String> devideByValues(String value) throws ServiceException {
        // With validation on, the whole value is one filter term. Otherwise the trimmed value is
        // handed to StringTools.splitString with a space separator.
        if (checkRegexp) {
            return Arrays.asList(value);
        }
        return StringTools.splitString(value.trim(), " ","", true);
    }

    @Override
    public void resetFilter() {
        // clear() fires a value change. The reset flag makes manageTextFilter ignore it, so
        // exactly one filterClear is sent, after the button is back to include.
        reset = true;
        field.clear();
        configureExcludeBtn(false);
        reset = false;
        if (filterChangeListener != null)
            filterChangeListener.filterClear(this, identificator);
    }

    public void setFieldValue(String value) {
        field.setValue(value);
    }

    /**
     * The button is reconfigured before manageTextFilter because createFilter reads isExclude().
     */
    public void setExcludeValue(Boolean value){
        configureExcludeBtn(value);
        manageTextFilter(field.getValue(), value);
    }
}
