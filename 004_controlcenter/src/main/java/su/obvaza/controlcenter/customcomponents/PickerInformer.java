/*
 * A Vaadin custom field that holds the identifier of a dictionary object and lets the user type
 * it, pick it from an embedded dictionary grid shown in a slide-out substrate panel, view the
 * object's details, or clear it. Typed text is resolved when focus leaves the text field: the
 * dictionary API is queried with filterId, and the caption shown is then rebuilt by
 * generatedCaption from the value or from an item caption generator. The fieldMode flag is shared
 * by the text field listeners, the validator from getDefaultValidator and generatedCaption, and
 * decides whether the text is user input to resolve or program output to overwrite.
 * setEmbeddedViewFactory, setSlidePanelService, setApi, setFilterId and setParentEditView have to
 * be called before the field is attached, because initContent, attach and the button handlers use
 * what they set without null checks.
 */
package su.obvaza.controlcenter.customcomponents;

import com.vaadin.data.Converter;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;
import com.vaadin.event.FieldEvents;
import com.vaadin.shared.ui.ValueChangeMode;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.CustomField;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.components.grid.ItemClickListener;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.http.HttpStatus;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.ObjectWithId;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.validators.DoubleRangeValidator;
import su.obvaza.controlcenter.validators.IntRangeValidator;
import su.obvaza.controlcenter.validators.StringLenghtValidator;
import su.obvaza.controlcenter.views.ViewWithShortcutListeners;
import su.obvaza.controlcenter.views.dicts.BaseObjectDictionaryView;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Класс кастомного компонента для выбора элемента из базы
 * Параметры: справочник для выбора, коннектор с БД
 * 
 * @param <T> класс справочника
 * @param <K> класс элементов этого справочника
 * @param <I> значение поля идентификатора элемента справочника
 */
public class PickerInformer<T extends BaseObjectDictionaryView, K extends ObjectWithId, I> extends CustomField<I> {
    private static final Logger log = LoggerFactory.getLogger(PickerInformer.class);
    private static final String INFO_DESCRIPTION = "Просмотреть";
    /**
     * Set by setSlidePanelService, which also builds a new substrate panel bound to this service.
     */
    protected SlidePanelService slidePanelService;
    /**
     * setEmbeddedViewFactory takes one view from this provider straight away and keeps it in
     * embeddedView.
     */
    private ObjectProvider<T> embeddedViewFactory;
    private DictionaryCRUDApi<K, I> api;
    private SubstrateView substrateView;
    private ViewWithShortcutListeners parentEditView;
    /**
     * Filter key used to look objects up by the typed or stored identifier; resolving typed text
     * on blur throws if it is empty.
     */
    private String filterId;
    /**
     * When set, a double-clicked row gives its value through this declared field, read by
     * reflection, instead of through getIdentifier.
     */
    private String nameReturnField;
    private TextField captionField;
    /**
     * Kept so that a limit set before initContent creates captionField can still be applied there.
     */
    private Integer maxLengthCaptionField;
    /**
     * The field's own storage: doSetValue writes it and getValue returns it.
     */
    private I value;
    private Button clearButton;
    private Button pickerButton;
    private Button informerButton;
    private Converter converterValue; // Преобразователь строкового значения в тип идентификатора объекта
    /**
     * Supplies the caption text in OUTPUT_MODE; when null, the string form of the value is shown.
     */
    private Supplier<String> itemCaptionGenerator;
    private T embeddedView;
    private VerticalLayout infoPanel = null; //  Панель с информацией об объекте
    private Grid<K> embeddedGrid = null;
    private String title;
    /**
     * Starts as OUTPUT_MODE, so the first caption generation may overwrite the text field.
     */
    private FIELD_MODE fieldMode = FIELD_MODE.OUTPUT_MODE;
    /**
     * When true, typed text never becomes the value; the caption of the current value is restored
     * instead.
     */
    private boolean isRestrictNewValue = false;
    /**
     * Applied to the raw text of captionField by the validator from getDefaultValidator;
     * defineValidate appends to it.
     */
    private List<Validator> validators = new ArrayList<>();
    private List<String> keysCustomFilters = new ArrayList<>(); // Ключи ранее установленных фильтров
    
