/*
 * Shows an external report inside the "report" navigation view. Each time the view is entered, it
 * turns the navigation parameter into a hyphenated report path. It then builds a URL on the page's
 * own host at port 8080 that carries the session user's login, encoded password and cluster, and
 * loads that URL into a full-size frame in the panel.
 */
package su.obvaza.controlcenter.views.report.v2;

import com.google.common.base.CaseFormat;
import com.vaadin.navigator.View;
import com.vaadin.navigator.ViewChangeListener;
import com.vaadin.server.ExternalResource;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.ui.BrowserFrame;
import com.vaadin.ui.Panel;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.authentication.SessionUser;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.services.v2.models.User;

@SpringView(name = "report")
@Component
public class ReportView extends BaseViewBuilder implements View {
    final private static Logger log = LoggerFactory.getLogger(ReportView.class);
    @RootElement
    @UiField
    private VerticalLayout reportRootLayout;
    @UiField
    private Panel reportPanel;

    public ReportView() {
    }

    @Override
    public void load(UI ui) throws Exception {
    }

    @Override
    public void enter(ViewChangeListener.ViewChangeEvent event) {
        // Vaadin passes the text after "report/", so "report/salesByDay" gives "salesByDay", which
        // the next line turns into "sales-by-day".
        String group = event.getParameters();
        String currentHyperReportUrl = CaseFormat.LOWER_CAMEL.to(CaseFormat.LOWER_HYPHEN, group);
        // Cleared first, so a failure while building the URL leaves the panel empty rather than
        // showing the previous report.
        reportPanel.setContent(null);
        User sessionUser = SessionUser.get();
        String url = "http://"+ UI.getCurrent().getPage().getLocation().getHost()+":8080" +
                "/report/"+currentHyperReportUrl+
                "?user="+ sessionUser.getLogin()+
                "&password="+encodeStrForURL(sessionUser.getPassword())+
                "&cluster="+sessionUser.getClusterId();
        BrowserFrame browser = new BrowserFrame("", new ExternalResource(url,"report"));
        reportPanel.setContent(browser);
        browser.setSizeFull();
    }

    private static String encodeStrForURL(String value) {
        try {
            // Uses form encoding, so a space becomes "+" and "&" becomes "%26"; UTF-8 is always
            // supported, so the fallback to the raw value is not reached in practice.
            return URLEncoder.encode(value, StandardCharsets.UTF_8.displayName());
        } catch (UnsupportedEncodingException e) {
            log.error("Can't encode string for URL. {}", e.getMessage(), e);
            return value;
        }
    }
}
