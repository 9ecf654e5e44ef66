/*
 * Resolves an edit view and a fresh model instance from a TreeObjectType so that a tree node opens
 * in the matching editor. showView picks the view through getView, builds the object through
 * getObject, and hands both to that view together with the parent id, accept callback and action
 * view. Both switches map the same type constants, so CASH, CASH_SST and CASH_HYBRID share one
 * Cash model and one cash editor. The bean is UI-scoped, so each UI gets its own injected edit
 * views.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.spring.annotation.UIScope;

import java.util.function.BiConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.ObjectWithId;
import su.obvaza.controlcenter.services.v2.models.Cash;
import su.obvaza.controlcenter.services.v2.models.Category;
import su.obvaza.controlcenter.services.v2.models.MiddleServer;
import su.obvaza.controlcenter.services.v2.models.PriceChecker;
import su.obvaza.controlcenter.services.v2.models.PricePrinter;
import su.obvaza.controlcenter.services.v2.models.Scale;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;
import su.obvaza.controlcenter.services.v2.models.VirtualCash;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.BaseEditView;

@Component
@UIScope
public class TreeEditViewProvider implements EditViewProvider {

	private static final Logger log = LoggerFactory.getLogger(TreeEditViewProvider.class);

	@Autowired
	private ShopEditView shopEditView;
	@Autowired
	private CategoryEditView categoryEditView;
	@Autowired
	private CashEditView cashEditView;
	@Autowired
	private VirtualCashEditView virtualCashEditView;
	@Autowired
	private ScaleEditView scaleEditView;
	@Autowired
	private PriceCheckerEditView priceCheckerEditView;
	@Autowired
	private PricePrinterEditView pricePrinterEditView;
	@Autowired
	private MiddleServerEditView middleServerEditView;

	@Override
	public void showView(TreeObject obj, String parentId, TreeObjectType type, ActionView actionView,
			BiConsumer<TreeObject, ActionView> acceptConsumer) {
		// The view always receives a new instance from getObject, never obj itself. obj only
		// supplies field values, and a null obj yields a blank object for creating a node.
		this.<TreeObject, Object>getView(type).showView(getObject(obj, type, parentId), parentId, acceptConsumer, null, actionView);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T extends ObjectWithId, I> BaseEditView<T, I> getView(TreeObjectType type) {

		BaseEditView result;
		switch (type) {
			case SHOP:
				result = shopEditView;
				break;
			case CATEGORY:
				result = categoryEditView;
				break;
			case VIRTUALCASH:
				result = virtualCashEditView;
				break;
			case CASH:
			case CASH_SST:
			case CASH_HYBRID:
				result = cashEditView;
				break;
			case SCALE:
				result = scaleEditView;
				break;
			case PRICECHECKER:
				result = priceCheckerEditView;
				break;
			case PRICEPRINTER:
				result = pricePrinterEditView;
				break;
			case MIDDLESERVER:
				result = middleServerEditView;
				break;
			default:
				// Types not listed above are logged and produce null.
				log.error("Not found view by model : {}", type);
				result = null;
				break;
		}
		return result;
	}

	public <T extends TreeObject> T getObject(TreeObject obj, TreeObjectType type, String parentId) {
		final T result;

		switch (type) {
			case SHOP:
				result = (T) new Shop();
				break;
			case CATEGORY:
				result = (T) new Category();
				break;
			case VIRTUALCASH:
				result = (T) new VirtualCash();
				break;
			case CASH:
			case CASH_SST:
			case CASH_HYBRID:
				result = (T) new Cash();
				break;
			case SCALE:
				result = (T) new Scale();
				break;
			case PRICECHECKER:
				result = (T) new PriceChecker();
				break;
			case PRICEPRINTER:
				result = (T) new PricePrinter();
				break;
			case MIDDLESERVER:
				result = (T) new MiddleServer();
				break;
			default:
				log.error("Unknown treeObject type: {}", type);
				return null;
		}

		// Example: type CASH_SST yields a Cash whose tree object type is CASH_SST, so the exact
		// subtype is kept even though the class is shared.
		result.setTreeObjectType(type);
		result.setParentId(parentId);
		if (obj != null) {
			result.setCashserverId(obj.getCashserverId());
			result.setClusterId(obj.getClusterId());
			result.setId(obj.getId());
			result.setName(obj.getName());
			// When obj is given, its own parent id replaces the parentId argument set above; the
			// argument only remains for a null obj. Only these six fields are copied.
			result.setParentId(obj.getParentId());
			result.setState(obj.getState());
		}
		return result;
	}

}
