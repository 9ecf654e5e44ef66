package su.obvaza.report;

import com.github.mvysny.kaributesting.v10.BasicUtilsKt;
import com.github.mvysny.kaributesting.v10.ComboBoxKt;
import com.github.mvysny.kaributesting.v10.DownloadKt;
import com.github.mvysny.kaributesting.v10.MockVaadin;
import com.github.mvysny.kaributesting.v10.NotificationsKt;
import com.github.mvysny.kaributesting.v10.Routes;
import com.github.mvysny.kaributesting.v10.spring.MockSpringServlet;
import com.vaadin.componentfactory.multiselect.MultiComboBox;
import com.vaadin.flow.component.Html;
import com.vaadin.flow.component.UI;
import com.vaadin.flow.component.button.Button;
import com.vaadin.flow.component.combobox.ComboBox;
import com.vaadin.flow.component.datepicker.DatePicker;
import com.vaadin.flow.component.details.Details;
import com.vaadin.flow.component.html.Anchor;
import com.vaadin.flow.component.notification.Notification;
import com.vaadin.flow.router.QueryParameters;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.TypeExcludeFilter;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.vaadin.reports.PrintPreviewReport;

import su.obvaza.ControlCenterReportApplication;
import su.obvaza.report.ui.MainLayout;
import su.obvaza.report.ui.utils.Formats;
import su.obvaza.stubs.cashserver.CashServerStandIn;

import static com.github.mvysny.kaributesting.v10.LocatorJ._click;
import static com.github.mvysny.kaributesting.v10.LocatorJ._find;
import static com.github.mvysny.kaributesting.v10.LocatorJ._get;
import static com.github.mvysny.kaributesting.v10.LocatorJ._setValue;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Base of the browserless tests of the Report app: its own Spring context with karibu-testing-v10 (Spring servlet),
 * against the cash server stand-in (stubs/cashserver) started once in this JVM on a free loopback port with its
 * sample data (sample-data.json; the pages only read it). A page is opened as the Control Center opens it
 * ({@code <route>?user=admin&password=admin}); its filter dialog then shows, filled with the helpers below.
 */
@SpringBootTest(classes = ControlCenterReportApplication.class, webEnvironment = SpringBootTest.WebEnvironment.MOCK)
@ContextConfiguration(initializers = ReportTestBase.WithoutStandIn.class)
public abstract class ReportTestBase {

    /** The dates of the seed rows: shop-1 (0001, «Магазин на Тверской») on 10.03.2025, shop-2 (0002, «Магазин на Арбате») on 11.03.2025. */
    protected static final LocalDate MAR_10 = LocalDate.of(2025, 3, 10);
    protected static final LocalDate MAR_11 = LocalDate.of(2025, 3, 11);

    private static final Routes routes = new Routes().autoDiscoverViews("su.obvaza.report.ui");
    private static int standInPort;

    @Autowired
    protected ApplicationContext context;

    @DynamicPropertySource
    static void cashServer(DynamicPropertyRegistry registry) {
        registry.add("cs.host", () -> "127.0.0.1");
        registry.add("cs.port", ReportTestBase::standInPort);
    }