    /**
     * Конструктор экземпляра компонента
     */
    public PickerInformer() {
        super();
        // captionField does not exist yet, so the overridden setValue skips caption generation.
        setValue(null);
    }
    
    public PickerInformer(String caption){
        this();
        
        setCaption(caption);
    }
    
    public PickerInformer(String caption, I value){
        setValue(value);
        setCaption(caption);
    }
    
    public PickerInformer(HasValue.ValueChangeListener<I> valueChangeListener){
        addValueChangeListener(valueChangeListener);
    }
    
    public PickerInformer(String caption, HasValue.ValueChangeListener<I> valueChangeListener){
        this(valueChangeListener);
        
        setCaption(caption);
    }
    
    public PickerInformer(String caption, I value, HasValue.ValueChangeListener<I> valueChangeListener){
        this(caption, value);
        
        addValueChangeListener(valueChangeListener);
    }
    
    /**
     * Инициализация контента
     * @return компонент к компоновке
     */
    @Override
    protected Component initContent() {
        // CustomField calls this to build the content; the buttons and text field it creates are
        // used by every listener below.
        HorizontalLayout layout = new HorizontalLayout();
        layout.setWidth("100%");
        layout.setSpacing(false);

        captionField = new TextField();
        captionField.setWidth("100%");

        clearButton = new Button();
        clearButton.setIcon(ObvazaFontAwesome.ERASER);
        clearButton.setDescription("Очистить");

        pickerButton = new Button();
        pickerButton.setIcon(ObvazaFontAwesome.ELLIPSIS_H);
        pickerButton.setDescription("Выбрать");

        informerButton = new Button();
        informerButton.setIcon(ObvazaFontAwesome.QUESTION);
        informerButton.setDescription("Просмотреть");
        // Stays disabled until an object is resolved; attach enables it whenever a value is
        // present.
        informerButton.setEnabled(false);

        layout.addComponents(captionField, clearButton, pickerButton, informerButton);
        layout.addStyleName("tiny picker-informer");
        captionField.addStyleName("tiny");
        // Applies a limit stored before captionField existed.
        setMaxLengthCaptionField(maxLengthCaptionField); //  Применение ограничения на размер поля
        clearButton.addStyleName("text-field-embedded-control-3-right-button");
        pickerButton.addStyleName("text-field-embedded-control-2-right-button");
        informerButton.addStyleName("text-field-embedded-control-1-right-button");
        layout.setExpandRatio(captionField, 1.0f);

        // Listeners go in only after all four controls exist, because the handlers refer to each
        // of them.
        initListener();
        generatedCaption();
        
        // A read-only state set before the content existed was a no-op in setReadOnlyState, so it
        // is applied now.
        setReadOnlyState(isReadOnly());

        return layout;
    }
    
