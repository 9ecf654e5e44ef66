package su.obvaza.report.ui;

/**
 * Слушатель страницы отчёта, вынесенный отдельным интерфейсом
 */
public interface ReportPageListenerInterface {
    /**
     * Построение отчёта
     */
    void buildMethod();
}
