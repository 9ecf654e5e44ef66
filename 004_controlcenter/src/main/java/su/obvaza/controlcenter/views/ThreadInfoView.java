/*
 * Displays three task panels, one each for active, queued and first-level dictionary tasks, all
 * backed by the same dictionary task API. The constructor creates each panel with its own declared
 * layout and task type. The Spring post-construct hook then initialises them in the same order,
 * after construction has finished and before the view is used. load does nothing, so all content
 * comes from the panels.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.navigator.View;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.services.v2.api.DictionaryTaskApiImpl;
import su.obvaza.controlcenter.services.v2.models.DictionaryTaskType;

@UIScope
@SpringView(name = "threads")
@SuppressWarnings("unused")
public class ThreadInfoView extends BaseViewBuilder implements View {
    private static final long serialVersionUID = 1L;

    @RootElement
    @UiField
    private VerticalLayout rootLayout;
    @UiField
    private VerticalLayout actionTaskPanelLayout;
    @UiField
    private VerticalLayout queueTaskPanelLayout;
    @UiField
    private VerticalLayout firstQueueTaskPanelLayout;

    private DictionaryTaskViewPanel actionTaskPanel;
    private DictionaryTaskViewPanel queueTaskPanel;
    private DictionaryTaskViewPanel firstQueueTaskPanel;

    public ThreadInfoView(
            @Autowired DictionaryTaskApiImpl api
    ) {
        // Each panel gets its own layout and one task type; all three share the same API instance.
        actionTaskPanel = new DictionaryTaskViewPanel(actionTaskPanelLayout, api, DictionaryTaskType.ACTIVE);
        queueTaskPanel = new DictionaryTaskViewPanel(queueTaskPanelLayout, api, DictionaryTaskType.QUEUE);
        firstQueueTaskPanel = new DictionaryTaskViewPanel(firstQueueTaskPanelLayout, api, DictionaryTaskType.FIRSTLEVEL);
    }

    @PostConstruct
    public void init() {
        actionTaskPanel.init();
        queueTaskPanel.init();
        firstQueueTaskPanel.init();
    }

    @Override
    public void load(UI ui) throws Exception {}
}
