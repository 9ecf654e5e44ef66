/*
 * Adds the classpath file control-center-consul.properties to the Spring environment as a property
 * source.
 */
package su.obvaza.controlcenter;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@Configuration
@PropertySource("classpath:control-center-consul.properties")
public class ConsulConfig {
}