    private static synchronized int standInPort() {
        if (standInPort == 0) {
            try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                standInPort = s.getLocalPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Its own settings only (not the Report app's application.properties), without Vaadin's auto-configuration.
            ConfigurableApplicationContext standIn = new SpringApplicationBuilder(CashServerStandIn.class)
                    .web(WebApplicationType.SERVLET)
                    .properties(Map.of(
                            "spring.config.name", "cashserver-test",
                            "server.address", "127.0.0.1",
                            "server.port", String.valueOf(standInPort),
                            "server.servlet.context-path", "/CSrest/rest",
                            "cs.data", "classpath:sample-data.json",
                            "spring.main.banner-mode", "off",
                            "spring.autoconfigure.exclude", "com.vaadin.flow.spring.SpringBootAutoConfiguration,com.vaadin.flow.spring.VaadinScopesConfig"))
                    .run();
            Runtime.getRuntime().addShutdownHook(new Thread(standIn::close));
        }
        return standInPort;
    }

    /** The program scans all of su.obvaza: the stand-in (su.obvaza.stubs) on this classpath runs apart, not in its context. */
    static class WithoutStandIn implements ApplicationContextInitializer<ConfigurableApplicationContext> {
        @Override
        public void initialize(ConfigurableApplicationContext context) {
            context.getBeanFactory().registerSingleton("withoutStandIn", new TypeExcludeFilter() {
                @Override
                public boolean match(MetadataReader reader, MetadataReaderFactory factory) {
                    return reader.getClassMetadata().getClassName().startsWith("su.obvaza.stubs.");
                }
            });
        }
    }

    @BeforeEach
    protected void openUi() {
        MockVaadin.setup(UI::new, new MockSpringServlet(routes, context, UI::new));
    }

    @AfterEach
    protected void closeUi() {
        MockVaadin.tearDown();
    }

    /** Opens a page in a new browser page, as the Control Center does ({@code <route>?user=admin&password=admin}); its filter dialog opens. */
    @SuppressWarnings("unchecked")
    protected <P extends MainLayout<?>> P open(String route) {
        closeUi();
        openUi();
        UI.getCurrent().navigate(route, QueryParameters.simple(Map.of("user", "admin", "password", "admin")));
        MockVaadin.clientRoundtrip();
        return (P) _get(MainLayout.class);
    }

    /** Chooses shops in the «Магазины:» list (their ids; codes on queue-by-shops). */
    @SuppressWarnings("unchecked")
    protected void shops(String... keys) {
        choose(_get(MultiComboBox.class, s -> s.withCaption("Магазины:")), keys);
    }

    /** Chooses one shop in the «Магазин:» list by the name shown. */
    protected void shop(String name) {
        ComboBoxKt.selectByLabel(_get(ComboBox.class, s -> s.withId("shop-combo-box")), name, false);
    }

    /** Types the dates «От:» and «До:», then opens and closes both pickers as a user does (cashier lists reload then). */
    protected void dates(LocalDate from, LocalDate to) {
        DatePicker fromPicker = _get(DatePicker.class, s -> s.withCaption("От:"));
        DatePicker toPicker = _get(DatePicker.class, s -> s.withCaption("До:"));
        _setValue(fromPicker, from);
        _setValue(toPicker, to);
        for (DatePicker picker : List.of(fromPicker, toPicker)) {
            picker.setOpened(true);
            picker.setOpened(false);
        }
    }

    /** Chooses cashiers in the «Кассиры:» list (their codes); the list must have been loaded from the shop and dates. */
    @SuppressWarnings("unchecked")
    protected void cashiers(String... codes) {
        MultiComboBox<String> box = _get(MultiComboBox.class, s -> s.withCaption("Кассиры:"));
        for (String code : codes) {
            if (box.getItemLabelGenerator().apply(code) == null) {
                throw new AssertionError("cashier " + code + " is not in the list");
            }
        }
        choose(box, codes);
    }

    /** Unfolds the list (its items are read then) and picks the items. */
    @SuppressWarnings("unchecked")
    private static void choose(MultiComboBox box, String... items) {
        _get(box, Details.class).setOpened(true);
        _setValue(box, new HashSet<>(Set.of(items)));
        _get(box, Details.class).setOpened(false);
    }

    /** Presses «Применить» in the filter dialog. */
    protected void apply() {
        _click(_get(Button.class, s -> s.withCaption("Применить")));
        MockVaadin.clientRoundtrip();
    }

    /** The HTML of the report shown on the page. */
    protected String report() {
        return _get(_get(PrintPreviewReport.class), Html.class).getInnerHtml();
    }

    /** The text of the report shown on the page: its cells in reading order, one space apart. */
    protected String reportText() {
        return report().replaceAll("<[^>]*>", " ").replace("&nbsp;", " ").replace('\u00a0', ' ').replaceAll("\\s+", " ").trim();
    }

    /** «Скачать», then the file of one format, as text. */
    protected String export(PrintPreviewReport.Format format) {
        _click(_get(Button.class, s -> s.withCaption("Скачать")));
        MockVaadin.clientRoundtrip();
        return new String(DownloadKt._download(_get(Anchor.class, s -> s.withText(format.name()))), UTF_8);
    }

    /** The texts of the notifications shown so far. */
    protected List<String> notifications() {
        return NotificationsKt.getNotifications().stream().map(ReportTestBase::text).collect(Collectors.toList());
    }

    /** Whether a component of the type shows (e.g. the empty-result label). */
    protected boolean shows(Class<? extends com.vaadin.flow.component.Component> type, String text) {
        return !_find(type, s -> s.withText(text)).isEmpty();
    }

    /** A sum as the report prints it (space-grouped, two decimals). */
    protected static String money(String sum) {
        return Formats.decimalPriceFormat().format(new BigDecimal(sum));
    }

    private static String text(Notification n) {
        return BasicUtilsKt.get_textRecursively(n);
    }
}
