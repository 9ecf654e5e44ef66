/*
 * Property page with two buttons that each start a database migration, one for dictionaries and
 * one for sales, through MigrateApiImpl. A migration is not started when the API reports it as
 * already running.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.navigator.View;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Notification;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.services.v2.api.MigrateApiImpl;

@SpringView(name = "property/migration")
@UIScope
public class MigrationView extends BaseViewBuilder implements View {

    @RootElement
    @UiField
    private VerticalLayout fieldSetRootLayout;

    @UiField
    private HorizontalLayout horizontalLayoutForBtn;

    @UiField
    private Button migrateDictBtn;

    @UiField
    private Button migrateSaleBtn;

    /**
     * Field injection fills this only after construction. The click lambdas read it only when a
     * button is clicked; using it directly in the constructor would find null.
     */
    @Autowired
    private MigrateApiImpl migrateApi;

    public MigrationView() {

        migrateDictBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            // A true status means a dictionary migration is in progress, so only a warning is
            // shown and nothing is started.
            if(migrateApi.isMigrateDictionaries().getValue()){
                Notification.show("Невозможно запустить миграцию. Миграция БД справочников уже запущена",
                        Notification.Type.WARNING_MESSAGE);
            }else {
                // The success notice is shown before migrateDict is called, so it appears even if
                // that call then fails.
                Notification.show("Миграция БД справочников успешно запущена", Notification.Type.HUMANIZED_MESSAGE);
                migrateApi.migrateDict();
            }
        });

        migrateSaleBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            if(migrateApi.isMigrateSales().getValue()){
                Notification.show("Невозможно запустить миграцию. Миграция БД продаж уже запущена",
                        Notification.Type.WARNING_MESSAGE);
            }else {
                Notification.show("Миграция БД продаж успешно запущена", Notification.Type.HUMANIZED_MESSAGE);
                migrateApi.migrateSale();
            }
        });
    }

    /**
     * Nothing to load; the buttons are wired in the constructor.
     */
    @Override
    public void load(UI ui) throws Exception {
    }

}
