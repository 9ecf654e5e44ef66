package su.obvaza.controlcenter.services;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Scope;

/**
 * One bean per Vaadin session. Both Vaadin generations' Spring add-ons register the scope
 * "vaadin-session", so the beans shared by the Control Center (Vaadin 8) and the Report app (Flow) carry this one.
 */
@Scope("vaadin-session")
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface VaadinSessionScope {
}
