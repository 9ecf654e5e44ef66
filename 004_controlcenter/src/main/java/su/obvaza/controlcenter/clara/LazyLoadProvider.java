/*
 * Runs a LazyLoading task on a new thread while a blinder overlay covers the target component.
 * lazyLoad starts a Loader2 thread, whose constructor attaches a spinner or progress-bar extension
 * on the caller's thread. Its run method calls load and reports failures as notifications unless
 * quietMode is set. In every case it removes the overlay through ui.access. No state is kept
 * between calls.
 */
package su.obvaza.controlcenter.clara;

import com.vaadin.server.AbstractExtension;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.Notification;
import com.vaadin.ui.UI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.controlcenter.customcomponents.extentions.blinder.BlinderExtension;
import su.obvaza.controlcenter.customcomponents.extentions.blinder.BlinderExtensionProgressBar;
import su.obvaza.controlcenter.customcomponents.extentions.blinder.TypeLoadingBlinder;
import su.obvaza.controlcenter.services.v2.CsApiException;

/**
 * Класс для получения данных в фоновом потоке.
 */
public final class LazyLoadProvider {
	
	private final static Logger log = LoggerFactory.getLogger(LazyLoadProvider.class);

	private LazyLoadProvider() {}

	public static void lazyLoad(final UI ui, final AbstractComponent component, final LazyLoading loading, final boolean quietMode, TypeLoadingBlinder typeLoading) {
		log.trace("Start lazy {}", component);
        // Returns at once; the component stays covered until load finishes.
        Thread t = new Loader2(ui, component, loading, quietMode, typeLoading);
        t.start();
    }
	
    private static class Loader2 extends Thread {
		private LazyLoading loading;
        private AbstractExtension extension;
		private UI ui;
		private boolean quietMode;

		Loader2(UI ui, AbstractComponent component, LazyLoading loading, boolean quietMode, TypeLoadingBlinder typeLoading) {
			assert ui != null;
			this.ui = ui;
			this.loading = loading;
			// typeLoading must not be null, because switching on a null enum throws
			// NullPointerException; a value without a case leaves no overlay, which the finally
			// block tolerates.
			switch (typeLoading)  {
				case PROGRESSBAR:
					extension = new BlinderExtensionProgressBar(component);
					break;
				case SPINNER:
					extension = new BlinderExtension(component);
					break;
			}
			this.quietMode = quietMode;
		}

        public void run() {
            try {
                loading.load(ui);
            } catch (Exception ex) {
                log.debug("Exception on lazy load: ", ex);
				if (!quietMode) {

					Notification notification = null;
					// Matches the exact class: access denial yields a warning, other
					// CsApiException errors an error with the formatted message, and any other
					// exception a generic error.
					if (ex.getClass().equals(CsApiException.class)) {
						CsApiException exception = (CsApiException) ex;

						if (exception.isAccessDenied()) {
							notification = new Notification(
									"Ошибка. У Вас отсутствуют необходимые права для выполнения данного действия.",
									Notification.Type.WARNING_MESSAGE
							);
						} else {
							notification = new Notification(
									"Ошибка загрузки данных",
									exception.getFormattedMessage() + '\n' + "Обратитесь к администратору...",
									Notification.Type.ERROR_MESSAGE
							);
						}
					} else {
						notification = new Notification(
								"Обратитесь к администратору...",
								Notification.Type.ERROR_MESSAGE
						);
					}
					Notification finalNotification = notification;
					// Shown through ui.access because this thread holds no session lock; inside
					// access, UI.getCurrent is the given UI.
					ui.access(() -> finalNotification.show(UI.getCurrent().getPage()));
				}
            } finally {
                // The overlay is removed in finally, so the component is freed whether load
                // succeeded, failed quietly or failed with a notification.
                ui.access(() -> {
					if (extension != null) {
						extension.remove();
					}
				});
            }
        }
    }
}
