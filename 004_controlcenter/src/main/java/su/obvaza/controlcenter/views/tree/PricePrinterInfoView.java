/*
 * Read-only view of a price printer with an extra tab for its price tags. The constructor adds the
 * type label and the empty tab and listens for tab switches. init then builds a PriceTagPanel into
 * that tab. updatePriceTag reloads the panel for the current tree object only while that tab is
 * selected, and it runs on tab switch and after fillFields.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.icons.VaadinIcons;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Label;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.PricePrintersApiImpl;
import su.obvaza.controlcenter.services.v2.api.PriceTagsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TicketTemplatesApiImpl;
import su.obvaza.controlcenter.services.v2.models.PricePrinter;
import su.obvaza.controlcenter.services.v2.models.TreeObject;

/**
 * Вью для прайспринтера
 */
@UIScope
@SpringView
public class PricePrinterInfoView extends BaseShopsObjectView<PricePrinter> {

	@Autowired
	private PricePrintersApiImpl api;

	@UiField
	@PropertyConverter(ConverterType.PRICE_PRINTER_TYPE)
	private Label type = new Label();

	private VerticalLayout layoutPriceTag;
	private PriceTagPanel tagPanel;

	@Autowired
	private PriceTagsApiImpl priceTagApi;
	@Autowired
	private TicketTemplatesApiImpl ticketApi;

	protected PriceTagPanel priceTagPanel;

	public PricePrinterInfoView() {
		super(PricePrinter.class);

		type.setCaption("Тип:");
		commonInfo.addComponent(type);

		layoutPriceTag = new VerticalLayout();
		layoutPriceTag.setSizeFull();
		layoutPriceTag.setCaption("Ценники");

		tabsheet.addTab(layoutPriceTag).setIcon(VaadinIcons.TAGS);

		// Switching to the price tag tab triggers a reload, so the panel is refreshed only when it
		// becomes visible.
		tabsheet.addSelectedTabChangeListener((TabSheet.SelectedTabChangeListener & Serializable) event -> updatePriceTag());

	}

	@Override
	public PricePrinter getObject(final TreeObject treeObject) {
		return api.get(treeObject.getId());
	}

	/**
	 * Дополнительная отрисовка вкладкок
	 */
	@Override
	protected void init() {
		super.init();

		tagPanel = addTabPriceTag();
		layoutPriceTag.addComponent(tagPanel);

	}

	/**
	 * Обновление панели несущей ценник
	 */
	private void updatePriceTag() {
		// tagPanel stays null until init runs, so tab switches before then do nothing. With no
		// current tree object, the panel is refreshed without changing its id.
		if (tagPanel != null) {
			if (layoutPriceTag.equals(tabsheet.getSelectedTab())) {
				if (currentTreeObject != null) {
					tagPanel.setCurrentId(currentTreeObject.getId());
				}
				tagPanel.updatePanel();
			}
		}
	}

	@Override
	public void fillFields(final TreeObject treeObject, final boolean isMcsObject) {
		super.fillFields(treeObject, isMcsObject);
		// Refreshes the tags after the base fields are filled. This only takes effect if the price
		// tag tab is already open.
		updatePriceTag();
	}

	private PriceTagPanel addTabPriceTag() {
		// The same panel is stored in priceTagPanel and returned for tagPanel, so both fields
		// refer to one object.
		priceTagPanel = new PriceTagPanel(priceTagApi, ticketApi);
		return priceTagPanel;
	}

}
