/*
 * Abstract base for views that build their layout from a Clara XML template and fill it with data
 * on a background thread. The constructor inflates the template into the instance. On attach, the
 * view captures the field marked RootElement, shows a loading view with a cancel button, and
 * starts a Loader thread. That thread calls the subclass's load and then swaps the captured root
 * back in through ui.access. Server-call failures become notifications, both in the Loader and in
 * a shared error handler installed on the current UI. The captured root also hosts the close and
 * save shortcut listeners.
 */
package su.obvaza.controlcenter.clara;

import com.vaadin.event.ShortcutListener;
import com.vaadin.server.DefaultErrorHandler;
import com.vaadin.server.ErrorHandler;
import com.vaadin.shared.Registration;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.Component;
import com.vaadin.ui.Notification;
import com.vaadin.ui.UI;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.vaadin.teemu.clara.Clara;
import org.vaadin.teemu.clara.inflater.filter.AttributeFilter;
import org.vaadin.teemu.clara.util.ReflectionUtils;

import su.obvaza.controlcenter.customcomponents.extentions.blinder.TypeLoadingBlinder;
import su.obvaza.controlcenter.permission.PermissionView;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.api.ClustersApiImpl;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.BaseInfoSlideView;
import su.obvaza.controlcenter.views.ViewWithShortcutListeners;

/**
 * Base view class
 */
public abstract class BaseViewBuilder extends PermissionView implements LazyLoading, ViewWithShortcutListeners {
	
	private final static Logger log = LoggerFactory.getLogger(BaseViewBuilder.class);
	
	public final static String ID_FIELD = "id";
	/**
	 * Shared filter that drops values matching the regex .*All$, so an id such as "shopAll" is
	 * excluded while "Allshop" is kept.
	 */
	public final static StringFilter EXCLUDE_SHOP_WITH_ALL_ID = new StringFilter().addValuesItem(".*All$").exclude(true).useRegex(true);
	
	private static final String ACCESS_DENIED_ERROR = "Ошибка. У Вас отсутствуют необходимые права для выполнения данного действия.";
	
	/**
	 * Spring fills this after construction, so isClusterMode cannot be used from the constructor.
	 */
	@Autowired
	private ClustersApiImpl clustersApi;
	
	/**
	 * Both are set together by setClosableSlidePanel, and closeSlidePanel acts only when both are
	 * non-null.
	 */
	private SlidePanelService slideViewBuilder;
	private BaseInfoSlideView view;

	/**
	 * Subclasses assign these listeners; the add methods register them on the root layout and keep
	 * the Registration so the remove methods can undo it.
	 */
	protected ShortcutListener closeShortcutListener;
	protected Registration registrationCloseShortcutListener;
	protected ShortcutListener saveShortcutListener;
	protected Registration registrationSaveShortcutListener;
	
	/**
	 * Turns server-call failures into user notifications; anything else falls through to Vaadin's
	 * default handling.
	 */
	private static final ErrorHandler CC_ERROR_HANDLER = new DefaultErrorHandler() {
		@Override
		public void error(com.vaadin.server.ErrorEvent event) {
			Throwable t = event.getThrowable();
			// A CsApiException thrown directly is used as is; otherwise the deepest cause is
			// examined, so one wrapped in other exceptions is still recognised.
			if (!(t instanceof CsApiException)) {
				t = ExceptionUtils.getRootCause(event.getThrowable());
			}
			if (t instanceof CsApiException) {
				log.warn("exception on kernel request: {}", t.getMessage(), t);
				boolean isAccessDenied = ((CsApiException) t).isAccessDenied();
				if (!isAccessDenied) {
					HttpStatus httpStatus = ((CsApiException) t).getHttpStatus();
					// Without a status, the message shows code 0 and STATUS_NOT_SET, and the
					// "server unavailable" suffix is chosen below.
					int httpStatusCode = (httpStatus == null) ? 0 : httpStatus.value();
					String httpStatusString = (httpStatus == null) ? "STATUS_NOT_SET" : httpStatus.toString();
					String typeOfStatus = "";
					if (httpStatus != null) {
						// Example: a 404 yields code 404 with the incorrect-request suffix, while
						// a 500 gets the server-error suffix.
						if (httpStatus.is4xxClientError()) {
							typeOfStatus = " - некорректный запрос";
						}
						if (httpStatus.is5xxServerError()) {
							// A 5xx whose message names java.net.ConnectException gets a shorter
							// connection warning and returns before the generic error.
							if (t.getMessage().contains(ConnectException.class.getName())) {
								Notification.show(String.format(
										"Отсутствует соединение с сервисом %n%s",
										((CsApiException) t).getFormattedMessage()
								), Notification.Type.WARNING_MESSAGE);
								return;
							} else {
								typeOfStatus = " - ошибка на сервере";
							}
						}
					} else {
						typeOfStatus = " - сервер недоступен";
					}
					Notification.show(String.format(
							"Произошла исключительная ситуация в момент обращения к серверу: %n" +
									"Статус: %d (%s)%s%n%s%n" +
									"Ошибка подключения к серверу. Возможно, сервер в процессе запуска%n" +
									"Попробуйте подождать или обратитесь к администратору",
							httpStatusCode, httpStatusString, typeOfStatus, ((CsApiException) t).getFormattedMessage()
					), Notification.Type.ERROR_MESSAGE);
				} else {
					// Access denial shows only a warning, with no status details.
					Notification.show(
							ACCESS_DENIED_ERROR,
							Notification.Type.WARNING_MESSAGE
					);
				}
			} else {
				doDefault(event);
			}
		}
	};

