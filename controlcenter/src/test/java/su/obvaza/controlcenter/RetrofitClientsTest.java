package su.obvaza.controlcenter;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;

import su.obvaza.controlcenter.services.v1.ApiV1Configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Inside a Vaadin session every Retrofit client bean of the client configurations is created. */
class RetrofitClientsTest extends ControlCenterTestBase {

    private final List<String> failed = new ArrayList<>();

    @Test
    void everyRetrofitClientBeanIsCreatedInASession() {
        assertTrue(clients(context, su.obvaza.controlcenter.services.v2.CsClientConfiguration.class) >= 143);
        assertTrue(clients(context, su.obvaza.sales.v1.CsClientConfiguration.class) > 0);
        assertTrue(clients(context, ApiV1Configuration.class) > 0);
        // The Control Center does not import the clickhouse clients (the Report app does): made here on top of its
        // context (its SessionInfoStore of this session), as prototypes: several of their bean names are taken by the
        // sales clients here, and one session store keeps session beans by name.
        try (AnnotationConfigApplicationContext reportClients = new AnnotationConfigApplicationContext()) {
            reportClients.setParent(context);
            reportClients.addBeanFactoryPostProcessor(bf -> Arrays.stream(bf.getBeanDefinitionNames())
                    .forEach(n -> bf.getBeanDefinition(n).setScope("prototype")));
            reportClients.register(su.obvaza.clickhouse.v1.CsClientConfiguration.class);
            reportClients.refresh();
            assertTrue(clients(reportClients, su.obvaza.clickhouse.v1.CsClientConfiguration.class) > 0);
        }
        assertEquals(List.of(), failed);
    }

    /** Gets the bean of every @Bean method of the configuration that returns an interface; returns their number. */
    private int clients(ApplicationContext ctx, Class<?> configuration) {
        int n = 0;
        for (Method m : configuration.getDeclaredMethods()) {
            if (m.isAnnotationPresent(Bean.class) && m.getReturnType().isInterface()) {
                n++;
                try {
                    Object client = ctx.getBean(m.getName(), m.getReturnType());
                    if (!Proxy.isProxyClass(client.getClass())) {
                        failed.add(m.getName() + ": not a Retrofit client but " + client.getClass());
                    }
                } catch (RuntimeException e) {
                    failed.add(configuration.getName() + "." + m.getName() + ": " + e);
                }
            }
        }
        return n;
    }
}