    /**
     * Инициализация слушателей компонентов
     */
    private void initListener(){
        //  Отслеживание источника изменения значения поля ввода идентификатора
        captionField.setValueChangeMode(ValueChangeMode.BLUR);
        // With BLUR mode the change event arrives when focus leaves; this listener records whether
        // the text came from the user or from code, which later decides if it is resolved.
        captionField.addValueChangeListener((HasValue.ValueChangeListener & Serializable)e -> {
            if(e.isUserOriginated()){
                fieldMode = FIELD_MODE.USER_VALUE_MODE;
            } else {
                fieldMode = FIELD_MODE.OUTPUT_MODE;
            }
        });
        //  Обработка события получения фокуса в поле ввода идентификатора
        captionField.addFocusListener((FieldEvents.FocusListener & Serializable)e -> {
            // On focus the caption is replaced by the raw identifier, so the user edits the
            // identifier and not the caption; this programmatic change sets OUTPUT_MODE through
            // the listener above.
            if(getValue() != null){
                captionField.setValue(getValue().toString());
            }
        });
        
        //  Обработка события выхода фокуса из поля ввода идентификатора
        captionField.addBlurListener((FieldEvents.BlurListener & Serializable)e -> {
            // generatedCaption rewrites the text only in OUTPUT_MODE, so text typed by the user is
            // not overwritten here.
            if(getValue() != null){
                generatedCaption();
            }
        });
        
        //  Обработка события выхода фокуса из поля ввода идентификатора
        captionField.addBlurListener((FieldEvents.BlurListener & Serializable)listener -> {
            // Resolves user input. The event fired first lets listeners, including one running the
            // default validator, switch fieldMode to FAIL_VALIDATE_MODE, which the check below
            // reads.
            if(fieldMode == FIELD_MODE.USER_VALUE_MODE
                    || fieldMode == FIELD_MODE.FAIL_VALIDATE_MODE){ // Значение поля изменилось пользователем или поле не прошло валидацию
                if(StringUtils.isEmpty(filterId)){
                    throw new IllegalArgumentException("Not set filterId for PickerInformer!");
                }
                this.fireEvent(new ValueChangeEvent<>(PickerInformer.this, getValue(), true));
                informerButton.setEnabled(false);
                informerButton.setDescription(INFO_DESCRIPTION);
                if(fieldMode != FIELD_MODE.FAIL_VALIDATE_MODE){
                    fieldMode = FIELD_MODE.OUTPUT_MODE; // Возвращение флага значения в значение по умолчанию
                    embeddedGrid = embeddedView.getGridBlock();
                    K object = null;
                    String vStr = captionField.getValue(); // Введенное значение идентификатора
                    // Empty text or no API clears the value and the grid selection.
                    if(api == null || StringUtils.isEmpty(vStr)){ //  Значение поля не задано или API не установлено
                        setValue(null);
                        if(embeddedView != null){
                            embeddedView.discardState(); // Сброс выбранных значений в таблице
                        }
                    } else {
                        // The routing data source supplies the shop and cluster ids sent with each
                        // request.
                        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
                        try{
                            FilterBuilder builder = new FilterBuilder();
                            FilteredRequest filter = builder.add(filterId, vStr).build();
                            // The count is fetched first and objects only when it is above zero;
                            // the first returned object is the one selected in the grid.
                            Long countDB = api.count(filter, dataSource.getShopId(), dataSource.getClusterId()).getValue();

                            if(countDB > 0){
                                List<K> tmcs = api.find(filter, dataSource.getShopId(), dataSource.getClusterId());
                                object = tmcs.stream().findFirst().orElse(null);
                                informerButton.setEnabled(true);
                            } else {
                                if(!isRestrictNewValue){
                                    actionNotFoundObject(vStr);
                                }
                            }
                        } catch(CsApiException csEx){
                            // Only a NOT_ACCEPTABLE response is treated as not found; any other
                            // status is rethrown.
                            if(csEx.getHttpStatus() != HttpStatus.NOT_ACCEPTABLE){
                                throw csEx;
                            }
                            if(!isRestrictNewValue){
                                actionNotFoundObject(vStr);
                            }
                        }
                    }

                    if(embeddedGrid != null && object != null){
                        embeddedGrid.select(object); // Обновление выделения объекта в таблице шаблона
                    }

                    // fieldMode was set back to OUTPUT_MODE above, so generatedCaption replaces
                    // the typed text; the value itself is not changed here.
                    if(isRestrictNewValue){ // Новые значения запрещены - восстанавливается подпись текущего значения
                        generatedCaption();
                    } else {
                        // Otherwise the typed text becomes the value, found or not; for example
                        // "42" with the STRING_TO_INTEGER converter gives 42.
                        if(vStr != null && !vStr.isEmpty()){
                            if(converterValue == null){
                                try{
                                    // Without a converter the string itself is stored as the
                                    // value.
                                    setValue((I)vStr);
                                }catch(ClassCastException ex){
                                    throw new RuntimeException("Для генерации значений, которых нет в базе, необходимо указать конвертер для ключа");
                                }
                            } else{
                                try{
                                    // A failed conversion becomes a RuntimeException, and any
                                    // throwable from this call is wrapped again.
                                    setValue((I)converterValue.convertToModel(vStr, new ValueContext(PickerInformer.this)).getOrThrow(e -> new RuntimeException("Не удалось конвертировать значение")));
                                }catch(Throwable e){
                                    throw new RuntimeException(e);
                                }
                            }
                        } else {
                            setValue(null);
                        }
                    }

                } else {
                    // FAIL_VALIDATE_MODE: the mode is kept, so setValue(null) does not overwrite
                    // the invalid text, and each later blur comes back here until the user edits
                    // it.
                    if(embeddedView != null){
                        embeddedView.discardState();
                        setValue(null);
                    }
                }
            }
        });

        // initListener needs embeddedView already set, since it is dereferenced here without a
        // check.
        embeddedGrid = embeddedView.getGridBlock(); // Получение таблицы из вьюхи справочника

        //  Выбор значения по двойному клику мыши по строке таблицы
        embeddedGrid.addItemClickListener((ItemClickListener & Serializable)event -> {
            if(event.getMouseEventDetails().isDoubleClick() && !embeddedView.isNormalTermOfUse()){ // Если нажатие двойное и представление не включено в рабочую зону
                // The clicked row becomes the value; the informer is enabled again only once a
                // value is taken from it.
                K selectValue = (K)event.getItem();
                informerButton.setEnabled(false);
                informerButton.setDescription(INFO_DESCRIPTION);
                if(selectValue != null){
                    fieldMode = FIELD_MODE.OUTPUT_MODE; // Возвращение флага значения в значение по умолчанию
                    if(nameReturnField != null){
                        try {
                            // getDeclaredField looks only at the object's own class, not its
                            // superclasses; a missing field becomes a RuntimeException.
                            Field field = selectValue.getClass().getDeclaredField(nameReturnField);
                            field.setAccessible(true);
                            setValue((I)field.get(selectValue));
                        } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
                            throw new RuntimeException(e);
                        }
                    }else{
                        setValue((I)selectValue.getIdentifier());
                    }

                    informerButton.setEnabled(true);
                } else {
                    setValue(null);
                }
                // The panel closes after every double click that passes the check, even when no
                // item was given.
                substrateView.cancel();
            }
        });

