/*
 * Shows access rules in a grid, listing each rule's name and its number of accessible shops, and
 * displays the selected rule's name, info and attributes; editing is handed to ABACEditView. The
 * attributes text is rendered by a converter that gets region, locality and shop APIs when the
 * fields are bound. A rule cannot be deleted while any user refers to it, and the user is told
 * which users do.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.Binder;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.AttributeAccessConverter;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.services.v2.api.AttributeBasedAccessControlsApiImpl;
import su.obvaza.controlcenter.services.v2.api.LocalitiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.RegionsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.api.UsersApiImpl;
import su.obvaza.controlcenter.services.v2.models.AttributeBasedAccessControl;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.User;
import su.obvaza.controlcenter.views.utils.Notifications;

/**
 * Вьюха для просмотра таблицы экземпляров AttributeBasedAccessControl
 */
@UIScope
@SpringView(name = "property/ABAC")
public class ABACView extends BaseObjectTreeView<AttributeBasedAccessControl> {

	@UiField
	private Label name;
	@UiField
	private Label info;
	@UiField
	private Label attributes;

	private AttributeAccessConverter converter;
	@Autowired private RegionsApiImpl regionsApi;
	@Autowired private LocalitiesApiImpl localityApi;
	@Autowired private ShopsApiImpl shopsApi;
	@Autowired private UsersApiImpl usersApiImpl;

	public ABACView(@Autowired AttributeBasedAccessControlsApiImpl api,
							  @Autowired ABACEditView view) {
		super(AttributeBasedAccessControl.class, api, view);
		// Attribute text is shown as preformatted, so its whitespace and line breaks stay as the
		// converter produces them.
		attributes.setContentMode(ContentMode.PREFORMATTED);
		converter = new AttributeAccessConverter();
	}

	@Override
	protected ObjectConverterType getGridObjectConverterType() {
		return ObjectConverterType.SHORT;
	}

	@Override
	protected void bindingFields(Binder<AttributeBasedAccessControl> binder,
								 Map<String, BinderInfo<AttributeBasedAccessControl>> bindedFields) {
		// The APIs arrive by field injection after the constructor has run, so the converter
		// receives them here rather than when it is created.
		converter.setRegionsApi(regionsApi);
		converter.setLocalityApi(localityApi);
		converter.setShopsApi(shopsApi);
		bindedFields.get("attributes").getBinderBuilder().withConverter(converter);
	}

	@Override
	protected void createColumns(Grid<AttributeBasedAccessControl> abacGrid) {
		abacGrid.addColumn(item -> item.getName()).setCaption("Название").setId("name");
		abacGrid.addColumn(item-> {
			AttributeBasedAccessControl e = item;
			// Number of access objects, or 0 when the list is null or empty.
			return CollectionUtils.isEmpty(e.getListAccessObject()) ? 0 : e.getListAccessObject().size();
		}).setSortable(false).setCaption("Доступные магазины").setId("rulesize");
	}

	protected boolean checkForDelRow(AttributeBasedAccessControl currentObject) {
		if(currentObject != null) {
			// Looks up users whose "rulesAccessControl" field refers to this rule's id; any match
			// blocks the delete and is listed in the notification.
			List<User> userObjects = usersApiImpl.findUsed("rulesAccessControl", currentObject.getId());
			if (CollectionUtils.isNotEmpty(userObjects)) {
				Notifications.withHrefSupport("Удаление правила недоступно, т.к. его используют пользователи:",
						userObjects.stream().map(Notifications::getNotificationRepresentation));
				return false;
			}
		}
		return true;
	}

	@Override
    protected void updateGrid(AttributeBasedAccessControl object, boolean all) {
        // The grid is always fully updated, whatever value is passed for all.
        super.updateGrid(object, true);
    }
}
