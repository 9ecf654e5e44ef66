/*
 * Request-scoped slide view that asks the server to clear message queues for a list of tree
 * objects, optionally limited to chosen unload elements. init caches the unload elements once
 * after injection. showView stores the target objects, resets the multiselect and the limit
 * checkbox, and then opens the view through the base class. The clear button takes one object type
 * from the first object, collects the ids of all objects and calls deleteAll, either with the
 * selected element ids or with null. The view closes only when a call was made.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.data.HasValue;
import com.vaadin.server.ServerRpcManager;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.addons.ComboBoxMultiselect;
import org.vaadin.addons.client.ComboBoxMultiselectServerRpc;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.authentication.BasicAccessControl;
import su.obvaza.controlcenter.services.v2.api.QueueMessageApiImpl;
import su.obvaza.controlcenter.services.v2.api.TreeObjectsApiImpl;
import su.obvaza.controlcenter.services.v2.api.UnloadElementsApiImpl;
import su.obvaza.controlcenter.services.v2.models.MiddleServer;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;
import su.obvaza.controlcenter.services.v2.models.UnloadElement;
import su.obvaza.controlcenter.views.BaseInfoSlideView;

/**
 * Окно запроса на очистку очереди
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class QueueRemoveSlideView extends BaseInfoSlideView<TreeObject, String> {

	private static final long serialVersionUID = 1L;
	
	@UiField
	protected VerticalLayout queueRemoveElementsLay;
	
	@UiField
	protected Label editTitleLbl;
	
	@UiField
	protected ComboBoxMultiselect<UnloadElement> unloadElementsCombobox;
	
	@UiField 
	protected CheckBox limitunloadElement; 
	
	@UiField
	protected Button queueClearButton;
	
	@Autowired
	private BasicAccessControl accessControl;
	
	@Autowired
	private TreeObjectsApiImpl treeObjectsApiImpl;
	
	@Autowired
	private UnloadElementsApiImpl unloadElementImpl;
	
	/**
	 * Set by showView; the clear handler reads element 0, so a non-empty list must have been shown
	 * first.
	 */
	private List<TreeObject> curObjects;
	
	/**
	 * Loaded once in init and reused as the combo items on every showView.
	 */
	private List<UnloadElement> unloadElement;
	
	@Autowired 
	private QueueMessageApiImpl queueMessageApiImpl;

	/**
	 * Injected fields are still unset here, so they are only used inside handlers that run later.
	 */
	public QueueRemoveSlideView() {
        unloadElementsCombobox.setItemCaptionGenerator((ItemCaptionGenerator<UnloadElement> & Serializable)
        	(element) -> element.getDescription());
        
        limitunloadElement.addValueChangeListener((HasValue.ValueChangeListener<Boolean> & Serializable) (listener) -> {
        	// Element selection can be made only while the limit checkbox is ticked.
        	unloadElementsCombobox.setEnabled(listener.getValue());
        });
        
        queueClearButton.addClickListener((Button.ClickListener & Serializable) (click) -> {
            // CASH is the default when the first object is neither a Shop nor a MiddleServer. In a
            // mixed list such as Shop then a cash object, every id is sent with type SHOP.
            TreeObjectType type = TreeObjectType.CASH;
        	TreeObject curObj = curObjects.get(0);
            if (curObj instanceof Shop) {
            	type = TreeObjectType.SHOP;
            } else if (curObj instanceof MiddleServer) {
            	type = TreeObjectType.MIDDLESERVER;
            } 
           
            List<String> ids = curObjects.stream()
            	.map(ServerObject::getId)
            	.collect(Collectors.toList());
            
           // In limited mode an empty selection shows an error and leaves the view open without
           // sending anything.
           if (limitunloadElement.getValue()) {
        	   Set<UnloadElement> selectItems = unloadElementsCombobox.getSelectedItems();
        	   if (CollectionUtils.isNotEmpty(selectItems)) {
        		   queueMessageApiImpl.deleteAll(type, ids, selectItems.stream()
        			   .map(UnloadElement::getId)
        			   .collect(Collectors.toList()));
        		   close();
        		   Notification.show("Сигнал на очистку очереди для выделенных элементов и указанных задач отправлен.");
        	   } else {
        		   Notification.show("Установлен пустой набор справочников. Действие выполнятся не будет.",
        			   Notification.Type.ERROR_MESSAGE);
        	   }
           } else {
        	   // Passes null for the element ids, which matches the message that names no tasks.
        	   queueMessageApiImpl.deleteAll(type, ids, null);
        	   close();
     		   Notification.show("Сигнал на очистку очереди для выделенных элементов отправлен.");
           }
           
        });
        
    }
	
	/**
	 * Runs after injection, so unloadElementImpl is available here, unlike in the constructor.
	 */
	@PostConstruct
	protected void init() {
		unloadElement = unloadElementImpl.findAll();
	}

	public void showView(final List<TreeObject> curObjects, final String title) {
		// Sets the title, then delegates to the one-argument overload for the reset and the
		// display.
		editTitleLbl.setValue(title);
		showView(curObjects);
	}

    @Override
	public void showView(final List<TreeObject> curObjects) {
		this.curObjects = curObjects;
		clearMultiComboboxField(unloadElementsCombobox);
		unloadElementsCombobox.setItems(unloadElement);
		// Disabled explicitly as well, because setValue(false) fires no change event when the
		// checkbox is already unticked.
		unloadElementsCombobox.setEnabled(false);
		limitunloadElement.setValue(false);
		
		// The base view is shown only after the fields are reset.
		super.showView(curObjects);
	}

	@Override
	public void load(UI ui) throws Exception {
	}

	/**
	 * Resets the text filter on the client through the RPC proxy, skipped when there is no proxy,
	 * and then clears the selection.
	 */
	private static void clearMultiComboboxField(final ComboBoxMultiselect field) {
		ComboBoxMultiselectServerRpc rcp = ServerRpcManager.getRpcProxy(field, ComboBoxMultiselectServerRpc.class);
        if (rcp != null) {
            rcp.setFilter(null);
        }
		
        field.clear();
	}
}
