/*
 * Vaadin page selector that keeps the current page and the item count, derives the page count from
 * them, and redraws every control through update. Each button and the page field go through goTo,
 * which clamps the target and redraws. Only when the page really changed does goTo send listeners
 * a PaginationResource with the new page and the fixed limit.
 */
package su.obvaza.controlcenter.pagination;

import com.vaadin.shared.ui.ValueChangeMode;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.TextField;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager: first / previous buttons, the current page field, the page count, next / last buttons.
 * Listeners hear only the user's page changes; setCurrentPage and setTotalCount notify nobody.
 */
public class Pagination extends HorizontalLayout {

    private final List<PaginationChangeListener> listeners = new ArrayList<>();
    private final Button firstButton = new Button("«");
    private final Button previousButton = new Button("‹");
    private final Button nextButton = new Button("›");
    private final Button lastButton = new Button("»");
    private final TextField currentPageTextField = new TextField();
    private final Label totalPagesLabel = new Label();
    private final int limit;
    private int page;
    private long totalCount;

    /**
     * @param firstLastVisible shows the first-page and last-page buttons
     */
    public Pagination(PaginationResource resource, boolean firstLastVisible) {
        // At least 1, so the page-count division never divides by zero.
        limit = Math.max(1, resource.limit());
        // Not clamped here; update shows the page as given until a setter or a click clamps it.
        page = resource.page();
        firstButton.setVisible(firstLastVisible);
        lastButton.setVisible(firstLastVisible);
        for (Button button : new Button[]{firstButton, previousButton, nextButton, lastButton}) {
            button.addStyleNames("tiny", "borderless");
        }
        firstButton.addClickListener(e -> goTo(1));
        previousButton.addClickListener(e -> goTo(page - 1));
        nextButton.addClickListener(e -> goTo(page + 1));
        lastButton.addClickListener(e -> goTo(getTotalPages()));
        currentPageTextField.addStyleName("tiny");
        currentPageTextField.setWidth("4em");
        // BLUR fires on losing focus, not on each keystroke.
        currentPageTextField.setValueChangeMode(ValueChangeMode.BLUR);
        currentPageTextField.addValueChangeListener(e -> {
            // update's own setValue also fires this listener; the origin check keeps it out of
            // goTo.
            if (e.isUserOriginated()) {
                try {
                    goTo(Integer.parseInt(e.getValue().trim()));
                } catch (NumberFormatException ex) {
                    // Text such as "abc" just puts the current page back in the field.
                    update();
                }
            }
        });
        totalPagesLabel.setWidthUndefined();
        setSpacing(false);
        setDefaultComponentAlignment(Alignment.MIDDLE_LEFT);
        addComponents(firstButton, previousButton, currentPageTextField, totalPagesLabel, nextButton, lastButton);
        update();
    }

    public void addPageChangeListener(PaginationChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * The page selector has no items-per-page choice; the page size is the one it was built with.
     */
    public void setItemsPerPageVisible(boolean visible) {
    }

    public TextField getCurrentPageTextField() {
        return currentPageTextField;
    }

    public void setCurrentPage(int page) {
        this.page = Math.max(1, Math.min(page, getTotalPages()));
        update();
    }

    /**
     * Number of items; the page count is the items divided by the page size, rounded up.
     */
    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
        // Only lowers the page: at limit 10, page 5 with 30 items drops to page 3.
        page = Math.min(page, getTotalPages());
        update();
    }

    private int getTotalPages() {
        // Ceiling division with a floor of one page: 0 items gives 1, and 21 items at limit 10
        // gives (21+9)/10 = 3.
        return (int) Math.max(1, (totalCount + limit - 1) / limit);
    }

    private void goTo(int newPage) {
        int target = Math.max(1, Math.min(newPage, getTotalPages()));
        // Going to the current page, e.g. next on the last page, only redraws and notifies nobody.
        if (target == page) {
            update();
            return;
        }
        page = target;
        update();
        PaginationResource resource = PaginationResource.newBuilder().setPage(page).setLimit(limit).build();
        // Iterates over a copy, so a listener may add listeners without a
        // ConcurrentModificationException.
        new ArrayList<>(listeners).forEach(listener -> listener.changed(resource));
    }

    private void update() {
        int totalPages = getTotalPages();
        currentPageTextField.setValue(String.valueOf(page));
        totalPagesLabel.setValue("/ " + totalPages);
        // Back buttons enable only above page 1, forward buttons only below the last page.
        firstButton.setEnabled(page > 1);
        previousButton.setEnabled(page > 1);
        nextButton.setEnabled(page < totalPages);
        lastButton.setEnabled(page < totalPages);
    }
}
