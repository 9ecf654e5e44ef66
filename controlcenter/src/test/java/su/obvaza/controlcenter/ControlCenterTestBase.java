package su.obvaza.controlcenter;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mvysny.kaributesting.v8.MockVaadin;
import com.github.mvysny.kaributesting.v8.NotificationsKt;
import com.github.mvysny.kaributesting.v8.PrettyPrintTreeKt;
import com.vaadin.navigator.View;
import com.vaadin.server.UICreateEvent;
import com.vaadin.server.VaadinService;
import com.vaadin.server.VaadinSession;
import com.vaadin.spring.server.SpringUIProvider;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.Window;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.web.context.WebApplicationContext;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.ViewLoading;
import su.obvaza.stubs.cashserver.CashServerStandIn;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._find;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static com.github.mvysny.kaributesting.v8.LocatorJ._setValue;

/**
 * Base of the browserless tests of the Control Center (karibu-testing-v8 over the program's own Spring context).
 * <ul>
 * <li>The cash server stand-in (stubs/cashserver) runs in the test JVM on a free loopback port, once per JVM; it is
 * restarted with a fresh copy of its sample data (sample-data.json) before each test class, so a class sees only its
 * own changes (tests of one class share the data: use your own unique names/codes). It runs as installed in the
 * local Maven repository: after changing routes.txt, sample-data.json or its code run
 * {@code mvn -B -o -q install -DskipTests -pl stubs/vaadin8-addons,stubs/cashserver} first. The Control Center's context
 * ({@code cs.port} pointing at it) is made once per JVM and shared by every test class (Spring test cache).</li>
 * <li>Before each test a fresh Vaadin session and {@link ControlCenterWebUI} are made as the program makes them (the
 * Spring UI provider with its Spring navigator): the login screen shows, with the licence dialog the stand-in
 * always causes. {@link #signInAsAdmin()} closes that dialog and signs in as admin/admin through the login form;
 * then the main screen with the network tree ({@code tree}) is shown.</li>
 * <li>Components: karibu's {@code LocatorJ._get/_find/_click/_setValue} (static-import them); a component of a Clara
 * layout has the id of its {@code @UiField} field name ({@code _get(Button.class, s -> s.withId("saveBtn"))}).
 * Only visible components are found; {@link #dump()} prints the tree. Grids: karibu's {@code GridKt._size},
 * {@code GridKt._get(grid, row)}, {@code GridKt._getFormattedRow}.</li>
 * <li>Screens: {@link #navigate(String)} goes to a view by its {@code @SpringView} name (the program's Navigator,
 * rights checked as for a user) and returns it; every {@link BaseViewBuilder} loads in a background thread and
 * then shows its layout through {@code ui.access}: call {@link #awaitLoaded(BaseViewBuilder)} before looking into
 * it, and {@link #await(BooleanSupplier)} for other background work ({@code LazyLoadProvider}, slide panels). Both
 * run the UI's pending {@code access} tasks (karibu's {@code MockVaadin.runUIQueue}).</li>
 * <li>Messages: {@link #notifications()} (captions of the notifications shown so far in this UI),
 * {@link #windows()} (open windows: dialogs, slide editors).</li>
 * <li>Results: read what the stand-in keeps with {@link #standInStore(String)} (e.g. {@code "v2/shops"}; names as
 * in routes.txt), or call the program's own {@code *ApiImpl} beans ({@link #bean(Class)}) after signing in (they
 * carry the signed-in user's Basic auth).</li>
 * </ul>
 */
@SpringBootTest(classes = ControlCenterApplication.class, webEnvironment = SpringBootTest.WebEnvironment.MOCK)
public abstract class ControlCenterTestBase {

    private static ConfigurableApplicationContext standIn;
    private static int standInPort;
    private static boolean standInUsed;

    @Autowired
    protected ApplicationContext context;

    @DynamicPropertySource
    static void cashServer(DynamicPropertyRegistry registry) {
        registry.add("cs.host", () -> "127.0.0.1");
        registry.add("cs.port", ControlCenterTestBase::standInPort);
    }

    /** The stand-in's port; starts it on first use. */
    protected static synchronized int standInPort() {
        if (standIn == null) {
            try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                standInPort = s.getLocalPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            standIn = startStandIn(standInPort);
        }
        return standInPort;
    }

    private static ConfigurableApplicationContext startStandIn(int port) {
        // Its own settings only: neither program's application.properties (both are on this classpath) is read,
        // and the Control Center's auto-configurations found on the classpath stay out of it.
        return new SpringApplicationBuilder(CashServerStandIn.class)
                .web(WebApplicationType.SERVLET)
                .properties(Map.of(
                        "spring.config.name", "cashserver-test",
                        "server.address", "127.0.0.1",
                        "server.port", String.valueOf(port),
                        "server.servlet.context-path", "/CSrest/rest",
                        "cs.data", "classpath:sample-data.json",
                        "cs.password-days", "0",
                        "spring.main.banner-mode", "off",
                        "spring.autoconfigure.exclude", "com.vaadin.spring.boot.VaadinAutoConfiguration,"
                                + "org.springframework.boot.autoconfigure.quartz.QuartzAutoConfiguration,"
                                + "org.springframework.boot.autoconfigure.mongo.MongoAutoConfiguration,"
                                + "org.springframework.boot.autoconfigure.data.mongo.MongoDataAutoConfiguration"))
                .run();
    }

