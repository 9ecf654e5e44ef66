/*
 * Adds a delete button to the object list screen, working in either single or multi mode. In
 * single mode it asks for confirmation, deletes currentObject by id and reloads the whole grid. In
 * multi mode it confirms, then deletes every object in selectedObjects inside a long operation
 * with progress, and only the last deletion triggers a grid reload through changed. The remove
 * button's enablement follows isDeleteRowEnable, for one object or for every selected object.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.server.VaadinSession;
import com.vaadin.ui.Button;
import com.vaadin.ui.UI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import org.apache.commons.collections.CollectionUtils;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.LongOperationService;
import su.obvaza.controlcenter.customcomponents.TermsOfUse;
import su.obvaza.controlcenter.permission.PermissionRole;
import su.obvaza.controlcenter.services.v2.ObjectWithId;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public abstract class BaseObjectWithDelView<T extends ObjectWithId, I> extends BaseObjectView<T, I> {
    @UiField @PermissionRole(requiredRoles = "MANAGE_CASHES")
    protected Button removeBtn;

    private final boolean multiDelete;

    /**
     * Objects to delete in multi mode; the list starts empty, and multiRemoveElements empties it
     * as it deletes.
     */
    protected List<T> selectedObjects;

    public BaseObjectWithDelView(final Class<T> modelClass, final BaseEditView<T, I> view) {
        this(modelClass, view, false, TermsOfUse.NORMAL);
    }

    public BaseObjectWithDelView(final Class<T> modelClass, final BaseEditView<T, I> view, boolean multiDelete)  {
        this(modelClass, view, multiDelete, TermsOfUse.NORMAL);
    }

    public BaseObjectWithDelView(final Class<T> modelClass, final BaseEditView<T, I> view,
                                 boolean multiDelete, TermsOfUse termsOfUse)
    {
        super(modelClass, view, termsOfUse);
        this.multiDelete = multiDelete;
        selectedObjects = new ArrayList<>();
        if (removeBtn != null) {
            removeBtn.setIcon(ObvazaFontAwesome.TRASH_ALT);

            // multiDelete here is the constructor argument, which has the same value as the field.
            // Multi mode does nothing with an empty list; single mode needs a selected object that
            // checkForDelRow accepts before the dialog is shown. Dialog errors go to the shared
            // error handler.
            removeBtn.addClickListener((Button.ClickListener & Serializable) event -> {
                if (multiDelete) {
                    if (CollectionUtils.isNotEmpty(selectedObjects)) {
                        ConfirmDialog.show(UI.getCurrent(), "Подтверждение удаления", getMultiRemoveMessage(),
                                        "Да", "Нет", (Runnable) () -> multiRemoveElements(selectedObjects))
                                .setErrorHandler(BaseViewBuilder.getCcErrorHandler());
                    }
                } else if (currentObject != null && checkForDelRow(currentObject)) {
                    ConfirmDialog.show(UI.getCurrent(), "Подтверждение удаления", getRemoveMessage(),
                                    "Да", "Нет", (Runnable) () ->
                                            removeElement(currentObject, ob -> updateGrid(null, true)))
                            .setErrorHandler(BaseViewBuilder.getCcErrorHandler());
                }
            });
        }
    }

    @Override
    protected void applyButtonPermissions() {
        super.applyButtonPermissions();
        // In multi mode the button follows the selection list, not currentObject.
        enableComponent(removeBtn, multiDelete ? isMultiDeleteRowEnable(selectedObjects) : isDeleteRowEnable(currentObject));
    }

    protected String getRemoveMessage() {
        // The id of currentObject is inserted into the message; if identifierGetter returns null,
        // a fixed fallback word is used instead.
        return String.format("Удалить объект с идентификатором %s?", Optional.ofNullable(identifierGetter())
                .map(f -> String.valueOf(f.apply(currentObject))).orElse("неизвестно"));
    }

    protected String getMultiRemoveMessage() {
        return "Удалить выбранные объекты?";
    }

    /**
     * The iterator comes from the same list as the field, so iterator.remove empties
     * selectedObjects as deletion proceeds. With three objects, the first two are deleted,
     * discarded if current and removed, with no grid refresh. The third is removed from the list
     * inside the consumer before changed(null, true, DELETE) reloads the grid, so the list is
     * already empty when the remove button is re-evaluated, and the button ends up disabled.
     * Progress advances once per object against the total of 3.
     */
    private void multiRemoveElements(List<T> selectedObjects) {
        if (checkForMultiDelRows(selectedObjects)) {
            long count = selectedObjects.size();
            Iterator<T> iterator = selectedObjects.iterator();
            LongOperationService longOperationService = LongOperationService.getLongOperationService();
            // The session is captured on the calling side and set inside the task, so
            // session-bound calls in the task see the same session.
            VaadinSession vaadinSession = VaadinSession.getCurrent();
            longOperationService.run(() -> {
                VaadinSession.setCurrent(vaadinSession);
                while (iterator.hasNext()) {
                    T obj = iterator.next();
                    if (iterator.hasNext()) {
                        removeElement(obj);
                        discardCurrentObject(obj);
                        iterator.remove();
                    } else {
                        removeElement(obj, ob -> {
                            iterator.remove();
                            changed(null, true, ActionView.DELETE);
                        });
                    }
                    longOperationService.updateProgress();
                }
                longOperationService.stop();
            }, count);
        }
    }

    /**
     * Order: delete, then the callback, then discard. In single mode the callback's
     * updateGrid(null, true) has already cleared currentObject, so the discard check then finds
     * nothing to clear.
     */
    private void removeElement(T currentObject, Consumer<T> removeConsumer) {
        removeElement(currentObject);
        if (removeConsumer != null) {
            removeConsumer.accept(currentObject);
        }
        discardCurrentObject(currentObject);
    }

    private void discardCurrentObject(T currentObject) {
        if (checkDiscardCurrentObject(currentObject)) {
            clearSelectedBean();
            setAccessActionElement(false);
        }
    }

    protected boolean checkDiscardCurrentObject(T currentObject) {
        // Objects are matched by identifier, not by reference, so a refetched copy of the current
        // row still counts; a null on either side means no match.
        return currentObject != null && currentObject.getIdentifier() != null && this.currentObject != null
                && currentObject.getIdentifier().equals(this.currentObject.getIdentifier());
    }

    protected void clearSelectedBean() {
        currentObject = null;
        binder.setBean(null);
    }

    protected void removeElement(T currentObject) {
        deleteObjectById(identifierGetter().apply(currentObject));
        setHasChanged(true);
    }

    protected abstract void deleteObjectById(I id);

    protected boolean isMultiDeleteRowEnable(List<T> selectedObjects)
    {
        // A null or empty list disables multi delete; otherwise every object must pass
        // isDeleteRowEnable.
        if (CollectionUtils.isEmpty(selectedObjects)) {
            return false;
        }

        for (T obj : selectedObjects) {
            if (!isDeleteRowEnable(obj)) {
                return false;
            }
        }

        return true;
    }

    /**
     * By default, anything editable is also deletable.
     */
    protected boolean isDeleteRowEnable(T currentObject) {
        return isEditRowEnable(currentObject);
    }

    protected boolean checkForMultiDelRows(List<T> selectedObjects) {
        for (T obj : selectedObjects) {
            // Null entries are skipped, so a list holding only nulls passes.
            if (obj != null && !checkForDelRow(obj)) {
                return false;
            }
        }
        return true;
    }

    protected boolean checkForDelRow(T currentObject) {
        return true;
    }

    @Override
    protected void setAccessActionElement(boolean access) {
        super.setAccessActionElement(access);
        if (removeBtn != null) {
            // In multi mode the access argument is ignored and the selection list decides.
            boolean removeAccess = multiDelete ? isMultiDeleteRowEnable(selectedObjects) : access;
            removeBtn.setEnabled(getPermission(removeBtn).isAllowed() && removeAccess);
        }
    }

}
