/*
 * A horizontal paging bar: left button, editable page number, a "/N" total label and a right
 * button. The owning page sets reportListener, then calls setPaginateState with the record count
 * after loading data. That call computes the page total and the field bounds. Pressing Enter,
 * leaving the field, or clicking an arrow changes the page and calls reportListener.buildMethod.
 * The owner then reads getCurrentOffset to fetch that page. reportListener has no null check, so
 * it must be set before any navigation.
 */
package su.obvaza.report.ui;

import com.vaadin.flow.component.ComponentEventListener;
import com.vaadin.flow.component.Key;
import com.vaadin.flow.component.button.Button;
import com.vaadin.flow.component.html.Label;
import com.vaadin.flow.component.icon.Icon;
import com.vaadin.flow.component.icon.VaadinIcon;
import com.vaadin.flow.component.orderedlayout.HorizontalLayout;
import com.vaadin.flow.component.textfield.IntegerField;

import java.io.Serializable;

import lombok.Data;

/**
 * Класс Пагинации
 */
@Data
public class Pagination extends HorizontalLayout {

    /**
     * Замешиваем сюда все что касается пагинации
     */
    // дефолтный размер страницы
    public static final Integer PAGE_SIZE_20 = 20;
    /**
     * Alternative page size that callers may pass to the constructor instead of PAGE_SIZE_20.
     */
    public static final Integer PAGE_SIZE_24 = 24;

    // общее количество страниц
    private Long allCountPage;

    /**
     * Кол-во получаемых с сервера записей(для узнания)
     */
    private Long countElement;

    /**
     * Текущая страница
     */
    private IntegerField currentPage;

    /**
     * Кол-во всего страниц
     */
    private Label allCountPageLabel;

    /**
     * Кнопка перехода на страницу влево
     */
    private Button paginationLeftButton;

    /**
     * Кнопка перехода на страницу вправо
     */
    private Button paginationRightButton;

    /**
     * Слушатель построения отчёта
     */
    private ReportPageListenerInterface reportListener;

    /**
     * Размер страницы
     */
    private Integer currentPageSize;

    /**
     * The page size is fixed for the instance and used by both setPaginateState and
     * getCurrentOffset.
     */
    public Pagination(Integer currentPageSize) {
        this.currentPageSize = currentPageSize;
        countElement = 0l;

        setHeight("42px");
        setId("paginataion-panel");

        allCountPage = 0l;

        currentPage = new IntegerField("");
        currentPage.setHeight("80%");
        currentPage.setId("current-page-field");
        // Starts at 0 with label "/0"; real values appear only after setPaginateState or
        // clearState.
        currentPage.setValue(0);

        allCountPageLabel = new Label("/" + 0);

        setWidth("100%");
        setPadding(false);
        setMargin(false);


        // Enter and blur both run submitReport, so simply leaving the field rebuilds the report.
        currentPage.addKeyPressListener(Key.ENTER, (ComponentEventListener & Serializable) e -> {
            submitReport();
        });

        currentPage.addBlurListener((ComponentEventListener & Serializable) e -> {
            submitReport();
        });


        // The left button acts only above page 1, so page 1 never goes to 0; the page changes
        // before buildMethod so the listener sees the new offset.
        paginationLeftButton = new Button(new Icon(VaadinIcon.ANGLE_LEFT), (ComponentEventListener & Serializable) e -> {
            //уменьшаем счетчик страниц на единицу
            if (currentPage.getValue() > 1) {
                currentPage.setValue(currentPage.getValue() - 1);
                reportListener.buildMethod();
            }
        });

        setJustifyContentMode(JustifyContentMode.CENTER);

        setDefaultVerticalComponentAlignment(Alignment.CENTER);

        paginationRightButton = new Button(new Icon(VaadinIcon.ANGLE_RIGHT), (ComponentEventListener & Serializable) e -> {
            //увеличиваем счетчик страниц на 1
            if (currentPage.getValue() < allCountPage) {
                currentPage.setValue(currentPage.getValue() + 1);
                reportListener.buildMethod();
            }
        });

        add(paginationLeftButton, currentPage, allCountPageLabel, paginationRightButton);
    }


    /**
     * Clamps the typed page into [1, allCountPage] before building. Example: with 5 pages, 9
     * becomes 5 and an empty field or 0 becomes 1. With 0 pages, the value is set to 1, then to 0.
     * Once setPaginateState has set min to 1, the range check then skips the build.
     */
    public void submitReport() {
        if (currentPage.isEmpty() || currentPage.getValue() < 1) {
            currentPage.setValue(1);
        }
        if (currentPage.getValue() > allCountPage) {
            currentPage.setValue(allCountPage.intValue());
        }
        if (currentPage.getValue() >= currentPage.getMin()
                && currentPage.getValue() <= currentPage.getMax()) {
            reportListener.buildMethod();
        }
    }

    /**
     * Сброс состояния
     */
    public void clearState() {
        // Resets the page and counts only; the label text and the field's min and max stay as they
        // were until the next setPaginateState.
        currentPage.setValue(1);
        countElement = 0l;
        allCountPage = 0L;
    }

