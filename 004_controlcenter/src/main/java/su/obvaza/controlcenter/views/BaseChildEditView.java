/*
 * Builds a slide-in child editor for one model of type T that opens over a parent edit view. The
 * constructor wires the Cancel and Save buttons and the Esc and Ctrl+Enter shortcuts to cancel and
 * save, and places the subclass's panel in viewPanelLayout. showView opens the editor: it takes
 * the parent's shortcuts, loads the model and title, and opens the slide panel. save and cancel
 * close it and give those shortcuts back. A binder status listener enables Save only while the
 * panel's binder is valid and the optional uniqueness predicate passes.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.Binder;
import com.vaadin.data.StatusChangeListener;
import com.vaadin.event.ShortcutAction;
import com.vaadin.event.ShortcutListener;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.Button;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.function.Predicate;

import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.permission.PermissionMode;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.slidepanel.DefaultSlideViewOperations;
import su.obvaza.controlcenter.slidepanel.ISlideViewBuilder;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.validators.FilteredDataProvider;

public abstract class BaseChildEditView<T, P extends BaseEditViewPanel<T>> extends BaseViewBuilder implements ISlideViewBuilder {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(BaseChildEditView.class);
	
	public static final String OBJECT_IS_ALREADY_EXISTS_MESSAGE = "Такой объект уже существует";

	@UiField
	protected VerticalLayout rootLayout;

	@UiField
	protected Label titleLbl;

	@UiField
	@PermissionMode(include = {HierarchyMode.CENTRAL, HierarchyMode.SINGLE, HierarchyMode.MIDDLE})
	protected Button cancelBtn;

	@UiField
	protected Button saveBtn;

	@UiField
	protected VerticalLayout viewPanelLayout;

	protected BaseChildEditCallback<T> callback;

	@Autowired
	protected SlidePanelService slidePanelService;

	protected final Class<T> modelClass;

	protected P viewPanel;

	private BaseViewBuilder parentEditView;

	private Predicate<T> checkUnique;
	
	public BaseChildEditView(Class<T> modelClass) {
		this.modelClass = modelClass;
		cancelBtn.addClickListener((Button.ClickListener & Serializable) event -> {
			cancel();
		});

		saveBtn.addClickListener((Button.ClickListener & Serializable) event -> {
			save();
		});
		// createViewPanel is called from this constructor, so it runs before the subclass's own
		// field initialisers and an override cannot rely on them.
		viewPanel = createViewPanel();
		viewPanelLayout.addComponent(viewPanel);
		viewPanelLayout.setSizeFull();
		addValidate(viewPanel.getBinder(), saveBtn);
		closeShortcutListener = new ShortcutListener("EscChild", ShortcutAction.KeyCode.ESCAPE, null) {
			@Override
			public void handleAction(Object sender, Object target) {
				cancel();
			}
		};
		addCloseShortcutListener();
		// Ctrl+Enter checks saveBtn.isEnabled(), so the keyboard path obeys the same validity and
		// uniqueness gate as clicking the button.
		saveShortcutListener = new ShortcutListener("SaveChild", ShortcutAction.KeyCode.ENTER, new int[] {ShortcutAction.ModifierKey.CTRL}) {
			@Override
			public void handleAction(Object sender, Object target) {
				if (saveBtn.isEnabled()) {
					save();
				}
			}
		};
		addSaveShortcutListener();
	}
	
	/**
	 * Looks the title pair up by the concrete subclass name. ADD and COPY share the left text,
	 * EDIT uses the right text and any other action gets an empty title. A class with no entry
	 * throws.
	 */
	private String getTitleText(ActionView action) {
		Pair<String, String> pair = ViewTitleConstants.EDIT_VIEW_TITLE_TEXT.get(this.getClass().getName());
		
		if (pair == null) {
			log.error("Not find title for view: {}", this.getClass().getName());
			throw new IllegalStateException("Not find title for view");
		}
		
		if (ActionView.ADD == action || ActionView.COPY == action) {
			return pair.getLeft();
		} else if (ActionView.EDIT == action) {
			return pair.getRight();
		} else {
			return "";
		}
		
	}

	protected abstract P createViewPanel();

	protected P getViewPanel() {
		return viewPanel;
	}

	protected void addValidate(Binder<T> binder, Button saveBtn) {
		binder.addStatusChangeListener((StatusChangeListener & Serializable)  event -> {
			// The uniqueness predicate runs only on a valid model, so it never sees invalid input.
			// For example, a valid but duplicate model disables Save, and the tooltip becomes
			// OBJECT_IS_ALREADY_EXISTS_MESSAGE.
			final boolean isValid = !event.hasValidationErrors() && event.getBinder().isValid();
			boolean isUnique = true;
			if (isValid && checkUnique != null) {
				isUnique = checkUnique.test(getModel());
			}
			saveBtn.setEnabled(isValid && isUnique);

			saveBtn.setDescription(getSaveBtnDescription(isValid, isUnique));
		});
	}

	/**
	 * Invalid input takes precedence over a duplicate. When both checks pass the description is
	 * cleared to an empty string.
	 */
	protected String getSaveBtnDescription(boolean isValid, boolean isUnique) {

		if (!isValid) {
			return "Пожалуйста, проверьте введенные значения";
		}
		if (!isUnique) {
			return OBJECT_IS_ALREADY_EXISTS_MESSAGE;
		}
		return "";
	}

	public void setModel(final T model) {
		viewPanel.setModel(model);
	}

	public T getModel() {
		return viewPanel.getModel();
	}

	public void showView(T model, ActionView action, BaseViewBuilder parentEditView) {
		showView(model, null, action, parentEditView, null);
	}

	public void showView(T model, FilteredDataProvider<T, Object> dataProvider, ActionView action, BaseViewBuilder parentEditView) {
		showView(model, dataProvider, action, parentEditView, null);
	}

	public void showView(T model, FilteredDataProvider<T, Object> dataProvider, ActionView action, BaseViewBuilder parentEditView, Predicate<T> checkUnique) {
		// The predicate is replaced on every call, so the shorter overloads, which pass null, turn
		// the uniqueness check off.
		this.checkUnique = checkUnique;
		// The parent's shortcuts are detached so that Esc and Ctrl+Enter act only on this child. A
		// null parent leaves any earlier parentEditView in place.
		if (parentEditView != null) {
			this.parentEditView = parentEditView;
			parentEditView.removeCloseShortcutListener();
			parentEditView.removeSaveShortcutListener();
		}
		if (dataProvider != null) {
			setDataProvider(dataProvider);
		}
		setModel(model);
		titleLbl.setValue(this.getTitleText(action));

		slidePanelService.open(this);
	}

	public void save() {
		T model = getModel();
		// With a null model nothing happens: the callback is not called and the panel stays open.
		if (model != null) {
			if (callback != null) {
				callback.save(model);
			}
			// Closing comes after the callback, so an exception from callback.save leaves the
			// panel open and the parent's shortcuts detached.
			slidePanelService.close(this);
			handlingShortcut();
		}
	}

	/**
	 * Reattaches the parent listeners that showView removed. Both save and cancel call this after
	 * closing the panel.
	 */
	protected void handlingShortcut() {
		if (parentEditView != null) {
			parentEditView.addCloseShortcutListener();
			parentEditView.addSaveShortcutListener();
		}
	}

	public void cancel() {
		slidePanelService.close(this);
		handlingShortcut();
	}

	public void setDataProvider(FilteredDataProvider<T, Object> dataProvider) {
		viewPanel.setDataProvider(dataProvider);
	}

	@Override
	public SlideViewOperations getSlideViewOperations() {
		// Each call builds a new operations object that slides rootLayout in at the THIRD_60
		// location.
		return new DefaultSlideViewOperations(rootLayout, SlidePanelService.Location.THIRD_60);
	}

	@Override
	public AbstractComponent getLayoutByShortcut() {
		return viewPanelLayout;
	}

	public void clearCache() {
		viewPanel.clearCache();
	}

	public void setCallback(BaseChildEditCallback<T> callback) {
		this.callback = callback;
	}

	public BaseChildEditCallback<T> getCallback() {
		return callback;
	}

	/**
	 * save passes the panel's current model to this callback before the slide panel is closed.
	 */
	public static interface BaseChildEditCallback<T> {
		public void save(T model);
	}
}
