/*
 * Modal window that shows the progress and log of a batch operation over a collection of ids. The
 * caller reports batches through itemsTakenForProcess and itemsProcessed: each call moves the
 * progress bar by the item count times a fixed weight, and itemsProcessed also writes one log line
 * per result. finish sets the bar to full and enables only Exit. Both buttons call shutdownNow on
 * the executor passed in, which stops queued work and interrupts running tasks; Exit also closes
 * the window.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.ui.Accordion;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.ProgressBar;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class GroupOperationWindow<I> extends Window {

    public enum LogLevel {
        INFO, ERROR
    }

    /**
     * Equals 0.5 / (ids.size() * coefficient), rounded to six decimals. For 4 ids and coefficient
     * 1 the weight is 0.125: taking all 4 adds 0.5 and processing them adds 0.5, which gives 1.0.
     * coefficient must be non-null, or unboxing it throws.
     */
    private final float itemWeight;

    private final ProgressBar progressBar = new ProgressBar();
    private final VerticalLayout logLayout = new VerticalLayout();

    private Button exitBtn = new Button("Выйти");
    private Button abortBtn = new Button("Прервать");

    public GroupOperationWindow(final String caption, final String logName, final Collection<I> ids, final ExecutorService executorService, Long coefficient) {
        setCaption(caption);

        logLayout.setMargin(false);
        logLayout.setSpacing(false);

        progressBar.setWidth("100%");
        progressBar.addStyleName("log-info");

        VerticalLayout rootLayout = new VerticalLayout();

        Accordion logs = new Accordion();
        logs.setHeight("150px");
        logs.addTab(logLayout, logName);
        logs.setSelectedTab(-1);

        rootLayout.addComponents(progressBar, logs);

        HorizontalLayout buttonsLayout = new HorizontalLayout();

        buttonsLayout.addComponent(exitBtn);
        buttonsLayout.addComponent(abortBtn);

        rootLayout.addComponent(buttonsLayout);
        rootLayout.setComponentAlignment(buttonsLayout, Alignment.BOTTOM_RIGHT);

        rootLayout.setWidth("100%");

        setContent(rootLayout);
        setClosable(false);
        setResizable(false);
        addStyleName("modal");
        addStyleName("modalWindow");
        setModal(true);
        center();
        setWidth("30%");

        // An empty collection opens the window already complete, with only Exit enabled.
        if (ids.isEmpty()) {
            progressBar.setValue(1.0f);
            exitBtn.setEnabled(true);
            abortBtn.setEnabled(false);
        } else {
            progressBar.setValue(0.0f);
            exitBtn.setEnabled(false);
            abortBtn.setEnabled(true);
        }
        // Each item advances the progress twice: when taken for processing and when processed
        itemWeight = ids.isEmpty() ? 0.0f
                : BigDecimal.valueOf(0.5).divide(BigDecimal.valueOf(ids.size() * coefficient), 6, RoundingMode.HALF_DOWN).floatValue();

        exitBtn.addClickListener((Button.ClickListener & Serializable) click -> {
            executorService.shutdownNow();
            close();
        });
        // Abort stops the executor but leaves the window open so the log can still be read; Exit
        // then becomes the only way out.
        abortBtn.addClickListener((Button.ClickListener & Serializable) click -> {
            abortBtn.setEnabled(false);
            executorService.shutdownNow();
            exitBtn.setEnabled(true);
        });
    }

    public void itemsTakenForProcess(Collection<I> ids) {
        increaseProgress(ids.size());
        addLog("Начали обработку элементов (" + ids.size() + ")");
    }

    public void processCaption(String caption) {
        progressBar.setCaption(caption);
    }

    /**
     * Only the exact string "OK" is logged as info; any other value, null included, is logged as
     * an error. Example: {a=OK, b=timeout} gives "a ... OK" and "b ... timeout" in error style.
     */
    public void itemsProcessed(Map<I, ?> stats) {
        increaseProgress(stats.size());
        stats.entrySet().forEach(stat -> {
            if ("OK".equals(stat.getValue())) {
                addLog(stat.getKey() + " ... " + stat.getValue());
            } else {
                addLog(stat.getKey() + " ... " + stat.getValue(), LogLevel.ERROR);
            }
        });
    }

    /**
     * Forces the bar to full, whatever rounding in the weight left it at. For example, with 3 ids
     * the weight is 0.166667, so six steps reach about 1.000002.
     */
    public void finish() {
        progressBar.setValue(1.0f);
        abortBtn.setEnabled(false);
        exitBtn.setEnabled(true);
    }

    /**
     * Adds count times weight to the current value in BigDecimal and converts the sum back to
     * float; the value is not capped here.
     */
    private void increaseProgress(final int elementsAmount) {
        BigDecimal incValue = BigDecimal.valueOf(elementsAmount).multiply(BigDecimal.valueOf(itemWeight));
        BigDecimal newValue = BigDecimal.valueOf(progressBar.getValue()).add(incValue);
        progressBar.setValue(newValue.floatValue());
    }

    public void addLog(final String message) {
        addLog(message, LogLevel.INFO);
    }

    /**
     * Each message becomes a wrapped Label, styled log-error or log-info by level, and is appended
     * to the end of the log tab.
     */
    public void addLog(final String message, LogLevel logLevel) {
        Label record = new Label(message);
        if (logLevel == LogLevel.ERROR) {
            record.setStyleName("log-error");
        } else {
            record.setStyleName("log-info");
        }
        record.addStyleName("wrap-text");
        logLayout.addComponent(record);
    }

}
