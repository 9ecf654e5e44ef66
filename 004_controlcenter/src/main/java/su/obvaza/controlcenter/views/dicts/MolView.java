/*
 * Lists cash users in a filterable grid and generates badge PDFs, either for the selected rows or
 * for every row that matches the grid filters. Before generating, each password in the chosen set
 * is checked for non-ASCII characters. Any user that fails the check blocks the download and is
 * reported by login and code. A single per-instance flag, whether the user may edit cash users,
 * controls several things: the visibility and enabling of the add, edit, copy, remove and import
 * buttons, the password filter, and double-click editing. Adding a user first asks the Mol API for
 * a fresh code, and the role field is shown through a converter backed by the roles API.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.Query;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.OffsetDateTimeToStringConverter;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.binding.RoleUserConverter;
import su.obvaza.controlcenter.customcomponents.BtnFileDownload;
import su.obvaza.controlcenter.permission.Permission;
import su.obvaza.controlcenter.permission.PermissionRole;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.MolsApiImpl;
import su.obvaza.controlcenter.services.v2.api.RolesApiImpl;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.Mol;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.views.utils.Notifications;
import su.obvaza.controlcenter.views.utils.UserRightUtils;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Представление для справочника Mol
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class MolView extends BaseObjectDictionaryView<Mol, String> { // NOSONAR

    /**
     * Used by the password update time column to turn the stored offset date-time into grid text.
     */
    private final OffsetDateTimeToStringConverter offsetDateTimeToStringConverter = new OffsetDateTimeToStringConverter();

    /**
     * Downloads badges for the selected rows only; it is enabled only when the selection is
     * non-empty and the user holds the edit right.
     */
    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private BtnFileDownload<Mol> badgeBtnSelected;

    /**
     * Downloads badges for all rows that match the current grid filters.
     */
    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private BtnFileDownload<Mol> badgeBtnFiltered;

    @UiField
    private Label titleLbl;

    /**
     * Read-only labels for a record's fields; where a field is annotated, the annotation names the
     * ConverterType used when that property is bound.
     */
    @UiField
    private Label code;

    @UiField
    private Label login;

    @UiField
    private Label password;

    @UiField
    private Label name;

    @UiField
    private Label rank;

    @UiField
    private Label inn;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label keyposition;

    @UiField
    @PropertyConverter(ConverterType.INTEGER_TO_STRING)
    private Label locked;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_OFFSET_DATETIME)
    private Label passwordupdatetime;

    /**
     * Set to preformatted in the constructor and bound through the role converter added in
     * bindingFields.
     */
    @UiField
    private Label roleUser;

    private final RolesApiImpl rolesImpl;

    private final MolsApiImpl molsApiImpl;

    /**
     * Evaluated once per instance, after the superclass constructor has run, and read by every
     * visibility, enabling and filter check below. Because the bean is request scoped, each
     * request builds a new instance with a fresh value.
     */
    private final boolean hasUserEditCashUsersRight = UserRightUtils.hasEditCashUsersRight();

    /**
     * Конструктор
     *
     * @param molsApiImpl                репозиторий для чтения/записи
     * @param embeddedMolEditViewFactory представление для редактирования/добавления
     * @param rolesImpl                  репозиторий ролей для преобразования данных
     */
    @Autowired
    public MolView(final MolsApiImpl molsApiImpl,
                   final ObjectFactory<MolEditView> embeddedMolEditViewFactory,
                   final RolesApiImpl rolesImpl) {
        // Only one MolEditView is taken from the factory, and it is handed to the base class as
        // the embedded editor.
        super(Mol.class, molsApiImpl, embeddedMolEditViewFactory.getObject());
        this.molsApiImpl = molsApiImpl;
        this.rolesImpl = rolesImpl;
        // roleUser, and through prepareButtons both badge buttons, are dereferenced right after
        // super(...), so they must already be bound when it returns.
        roleUser.setContentMode(ContentMode.PREFORMATTED);
        prepareButtons();
    }

    private void prepareButtons() {
        // The selection is empty when the view is built, so the selected-badge button starts
        // disabled; applyButtonPermissions recomputes it from the selection.
        setButtonEnable(badgeBtnSelected, false);
        badgeBtnSelected.setIcon(ObvazaFontAwesome.FILE_INVOICE);
        // The intersection cast makes the listener serializable, as Vaadin session state requires;
        // true selects the selected-rows mode.
        badgeBtnSelected.addClickListener((Button.ClickListener & Serializable) e -> generateBages(true, badgeBtnSelected));

        badgeBtnFiltered.setIcon(ObvazaFontAwesome.FILE_ALT);
        badgeBtnFiltered.addClickListener((Button.ClickListener & Serializable) e -> generateBages(false, badgeBtnFiltered));

        applyButtonPermissions();
    }

    @Override
    public String getTitle() {
        return "Пользователи";
    }

    /**
     * Returns true for null, or for text that the US-ASCII encoder can fully encode. For example,
     * "abc123" passes, while any Cyrillic letter or other character above code point 127 fails. A
     * new encoder is created on every call.
     */
    public static boolean isPureAscii(String v) {
        return v == null || Charset.forName(StandardCharsets.US_ASCII.displayName()).newEncoder().canEncode(v);
    }

    private void generateBages(boolean generateForSelected, BtnFileDownload<Mol> downloadBtn) {

        // The selected mode checks only selectedObjects; the filtered mode checks every item the
        // data provider returns for an empty Query.
        Set<Mol> wrongMols = generateForSelected ? getMolsWithNotPureAsciiInPassword(selectedObjects.stream())
                : getMolsWithNotPureAsciiInPassword(getDataProvider().fetch(new Query<>()));

        // в пароле найдены некорректные символы
        if (!wrongMols.isEmpty()) {
            // Nothing is sent to the server in this branch; the notification lists each offending
            // user through getNotificationRepresentation of their login and code.
            Notifications.withHrefSupport("Невозможно сгенерировать бейджи, т.к. у перечисленных пользователей обнаружены недопустимые символы в паролях:",
                    wrongMols.stream().map(m -> Notifications.getNotificationRepresentation(m.getLogin(), m.getCode())));
        } else {
            final DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
            // The selected mode builds a filter on the code field that lists every selected code,
            // so codes 5 and 7 give a code filter of [5, 7]. The filtered mode forwards the grid's
            // current filters unchanged.
            final FilteredRequest filteredRequest = generateForSelected
                    ? new FilterBuilder().add("code", selectedObjects.stream().map(Mol::getCode).collect(java.util.stream.Collectors.toList())).build()
                    : new FilteredRequest().filter(gridFiltersService.getFilters());
            // Shop and cluster ids come from the routing data source that is current at click
            // time.
            InlineResponse200 response = molsApiImpl.generate(filteredRequest, dataSource.getShopId(), dataSource.getClusterId());

            // The name is "badge", then the current epoch milliseconds, then ".pdf", so two
            // downloads get distinct names unless they happen in the same millisecond.
            final Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            final StringBuilder sb = new StringBuilder("badge");
            sb.append(timestamp.getTime()).append(".pdf");

            // Hands the file from the response to the clicked button under the generated name.
            downloadBtn.download(response.getFile(), sb.toString());
        }
    }

    /**
     * Collects into a set, so a user who appears twice in the stream is reported once, provided
     * Mol equality treats the two as equal.
     */
    private static Set<Mol> getMolsWithNotPureAsciiInPassword(Stream<Mol> mols) {
        return mols.filter(p -> !isPureAscii(p.getPassword()))
                .collect(Collectors.toSet());
    }

    @Override
    protected ObjectConverterType getGridObjectConverterType() {
        // The grid loads its objects in the SHORT conversion form.
        return ObjectConverterType.SHORT;
    }

    /**
     * Each column is registered with a text filter keyed by its id, and showView later turns the
     * "password" filter on or off by that id. The update time column renders through the shared
     * converter with a null locale.
     */
    @Override
    protected void createColumns(final Grid<Mol> userGrid) {

        // код
        gridFiltersService.addGridTextFilterToGridForDict(
                userGrid.addColumn((ValueProvider<Mol, String> & Serializable) Mol::getCode)
                        .setCaption("Код")
                        .setId("code")
                        .setHidable(true)
                        .setMaximumWidth(150));

        // Логин
        gridFiltersService.addGridTextFilterToGridForDict(
                userGrid.addColumn((ValueProvider<Mol, String> & Serializable) Mol::getLogin)
                        .setCaption("Логин")
                        .setId("login")
                        .setHidable(true)
                        .setMaximumWidth(200));

        // фио
        gridFiltersService.addGridTextFilterToGridForDict(
                userGrid.addColumn((ValueProvider<Mol, String> & Serializable) Mol::getName)
                        .setCaption("ФИО")
                        .setId("name")
                        .setHidable(true));

        // должность
        gridFiltersService.addGridTextFilterToGridForDict(
                userGrid.addColumn((ValueProvider<Mol, String> & Serializable) Mol::getRank)
                        .setCaption("Должность")
                        .setId("rank")
                        .setHidable(true));

        // инн
        gridFiltersService.addGridTextFilterToGridForDict(
                userGrid.addColumn((ValueProvider<Mol, String> & Serializable) Mol::getInn)
                        .setCaption("ИНН")
                        .setId("inn")
                        .setHidable(true));

        // пароль
        gridFiltersService.addGridTextFilterToGridForDict(
                userGrid.addColumn((ValueProvider<Mol, String> & Serializable) Mol::getPassword)
                        .setCaption("Пароль")
                        .setId("password")
                        .setHidable(true));

        // время смены пароля
        gridFiltersService.addGridTextFilterToGridForDict(
                userGrid.addColumn((ValueProvider<Mol, String> & Serializable) m -> offsetDateTimeToStringConverter.convertToPresentation(m.getPasswordupdatetime(), null))
                        .setCaption("Время обновления пароля")
                        .setId("passwordupdatetime")
                        .setHidable(true));
    }

    @Override
    protected void applyButtonPermissions() {
        // The base runs first, and its states are then narrowed. Each management button keeps its
        // current enabled state only if the user holds the edit right, and is hidden entirely
        // without it.
        super.applyButtonPermissions();
        setButtonEnable(addBtn, addBtn.isEnabled());
        addBtn.setVisible(hasUserEditCashUsersRight);
        setButtonEnable(editBtn, editBtn.isEnabled());
        editBtn.setVisible(hasUserEditCashUsersRight);
        setButtonEnable(copyBtn, copyBtn.isEnabled());
        copyBtn.setVisible(hasUserEditCashUsersRight);
        setButtonEnable(removeBtn, removeBtn.isEnabled());
        removeBtn.setVisible(hasUserEditCashUsersRight);
        setButtonEnable(importDefaultDataBtn, importDefaultDataBtn.isEnabled());
        importDefaultDataBtn.setVisible(hasUserEditCashUsersRight);

        // Selected badges need at least one selected row, while filtered badges keep their own
        // state. For users without the right, both are disabled but not hidden here.
        setButtonEnable(badgeBtnSelected, CollectionUtils.isNotEmpty(selectedObjects));
        setButtonEnable(badgeBtnFiltered, badgeBtnFiltered.isEnabled());
    }

    /**
     * Enables the button only when both the caller's condition and the edit right hold; for
     * example, isEnabled true without the right still gives a disabled button.
     */
    private void setButtonEnable(Button button, boolean isEnabled) {
        enableComponent(button, hasUserEditCashUsersRight && isEnabled);
    }

    @Override
    protected void bindingFields(Binder<Mol> binder,
                                 Map<String, BinderInfo<Mol>> bindedFields) {
        // The base class fills the map first; this line expects a "roleUser" entry, and if it is
        // absent, get returns null and the call throws NullPointerException.
        super.bindingFields(binder, bindedFields);

        RoleUserConverter roleConverter = new RoleUserConverter();
        // The converter uses the roles API to translate between the stored role value and its
        // display text.
        roleConverter.setRoleApiImpl(rolesImpl);
        bindedFields.get("roleUser").getBinderBuilder().withConverter(roleConverter);
    }


    @Override
    protected Mol getExtendedObjectForEdit(Mol currentObject) {
        // Добавление нового пользователя
        if (currentObject == null) {
            final DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
            currentObject = new Mol();
            Integer value = molsApiImpl.getNewId(dataSource.getShopId(), dataSource.getClusterId()).getValue();
            currentObject.setCode(Objects.isNull(value) ? "" : value.toString());
        }
        // Existing users go straight to the base class unchanged.
        return super.getExtendedObjectForEdit(currentObject);
    }

    @Override
    public void showView(TreeObject treeObj) {
        super.showView(treeObj);
        // After the base shows the view, the password column filter is enabled only for users with
        // the edit right, and then button states are reapplied.
        gridFiltersService.setEnableFilter("password", hasUserEditCashUsersRight);
        applyButtonPermissions();
    }

    @Override
    protected void applyPermissions() {
        super.applyPermissions();
        // пользователям с правом редактирования кассовых пользователей разрешаем кнопки управления справочником
        if (hasUserEditCashUsersRight) {
            makeButtonsAllowed(Arrays.asList(
                    addBtn,
                    editBtn,
                    copyBtn,
                    removeBtn,
                    importDefaultDataBtn
            ));
        }
    }

    private void makeButtonsAllowed(List<Button> buttons) {
        // The same Permission instance is shared by every button in the list.
        Permission permission = new Permission(true, null);
        buttons.forEach(button -> setPermission(button, permission));
    }

    @Override
    protected boolean isManualRestrictForDoubleClickEditing() {
        // True exactly when the user lacks the edit right.
        return !hasUserEditCashUsersRight;
    }

    @Override
    protected void setAccessActionElement(boolean access) {
        super.setAccessActionElement(access);
        // Nothing changes when the button is null. Otherwise remove is enabled only when its
        // permission allows it, access is granted and the user holds the edit right.
        if (removeBtn != null) {
            removeBtn.setEnabled(getPermission(removeBtn).isAllowed() && access && hasUserEditCashUsersRight);
        }
    }

    @Override
    protected void updateCountFooter(int count) {
        super.updateCountFooter(count);
        // Default-data import is offered only for an empty dictionary: a count of 0 together with
        // the right enables it, and any other count disables it.
        if (importDefaultDataBtn != null) {
            importDefaultDataBtn.setEnabled(count == 0 && hasUserEditCashUsersRight);
        }
    }

    @Override
    protected String getRequiredRoleForClickAction() {
        // The role name that the base class requires for the click action.
        return "CREATE_AND_EDIT_CASH_USERS_DICT";
    }
}
