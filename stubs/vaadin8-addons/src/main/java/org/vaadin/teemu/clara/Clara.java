// Stand-in for the Vaadin 8 add-on Clara (not on Maven Central): builds a Vaadin 8 component tree from an XML layout and binds it to the controller's @UiField fields.
package org.vaadin.teemu.clara;

import com.vaadin.icons.VaadinIcons;
import com.vaadin.server.Resource;
import com.vaadin.server.ThemeResource;
import com.vaadin.ui.AbstractOrderedLayout;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Component;
import com.vaadin.ui.ComponentContainer;
import com.vaadin.ui.Layout;
import com.vaadin.ui.SingleComponentContainer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.vaadin.teemu.clara.binder.annotation.UiField;
import org.vaadin.teemu.clara.inflater.filter.AttributeFilter;
import org.vaadin.teemu.clara.util.ReflectionUtils;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Inflates an XML layout into Vaadin 8 components. The format:
 * <ul>
 * <li>An element is a component: local name = simple class name, namespace {@code urn:import:<java package>}
 * (usually the default {@code xmlns="urn:import:com.vaadin.ui"}; other packages through prefixes, e.g.
 * {@code xmlns:a="urn:import:org.vaadin.addons"}, {@code xmlns:c="urn:import:su.obvaza.controlcenter.customcomponents"}).
 * It is created by its public no-arg constructor.</li>
 * <li>An attribute without namespace calls the one-parameter setter {@code set<Name>}: the overload taking a String
 * first, else one whose parameter the value converts to: boolean/Boolean, int/Integer, long/Long, float/Float,
 * double/Double, an enum or a class with a public static constant of that name (e.g. {@code contentMode="HTML"},
 * {@code defaultComponentAlignment="MIDDLE_CENTER"}), or {@code Resource} ({@code theme://path} = ThemeResource,
 * a VaadinIcons constant name; any other value is ignored). Without such a setter, a no-arg {@code set<Name>()}
 * is called when the value is "true" (e.g. {@code sizeFull="true"}). So caption, width/height="100%", sizeFull,
 * styleName, visible, enabled, readOnly, spacing, margin (boolean), description, placeholder, value (String
 * fields) all work. An attribute that no setter takes throws IllegalArgumentException naming it.</li>
 * <li>{@code id="name"} calls setId(name) and assigns the component to each field of the controller (its class and
 * superclasses) carrying {@code @UiField} whose id ({@code @UiField("x")}, else the field name) is that name; a
 * field whose type cannot hold the component throws IllegalArgumentException. No such field: only setId.</li>
 * <li>Child elements are added to their parent in order: SingleComponentContainer (Panel, Window) gets setContent
 * (one child only), ComponentContainer (ordered layouts, GridLayout, CssLayout, FormLayout, TabSheet, split
 * panels, ...) gets addComponent. Other components cannot have child elements.</li>
 * <li>Attributes in namespace {@code urn:vaadin:parent} (prefix {@code p}) on a child place it in its parent:
 * {@code p:expandRatio="1"} = setExpandRatio(child, 1f) (ordered layouts), {@code p:alignment="MIDDLE_CENTER"} =
 * setComponentAlignment(child, Alignment.MIDDLE_CENTER).</li>
 * <li>Text content is ignored. Each AttributeFilter may rewrite a plain attribute's value before it is applied.</li>
 * </ul>
 */
public final class Clara {

    private static final String IMPORT = "urn:import:";
    private static final String PARENT = "urn:vaadin:parent";
    private static final Object NONE = new Object();

    private Clara() {
    }

    /** Builds the layout read from {@code xml}, binds its ids to {@code controller}, returns the root component. */
    public static Component create(InputStream xml, Object controller, AttributeFilter... filters) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return build(factory.newDocumentBuilder().parse(xml).getDocumentElement(), controller, filters);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new IllegalArgumentException("Clara: cannot read the layout: " + e.getMessage(), e);
        }
    }

    private static Component build(Element element, Object controller, AttributeFilter[] filters) {
        String ns = element.getNamespaceURI();
        if (ns == null || !ns.startsWith(IMPORT)) {
            throw new IllegalArgumentException("Clara: element <" + element.getTagName() + "> has no urn:import: namespace");
        }
        String className = ns.substring(IMPORT.length()) + "." + element.getLocalName();
        Component component;
        try {
            component = (Component) Class.forName(className, true, controller.getClass().getClassLoader())
                    .getConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("Clara: cannot create component " + className, e);
        }
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr attr = (Attr) attributes.item(i);
            String attrNs = attr.getNamespaceURI();
            if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attrNs) || PARENT.equals(attrNs)) {
                continue;
            }
            if (attrNs != null) {
                throw new IllegalArgumentException("Clara: unknown attribute " + attr.getName() + " on " + className);
            }
            String name = attr.getLocalName();
            String value = attr.getValue();
            for (AttributeFilter filter : filters) {
                value = filter.filter(component, name, value);
            }
            if ("id".equals(name)) {
                bind(component, value, controller);
            } else {
                set(component, name, value);
            }
        }
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                Component child = build((Element) node, controller, filters);
                add(component, child);
                place(component, child, (Element) node);
            }
        }
        return component;
    }

    private static void bind(Component component, String id, Object controller) {
        component.setId(id);
        for (Field field : ReflectionUtils.getAllDeclaredFieldsAnnotatedWith(controller.getClass(), UiField.class)) {
            String fieldId = field.getAnnotation(UiField.class).value();
            if (!id.equals(fieldId.isEmpty() ? field.getName() : fieldId)) {
                continue;
            }
            if (!field.getType().isInstance(component)) {
                throw new IllegalArgumentException("Clara: id " + id + " is a " + component.getClass().getName()
                        + ", but field " + field + " cannot hold it");
            }
            try {
                field.setAccessible(true);
                field.set(controller, component);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Clara: cannot set field " + field, e);
            }
        }
    }

    private static void set(Component component, String name, String value) {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        Method method = null;
        Object arg = NONE;
        for (Method m : component.getClass().getMethods()) {
            if (!m.getName().equals(setter) || m.isBridge() || m.getParameterCount() != 1) {
                continue;
            }
            Class<?> type = m.getParameterTypes()[0];
            if (type == String.class) {
                method = m;
                arg = value;
                break;
            }
            Object converted = convert(type, value);
            if (method == null && converted != NONE) {
                method = m;
                arg = converted;
            }
        }
        try {
            if (method != null) {
                if (arg != null) {
                    method.invoke(component, arg);
                }
                return;
            }
            Method noArg = component.getClass().getMethod(setter);
            if (Boolean.parseBoolean(value)) {
                noArg.invoke(component);
            }
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Clara: unknown attribute " + name + "=\"" + value + "\" on "
                    + component.getClass().getName());
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalArgumentException("Clara: cannot set " + name + "=\"" + value + "\" on "
                    + component.getClass().getName(), e);
        }
    }

    /** The value converted to {@code type}, null for a Resource to leave unset, NONE if it does not convert. */
    private static Object convert(Class<?> type, String value) {
        try {
            if (type == boolean.class || type == Boolean.class) {
                return Boolean.valueOf(value);
            } else if (type == int.class || type == Integer.class) {
                return Integer.valueOf(value);
            } else if (type == long.class || type == Long.class) {
                return Long.valueOf(value);
            } else if (type == float.class || type == Float.class) {
                return Float.valueOf(value);
            } else if (type == double.class || type == Double.class) {
                return Double.valueOf(value);
            } else if (type == Resource.class) {
                if (value.startsWith("theme://")) {
                    return new ThemeResource(value.substring("theme://".length()));
                }
                Object icon = constant(VaadinIcons.class, value);
                return icon == NONE ? null : icon;
            }
            return constant(type, value);
        } catch (IllegalArgumentException e) {
            return NONE;
        }
    }

    /** The public static constant {@code name} of {@code type} (enum constants included), or NONE. */
    private static Object constant(Class<?> type, String name) {
        try {
            Field field = type.getField(name);
            if (Modifier.isStatic(field.getModifiers()) && type.isAssignableFrom(field.getType())) {
                return field.get(null);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // not a constant of this type
        }
        return NONE;
    }

    private static void add(Component parent, Component child) {
        if (parent instanceof SingleComponentContainer) {
            SingleComponentContainer container = (SingleComponentContainer) parent;
            if (container.getContent() != null) {
                throw new IllegalArgumentException("Clara: " + parent.getClass().getName() + " takes one child only");
            }
            container.setContent(child);
        } else if (parent instanceof ComponentContainer) {
            ((ComponentContainer) parent).addComponent(child);
        } else {
            throw new IllegalArgumentException("Clara: " + parent.getClass().getName() + " cannot hold child components");
        }
    }

    private static void place(Component parent, Component child, Element element) {
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr attr = (Attr) attributes.item(i);
            if (!PARENT.equals(attr.getNamespaceURI())) {
                continue;
            }
            String name = attr.getLocalName();
            Object alignment = constant(Alignment.class, attr.getValue());
            if ("expandRatio".equals(name) && parent instanceof AbstractOrderedLayout) {
                ((AbstractOrderedLayout) parent).setExpandRatio(child, Float.parseFloat(attr.getValue()));
            } else if ("alignment".equals(name) && parent instanceof Layout.AlignmentHandler && alignment != NONE) {
                ((Layout.AlignmentHandler) parent).setComponentAlignment(child, (Alignment) alignment);
            } else {
                throw new IllegalArgumentException("Clara: parent attribute p:" + name + "=\"" + attr.getValue()
                        + "\" does not apply to " + child.getClass().getName() + " in " + parent.getClass().getName());
            }
        }
    }
}
