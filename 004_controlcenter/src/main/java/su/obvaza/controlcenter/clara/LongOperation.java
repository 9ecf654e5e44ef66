/*
 * Runs a caller's Runnable on its own thread while a modal, non-closable Vaadin window shows a
 * progress bar and a "done / max" label. start captures the current UI, opens the window and
 * schedules a one-thread poller, and only then starts the worker thread. The work code bumps the
 * shared AtomicLong returned by getProgress. Every 100 ms the poller turns that count into a
 * fraction, pushes it to the bar through ui.access, and closes the window once the fraction
 * reaches 1. stopUpdateProgress shuts the poller down and closes the window from outside, for
 * example after a failure.
 */
package su.obvaza.controlcenter.clara;

import com.vaadin.shared.ui.MarginInfo;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Label;
import com.vaadin.ui.ProgressBar;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ObjectUtils;

public class LongOperation extends Thread {

    private static final Logger log = LoggerFactory.getLogger(LongOperation.class);
    private static final String CAPTION = "Внимание! Длительная операция...";
    private static final String MESSAGE = "Пожалуйста подождите...";
    private Window window;
    private Label progressLbl;
    private ProgressBar progressBar;
    /**
     * Counter that the running work increments; it is created in start, so it is null until then.
     */
    private AtomicLong progress;
    private AtomicLong maxProgress;
    private ScheduledExecutorService service;
    private UI ui;

    /**
     * maxProgress is unboxed here, so a null value throws NullPointerException before any window
     * exists.
     */
    LongOperation(Runnable runnable, Long maxProgress) {
        super(runnable);
        this.maxProgress = new AtomicLong(maxProgress);
    }

    @Override
    public void start() {
        // The counter must exist before the poller is scheduled, so the first tick never reads
        // null. The UI is captured here because UI.getCurrent is bound to the request thread, and
        // the worker and poller threads cannot obtain it themselves.
        progress = new AtomicLong(0L);
        ui = UI.getCurrent();
        showWindow();
        startUpdateProgress();
        // The window and poller are set up before the thread starts, so fast work cannot finish
        // before there is a window to close.
        super.start();
    }

    private void showWindow() {
        window = new Window();
        window.setModal(true);
        window.setResizable(false);
        window.setClosable(false);
        window.setCaption(CAPTION);

        VerticalLayout rootLayout = new VerticalLayout();
        rootLayout.setSpacing(false);
        rootLayout.setMargin(new MarginInfo(true, true, false, true));
        window.setContent(rootLayout);

        VerticalLayout mainLayout = new VerticalLayout();
        mainLayout.setSizeFull();
        mainLayout.setMargin(new MarginInfo(true, true, false, true));
        rootLayout.addComponent(mainLayout);
        rootLayout.setComponentAlignment(mainLayout, Alignment.MIDDLE_CENTER);

        Label messageLbl = new Label();
        messageLbl.setSizeFull();
        messageLbl.setValue(MESSAGE);

        VerticalLayout progressLayout = new VerticalLayout();
        progressLayout.setSizeFull();
        progressLayout.setMargin(false);

        progressBar = new ProgressBar(0f);
        progressBar.setSizeFull();

        progressLbl = new Label();
        progressLbl.setValue(0 + " / " + maxProgress);

        progressLayout.addComponent(progressBar);
        progressLayout.setComponentAlignment(progressBar, Alignment.MIDDLE_CENTER);

        progressLayout.addComponent(progressLbl);
        progressLayout.setComponentAlignment(progressLbl, Alignment.MIDDLE_CENTER);

        mainLayout.addComponent(messageLbl);
        mainLayout.setComponentAlignment(messageLbl, Alignment.MIDDLE_CENTER);
        mainLayout.addComponent(progressLayout);
        mainLayout.setComponentAlignment(progressLayout, Alignment.MIDDLE_CENTER);
        mainLayout.setExpandRatio(messageLbl, 1.0f);

        if(ui.getParent() != null)
            ui.setParent(null);
        log.trace("Open infoDialog window");
        ui.addWindow(window);
    }

    void startUpdateProgress() {
        service = Executors.newScheduledThreadPool(1);
        Runnable runnable = () -> {
            // Thread.interrupted checks and clears the interrupt flag of the pool thread running
            // this tick.
            if(!Thread.interrupted()) {
                // A tick that runs while the window is not attached, including every tick after it
                // is closed, does nothing.
                if(!window.isAttached()) {
                    log.trace("Can't update progress, because UI isn't attached");
                    return;
                }
                // Truncated to two decimals, e.g. 37 / 120 = 0.3083 gives 0.30. A maxProgress of
                // zero counts as complete.
                long max = maxProgress.get();
                BigDecimal newPercent = max == 0 ? BigDecimal.ONE : BigDecimal.valueOf(progress.get()).divide(BigDecimal.valueOf(max), 2, RoundingMode.DOWN);
                float percent = newPercent.floatValue();
                // Only percent is fixed at this point; the count and max are read again inside
                // access, so the label can show a later count than the bar's fraction.
                ui.access(() -> updateProgressBar(percent, progress.get(), maxProgress.get()));

                // For example, 120 / 120 gives 1.00 and closes the window. Closing does not cancel
                // the schedule; only stopUpdateProgress shuts the executor down, and until then
                // later ticks return early at the attachment check.
                if(Float.compare(percent, 1f) >= 0)
                    close();
            }
        };

        // Scheduling runs under the UI's session lock via ui.access, with no initial delay and a
        // fixed 100 ms period.
        ui.access(() -> service.scheduleAtFixedRate(runnable, 0, 100, TimeUnit.MILLISECONDS));
    }

    void stopUpdateProgress() {
        // ObjectUtils.isEmpty is true for null, so a call before start skips the shutdown, and
        // close then finds no UI.
        if(!ObjectUtils.isEmpty(service) && !service.isShutdown())
            service.shutdown();
        close();
    }

    private void updateProgressBar(final float perc, final Long progress, final Long maxProgress) {
        progressBar.setValue(perc);
        progressLbl.setValue(progress + " / " + maxProgress);
    }

    /**
     * accessSynchronously blocks the caller until the window is closed under the session lock;
     * with no UI, or a detached one, nothing is closed.
     */
    public void close() {
        if(ui != null && ui.isAttached()) {
            log.trace("Close attached infoDialog window");
            ui.accessSynchronously(window::close);
        } else {
            log.trace("UI isn't attached. Nothing to close.");
        }
    }

    /**
     * Returns null before start has run.
     */
    public AtomicLong getProgress() {
        return progress;
    }

    /**
     * Replaces the object the poller reads, so the new maximum applies from the next tick.
     */
    public void setMaxProgress(AtomicLong maxProgress) {
        this.maxProgress = maxProgress;
    }
}
