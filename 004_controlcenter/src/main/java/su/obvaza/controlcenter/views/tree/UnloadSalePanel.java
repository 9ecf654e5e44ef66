/*
 * Date-range action panel that asks the server to unload sales for the selected tree objects. It
 * reuses its parent panel's layout and defines only the button caption, the window title and the
 * click handler. The handler validates the selection and both dates, turns the dates into offset
 * times and sends one request. It then closes the slide panel and, in window mode, the window.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.ui.Button;
import com.vaadin.ui.Notification;

import java.io.Serializable;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

import su.obvaza.controlcenter.authentication.BasicAccessControl;
import su.obvaza.controlcenter.services.v2.api.TreeObjectsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.TreeObject;

public class UnloadSalePanel<T extends TreeObject> extends DateTimeActionTreeObjectPanel<T> {

	private static final long serialVersionUID = 1L;

	public UnloadSalePanel(BasicAccessControl user, TreeObjectsApiImpl treeObjectsApiImpl) {
		super(user, treeObjectsApiImpl);
	}

	@Override
	protected String setNameXmlLayout() {
		// For an instance of this class the superclass name is returned, so the layout named after
		// DateTimeActionTreeObjectPanel is loaded.
		return this.getClass().getSuperclass().getSimpleName();
	}

	@Override
	protected void setAction(BasicAccessControl user, TreeObjectsApiImpl treeObjectsApiImpl) {
		actionButton.setDescription("Выгрузить продажи");
		actionButton.setCaption("Выгрузить продажи");
		actionButton.addClickListener((Button.ClickListener & Serializable) click -> {
			// An empty or null selection, or an unset date, stops here with a notice before any
			// request is sent.
			if (!CollectionUtils.isNotEmpty(currentTreeObjects) || firstDate.getValue() == null
					|| secondDate.getValue() == null) {
				Notification.show("Указано пустое значение");
				return;
			}
			// The start must be strictly earlier than the end; equal or reversed dates go to the
			// else branch.
			if (firstDate.getValue().isBefore(secondDate.getValue())) {
				ZoneOffset localZoneOffset = getLocalZoneOffset();
				TreeObject currentTreeObject = currentTreeObjects.get(0);
				// Both local date-times get the same local zone offset, so the range keeps its
				// length.
				OffsetDateTime from = OffsetDateTime.of(firstDate.getValue(), localZoneOffset);
				OffsetDateTime to = OffsetDateTime.of(secondDate.getValue(), localZoneOffset);
				List<String> ids = currentTreeObjects.stream().map(ServerObject::getId).collect(Collectors.toList());
				// Only the first selected object decides the argument slot. If it is a Shop, all
				// ids go as the third argument; otherwise they go as the fourth, so a mixed
				// selection is sent in one slot.
				if (currentTreeObject instanceof Shop) {
					treeObjectsApiImpl.unloadSalesByDates(from, to, ids, null);
				} else {
					treeObjectsApiImpl.unloadSalesByDates(from, to, null, ids);
				}
				closeSlidePanel();
				if (isWindowMode) {
					window.close();
				}
				Notification.show("Запущена выгрузка продаж в АСТУ");
			} else {
				Notification.show("Период указан неверно");
			}
		});
	}

	@Override
	protected String getWindowCaption() {
		return "Выгрузка продаж в АСТУ";
	}

}
