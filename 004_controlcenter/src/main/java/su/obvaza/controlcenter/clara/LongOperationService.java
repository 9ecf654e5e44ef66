/*
 * Thin facade that wraps a Runnable in a LongOperation, starts it with an error handler, and
 * forwards stop and progress increments to it. Each instance holds one operation, so run must come
 * before stop or updateProgress.
 */
package su.obvaza.controlcenter.clara;

import com.vaadin.ui.Notification;
import com.vaadin.ui.UI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LongOperationService {

    private static final Logger log = LoggerFactory.getLogger(LongOperationService.class);

    private LongOperation longOperation;

    public static LongOperationService getLongOperationService() {
        return new LongOperationService();
    }

    public void run(Runnable longOperation, Long maxProgress) {
        this.longOperation = new LongOperation(longOperation, maxProgress);
        startThread();
    }

    public void stop() {
        longOperation.stopUpdateProgress();
    }

    public void updateProgress() {
        // One step per call; after maxProgress calls the bar reaches 1 and the window closes.
        longOperation.getProgress().addAndGet(1L);
    }


    private void startThread() {
        try {
            // The UI is captured on the calling thread. The handler runs on the worker thread, so
            // it restores the UI with UI.setCurrent before showing the notification and pushing it
            // to the browser.
            UI ui = UI.getCurrent();
            log.debug("Start long operation");
            longOperation.setUncaughtExceptionHandler((t, e) -> {
                log.error("Error during executing long operation", e);
                longOperation.stopUpdateProgress();
                UI.setCurrent(ui);
                String messageError = "Произошла ошибка при выполнении операции";
                // Only AbortedLongOperationException or a subclass shows its own message; every
                // other failure gets the fixed generic text.
                if(AbortedLongOperationException.class.isAssignableFrom(e.getClass()))
                    messageError = e.getMessage();
                Notification.show(messageError, Notification.Type.ERROR_MESSAGE);
                ui.push();
            });
            longOperation.start();
        } catch(Exception e) {
            log.error("An error has occurred. Long process wasn't started", e);
        }
    }
}