        //  Открытие панели с таблицей для выбора объекта
        pickerButton.setDisableOnClick(true);
        pickerButton.addClickListener((Button.ClickListener & Serializable)click -> {
            // The current value is selected first so the grid shows it when the panel opens.
            selectItemInEmbeddedGrid();
            Component picker = embeddedView.getPicker();
            substrateView.setContent(picker);
            substrateView.setTitle("Выбрать "+title);
            substrateShow(); // Отображение подложки
            
            pickerButton.setEnabled(true);
            
        });

        informerButton.setDisableOnClick(true);
        // Same flow as the picker button, but the panel shows the view's informer for the selected
        // object.
        informerButton.addClickListener((Button.ClickListener & Serializable)click -> {
            selectItemInEmbeddedGrid();
            infoPanel = embeddedView.getInformer();
            substrateView.setContent(infoPanel);
            substrateView.setTitle("Просмотреть "+title);
            substrateShow(); // Отображение подложки
            
            informerButton.setEnabled(true);
        });

        //  Очистка значения
        clearButton.addClickListener((Button.ClickListener & Serializable)click -> {
            // Clears text, value and grid selection, then fires a user-originated event so
            // listeners treat the clearing as a user edit.
            captionField.clear();
            setValue(null);
            informerButton.setEnabled(false);
            informerButton.setDescription(INFO_DESCRIPTION);
            embeddedView.discardState();
            this.fireEvent(new ValueChangeEvent<>(PickerInformer.this, getValue(), true));
        });
        