    /**
     * Устанока состояния пагинации
     */
    public void setPaginateState(Long countElement) {
        // The field keeps the raw count, while the page total below uses a local copy raised to at
        // least 1. So a count of 0 is stored as 0 but yields one page.
        this.countElement = countElement;
        currentPage.setValue(1);
        if (countElement != null) {
            if (countElement < 1) {
                countElement = 1l;
            }

            // Rounds up with Math.ceil: 45 records at page size 20 gives ceil(2.25) = 3 and the
            // label "/3"; exactly 40 gives 2.
            allCountPage = (long) Math.ceil((double) countElement / currentPageSize);
            allCountPageLabel.setText("/" + allCountPage);
        } else {
            // A null count means no pages. The max set below then becomes 0, below the min of 1.
            allCountPage = 0L;
            allCountPageLabel.setText("/0");
        }
        // These bounds are what submitReport's final range check relies on.
        currentPage.setMin(1);
        currentPage.setMax(allCountPage.intValue());
    }

    /**
     * Получить смещение для текущей страницы
     */
    public int getCurrentOffset() {
        // Converts the 1-based page to a 0-based record offset: page 3 at size 20 gives (3 - 1) *
        // 20 = 40.
        return (currentPage.getValue() - 1) * currentPageSize;
    }


    /**
     * Two bars are equal only when all eight fields match through their getters. The components
     * are compared with their own equals. allCountPage and countElement change with paging state,
     * so equality and the hash change after setPaginateState or clearState.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Pagination)) return false;
        final Pagination other = (Pagination) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$allCountPage = this.getAllCountPage();
        final Object other$allCountPage = other.getAllCountPage();
        if (this$allCountPage == null ? other$allCountPage != null : !this$allCountPage.equals(other$allCountPage))
            return false;
        final Object this$countElement = this.getCountElement();
        final Object other$countElement = other.getCountElement();
        if (this$countElement == null ? other$countElement != null : !this$countElement.equals(other$countElement))
            return false;
        final Object this$currentPage = this.getCurrentPage();
        final Object other$currentPage = other.getCurrentPage();
        if (this$currentPage == null ? other$currentPage != null : !this$currentPage.equals(other$currentPage))
            return false;
        final Object this$allCountPageLabel = this.getAllCountPageLabel();
        final Object other$allCountPageLabel = other.getAllCountPageLabel();
        if (this$allCountPageLabel == null ? other$allCountPageLabel != null : !this$allCountPageLabel.equals(other$allCountPageLabel))
            return false;
        final Object this$paginationLeftButton = this.getPaginationLeftButton();
        final Object other$paginationLeftButton = other.getPaginationLeftButton();
        if (this$paginationLeftButton == null ? other$paginationLeftButton != null : !this$paginationLeftButton.equals(other$paginationLeftButton))
            return false;
        final Object this$paginationRightButton = this.getPaginationRightButton();
        final Object other$paginationRightButton = other.getPaginationRightButton();
        if (this$paginationRightButton == null ? other$paginationRightButton != null : !this$paginationRightButton.equals(other$paginationRightButton))
            return false;
        final Object this$reportListener = this.getReportListener();
        final Object other$reportListener = other.getReportListener();
        if (this$reportListener == null ? other$reportListener != null : !this$reportListener.equals(other$reportListener))
            return false;
        final Object this$currentPageSize = this.getCurrentPageSize();
        final Object other$currentPageSize = other.getCurrentPageSize();
        if (this$currentPageSize == null ? other$currentPageSize != null : !this$currentPageSize.equals(other$currentPageSize))
            return false;
        return true;
    }

    /**
     * Lets a subclass refuse equality with a plain Pagination; equals checks it on the other
     * object.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Pagination;
    }

    @Override
    public int hashCode() {
        // Folds the same eight fields with multiplier 59, using 43 in place of a null field.
        final int PRIME = 59;
        int result = 1;
        final Object $allCountPage = this.getAllCountPage();
        result = result * PRIME + ($allCountPage == null ? 43 : $allCountPage.hashCode());
        final Object $countElement = this.getCountElement();
        result = result * PRIME + ($countElement == null ? 43 : $countElement.hashCode());
        final Object $currentPage = this.getCurrentPage();
        result = result * PRIME + ($currentPage == null ? 43 : $currentPage.hashCode());
        final Object $allCountPageLabel = this.getAllCountPageLabel();
        result = result * PRIME + ($allCountPageLabel == null ? 43 : $allCountPageLabel.hashCode());
        final Object $paginationLeftButton = this.getPaginationLeftButton();
        result = result * PRIME + ($paginationLeftButton == null ? 43 : $paginationLeftButton.hashCode());
        final Object $paginationRightButton = this.getPaginationRightButton();
        result = result * PRIME + ($paginationRightButton == null ? 43 : $paginationRightButton.hashCode());
        final Object $reportListener = this.getReportListener();
        result = result * PRIME + ($reportListener == null ? 43 : $reportListener.hashCode());
        final Object $currentPageSize = this.getCurrentPageSize();
        result = result * PRIME + ($currentPageSize == null ? 43 : $currentPageSize.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Pagination(allCountPage=" + this.getAllCountPage() + ", countElement=" + this.getCountElement() + ", currentPage=" + this.getCurrentPage() + ", allCountPageLabel=" + this.getAllCountPageLabel() + ", paginationLeftButton=" + this.getPaginationLeftButton() + ", paginationRightButton=" + this.getPaginationRightButton() + ", reportListener=" + this.getReportListener() + ", currentPageSize=" + this.getCurrentPageSize() + ")";
    }

}
