/*
 * Slide-out view listing unload elements for a list of tree objects. After injection, init builds
 * one UnloadElementsPanel from the injected APIs and access control. It links the panel to the
 * slide panel service so the panel can close this view, then adds the panel to the
 * unloadElementsLay layout. showView passes the selected objects to that panel before the base
 * class shows the slide.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.ui.Label;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.authentication.BasicAccessControl;
import su.obvaza.controlcenter.services.v2.api.TreeObjectsApiImpl;
import su.obvaza.controlcenter.services.v2.api.UnloadElementsApiImpl;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.views.BaseInfoSlideView;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class UnloadElementsSlideView extends BaseInfoSlideView<TreeObject, String> {

	private static final long serialVersionUID = 1L;


	@UiField
	protected VerticalLayout unloadElementsLay;
	@UiField
	protected Label editTitleLbl;

	@Autowired
	public BasicAccessControl accessControl;
	@Autowired
	private UnloadElementsApiImpl unloadElementsApi;
	@Autowired
	private TreeObjectsApiImpl treeObjectsApiImpl;
	@Autowired
	private TreeObjectsUtils treeObjectsUtils;

	private UnloadElementsPanel unloadElementsPanel;


	@PostConstruct
	protected void init() {
		// Done in the post-construct step because the injected fields are only set after
		// construction.
		unloadElementsPanel = new UnloadElementsPanel<>(accessControl, unloadElementsApi, treeObjectsApiImpl, false,
				treeObjectsUtils);
		unloadElementsPanel.setClosableSlidePanel(slidePanelService, this);
		unloadElementsLay.addComponent(unloadElementsPanel);
	}

	@Override
	public void load(UI ui) throws Exception {
	}

	public void showView(List<TreeObject> curObjects, String title) {
		editTitleLbl.setValue(title);
		showView(curObjects);
	}

	@Override
	public void showView(List<TreeObject> curObjects) {
		// The panel receives the objects before super.showView, so it already holds the current
		// selection when the slide appears.
		unloadElementsPanel.setCurrentTreeObject(curObjects, true);
		super.showView(curObjects);
	}
}
