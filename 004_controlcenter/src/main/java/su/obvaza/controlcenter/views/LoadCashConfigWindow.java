/*
 * Modal dialog that lets the user choose which parts of a cash register's configuration to
 * collect, then sends that request through the log records API. The constructor fills a
 * CashConfigOptions with defaults. One checkbox per option reads its start value from that object
 * and writes every toggle back, so the shared options object tracks the boxes. The accept button
 * runs action, which builds the request body from those options, SSH connection data taken from
 * the cash and template, and the current page address, and then closes the window.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.HasValue;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Component;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;
import com.vaadin.ui.themes.ValoTheme;

import java.io.Serializable;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import su.obvaza.controlcenter.services.v2.api.LogRecordsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Cash;
import su.obvaza.controlcenter.services.v2.models.CashConfigOptions;
import su.obvaza.controlcenter.services.v2.models.CashConfigProperties;
import su.obvaza.controlcenter.services.v2.models.SshPropertyConnect;
import su.obvaza.controlcenter.services.v2.models.SshPropertyTemplate;
import su.obvaza.controlcenter.views.utils.SshUtils;

public class LoadCashConfigWindow extends Window {
    private final CashConfigOptions options;
    private final LogRecordsApiImpl logRecordsApi;
    private final Cash cash;
    private final SshPropertyTemplate sshPropertyTemplate;

    public LoadCashConfigWindow(LogRecordsApiImpl logRecordsApi, Cash cash, SshPropertyTemplate sshPropertyTemplate) {
        this.logRecordsApi = logRecordsApi;
        this.cash = cash;
        this.sshPropertyTemplate = sshPropertyTemplate;

        // The two database options, dictionaries and queue, start unchecked and every other option
        // starts checked. The checkboxes below take their initial state from these values.
        options = new CashConfigOptions()
                .dict(false)
                .queue(false)
                .logs(true)
                .pkg(true)
                .indiv(true)
                .shared(true)
                .exchanger(true)
                .sync(true)
                .net(true)
                .pkgsrc(true)
                .reports(true)
                .scoConf(true)
                .scoLic(true);

        setId("sshUserSelectorWindow");
        // With the close control removed, the window can only be dismissed through the cancel or
        // accept buttons.
        setClosable(false);
        setResizable(false);
        addStyleNames("modal", "modalWindow");

        Label header = new Label("Компоненты для сохранения конфигурации");

        VerticalLayout content = new VerticalLayout();

        content.addComponent(new Label("Базы данных"));
        content.addComponent(createCheckBox("Справочники", options::getDict, options::setDict));
        content.addComponent(createCheckBox("Очередь", options::getQueue, options::setQueue));


        content.addComponent(new Label("Информация"));
        content.addComponent(createCheckBox("Логи", options::getLogs, options::setLogs));

        content.addComponent(new Label("Конфигурация"));
        content.addComponent(createCheckBox("Deb пакеты Артикс", options::getPkg, options::setPkg));
        content.addComponent(createCheckBox("Реестр, лицензия, временные файлы", options::getIndiv, options::setIndiv));
        content.addComponent(createCheckBox("Основная конфигурация", options::getShared, options::setShared));
        content.addComponent(createCheckBox("Конфигурация обмена", options::getExchanger, options::setExchanger));
        content.addComponent(createCheckBox("Конфигурация sync", options::getSync, options::setSync));
        content.addComponent(createCheckBox("Сетевая конфигурация", options::getNet, options::setNet));
        content.addComponent(createCheckBox("Источник пакетов", options::getPkgsrc, options::setPkgsrc));
        content.addComponent(createCheckBox("Отчеты", options::getReports, options::setReports));
        content.addComponent(createCheckBox("Конфигурация SST-SCO", options::getScoConf, options::setScoConf));
        content.addComponent(createCheckBox("Лицензия SST-SCO", options::getScoLic, options::setScoLic));


        HorizontalLayout buttonsLayout = getButtonsLayout();

        VerticalLayout layout = new VerticalLayout(header, content, buttonsLayout);
        layout.setComponentAlignment(header, Alignment.MIDDLE_CENTER);
        layout.setComponentAlignment(content, Alignment.MIDDLE_CENTER);
        layout.setComponentAlignment(buttonsLayout, Alignment.BOTTOM_RIGHT);

        setContent(layout);
        setModal(true);
        center();
    }

    /**
     * Builds the body and hands it to generateCashConfig. Because createBody reads
     * UI.getCurrent(), this must run while a Vaadin UI is bound to the thread, as it is inside the
     * click listener.
     */
    public void action() {
        CashConfigProperties body = createBody();
        logRecordsApi.generateCashConfig(body);
    }

    private HorizontalLayout getButtonsLayout() {
        // The intersection cast makes the lambda serializable so it can be stored with the
        // session. Close runs only after action returns, so if action throws, the window stays
        // open.
        Button acceptBtn = new Button("Сформировать", (Button.ClickListener & Serializable) click -> {
            action();
            close();
        });
        acceptBtn.addStyleName(ValoTheme.BUTTON_TINY);
        acceptBtn.addStyleName("acceptBtn");

        Button cancelBtn = new Button("Отменить", (Button.ClickListener & Serializable) click -> close());
        cancelBtn.addStyleName(ValoTheme.BUTTON_TINY);

        // Cancel is added first, so the accept button sits at the right end of the row.
        HorizontalLayout buttonsLayout = new HorizontalLayout(cancelBtn, acceptBtn);
        buttonsLayout.setMargin(true);
        return buttonsLayout;
    }

    /**
     * Binds a checkbox to one option through a getter and setter pair instead of a Binder. The
     * value is set before the listener is attached, so the initial setValue never reaches the
     * setter. After that, each user change writes the new Boolean into the options object.
     */
    private static CheckBox createCheckBox(String caption, BooleanSupplier getter, Consumer<Boolean> setter) {
        CheckBox checkBox = new CheckBox();
        checkBox.setCaption(caption);
        checkBox.setValue(getter.getAsBoolean());
        checkBox.addValueChangeListener((HasValue.ValueChangeListener<Boolean> & Serializable) event -> setter.accept(event.getValue()));
        return checkBox;
    }

    private CashConfigProperties createBody() {
        // The SSH user comes straight from the template and the host from the cash IP. Port and
        // password are resolved by SshUtils from both the cash and the template.
        SshPropertyConnect sshProperty = new SshPropertyConnect();

        sshProperty.setUser(sshPropertyTemplate.getUser());
        sshProperty.setPort(SshUtils.getPort(cash, sshPropertyTemplate));
        sshProperty.setHost(cash.getIp());
        sshProperty.setPassword(SshUtils.getPassword(cash, sshPropertyTemplate));


        // Page.getLocation() is a java.net.URI, and getHost() returns the host without its port.
        // For scheme https and host srv, the result is https followed by :// and srv, and any port
        // in the page address is dropped.
        String schema = UI.getCurrent().getPage().getLocation().getScheme();
        String host = UI.getCurrent().getPage().getLocation().getHost();

        // The same options instance is passed in, so it carries whatever the checkboxes last set.
        CashConfigProperties body = new CashConfigProperties()
                .cashId(cash.getId())
                .cashServerHost(schema + "://" + host)
                .options(options)
                .sshProperties(sshProperty);

        return body;
    }

}
