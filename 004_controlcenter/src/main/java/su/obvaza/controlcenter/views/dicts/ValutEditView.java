/*
 * Request-scoped Vaadin form for editing a currency (Valut) dictionary record, built on the shared
 * dictionary edit view with a Valut repository. Listeners set up in the constructor link the
 * fields: the operation choice shows or hides the processing-module combo and decides whether its
 * validator accepts empty values, and the chosen module shows or hides the processing directory
 * field. A department grid with a checkbox column feeds selectedDeptsSet. afterFetchModel fills
 * that set from the model's payforbiddance entries, and save turns it back into payforbiddance
 * records keyed by valutcode and deptcode. showView allows the stat checkbox only when no currency
 * has stat 2 yet, or when this one already has it.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.shared.Registration;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.CheckBoxGroup;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.StyleGenerator;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.inputmask.InputMask;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.customcomponents.CustomCheckboxGroupValues;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.DeptsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ValutsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Dept;
import su.obvaza.controlcenter.services.v2.models.Payforbiddance;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.Valut;
import su.obvaza.controlcenter.validators.NullValueValidator;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.utils.Notifications;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;
import su.obvaza.vaadin.addons.fontawesome.FontAwesomeLabel;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class ValutEditView extends BaseObjectDictionaryEditView<Valut, Integer> {

    /**
     * Стиль для центрирования
     */
    private static final String GRID_DEPT_STYLE = "v-align-center";

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField code;
    @UiField
    private TextField chr;
    @UiField
    private TextField name;
    @UiField
    private TextField payprocdir;
    @UiField
    @PropertyConverter(ConverterType.VALUT_TYPE)
    private ComboBox<Valut.TypeEnum> type;
    @UiField
    @PropertyConverter(ConverterType.VALUT_DECPOINT)
    private ComboBox<Valut.DecpointEnum> decpoint;
    @UiField
    @PropertyConverter(ConverterType.ROUND_MODE)
    private ComboBox<Valut.RoundEnum> round;
    @UiField
    @PropertyConverter(ConverterType.VALUT_MODE_BIT_MASK_TO_SET)
    private CheckBoxGroup<String> mode;
    @UiField
    @PropertyConverter(ConverterType.INTEGER_TO_BOOLEAN)
    private CheckBox ishidden;
    @UiField
    @PropertyConverter(ConverterType.VALUT_INTEGER_TO_BOOLEAN)
    private CheckBox stat;
    @UiField
    @PropertyConverter(ConverterType.INTEGER_TO_BOOLEAN)
    private CheckBox drawer;
    @UiField
    private ComboBox<String> payprocmodule;
    @UiField
    private ComboBox<Valut.OperationEnum> operation;
    @UiField
    private HorizontalLayout baseValutLay;

    @UiField
    private Grid<Dept> gridDept;

    /**
     * Departments ticked in the grid, in insertion order; the checkbox column, afterFetchModel and
     * save all share this one set.
     */
    private Set<Dept> selectedDeptsSet;

    @UiField
    private CheckBox onlyForbiddenDepts;

    /**
     * Listener on the onlyForbiddenDepts checkbox from the last afterFetchModel call, kept so that
     * the next call can remove it first.
     */
    private Registration onlyForbiddenDeptsRegistration;

    @Autowired
    private DeptsApiImpl deptsApiImpl;

    @UiField
    private TabSheet treeEditPanel;

    /**
     * Info icon that is added to or removed from baseValutLay in showView; its tooltip names the
     * currencies that already have stat 2.
     */
    private FontAwesomeLabel info;

    //--- Внутреннее поле класса ---

    /**
     * валидатор для поля: payprocmodule
     */
    private NullValueValidator payprocmoduleValidator = new NullValueValidator();

    /**
     * Sets up listeners, items and the department grid once per view instance; the field values
     * come later from afterFetchModel and showView.
     */
    public ValutEditView(@Autowired ValutsApiImpl valutsRepository) {
        super(Valut.class, valutsRepository);

        // Empty is allowed at first; the operation listener switches this off only while
        // PROCESSING is selected.
        payprocmoduleValidator.setEmptyAllowed(true);

        /*Задаем видимость в зависимости от 'PROCESSING'*/
        this.operation.addValueChangeListener((HasValue.ValueChangeListener<Valut.OperationEnum> & Serializable) e -> {
            if (e.getValue() != null && e.getValue() == Valut.OperationEnum.PROCESSING) {
                this.payprocmodule.setVisible(true);
                this.payprocmoduleValidator.setEmptyAllowed(false);
            } else {
                this.payprocmoduleValidator.setEmptyAllowed(true);
                this.payprocmodule.setVisible(false);
                this.payprocmodule.clear();
                this.payprocdir.setVisible(false);
            }
            // Revalidates at once, so the changed empty-allowed flag shows on the field without
            // waiting for the next edit.
            getBinder().getBinding("payprocmodule").get().validate();
        });

        /*Задаем видимость payprocdir*/
        this.payprocmodule.addValueChangeListener((HasValue.ValueChangeListener<String> & Serializable) e -> {
            // The directory field appears only for these two module keys; any other value, or
            // null, hides it and clears it.
            if (e.getValue() != null && ("libProcessingInpas".equals(e.getValue()) || "libProcessingArcusMultimerchant".equals(e.getValue()))) {
                this.payprocdir.setVisible(true);
            } else {
                this.payprocdir.setVisible(false);
                this.payprocdir.clear();
            }
        });

        //--- Всплывающая подсказка рядом с чекбоксом ---//
        info = new FontAwesomeLabel(ObvazaFontAwesome.INFO_CIRCLE);
        //------------------------------------------------//

        decimalInputMask();

        mode.setItems(CustomCheckboxGroupValues.VALUT_MODE.values());
        operation.setEmptySelectionAllowed(false);
        operation.setItems(Valut.OperationEnum.values());
        // Captions come from the VALUT_OPERATION converter's map, keyed by the enum constant.
        operation.setItemCaptionGenerator((ItemCaptionGenerator<Valut.OperationEnum> & Serializable) item ->
                ((Map<Valut.OperationEnum, String>) ConverterType.VALUT_OPERATION.getData()).get(item)
        );
        type.setEmptySelectionAllowed(false);
        decpoint.setEmptySelectionAllowed(false);
        round.setEmptySelectionAllowed(false);

        /*Конфигурируем комбобокс*/
        createPayprocmoduleCombobox();

        selectedDeptsSet = new LinkedHashSet<>();

        //часть grid
        String idCheckbox = "selectDept";
        // The checkbox is rebuilt on each render with its state taken from selectedDeptsSet, so
        // ticks stay put when the grid switches between the full and the filtered provider.
        gridDept.addComponentColumn((ValueProvider<Dept, CheckBox> & Serializable) item -> {
            CheckBox checkBox = new CheckBox("", selectedDeptsSet.contains(item));
            checkBox.addValueChangeListener((HasValue.ValueChangeListener<Boolean> & Serializable) c -> {
                if (BooleanUtils.isTrue(c.getValue())) {
                    selectedDeptsSet.add(item);
                } else {
                    selectedDeptsSet.remove(item);
                }
            });

            return checkBox;
        }).setCaption("")
                .setId(idCheckbox)
                .setStyleGenerator((StyleGenerator<Dept> & Serializable) item ->
                        GRID_DEPT_STYLE
                )
                .setMinimumWidth(50)
                .setWidth(50);
        // Empty tooltip on the header of the checkbox column.
        gridDept.getDefaultHeaderRow().getCell(idCheckbox).setDescription("");

        //--- Инфо (4 колонки) ---//
        gridDept.addColumn((ValueProvider<Dept, Integer> & Serializable) Dept::getCode)
                .setCaption("Код")
                .setId("code")
                .setStyleGenerator((StyleGenerator<Dept> & Serializable) item -> GRID_DEPT_STYLE);
        gridDept.addColumn((ValueProvider<Dept, String> & Serializable) Dept::getName)
                .setCaption("Наименование")
                .setId("name")
                .setStyleGenerator((StyleGenerator<Dept> & Serializable) item -> GRID_DEPT_STYLE);

        gridDept.addColumn((ValueProvider<Dept, String> & Serializable) Dept::getDocumentPrefix)
                .setCaption("Префикс документа")
                .setId("documentPrefix")
                .setStyleGenerator((StyleGenerator<Dept> & Serializable) item -> GRID_DEPT_STYLE);

        gridDept.addColumn((ValueProvider<Dept, String> & Serializable) Dept::getIdClient)
                .setCaption("Идентификационный код клиента")
                .setId("idClient")
                .setStyleGenerator((StyleGenerator<Dept> & Serializable) item -> GRID_DEPT_STYLE);

        /*Если чекбокс stat - включен (4), то:*/
        if (stat.getValue().equals(true)) {
            //Превращаем в null в значение по умолчанию
            stat.setValue(null);
        }
    }



    /**
     * Reads the current shop and cluster from DictionaryRoutingDataSource, loads all their
     * departments into the grid, and ticks those whose code matches the deptcode key of a
     * payforbiddance entry. Example: entries with deptcode 5 and 7, and departments coded 3, 5 and
     * 7, give 5 and 7 ticked. Processing fields are nulled and hidden unless the operation is
     * PROCESSING.
     */
    @Override
    public Valut afterFetchModel(Valut model, String parentId) {

        if (model.getOperation() != Valut.OperationEnum.PROCESSING) {
            model.setPayprocmodule(null);

            payprocmodule.setVisible(false);

            model.setPayprocdir(null);
            payprocdir.setVisible(false);
        }

        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();

        List<Dept> deptList = deptsApiImpl.findAll(dataSource.getShopId(), dataSource.getClusterId());


        ListDataProvider<Dept> deptDataProvider = new ListDataProvider<>(deptList);
        gridDept.setDataProvider(deptDataProvider);

        // Clears the previous record's ticks before this record's ticks are loaded.
        selectedDeptsSet.clear();

        //Получаем связанные объекты:
        if (CollectionUtils.isNotEmpty(model.getPayforbiddance())) {
            List<Payforbiddance> payforbiddanceList = new ArrayList<>();
            payforbiddanceList.addAll(model.getPayforbiddance());

            //Проходим по всей коллекции
            for (Payforbiddance pfb : payforbiddanceList) {

                SimpleMap simpleMap = pfb.getPk();

                //Получаем map:
                Map<String, Object> keys = simpleMap.getValue();

                Integer deptCode;
                deptCode = (Integer) keys.get("deptcode");

                for (Dept dept : deptList) {
                    Integer deptCodeTmp = dept.getCode();

                    if (deptCodeTmp.equals(deptCode)) {
                        selectedDeptsSet.add(dept);

                    }

                }

            }
        }

        // Snapshot of the ticks at load time; the "only forbidden" view shows this list, not ticks
        // made later.
        final List<Dept> selectedDepts = new ArrayList<>(selectedDeptsSet);

        // Drops the listener from the previous fetch, so listeners holding old lists do not pile
        // up.
        if (onlyForbiddenDeptsRegistration != null) {
            onlyForbiddenDeptsRegistration.remove();
        }
        // Reset while no listener is registered, so nothing fires and the grid keeps the full list
        // set above.
        onlyForbiddenDepts.setValue(false);
        onlyForbiddenDeptsRegistration = onlyForbiddenDepts.addValueChangeListener((HasValue.ValueChangeListener<Boolean> & Serializable) e -> {
            if (BooleanUtils.isTrue(e.getValue())) {
                ListDataProvider<Dept> deptDataProviderSelected = new ListDataProvider<>(selectedDepts);
                gridDept.setDataProvider(deptDataProviderSelected);

            } else {
                gridDept.setDataProvider(deptDataProvider);

            }

        });

        return super.afterFetchModel(model, parentId);
    }



    /**
     * Processing fields are kept only for PROCESSING; otherwise both are nulled. The
     * payforbiddance list is rebuilt from scratch, one entry per ticked department with pk
     * {valutcode, deptcode}, so an empty set stores an empty list. Null flags default to ishidden
     * 0, stat 4 and drawer 0 before the base save.
     */
    @Override
    protected void save(Valut model) {
        if (this.operation.getValue() == null || this.operation.getValue() != Valut.OperationEnum.PROCESSING) {
            model.setPayprocmodule(null);
            model.setPayprocdir(null);
        } else {
            // Copies the combo value in directly, not only through the binder.
            model.setPayprocmodule(this.payprocmodule.getValue());
        }

        List<Payforbiddance> list = new ArrayList<>();

        for (Dept dept : this.selectedDeptsSet) {
            Payforbiddance payforbiddance = new Payforbiddance();
            SimpleMap simpleMap = new SimpleMap()
                    .putValueItem("valutcode", model.getCode())
                    .putValueItem("deptcode", dept.getCode());

            payforbiddance.setPk(simpleMap);
            list.add(payforbiddance);
        }

        model.setPayforbiddance(list);

        if (model.getIshidden() == null) {
            model.setIshidden(0);
        }

        if (model.getStat() == null) {
            model.setStat(4);
        }

        if (model.getDrawer() == null) {
            model.setDrawer(0);
        }

        super.save(model);
    }

    /**
     * Метод {@link #showView(Object, String, BiConsumer, Consumer, ActionView)}.
     * Выбирает первую вкладку и настраивает доступность признака базовой валюты
     */
    @Override
    public void showView(Valut obj, String parentId, BiConsumer<Valut, ActionView> acceptConsumer, Consumer<Valut> cancelConsumer, ActionView action) {
        super.showView(obj, parentId, acceptConsumer, cancelConsumer, action);
        treeEditPanel.setSelectedTab(0);
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();

        // Number of currencies with stat 2 in the current shop and cluster; a zero count leaves
        // the checkbox free.
        Long countDB = api.count(new FilterBuilder().add("stat", 2).build(), dataSource.getShopId(), dataSource.getClusterId()).getValue();

        //Получаем базовые валюты
        List<Valut> valuts = api.findUsed("stat", dataSource.getShopId(), dataSource.getClusterId(), "2");

        /*Если базовых валют 0 (нет или ещё не получено) - делаем без проверок,
         * иначе - включаем обработку события*/
        stat.setEnabled(countDB == 0 || stat.getValue());

        /*
         * Добавление подсказки рядом с checkbox
         * */
        info.setDescription(Notifications.getMessageWithHrefSupport("Невозможно установить более одной " +
                "базовой валюты. Признак базовой установлен в валюте ", valuts.stream().map(i -> Notifications.getNotificationRepresentation(i.getName(), i.getCode()))), ContentMode.HTML);
        // The icon shows only when the box is both unticked and locked, which is when the
        // tooltip's explanation applies.
        if (BooleanUtils.isNotTrue(stat.getValue()) && !stat.isEnabled()) {
            baseValutLay.addComponent(info);
            baseValutLay.setComponentAlignment(info, Alignment.TOP_CENTER);
        } else baseValutLay.removeComponent(info);

    }

    @Override
    protected String getTitleTextSuffix() {
        return "валюты";
    }


    /**
     * Конфигурирование ComboBox'а payprocmodule
     */
    protected void createPayprocmoduleCombobox() {
        payprocmoduleValidator.setEmptyAllowed(true);

        // сортируем по заданному именованию
        List<String> stringPayprocmodule = new ArrayList<>(Dict.VALUT_PROCESSING_PAYPROCMODULE_TYPES.entrySet().stream()
                .sorted(Map.Entry.<String, String>comparingByValue())
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (oldValue, newValue) -> oldValue, LinkedHashMap::new))
                .keySet());
        this.payprocmodule.setItems(stringPayprocmodule);
        this.payprocmodule.setItemCaptionGenerator((ItemCaptionGenerator<String> & Serializable) item -> {
            String value = Dict.VALUT_PROCESSING_PAYPROCMODULE_TYPES.get(item);
            return value != null ? value : item;
        });

        // Once PROCESSING is chosen, the user cannot go back to a blank module through the combo
        // itself.
        this.payprocmodule.setEmptySelectionAllowed(false);

    }



    /**
     * Builds a JSON-like string with each key and value in quotes, in the map's iteration order.
     * Example: {a=1, b=2} gives {"a":"1","b":"2"}, because the trailing comma is deleted before
     * the closing brace. An empty map gives "{}" straight away, so the deletion never eats the
     * opening brace.
     */
    protected static String mapToString(Map<String, String> map) {

        if (map.isEmpty()) return "{}";

        StringBuilder result = new StringBuilder("{");
        for (Map.Entry<String, String> entry : map.entrySet()) {

            String key = entry.getKey();
            String value = entry.getValue();

            result.append("\"" + key + "\":\"" + value + "\",");
        }
        result.delete(result.length() - 1, result.length()).append("}");

        return result.toString();

    }

    /**
     * Both masks use a regex: one to nine digits, then optionally a dot and exactly four digits.
     * Example: "12" and "12.3456" match, "12.3" does not.
     */
    protected void decimalInputMask() {

        // Маски ввода курса: до 9 цифр и необязательная дробная часть из 4 знаков
        InputMask rateInput = new InputMask("\\d{1,9}([\\.]\\d{4})?");
        rateInput.setRegexMask(true);

        InputMask rateCBInput = new InputMask("\\d{1,9}([\\.]\\d{4})?");
        rateCBInput.setRegexMask(true);
    }

    /**
     * При копировании сбрасывает признак базовой валюты.
     */
    @Override
    protected void modifyObjectForCopyAction(Valut model) {
        model.setStat(4); // недоступно (отключено)
        super.modifyObjectForCopyAction(model);
    }

    /**
     * The validator is added to the builder that the base call put under "payprocmodule", so that
     * key must exist by then. The same validator instance is used throughout, so flipping its
     * empty-allowed flag in the operation listener changes this binding's rule.
     */
    @Override
    protected void bindingFields(Binder<Valut> binder, Map<String, BinderInfo<Valut>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        bindedFields.get("payprocmodule").getBinderBuilder().withValidator(this.payprocmoduleValidator);
    }

}