	/**
	 * Template layout captured on attach and restored as composition root when loading ends; it is
	 * also the target for shortcut listeners.
	 */
	private Component root;
	
	/**
	 * Shown while the background load runs; the Loader checks its canceled flag before restoring
	 * the root.
	 */
	private ViewLoading loadingView;
	
	/**
	 * Base constructor. Create clara layout and set values
	 */
	public BaseViewBuilder() {
		this.setSizeFull();
		log.info("Create clara for file {}.xml", this.getClass().getSimpleName());
		// The template is looked up relative to ClaraTemplatesPlaceholder's package, by default
		// under the simple class name, so a subclass OrdersView reads OrdersView.xml.
		// setNameXmlLayout runs here, before subclass field initialisers, so overrides must not
		// rely on instance fields.
		try (InputStream stream = ClaraTemplatesPlaceholder.class.getResourceAsStream(this.setNameXmlLayout() + ".xml")) {
			if (stream == null) {
				throw new IllegalStateException("Clara file not found.");
			}
			// Clara inflates the XML and binds its components into this instance; a missing
			// resource has already become IllegalStateException, and an IOException is rethrown
			// unchecked.
			Clara.create(stream, this, new AttributeFilter[0]);

		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Return name of XML layout. Override it for change
	 * @return name of the xml layout file
	 */
	protected String setNameXmlLayout() {
		return this.getClass().getSimpleName();
	}

	@Override
	public void attach() {
		super.attach();
		// The root is captured before lazyLoadProcess replaces the composition root with the
		// loading view, so it can be put back later.
		this.root = this.getViewRootElement();
		this.lazyLoadProcess();
	}
	
	protected void lazyLoadProcess() {
		loadingView = new ViewLoading();
		this.setCompositionRoot(loadingView);

		log.debug("Attach and start lazy {}", this);
		// getUI is available here because attach has run; the Loader asserts it is non-null.
		Thread t = new Loader(this.getUI());
		t.start();

		loadingView.getCancelBtn().addClickListener(event -> {
			// Cancel only interrupts the thread; whether load actually stops depends on load
			// reacting to the interrupt.
			t.interrupt();
		});

		// Installed on every lazy load, so later errors in this UI get the shared handling.
		UI.getCurrent().setErrorHandler(CC_ERROR_HANDLER);
	}

	/**
	 * Runs load outside the request thread; every UI change goes through ui.access because no
	 * session lock is held here.
	 */
	private class Loader extends Thread {
		private UI ui;

		Loader(UI ui) {
			assert ui != null;
			this.ui = ui;
		}

		public void run() {
			try {
				load(ui);
			} catch (final Exception ex) {
				log.error(
						"Exception-",
						ex);
				ui.access(() -> {
					boolean accessDenied = false;
					// Only an exception of exactly class CsApiException is checked for access
					// denial and marks the loading view as failed; subclasses and all other
					// exceptions get the generic error.
					if (ex.getClass().equals(CsApiException.class)) {
						accessDenied = ((CsApiException) ex).isAccessDenied();
						loadingView.setVisibleError();
					}
					if (accessDenied) {
						Notification.show(
								ACCESS_DENIED_ERROR,
								Notification.Type.WARNING_MESSAGE
						);
					} else {
						Notification.show("Ошибка обработки страницы",
								Notification.Type.ERROR_MESSAGE);
					}
				});
			}
			// Also reached after a failure, so the template root is shown unless the user
			// canceled.
			if (!loadingView.isCanceled()) {
				ui.access(() -> {
					// A component can have only one parent, so if the root still sits in another
					// view it is detached there first.
					if (root.getParent() != null) {
						((BaseViewBuilder) root.getParent()).setCompositionRoot(null);
					}
					// set component for show
					setCompositionRoot(root);
				});
			}
		}
	}
	
	/**
	 * Same as the four-argument form, with the spinner overlay.
	 */
	public void lazyLoad(final AbstractComponent component, final LazyLoading loading, final boolean quietMode) {
		lazyLoad(component, loading, quietMode, TypeLoadingBlinder.SPINNER);
	}
	
	public void lazyLoad(final AbstractComponent component, final LazyLoading loading, final boolean quietMode, TypeLoadingBlinder typeLoading) {
		// UI.getCurrent is taken on the calling thread, so this must be called where the current
		// UI is set.
		LazyLoadProvider.lazyLoad(UI.getCurrent(), component, loading, quietMode, typeLoading);
	}
	
	/**
	 * Get root component of Clara view
	 * @return root component of the Clara layout
	 */
	protected Component getViewRootElement() {
		// Uses the first RootElement-annotated field found in the class hierarchy; it returns
		// null, after logging, when no field exists or reading it fails.
		Component rootComponent = null;
		Field rootLayout = null;
		List<Field> fields = ReflectionUtils.getAllDeclaredFieldsAnnotatedWith(this.getClass(), RootElement.class);
		if (CollectionUtils.isNotEmpty(fields)) {
			rootLayout = fields.get(0);
		}
		if (rootLayout != null) {
			try {
				rootLayout.setAccessible(true);
				rootComponent = (Component) rootLayout.get(this);
			} catch (IllegalArgumentException | IllegalAccessException ex) {
				log.error("Get filed exception: {}", ex.getMessage());
			}
		} else {
			log.error("View {} haven't field with RootElement annotation",
					this.getClass().getSimpleName());
		}
		return rootComponent;
	}
	
	public static ErrorHandler getCcErrorHandler() {
		// The same instance that lazyLoadProcess installs on the current UI.
		return CC_ERROR_HANDLER;
	}

	@Override
	public void setCompositionRoot(Component compositionRoot) {
		super.setCompositionRoot(compositionRoot);
	}

	protected boolean isClusterMode() {
		// Each call queries the clusters service with an empty filter: a count of 3 gives true,
		// while 0 or a missing value gives false.
		SimpleLong clustersCount = clustersApi.count(new FilteredRequest());
		if (clustersCount != null && clustersCount.getValue() != null) {
			return clustersCount.getValue() > 0L;
		}
		return false;
	}
	
	public void setClosableSlidePanel(SlidePanelService slideViewBuilder, BaseInfoSlideView view) {
		this.slideViewBuilder = slideViewBuilder;
		this.view = view;
	}
	
	public void closeSlidePanel() {
		if (slideViewBuilder != null && view != null) {
			slideViewBuilder.close(view);
		}
	}
	
	/**
	 * Packs an id and a body into the UpdateContent model.
	 */
	public static UpdateContent getUpdateContent(Object id, Object body) {
		UpdateContent uc = new UpdateContent();
		uc.setId(id);
		uc.setObject(body);
		return uc;
	}

	public AbstractComponent getLayoutByShortcut() {
		// Returns the root captured in attach, so it is null before attach; the shortcut methods
		// must run afterwards.
		return (AbstractComponent) root;
	}

	@Override
	public void addCloseShortcutListener() {
		// Nothing is registered unless a subclass has assigned the listener.
		if (closeShortcutListener != null) {
			registrationCloseShortcutListener =
					getLayoutByShortcut()
							.addShortcutListener(
									closeShortcutListener
							);
		}
	}

	@Override
	public void removeCloseShortcutListener() {
		if (registrationCloseShortcutListener != null) {
			// The registration field keeps its value after removal.
			registrationCloseShortcutListener.remove();
		}
	}

	@Override
	public void addSaveShortcutListener() {
		if (saveShortcutListener != null) {
			registrationSaveShortcutListener =
					getLayoutByShortcut()
							.addShortcutListener(
									saveShortcutListener
							);
		}
	}

	@Override
	public void removeSaveShortcutListener() {
		if (registrationSaveShortcutListener != null) {
			// Same as the close variant: the method acts only if a registration exists, and the
			// field is not cleared.
			registrationSaveShortcutListener.remove();
		}
	}
}