    /** A fresh copy of the sample data for every test class (the stand-in restarts on the same port). */
    @BeforeAll
    protected static synchronized void freshStandIn() {
        standInPort();
        if (standInUsed) {
            standIn.close();
            standIn = startStandIn(standInPort);
        }
        standInUsed = true;
    }

    @BeforeEach
    protected void openUi() {
        MockVaadin.setup(() -> {
            VaadinSession session = VaadinSession.getCurrent();
            SpringUIProvider provider = new SpringUIProvider(session) {
                @Override
                protected WebApplicationContext getWebApplicationContext() {
                    return (WebApplicationContext) context;
                }
            };
            // ui id 1: the id karibu gives the UI (the UI scope keys its beans by it)
            return provider.createInstance(new UICreateEvent(VaadinService.getCurrentRequest(), ControlCenterWebUI.class, 1));
        });
    }

    @AfterEach
    protected void closeUi() {
        MockVaadin.tearDown();
    }

    /** Types login and password into the login form and presses «Войти». */
    protected void signIn(String login, String password) {
        await(() -> !_find(TextField.class, s -> s.withId("userNameFld")).isEmpty());
        _setValue(_get(TextField.class, s -> s.withId("userNameFld")), login);
        _setValue(_get(TextField.class, s -> s.withId("passwordFld")), password);
        _click(_get(Button.class, s -> s.withId("loginBtn")));
    }

    /** Closes the licence dialog and signs in as admin/admin; the main screen opens on the network tree. */
    protected void signInAsAdmin() {
        windows().forEach(this::close);
        signIn("admin", "admin");
        View view = UI.getCurrent().getNavigator().getCurrentView();
        if (view == null) {
            throw new AssertionError("sign-in as admin did not open a view; notifications " + notifications() + "\n" + dump());
        }
        if (view instanceof BaseViewBuilder) {
            awaitLoaded((BaseViewBuilder) view);
        }
    }

    /** Closes a window by its close button, as a user does (fails if the window has none). */
    protected void close(Window window) {
        if (!window.isClosable()) {
            throw new AssertionError("window " + window.getCaption() + " cannot be closed");
        }
        window.close();
    }

    /** Goes to a view by its navigator name (e.g. "tree", "property/users", "tree/SHOP/5") and returns it. */
    @SuppressWarnings("unchecked")
    protected <V extends View> V navigate(String viewName) {
        UI.getCurrent().getNavigator().navigateTo(viewName);
        View view = UI.getCurrent().getNavigator().getCurrentView();
        if (view instanceof BaseViewBuilder) {
            awaitLoaded((BaseViewBuilder) view);
        }
        return (V) view;
    }

    /** Waits until the view's background load has shown its layout (not the ViewLoading placeholder). */
    protected <V extends BaseViewBuilder> V awaitLoaded(V view) {
        await(() -> {
            Component shown = view.iterator().hasNext() ? view.iterator().next() : null;
            return shown != null && !(shown instanceof ViewLoading);
        });
        if (notifications().contains("Ошибка обработки страницы")) {
            throw new AssertionError(view.getClass().getSimpleName() + " failed to load (see the log), notifications " + notifications());
        }
        return view;
    }

    /** Runs the UI's pending access tasks until the condition holds (20 s at most). */
    protected void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            MockVaadin.INSTANCE.runUIQueue(false);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting; notifications " + notifications() + "\n" + dump());
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Captions of the notifications shown in this UI so far. */
    protected List<String> notifications() {
        return NotificationsKt.getNotifications().stream().map(Notification::getCaption).collect(Collectors.toList());
    }

    /** The open windows (dialogs, slide editors). */
    protected List<Window> windows() {
        return List.copyOf(UI.getCurrent().getWindows());
    }

    /** The component tree of the UI, for failure messages. */
    protected String dump() {
        return PrettyPrintTreeKt.toPrettyTree(UI.getCurrent());
    }

    /** A bean of the Control Center's context (inside the test's Vaadin session, so session-scoped beans work). */
    protected <T> T bean(Class<T> type) {
        return context.getBean(type);
    }

    /** The objects the stand-in keeps in one store (e.g. "v2/shops"), as JSON copies. */
    protected static List<JsonNode> standInStore(String store) {
        try {
            Object standInBean = standIn.getBean(CashServerStandIn.class);
            Field storeField = CashServerStandIn.class.getDeclaredField("store");
            storeField.setAccessible(true);
            Object storeObject = storeField.get(standInBean);
            java.lang.reflect.Method list = storeObject.getClass().getDeclaredMethod("list", String.class);
            list.setAccessible(true);
            return ((List<?>) list.invoke(storeObject, store)).stream()
                    .map(o -> ((JsonNode) o).deepCopy()).map(JsonNode.class::cast).collect(Collectors.toList());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base URL of the stand-in's REST API (e.g. for a plain HTTP check): http://127.0.0.1:PORT/CSrest/rest/ */
    protected static String standInUrl() {
        return "http://127.0.0.1:" + standInPort() + "/CSrest/rest/";
    }
}
