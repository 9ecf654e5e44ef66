/*
 * Provides the edit form for a Mol record, with two side grids: role links held in userRoleSet and
 * cash registrations held as (code, name) pairs in molRegistrationsSet. showView reloads the role
 * catalogue used to name roles in the grid. afterFetchModel refills both collections from the
 * fetched model and looks up cash names through cashesApi. save writes the role set back into the
 * model before the base save. A confirmed registration removal is sent to the API at once, apart
 * from the form's own save.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.DateTimeField;
import com.vaadin.ui.Grid;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.components.grid.SingleSelectionModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.api.CashesApiImpl;
import su.obvaza.controlcenter.services.v2.api.MolsApiImpl;
import su.obvaza.controlcenter.services.v2.api.RolesApiImpl;
import su.obvaza.controlcenter.services.v2.models.Cash;
import su.obvaza.controlcenter.services.v2.models.CashCode;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.Mol;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.Role;
import su.obvaza.controlcenter.services.v2.models.RoleUser;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.controlcenter.validators.DataProviderWrapper;
import su.obvaza.controlcenter.validators.RegexpValidator;
import su.obvaza.controlcenter.validators.inn.InnValidatorProvider;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class MolEditView extends BaseObjectDictionaryEditView<Mol, String> {

    private static final Logger log = LoggerFactory.getLogger(MolEditView.class);

    /**
     * Action name passed to updateMolRegistrations when a registration is removed.
     */
    public static final String DELETE_REGISTRATION_ACTION = "deleteRegistration";

    @UiField
    private TextField code;

    @UiField
    private TextField login;

    @UiField
    private TextField name;

    @UiField
    private TextField password;

    @UiField
    private TextField rank;

    @UiField
    private TextField inn;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField keyposition;

    @UiField
    @PropertyConverter(ConverterType.INTEGER_TO_BOOLEAN)
    private CheckBox locked;

    @UiField
    @PropertyConverter(ConverterType.LOCAL_TO_OFFSET_DATETIME)
    private DateTimeField passwordupdatetime;

    @UiField
    private Button addRole;

    @UiField
    private Button removeRole;

    @UiField
    private Button actionRole;

    @UiField
    private Grid<RoleUser> gridRole;

    /**
     * Insertion-ordered and free of duplicates by equals; this same instance backs
     * userRoleDataProvider, so it is cleared and refilled, never reassigned.
     */
    private Set<RoleUser> userRoleSet;

    private ListDataProvider<RoleUser> userRoleDataProvider;

    /**
     * Role catalogue used only to turn role codes into names in the role grid; reloaded on every
     * showView.
     */
    private List<Role> rolesList;

    private RoleUsersTemplateEditView roleUsersEditView;

    @Autowired
    private RolesApiImpl rolesImpl;

    private final InnValidatorProvider innValidatorProvider;

    private final RegexpValidator codeValidatorProvider;

    @UiField
    private Grid<Pair<String, String>> gridRegistration;

    @UiField
    private Button removeRegistration;

    /**
     * Pairs of cash code and cash name, backing molRegistrationsDataProvider for gridRegistration.
     */
    private List<Pair<String, String>> molRegistrationsSet;

    private ListDataProvider<Pair<String, String>> molRegistrationsDataProvider;

    private final CashesApiImpl cashesApi;

    public MolEditView(@Autowired MolsApiImpl molsRepository,
                       @Autowired RoleUsersTemplateEditView roleUsersEditView,
                       InnValidatorProvider innValidatorProvider,
                       @Value("${molCodeValidateRegexp:}") String validateCodeRegexp,
                       CashesApiImpl cashesApi) {
        // The API is passed as a raw DictionaryCRUDApi; the registration removal later casts api
        // back to MolsApiImpl to call updateMolRegistrations.
        super(Mol.class, (DictionaryCRUDApi) molsRepository);
        this.roleUsersEditView = roleUsersEditView;
        this.innValidatorProvider = innValidatorProvider;
        // The property defaults to an empty string, and an empty value becomes null rather than an
        // empty pattern.
        this.codeValidatorProvider = new RegexpValidator(
                StringUtils.isNotEmpty(validateCodeRegexp) ? validateCodeRegexp : null);
        this.cashesApi = cashesApi;
        // The @UiField components are used right after super(...) and are not assigned here, so
        // the base constructor must already have bound them.
        actionRole.setIcon(ObvazaFontAwesome.LOCK);
        userRoleSet = new LinkedHashSet<>();
        userRoleDataProvider = new ListDataProvider<>(userRoleSet);

        molRegistrationsSet = new LinkedList<>();
        molRegistrationsDataProvider = new ListDataProvider<>(molRegistrationsSet);

        // Hooks the role grid and its add and remove buttons into the base helper, with addRole as
        // the add handler.
        configureAdditionalGridAndButtons(RoleUser.class, roleUsersEditView, userRoleSet, gridRole, addRole, this::addRole,
                removeRole, null, null);

        rolesList = new ArrayList<>();

        gridRole.addColumn((ValueProvider<RoleUser, Integer> & Serializable) RoleUser::getRoleCode)
                .setCaption("Код роли").setId("codeRole");
        // Linear search of rolesList by id; a code missing from the catalogue falls back to a new
        // Role, so the cell shows that empty Role's name instead of throwing.
        gridRole.addColumn((ValueProvider<RoleUser, String> & Serializable) row -> {
            RoleUser e = row;
            return rolesList.stream().filter(f -> e.getRoleCode().equals(f.getId())).findFirst()
                    .orElseGet(Role::new).getName();
        }).setCaption("Название роли").setId("nameRole");

        gridRole.addColumn(
                (ValueProvider<RoleUser, String> & Serializable) row -> {
                    RoleUser e = row;
                    // BooleanUtils.isTrue treats a null rule as blocked.
                    return BooleanUtils.isTrue(e.getRule()) ? "Активна" : "Заблокирована";
                }
        )
                .setCaption("Состояние").setId("rule");

        // The lock/unlock button works on the selected row, so it is enabled only while one is
        // selected.
        gridRole.addSelectionListener((SelectionListener<RoleUser> & Serializable) listener ->
                actionRole.setEnabled(!gridRole.getSelectedItems().isEmpty()));

        actionRole.addClickListener((Button.ClickListener & Serializable) event -> {
            Optional<RoleUser> selectedRelationRow = gridRole.getSelectionModel().getFirstSelectedItem();
            selectedRelationRow.ifPresent(editRelation -> {
                // Toggles the rule: null and false become true, true becomes false.
                editRelation.setRule(BooleanUtils.isNotTrue(editRelation.getRule()));
                // Resetting the items re-renders the row with its new state; the row is then
                // selected again so the button stays enabled for another toggle.
                gridRole.setItems(userRoleSet);
                gridRole.select(editRelation);
            });
        });

        Formats.setDateTimeInputMask(passwordupdatetime);

        registrationGridConfig();
    }

    private void registrationGridConfig() {
        gridRegistration.addColumn((ValueProvider<Pair<String, String>, String> & Serializable) Pair::getLeft)
                .setCaption("Код кассы").setId("cashCode");
        gridRegistration.addColumn((ValueProvider<Pair<String, String>, String> & Serializable) Pair::getRight)
                .setCaption("Название кассы").setId("cashTitle");

        removeRegistration.setIcon(ObvazaFontAwesome.TRASH_ALT);
        // Starts disabled because nothing is selected yet; deselection is turned off below, so a
        // chosen row stays chosen until the items change.
        removeRegistration.setEnabled(false);
        ((SingleSelectionModel<Pair<String, String>>) gridRegistration.getSelectionModel())
                .setDeselectAllowed(false);
        gridRegistration.asSingleSelect().addSelectionListener((SelectionListener<Pair<String, String>> & Serializable) e ->
                removeRegistration.setEnabled(e.getFirstSelectedItem().isPresent()));
        removeRegistration.addClickListener((Button.ClickListener & Serializable)
                event -> ConfirmDialog.show(UI.getCurrent(),
                        "Подтверждение удаления",
                        "Удалить выбранную запись?",
                        "Да",
                        "Нет",
                        (Runnable) () -> {
                            // Runs only after the user confirms in the dialog; the local list is
                            // updated with the selected pair and no replacement.
                            Pair<String, String> selectedItem = getSelectedItemFromAdditionalGrid(gridRegistration);
                            updateSimpleGrid(gridRegistration, molRegistrationsSet, selectedItem, null);
                            // принудительно сохраняем
                            final CashCode cashCodeDto = new CashCode();
                            // getKey is the left element of the pair, the cash code.
                            cashCodeDto.setCashCode(selectedItem.getKey());
                            // The removal goes to the API immediately for the current record's
                            // code and the current shop, independent of whether the form is later
                            // saved or cancelled.
                            final DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
                            ((MolsApiImpl) api).updateMolRegistrations(cashCodeDto, getModel().getCode(),
                                    DELETE_REGISTRATION_ACTION, dataSource.getShopId());
                        })
                        .setErrorHandler(BaseViewBuilder.getCcErrorHandler()));
    }

    private void addRole() {
        // Passes the role codes already present so the add dialog can tell which roles are taken.
        roleUsersEditView.setUsedRoleIds(userRoleSet.stream().map(RoleUser::getRoleCode).collect(Collectors.toList()));
        roleUsersEditView.setCallback(role -> updateSimpleGrid(gridRole, userRoleSet, null, role));
        // The predicate rejects a role link already in userRoleSet, judged by equals.
        roleUsersEditView
                .showView(new RoleUser(), new DataProviderWrapper(gridRole.getDataProvider()), ActionView.ADD, this,
                        role -> !userRoleSet.contains(role));
    }

    @Override
    protected String getTitleTextSuffix() {
        return "специалиста торговой сети";
    }

    @Override
    protected void save(Mol model) {
        // Stamps this record's code on every role link, including ones just added, which start
        // from a blank RoleUser.
        userRoleSet.forEach(e -> e.setUserCode(model.getCode()));
        if (ActionView.COPY == getAction()) {
            // When copying, ids are cleared so the links sent for the copy carry no ids from the
            // source record.
            userRoleSet.forEach(e -> e.setId(null));
        }
        // A fresh list is handed to the model so that later changes to userRoleSet do not alter
        // it.
        model.setRoleUser(new ArrayList<>(userRoleSet));
        super.save(model);
    }

    @Override
    protected Mol afterFetchModel(Mol mol, String parentId) {
        // Cleared before refilling so links from a previously shown record do not remain.
        userRoleSet.clear();
        if (CollectionUtils.isNotEmpty(mol.getRoleUser())) {
            userRoleSet.addAll(mol.getRoleUser());
        }
        // Reattaches the set-backed provider, since the lock button's setItems call replaces the
        // grid's data provider.
        gridRole.setDataProvider(userRoleDataProvider);

        // загрузка регистраций кассира
        molRegistrationsSet.clear();
        // Cashes are queried only when the record has cash codes; otherwise the registration grid
        // stays empty.
        if (CollectionUtils.isNotEmpty(mol.getCashCodes())) {
            final FilteredRequest filteredRequest = new FilteredRequest();
            final StringFilter cashCodeFilter = new StringFilter();
            cashCodeFilter.setValues(mol.getCashCodes());
            // Codes are matched exactly, not as regular expressions.
            cashCodeFilter.useRegex(false);
            filteredRequest.putFilterItem("code", cashCodeFilter);
            // фильтрация по текущему магазину, если выбран конкретный магазин
            final DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
            // A shop id of "All" means no single shop is selected, so no parentId filter is added.
            if (!Objects.equals(dataSource.getShopId(), "All")) {
                final StringFilter parentIdFilter = new StringFilter();
                parentIdFilter.setValues(Collections.singletonList(dataSource.getShopId()));
                parentIdFilter.useRegex(false);
                filteredRequest.putFilterItem("parentId", parentIdFilter);
            }
            final List<Cash> cashes = cashesApi.find(filteredRequest, ObjectConverterType.SHORT);
            // Maps cash code to name; if two cashes share a code, the later one wins.
            final Map<String, String> cashNames = new HashMap<>();
            cashes.forEach(cash -> {
                String s = cashNames.put(cash.getCode(), cash.getName());
            });
            // Every code from the record gets a row even when no cash was found: for codes [12,
            // 15] where only 12 is returned, the rows are (12, its name) and (15, "Название не
            // найдено").
            mol.getCashCodes().forEach(o -> molRegistrationsSet.add(Pair.of(o.toString(),
                    cashNames.getOrDefault(o.toString(), "Название не найдено"))));
        }
        gridRegistration.setDataProvider(molRegistrationsDataProvider);

        return mol;
    }

    @Override
    public void showView(Mol obj, String parentId, BiConsumer<Mol, ActionView> acceptConsumer, Consumer<Mol> cancelConsumer,
                         ActionView action) {
        // The base showView runs first; the role catalogue is then reloaded for the current shop
        // and cluster, and the name column reads it when it renders.
        super.showView(obj, parentId, acceptConsumer, cancelConsumer, action);
        rolesList.clear();
        final DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        rolesList.addAll(rolesImpl.findAll(dataSource.getShopId(), dataSource.getClusterId()));
    }

    @Override
    protected void bindingFields(Binder<Mol> binder, Map<String, BinderInfo<Mol>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        // Assumes bindings named "inn" and "code" exist after the base binding; get would return
        // null otherwise and this line would throw.
        bindedFields.get("inn").getBinderBuilder().withValidator(innValidatorProvider.createValidator());
        bindedFields.get("code").getBinderBuilder().withValidator(codeValidatorProvider);
    }

    @Override
    protected void validate(Binder<Mol> binder) {
        // Adding with a code already filled in forces validation errors to be visible and checks
        // the code binding before the base validation runs.
        if (ActionView.ADD.equals(getAction()) && StringUtils.isNotEmpty(getModel().getCode())) {
            // при добавлении сразу показываем ошибки проверки кода
            visibleValidationErrors = true;
            binder.getBinding("code").ifPresent(Binder.Binding::validate);
        }
        super.validate(binder);
    }
}
