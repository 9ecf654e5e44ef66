/*
 * Spring-managed Vaadin servlet that serves ControlCenterWebUI and logs its servlet init
 * parameters and deployment parameters at debug level. Once the servlet is initialised, it
 * installs a provider whose session-expired notice shows a Russian caption telling the user to
 * reload the page.
 */
package su.obvaza.controlcenter;

import com.vaadin.annotations.VaadinServletConfiguration;
import com.vaadin.server.CustomizedSystemMessages;
import com.vaadin.server.DeploymentConfiguration;
import com.vaadin.server.SystemMessagesProvider;
import com.vaadin.spring.annotation.SpringComponent;
import com.vaadin.spring.server.SpringVaadinServlet;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Set;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SpringComponent("vaadinServlet")
@VaadinServletConfiguration(productionMode = false, ui = ControlCenterWebUI.class, widgetset = "su.obvaza.controlcenter.widgetset")
public class ControlCenterSpringServlet extends SpringVaadinServlet  {

    private static final Logger log = LoggerFactory.getLogger(ControlCenterSpringServlet.class);

    @Override
    public void init(ServletConfig servletConfig) throws ServletException {
        // The parent init runs first, and the parameters are then only logged, never changed.
        super.init(servletConfig);

        log.debug("-=-=-=-= Servlet init params:");
        Enumeration<String> enumeration = servletConfig.getInitParameterNames();
        while (enumeration.hasMoreElements()){
            String name = enumeration.nextElement();
            log.debug("servlet init param: {} - {}", name, servletConfig.getInitParameter(name));
        }

    }

    @Override
    protected DeploymentConfiguration createDeploymentConfiguration(Properties initParameters) {
        log.debug("-=-=-=-= Deployment configuration:");
        Set<String> params = initParameters.stringPropertyNames();
        params.iterator().forEachRemaining(s -> log.debug("Deployment configuration param: {} - {}",  s, initParameters.get(s)));
        // The parameters are logged and then passed unchanged to the parent to build the
        // configuration.
        return super.createDeploymentConfiguration(initParameters);
    }

    @Override
    protected void servletInitialized() throws ServletException {
        log.debug("Servlet {} is initialized", this.getServletName());
        super.servletInitialized();

        // The cast to an intersection with Serializable makes the lambda itself serializable.
        getService().setSystemMessagesProvider((SystemMessagesProvider & Serializable) systemMessagesInfo -> {
            CustomizedSystemMessages messages = new CustomizedSystemMessages();
            messages.setSessionExpiredCaption("Связь с сервером была восстановлена. Пожалуйста, перезагрузите страницу. Несохраненные данные будут утеряны.");
            // With a null message, the session-expired notice shows only the caption.
            messages.setSessionExpiredMessage(null);
            return messages;
        });
    }
}
