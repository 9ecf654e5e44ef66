/*
 * Starts the Spring Boot application with the Mongo auto-configurations switched off. It loads
 * version.properties and imports the v2 and sales client configurations plus
 * AdditionalConfiguration, which scans the extra component packages.
 */
package su.obvaza.controlcenter;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.data.mongo.MongoDataAutoConfiguration;
import org.springframework.boot.autoconfigure.data.mongo.MongoRepositoriesAutoConfiguration;
import org.springframework.boot.autoconfigure.mongo.MongoAutoConfiguration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.PropertySource;

import su.obvaza.controlcenter.services.v2.CsClientConfiguration;

@SpringBootApplication(exclude = {MongoAutoConfiguration.class, MongoDataAutoConfiguration.class, MongoRepositoriesAutoConfiguration.class})
@PropertySource("classpath:version.properties")
@Import({
        // Two imported classes share the name CsClientConfiguration, so the sales one is written
        // with its full package.
        CsClientConfiguration.class,
        AdditionalConfiguration.class,
        su.obvaza.sales.v1.CsClientConfiguration.class
})
public class ControlCenterApplication {

    public static void main(String[] args) {
        SpringApplication.run(ControlCenterApplication.class,
                args);
    }
}