        // An error event on this field is mirrored on the inner text field: a null message removes
        // the error style, any other message adds it.
        this.addListener(new Component.Listener() {
            @Override
            public void componentEvent(Component.Event event) {
                if(event != null && Component.ErrorEvent.class.isAssignableFrom(event.getClass())){
                    if(((Component.ErrorEvent)event).getErrorMessage() == null){
                        captionField.removeStyleName("v-textfield-error");
                    }else{
                        captionField.addStyleName("v-textfield-error");
                    }
                }
            }
        });
    }
    
    /**
     * Включение целевого элемента таблицы в зоне пикера
     * Если не найден, выполняется сброс выделения
     */
    private void selectItemInEmbeddedGrid(){
        // Filters are reset first so the target row is not hidden by filters left from earlier
        // use.
        embeddedView.getGridFiltersService().resetFiltersState();
        embeddedGrid = embeddedView.getGridBlock();
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        FilterBuilder builder = new FilterBuilder();
        // Looks the current value up with filterId; when found, the row is selected, otherwise the
        // selection is left as it was.
        FilteredRequest filter = builder.add(filterId, getValue()).build();

        List<K> list = api.find(filter, 
                dataSource.getShopId(), 
                dataSource.getClusterId(), 
                Integer.valueOf(0), 
                Integer.valueOf(1), 
                ObjectConverterType.PLAIN);
        Optional<K> optional = list.stream().findAny();
        if(optional.isPresent()){
            K object = optional.get();
            embeddedGrid.select(object);
        }
    }

    /**
     * Сброс в связи с фактом ненахождения объекта в базе
     * @param id идентификатор, под которым объект не найден в базе
     */
    private void actionNotFoundObject(String id){
        // A null id gives the plain description; id "17" gives the not-found text ending in
        // "(id:17)". The grid state of the view is reset in both cases.
        informerButton.setEnabled(false);
        String description = "";
        if(id != null){
            description = "Объект не найден (id:"+id+")";
        } else {
            description = INFO_DESCRIPTION;
        }
        if(embeddedView != null){
            embeddedView.discardState();
        }
        informerButton.setDescription(description);
    }

    /**
     * Вызов диалога выбора элемента из таблицы
     */
    private void substrateShow(){
        // The save and close shortcuts of the parent edit view are removed while the panel is
        // shown.
        parentEditView.removeCloseShortcutListener();
        parentEditView.removeSaveShortcutListener();

        // The substrate panel gets the parent view, and the dictionary view is switched to its
        // embedded term of use with column group operations hidden.
        substrateView.setCallingView(parentEditView);
        embeddedView.setTermOfUse(TermsOfUse.EMBEDDED);
        embeddedView.setHiddenColumnGroupOperation(true);
        substrateView.showView();
    }

    /**
     * Переопределенный метод подключения кастомного компонента к Vaadin UI.
     */
    @Override
    public void attach(){
        // super.attach comes first; informerButton is checked for null since the content may not
        // exist yet.
        super.attach();
        
        if (informerButton != null) {
            informerButton.setEnabled(this.value != null);
        }

        //  Включить в зону пикера цель
        selectItemInEmbeddedGrid();
        if(embeddedGrid.getSelectedItems().isEmpty()){
            actionNotFoundObject(getValue() == null ? null : getValue().toString());
        }        
    }

    /**
     * Переопределенный метод отключения кастомного компонента от Vaadin UI.
     */
    @Override
    public void detach(){
        // Resets the shared view: grid state, all filters including those added by addFilter, and
        // hidden column group operations.
        super.detach();

        //  Сброс состояния пикера в начальное состояние
        if(embeddedView != null){
            embeddedView.discardState();
            resetFilters();
            embeddedView.setHiddenColumnGroupOperation(false);
            // Unlike generatedCaption this rewrites the caption whatever fieldMode holds, so
            // leftover typed text is dropped.
            if(itemCaptionGenerator == null){
                captionField.setValue(StringUtils.defaultString(this.value == null ? null : String.valueOf(this.value)));
            } else {
                captionField.setValue(itemCaptionGenerator.get());
            }
        }
    }

    /**
     * Takes one view from the provider at once, so this has to come before initContent, which uses
     * embeddedView.
     */
    public void setEmbeddedViewFactory(ObjectProvider<? extends BaseObjectDictionaryView> embeddedViewFactory) {
        this.embeddedViewFactory = (ObjectProvider<T>) embeddedViewFactory;
        embeddedView = getViewEmbedded();
    }

    public void setSlidePanelService(SlidePanelService slidePanelService) {
        this.slidePanelService = slidePanelService;
        // Every call builds a new substrate panel, replacing one given through setSubstrateView.
        substrateView = new SubstrateView();
        substrateView.setSlidePanelService(slidePanelService);
    }

    public T getViewEmbedded(){
        // Returns whatever the provider gives on each call; only the first result, taken in
        // setEmbeddedViewFactory, is used by the field.
        return embeddedViewFactory.getObject();
    }

    /**
     * Задание генератора наименования
     */
    private void generatedCaption(){
        // Only in OUTPUT_MODE, so text the user is still editing is kept; with no generator a
        // value of 42 shows "42" and null shows an empty string.
        if(fieldMode == FIELD_MODE.OUTPUT_MODE){
            if(itemCaptionGenerator == null){
                captionField.setValue(StringUtils.defaultString(this.value == null ? null : String.valueOf(this.value)));
            } else {
                captionField.setValue(itemCaptionGenerator.get());
            }
        }
    }
    
    @Override
    protected boolean setValue(I value, boolean userOriginated) {
        // After the base class stores the value, the caption is refreshed, but only once the
        // content exists.
        boolean result = super.setValue(value, userOriginated);
        
        if(captionField != null){
            generatedCaption();
        }
        
        return result;
    }
    
    /**
     * Установка значения поля
     * @param value идентификатор объекта
     */
    @Override
    public void setValue(I value) {
        // Values set from code are marked as not user-originated.
        setValue(value, false);
    }
    
    @Override
    protected void doSetValue(I value) {
        // Only stores the value; caption handling is in the setValue override.
        this.value = value;
    }

    /**
     * Установка стандартного генератора подписи по заданному полю
     *      (представление по умолчанию)
     * @param nameField имя поля объекта, используемого для подписи
     */
    public void defaultCaptionGenerator(String nameField) {
        // The supplier reads getValue, filterId and api each time it runs, not when this method is
        // called. A null key gives an empty caption, no match gives a not-found message with the
        // key, and a match gives the named field's value.
        this.itemCaptionGenerator = () -> {
            I key = getValue();
            if(key != null){
                DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
                FilterBuilder builder = new FilterBuilder();
                FilteredRequest filter = builder.add(filterId, key).build();

                List<K> list = api.find(filter, 
                        dataSource.getShopId(), 
                        dataSource.getClusterId(), 
                        Integer.valueOf(0), 
                        Integer.valueOf(1), 
                        ObjectConverterType.PLAIN);
                if(list.isEmpty()){
                    return "Объект c кодом "+key+" не найден";
                } else {
                    Optional<K> optional = list.stream().findAny();
                    if(optional.isPresent()){
                        K object = optional.get();
                        Field field;
                        try {
                            field = object.getClass().getDeclaredField(nameField);
                            field.setAccessible(true);
                            // If the named field is null, the caption falls back to a text with
                            // the key; for a key of 5 and a name field holding "Bolt", the caption
                            // is "Bolt".
                            return String.valueOf(field.get(object) != null ? field.get(object) : "Объект с кодом " + key);
                        } catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException | SecurityException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }

            }
            return "";
        };
    }

    /**
     * 
     * @return валидатор, применяющий заданные валидаторы к введенному пользователем значению
     */
    public Validator<I> getDefaultValidator(){
        // Checks the raw text of captionField, not the passed value. In OUTPUT_MODE, or before the
        // content exists, it always passes; otherwise the first failing validator sets
        // FAIL_VALIDATE_MODE and its result is returned. A pass does not reset the mode.
        return new Validator<I>() {
            @Override
            public ValidationResult apply(I value, ValueContext context) {
                
                if(captionField != null 
                        && fieldMode != FIELD_MODE.OUTPUT_MODE){ // Не проверяем значение поля, если изменение инициировано кодом
                    ValidationResult result = null;
                    
                    for (Validator validator : validators) {
                        result = validator.apply(captionField.getValue(), context);
                        if(result.isError()){
                            fieldMode = FIELD_MODE.FAIL_VALIDATE_MODE; // Переводим код в режим интерпретации введеного пользователем значения, как недостоверного 
                            return result;
                        }
                    }
                }
                
                return ValidationResult.ok();
            }
        };
    }
    
    /**
     * Установка валидатора на основе аннотации поля целевого класса
     * @param targetClazz класс, содержащий целевое поле
     * @param targetFieldName имя целевого поля
     */
    public void defineValidate(Class targetClazz, String targetFieldName){
        try {
            // Empty input is allowed unless the field's Schema annotation marks it as required.
            boolean isEmptyAllowed = true;
            Schema schema = targetClazz.getDeclaredField(targetFieldName).getAnnotation(Schema.class);
            if(schema != null){
                isEmptyAllowed = !schema.required();
            }
            Class fieldType = targetClazz.getDeclaredField(targetFieldName).getType();
            
            // The Integer branch uses @Min and @Max when present, narrowed from long to int, else
            // the full int range; @Min(1) @Max(99) gives IntRangeValidator(1, 99, …). It also sets
            // the string-to-integer converter if none is set.
            if(fieldType.isAssignableFrom(Integer.class)){
                Integer max = Integer.MAX_VALUE;
                Integer min = Integer.MIN_VALUE;
                Min minValue = targetClazz.getDeclaredField(targetFieldName).getAnnotation(Min.class);
                Max maxValue = targetClazz.getDeclaredField(targetFieldName).getAnnotation(Max.class);
                if(minValue != null){
                    min = (int)minValue.value();
                }
                if(maxValue != null){
                    max = (int)maxValue.value();
                }
                validators.add(new IntRangeValidator(min, max, isEmptyAllowed));
                if(converterValue == null){
                    setConverterValue((Converter)ConverterType.STRING_TO_INTEGER.getData());
                }
            } else if(fieldType.isAssignableFrom(Double.class)){
                Double max = Double.MAX_VALUE;
                // -Double.MAX_VALUE is the lowest double, because Double.MIN_VALUE is the smallest
                // positive one.
                Double min = -Double.MAX_VALUE;
                Min minValue = targetClazz.getDeclaredField(targetFieldName).getAnnotation(Min.class);
                Max maxValue = targetClazz.getDeclaredField(targetFieldName).getAnnotation(Max.class);
                if(minValue != null){
                    min = (double)minValue.value();
                }
                if(maxValue != null){
                    max = (double)maxValue.value();
                }
                // No converter is set in this branch, so typed text is stored as a string unless a
                // converter was given before.
                validators.add(new DoubleRangeValidator(min, max, isEmptyAllowed));
            } else if(fieldType.isAssignableFrom(String.class)){
                // @Size bounds, or 0 and Integer.MAX_VALUE without it; the maximum also limits how
                // much can be typed. Field types matching no branch get no validator.
                Size size = targetClazz.getDeclaredField(targetFieldName).getAnnotation(Size.class);
                Integer maxLength = Integer.MAX_VALUE;
                Integer minLength = 0;
                if(size != null){
                    minLength = size.min();
                }
                if(size != null){
                    maxLength = size.max();
                }
                setMaxLengthCaptionField(maxLength);
                validators.add(new StringLenghtValidator(minLength, maxLength, isEmptyAllowed));
            }
            
        }catch (NoSuchFieldException | SecurityException ex) {
            // A missing field is reported as a RuntimeException.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Применение ограничения на размер поля
     * @param maxLength максимальная длина ввода, при null ограничения нет
     */
    public void setMaxLengthCaptionField(Integer maxLength){
        // Null means no limit and is stored as Integer.MAX_VALUE; initContent applies the stored
        // limit if the field does not exist yet.
        if(maxLength == null){
            maxLength = Integer.MAX_VALUE;
        }
        this.maxLengthCaptionField = maxLength;
        if(captionField != null){
            captionField.setMaxLength(maxLength);
        }
    }
    
    @Override
    public void setReadOnly(boolean readOnly) {
        // Also turns off the inner controls, which the base call alone does not do.
        super.setReadOnly(readOnly);
        
        setReadOnlyState(readOnly);
    }
    
    /**
     * Применить установки состояния "read only" к элементу поля
     * @param readOnly 
     */
    private void setReadOnlyState(boolean readOnly){
        // pickerButton being null means the content is not built yet; the informer button is left
        // as it is.
        if(pickerButton != null){
            pickerButton.setEnabled(!readOnly);
            captionField.setEnabled(!readOnly);
            clearButton.setEnabled(!readOnly);
        }
    }
    
    /**
     * Добавление фильтра к компоненту списка
     * @param key ключ фильтра
     * @param filter значение фильтра
     */
    public void addFilter(String key, Object filter){
        // The key is remembered so removeCustomFilters can take the filter off later; filters
        // apply at once.
        embeddedView.getGridFiltersService().addCustomFilter(key, filter);
        keysCustomFilters.add(key);
        
        embeddedView.getGridFiltersService().applyFilters();
    }
    
    /**
     * Сброс фильтрации в гриде
     */
    public void resetFilters(){
        // Called by detach, so custom filters last only while the field is attached.
        embeddedView.getGridFiltersService().resetFiltersState();
        removeCustomFilters();
    }

    /**
     * Удалить фильтры пользователя из состояния грида
     */
    private void removeCustomFilters() {
        // Removes each filter added through addFilter, then forgets the keys.
        keysCustomFilters.forEach(key -> {
            embeddedView.getGridFiltersService().removeCustomFilter(key);
        });
        keysCustomFilters.clear();
    }
    
    /**
     * USER_VALUE_MODE is set by the text change listener on user edits, FAIL_VALIDATE_MODE by the
     * default validator, and OUTPUT_MODE by code changes and after typed text is resolved.
     */
    private enum FIELD_MODE{
        USER_VALUE_MODE, // Значение получено от пользователя 
        OUTPUT_MODE, // Значение выведено программным образом (либо значение не применяется)
        FAIL_VALIDATE_MODE; // Не прошел валидацию введенный пользователем элемент
    }

    public SlidePanelService getSlidePanelService() {
        return slidePanelService;
    }

    public ObjectProvider<T> getEmbeddedViewFactory() {
        return embeddedViewFactory;
    }

    public DictionaryCRUDApi<K, I> getApi() {
        return api;
    }

    public SubstrateView getSubstrateView() {
        return substrateView;
    }

    public ViewWithShortcutListeners getParentEditView() {
        return parentEditView;
    }

    public String getFilterId() {
        return filterId;
    }

    public String getNameReturnField() {
        return nameReturnField;
    }

    public TextField getCaptionField() {
        return captionField;
    }

    public Integer getMaxLengthCaptionField() {
        return maxLengthCaptionField;
    }

    @Override
    public I getValue() {
        return value;
    }

    public Button getClearButton() {
        return clearButton;
    }

    public Button getPickerButton() {
        return pickerButton;
    }

    public Button getInformerButton() {
        return informerButton;
    }

    public Converter getConverterValue() {
        return converterValue;
    }

    public Supplier<String> getItemCaptionGenerator() {
        return itemCaptionGenerator;
    }

    public T getEmbeddedView() {
        return embeddedView;
    }

    public VerticalLayout getInfoPanel() {
        return infoPanel;
    }

    public Grid<K> getEmbeddedGrid() {
        return embeddedGrid;
    }

    public String getTitle() {
        return title;
    }

    public FIELD_MODE getFieldMode() {
        return fieldMode;
    }

    public boolean isRestrictNewValue() {
        return isRestrictNewValue;
    }

    public List<Validator> getValidators() {
        return validators;
    }

    public List<String> getKeysCustomFilters() {
        return keysCustomFilters;
    }

    public void setApi(DictionaryCRUDApi<K, I> api) {
        this.api = api;
    }

    public void setSubstrateView(SubstrateView substrateView) {
        this.substrateView = substrateView;
    }

    public void setParentEditView(ViewWithShortcutListeners parentEditView) {
        this.parentEditView = parentEditView;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public void setNameReturnField(String nameReturnField) {
        this.nameReturnField = nameReturnField;
    }

    public void setCaptionField(TextField captionField) {
        // initContent creates and assigns a new text field, replacing one set here before then.
        this.captionField = captionField;
    }

    public void setClearButton(Button clearButton) {
        this.clearButton = clearButton;
    }

    public void setPickerButton(Button pickerButton) {
        this.pickerButton = pickerButton;
    }

    public void setInformerButton(Button informerButton) {
        this.informerButton = informerButton;
    }

    public void setConverterValue(Converter converterValue) {
        this.converterValue = converterValue;
    }

    public void setItemCaptionGenerator(Supplier<String> itemCaptionGenerator) {
        this.itemCaptionGenerator = itemCaptionGenerator;
    }

    public void setEmbeddedView(T embeddedView) {
        this.embeddedView = embeddedView;
    }

    public void setInfoPanel(VerticalLayout infoPanel) {
        this.infoPanel = infoPanel;
    }

    public void setEmbeddedGrid(Grid<K> embeddedGrid) {
        this.embeddedGrid = embeddedGrid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFieldMode(FIELD_MODE fieldMode) {
        // Changing the mode changes whether the default validator checks the text and whether
        // captions are regenerated.
        this.fieldMode = fieldMode;
    }

    public void setRestrictNewValue(boolean isRestrictNewValue) {
        this.isRestrictNewValue = isRestrictNewValue;
    }

    public void setValidators(List<Validator> validators) {
        // Replaces the list checked by the default validator; defineValidate then appends to the
        // new list.
        this.validators = validators;
    }

    public void setKeysCustomFilters(List<String> keysCustomFilters) {
        // Replaces the list of keys removeCustomFilters uses to remove filters.
        this.keysCustomFilters = keysCustomFilters;
    }
}
