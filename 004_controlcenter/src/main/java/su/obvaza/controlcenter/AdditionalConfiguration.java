/*
 * Registers components from the tree badges package and the sales and sales-additional packages in
 * the Spring context by component scanning.
 */
package su.obvaza.controlcenter;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan({"su.obvaza.controlcenter.views.tree.badges",
                "su.obvaza.sales.*",
                "su.obvaza.controlcenter.views.salesadditional.*"})
public class AdditionalConfiguration {
}
