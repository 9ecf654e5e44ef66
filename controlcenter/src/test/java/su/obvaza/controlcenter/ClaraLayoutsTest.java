/*
 * Creates each scanned class through the Spring bean factory and, on success, checks that every
 * @UiField on the instance and its superclasses is filled. When creation fails, inflateDirectly
 * first decides whether the layout is at fault; otherwise the failure is sorted into
 * caller-supplied constructor arguments or real constructor errors. Both paths share unbound,
 * which excuses fields that nullChecked finds tested against null in the class's source. Only
 * badLayouts and failingConstructors fail the test.
 */
package su.obvaza.controlcenter;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.beans.factory.UnsatisfiedDependencyException;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.objenesis.ObjenesisStd;
import org.vaadin.teemu.clara.Clara;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.ClaraTemplatesPlaceholder;
import su.obvaza.controlcenter.clara.ViewLoading;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Every concrete BaseViewBuilder subclass (and ViewLoading) inflates its Clara layout with every @UiField of
 * the class and its superclasses bound (but those its class checks against null: optional parts). Each is made as a Spring bean would be (the context's autowiring, its
 * constructor, @PostConstruct), signed in as admin. A class whose constructor takes arguments no bean gives (its
 * callers pass them, e.g. LoginView's version and callbacks) has its layout inflated into it directly instead.
 */
class ClaraLayoutsTest extends ControlCenterTestBase {

    @Test
    void everyScreenInflatesItsLayoutWithEveryUiFieldBound() throws Exception {
        signInAsAdmin();
        // false turns off the default @Component filter, so the include filter alone decides and
        // unannotated subclasses are found too.
        ClassPathScanningCandidateComponentProvider scan = new ClassPathScanningCandidateComponentProvider(false);
        scan.addIncludeFilter(new AssignableTypeFilter(BaseViewBuilder.class));
        TreeSet<String> names = new TreeSet<>();
        scan.findCandidateComponents("su.obvaza").forEach(d -> names.add(d.getBeanClassName()));
        // Guards against a scan that finds almost nothing, which would let the test pass without
        // checking anything.
        assertTrue(names.size() > 200, "found " + names.size());
        // inflateDirectly uses the fixed layout name ViewLoading for any class that is not a
        // BaseViewBuilder.
        names.add(ViewLoading.class.getName());

        List<String> badLayouts = new ArrayList<>();
        List<String> failingConstructors = new ArrayList<>();
        List<String> direct = new ArrayList<>();
        for (String name : names) {
            Class<?> type = Class.forName(name);
            Object view;
            try {
                view = context.getAutowireCapableBeanFactory().createBean(type);
            } catch (BeanCreationException e) {
                // The layout is checked first, so a class whose constructor also lacks arguments
                // is still reported under badLayouts when its XML is missing or leaves a field
                // null.
                String layout = inflateDirectly(type);
                if (layout != null) {
                    badLayouts.add(type.getSimpleName() + ": " + layout);
                } else if (e instanceof UnsatisfiedDependencyException && e.getMessage().contains("constructor parameter")) {
                    direct.add(type.getSimpleName());
                } else {
                    failingConstructors.add(type.getSimpleName() + ": " + e.getMostSpecificCause());
                }
                continue;
            }
            List<String> unbound = unbound(view);
            if (!unbound.isEmpty()) {
                badLayouts.add(type.getSimpleName() + ": @UiField left null " + unbound);
            }
        }
        System.out.println(names.size() + " screens; layout inflated without the constructor (arguments from callers): " + direct);
        assertEquals(List.of(), badLayouts, "layouts missing or not binding every @UiField");
        assertEquals(List.of(), failingConstructors, "screens whose construction fails for a reason other than the layout");
    }

    /** Inflates the class's layout into an instance made without its constructor; the fault, or null when none. */
    private static String inflateDirectly(Class<?> type) {
        try {
            // Objenesis skips every constructor, so only the fields that Clara binds get values.
            Object view = new ObjenesisStd().newInstance(type);
            String layout = "ViewLoading";
            if (view instanceof BaseViewBuilder) {
                // This is called reflectively because the method is not public. It runs on the
                // unconstructed instance, so its result must not depend on fields the constructor
                // sets.
                Method m = BaseViewBuilder.class.getDeclaredMethod("setNameXmlLayout");
                m.setAccessible(true);
                layout = (String) m.invoke(view);
            }
            // Layouts are looked up beside ClaraTemplatesPlaceholder: the name X gives X.xml in
            // that package.
            try (InputStream in = ClaraTemplatesPlaceholder.class.getResourceAsStream(layout + ".xml")) {
                if (in == null) {
                    return "no layout " + layout + ".xml";
                }
                Clara.create(in, view);
            }
            List<String> unbound = unbound(view);
            return unbound.isEmpty() ? null : "@UiField left null " + unbound;
        } catch (Exception e) {
            return e.toString();
        }
    }

    /**
     * A @UiField its class checks against null (e.g. BaseObjectView's optional buttons, a dictionary's search box, a
     * diagram load() makes itself) may be left out of a layout.
     */
    private static boolean nullChecked(Field f) {
        // A nested class lives in the source file of its outermost class.
        Class<?> top = f.getDeclaringClass();
        while (top.getEnclosingClass() != null) {
            top = top.getEnclosingClass();
        }
        // Matches name == null, null != name and the like with any spacing; the word boundaries
        // keep saveBtn from matching saveBtnOld.
        Pattern check = Pattern.compile("\\b" + f.getName() + "\\s*[!=]=\\s*null\\b|\\bnull\\s*[!=]=\\s*" + f.getName() + "\\b");
        // Paths are relative to the working directory's parent. The first folder holding the file
        // decides, and if none does, the field counts as required.
        for (String folder : List.of("004_controlcenter", "001_obvaza", "003_obvaza", "005_select2")) {
            Path source = Path.of("..", folder, "src/main/java", top.getName().replace('.', '/') + ".java");
            try {
                if (Files.exists(source)) {
                    // Any match in the file counts, even one in a comment or on a same-named field
                    // of a nested class.
                    return check.matcher(Files.readString(source)).find();
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return false;
    }

    private static List<String> unbound(Object view) {
        List<String> unbound = new ArrayList<>();
        // Walks up to Object so that inherited @UiField fields are checked as well.
        for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(UiField.class)) {
                    f.setAccessible(true);
                    try {
                        if (f.get(view) == null && !nullChecked(f)) {
                            unbound.add(f.getName());
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return unbound;
    }
}
