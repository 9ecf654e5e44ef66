/*
 * Starts the report application as a Spring Boot program and, by extending
 * SpringBootServletInitializer, also lets it be deployed as a WAR in a servlet container. It
 * explicitly imports two client configurations and an API configuration, and scans for servlet
 * components such as filters and listeners.
 */
package su.obvaza;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.context.annotation.Import;

import su.obvaza.controlcenter.services.v1.ApiV1Configuration;
import su.obvaza.controlcenter.services.v2.CsClientConfiguration;

/**
 * Главный класс
 */
@SpringBootApplication
@Import({CsClientConfiguration.class,
        su.obvaza.clickhouse.v1.CsClientConfiguration.class,
        ApiV1Configuration.class})
@ServletComponentScan
public class ControlCenterReportApplication extends SpringBootServletInitializer {
    public static void main(String[] args) {
        SpringApplication.run(ControlCenterReportApplication.class, args);
    }
}
