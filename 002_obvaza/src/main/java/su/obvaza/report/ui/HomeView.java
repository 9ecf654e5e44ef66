package su.obvaza.report.ui;

import com.vaadin.flow.component.orderedlayout.VerticalLayout;
import com.vaadin.flow.router.Route;

/**
 * Представление корневого маршрута ""
 */
@Route("")
public class HomeView extends VerticalLayout {
}
