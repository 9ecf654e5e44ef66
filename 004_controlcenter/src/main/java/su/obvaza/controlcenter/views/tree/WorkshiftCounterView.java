/*
 * Opens a slide-in panel listing, for one workshift, every KKM record the sales API returns, with
 * one tab per record. showView stores the workshift id, init loads the data, builds the tabs and
 * toggles the not-found label, and only then is the panel opened. Each tab holds a form whose
 * labels come by reflection from the Kkm fields annotated with ApiModelProperty. Tab ids are KKM
 * serial numbers, which tabNumberAndTabIdMap turns into indexes into the static kkmList. Cancel
 * and Esc both close the panel through close().
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.event.ShortcutAction;
import com.vaadin.event.ShortcutListener;
import com.vaadin.navigator.View;
import com.vaadin.ui.Button;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.slidepanel.DefaultSlideViewOperations;
import su.obvaza.controlcenter.slidepanel.ISlideViewBuilder;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.sales.v1.api.KkmsApiImpl;
import su.obvaza.clickhouse.v1.models.Kkm;
import su.obvaza.sales.v1.models.SaleForCash;

/**
 * Вью для просмотра показаний счетчиков и доп реквизитов по смене
 */
@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class WorkshiftCounterView extends BaseViewBuilder implements View, ISlideViewBuilder {

    private static final Logger log = LoggerFactory.getLogger(WorkshiftCounterView.class);

    /**
     * Static, so one list is shared by every instance; each updateData clears and refills it, and
     * the indexes in tabNumberAndTabIdMap point into it.
     */
    private static final List<Kkm> kkmList = new ArrayList<>();
    /**
     * Maps a tab id (the KKM serial number) to that record's index in kkmList; createTabs fills it
     * and setContentToForm reads it.
     */
    private final Map<String, Integer> tabNumberAndTabIdMap = new HashMap<>();
    private String workshiftId;
    @UiField
    private Button cancelBtn;
    @UiField
    private VerticalLayout rootLayout;
    @UiField
    private Label notFoundDataLbl;
    @UiField
    private TabSheet workshiftCountersTab;

    @Autowired
    private SlidePanelService slidePanelService;
    @Autowired
    private KkmsApiImpl kkmsApiImpl;

    /**
     * cancelBtn and rootLayout must already be bound when this body runs, or these calls throw
     * NullPointerException.
     */
    public WorkshiftCounterView() {
        cancelBtn.addClickListener((Button.ClickListener & Serializable) event -> close());
        addShortcutListener();
    }

    private void addShortcutListener() {
        registrationCloseShortcutListener = rootLayout.addShortcutListener(new ShortcutListener("Esc", ShortcutAction.KeyCode.ESCAPE, null) {
            @Override
            public void handleAction(Object sender, Object target) {
                close();
            }
        });
    }

    private void close() {
        // The Esc shortcut is removed before the panel closes, so it doesn't stay registered on
        // rootLayout.
        removeCloseShortcutListener();
        slidePanelService.close(this);
    }

    public void showView(SaleForCash saleForCash) {
        workshiftId = saleForCash.getWorkshiftid();
        // Data and tabs are built before the panel opens, so it never appears with stale content.
        init();
        slidePanelService.open(this);
    }

    private void init() {
        updateData();
        // Exactly one of the not-found label and the tab sheet is visible, chosen by whether
        // kkmList is empty.
        notFoundDataLbl.setVisible(CollectionUtils.isEmpty(kkmList));
        workshiftCountersTab.setVisible(CollectionUtils.isNotEmpty(kkmList));
        workshiftCountersTab.addSelectedTabChangeListener((TabSheet.SelectedTabChangeListener & Serializable) e -> {
            // Tabs with a null id are skipped. For the others, component 0 of the tab is the form
            // createTabs placed there, and it is refilled with the selected record.
            if (e.getTabSheet().getSelectedTab().getId() != null) {
                VerticalLayout selectedTab = (VerticalLayout) e.getTabSheet().getSelectedTab();
                final FormLayout formWithWorkshiftCounters = (FormLayout) selectedTab.getComponent(0);
                setContentToForm(formWithWorkshiftCounters);
            }
        });
    }

    /**
     * Получение и обновление данных по смене
     */
    private void updateData() {
        try {
            kkmList.clear();
            // Long.valueOf throws NumberFormatException for a null or non-numeric id, and that
            // isn't caught here. If the API throws CsApiException, kkmList has already been
            // cleared, so init shows the not-found label.
            kkmList.addAll(kkmsApiImpl.getKkmsByWorkshiftId(Long.valueOf(workshiftId)));
            tabNumberAndTabIdMap.clear();
            workshiftCountersTab.removeAllComponents();

            createTabs();
        } catch (CsApiException e) {
            log.debug("Documents not founded");
        }
    }

    private void createTabs() {
        for (int i = 0; i < kkmList.size(); i++) {
            final VerticalLayout tab = new VerticalLayout();
            tab.setCaption(kkmList.get(i).getModelName());
            // If two records share a serial number, the map keeps the later index, so both tabs
            // show that later record.
            tab.setId(kkmList.get(i).getSerialNum());
            tab.setStyleName("layoutStaticInfoTreeObject");
            final FormLayout formWithWorkshiftCounters = new FormLayout();
            tab.addComponent(formWithWorkshiftCounters);
            tabNumberAndTabIdMap.put(tab.getId(), i);
            workshiftCountersTab.addTab(tab);
            // setContentToForm fills the form from the currently selected tab, not from the tab
            // just built; the listener registered in init refills a form when its tab is selected.
            setContentToForm(formWithWorkshiftCounters);
        }
    }

    /**
     * Установка значений в форму
     */
    private void setContentToForm(FormLayout form) {
        form.removeAllComponents();
        // Nothing is added while no tab is selected or the map is empty, so the form is left
        // cleared.
        if (workshiftCountersTab.getSelectedTab() != null && !tabNumberAndTabIdMap.isEmpty()) {
            int tabNumber = tabNumberAndTabIdMap.get(workshiftCountersTab.getSelectedTab().getId());
            Kkm kkm = kkmList.get(tabNumber);
            // Only fields carrying ApiModelProperty are shown, captioned with its value plus ":".
            // A null field shows as empty text, and the order follows getDeclaredFields, which
            // Java doesn't specify.
            for (Field field : Kkm.class.getDeclaredFields()) {
                ApiModelProperty modelProperty = field.getDeclaredAnnotation(ApiModelProperty.class);
                if (modelProperty != null) {
                    field.setAccessible(true);
                    try {
                        final Label label = new Label(field.get(kkm) == null ? "" : String.valueOf(field.get(kkm)));
                        label.setCaption(modelProperty.value() + ":");
                        form.addComponent(label);
                    } catch (IllegalArgumentException | IllegalAccessException e) {
                        log.error("Error when getting a class field", e);
                    }
                }
            }
        }
    }

    /**
     * Nothing is lazily loaded; all data is fetched in updateData before the panel opens.
     */
    @Override
    public void load(UI ui) throws Exception {

    }

    @Override
    public ISlideViewBuilder.SlideViewOperations getSlideViewOperations() {
        // Returns a new operations object on each call, placing rootLayout at the THIRD_50
        // location.
        return new DefaultSlideViewOperations(rootLayout, SlidePanelService.Location.THIRD_50);
    }
}
