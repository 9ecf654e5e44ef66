/*
 * Edits a price checker attached to a shop and keeps its IP addresses in an editable grid.
 * initArrayIps builds the grid columns, the footer input and the add button once, in the
 * constructor. afterFetchModel then points the grid at a ListDataProvider that wraps the model's
 * own ip list, so adding or deleting rows changes the model directly. A typed address is refused
 * if it is already in the list or if isUnique reports it as taken. The shop selector offers only
 * shops without a price checker, and a copy cannot be saved until a shop is chosen.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.server.UserError;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.permission.PermissionMode;
import su.obvaza.controlcenter.services.v2.api.PriceCheckersApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PriceChecker;
import su.obvaza.controlcenter.services.v2.models.PriceCheckerType;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Вью для ПК
 */
@SuppressWarnings("unchecked")
@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class PriceCheckerEditView extends BaseChildEditView<PriceChecker, String> {

	private static final long serialVersionUID = 1L;

	@UiField
	@PermissionMode
	protected Grid hostsGrid; //Массив ip
	private ListDataProvider arrayDefValuesDataProvider; //Провайдер массива хостов
	private TextField newArrayRowValueFld = new TextField(); //Новое значение на добавление для массив хостов
	private ShopsApiImpl shopsApi;

	@UiField
	@PropertyConverter(ConverterType.PRICE_CHECKER_TYPE)
	protected ComboBox<PriceCheckerType> type;

	public PriceCheckerEditView(final PriceCheckersApiImpl priceCheckersApi,
			final ShopsApiImpl shopsApi) {
		// initArrayIps adds columns to hostsGrid, so the grid must exist once the super
		// constructor returns. shopsApi is assigned before updateShopsList because that call
		// queries it.
		super(PriceChecker.class, priceCheckersApi);

		initArrayIps();
		this.shopsApi = shopsApi;
		updateShopsList();
	}

	/**
	 * Возвращается дополнительный текст справа от добавить/редактировать простая
	 * строка
	 */
	@Override
	protected String getTitleTextSuffix() {
		return "прайсчекеров";
	}

	/**
	 * Инициализация провайдера для сетки ip адресов ПК
	 */
	private void initArrayIps() {

		newArrayRowValueFld.setId("newIpValueField");

		newArrayRowValueFld.addStyleName("tiny");

		newArrayRowValueFld.setPlaceholder("Новое значение");

		final Button addNewArrayRowBtn = new Button(ObvazaFontAwesome.PLUS);
		addNewArrayRowBtn.setId("addNewIpButton");
		addNewArrayRowBtn.setEnabled(false);
		addNewArrayRowBtn.addStyleName("tiny");

		// Each row is a plain IP string, so the value column just shows its toString.
		final Grid.Column valueColumn = hostsGrid.addColumn((ValueProvider & Serializable) Object::toString)
				.setCaption("IP-адрес").setSortable(false);
		// Each row gets its own delete button. Its listener captures that row's string and removes
		// it from the current provider's items, and since the provider wraps the model's ip list,
		// this edits the model.
		final Grid.Column componentColumn = hostsGrid.addComponentColumn((ValueProvider & Serializable) source -> {
			final Button button = new Button(ObvazaFontAwesome.TRASH_ALT);

			button.addStyleName("tiny");
			button.addClickListener((Button.ClickListener & Serializable) click -> {
				arrayDefValuesDataProvider.getItems().remove(source);
				arrayDefValuesDataProvider.refreshAll();
			});
			return button;
		}).setCaption("Удалить").setSortable(false).setWidth(80);

		// One footer row holds the input field under the IP column and the add button under the
		// delete column.
		hostsGrid.addFooterRowAt(0);
		hostsGrid.getFooterRow(0).getCell(valueColumn).setComponent(newArrayRowValueFld);
		hostsGrid.getFooterRow(0).getCell(componentColumn).setComponent(addNewArrayRowBtn);

		newArrayRowValueFld.addValueChangeListener((HasValue.ValueChangeListener & Serializable) event -> {
			addNewArrayRowBtn.setEnabled(StringUtils.isNotEmpty(newArrayRowValueFld.getValue()));
			newArrayRowValueFld.setComponentError(null);
			if (!newArrayRowValueFld.isEmpty()) {
				if (arrayDefValuesDataProvider.getItems().contains(newArrayRowValueFld.getValue())) {
					newArrayRowValueFld.setComponentError(new UserError("Такой IP-адрес уже добавлен"));
					addNewArrayRowBtn.setEnabled(false);
				} else if (!isUnique(getModel(), "ip", newArrayRowValueFld.getValue()).getValue()) {
					newArrayRowValueFld.setComponentError(new UserError("Такой IP-адрес уже используется"));
					addNewArrayRowBtn.setEnabled(false);
				}
			}
		});

		// Clearing the field afterwards fires the value listener with empty text, which disables
		// the button again.
		addNewArrayRowBtn.addClickListener((Button.ClickListener & Serializable) event -> {
			arrayDefValuesDataProvider.getItems().add(newArrayRowValueFld.getValue());
			arrayDefValuesDataProvider.refreshAll();
			newArrayRowValueFld.clear();
		});
	}

	/**
	 * Постобработка после получения модели ПК
	 */
	@Override
	protected PriceChecker afterFetchModel(final PriceChecker obj, final String parentId) {
		//Обновим список магазинов без прайсчекеров
		updateShopsList();

		// Очистка ip адреса ПК на добавление
		newArrayRowValueFld.clear();
		// A null list is replaced with an empty ArrayList, so the provider wraps a mutable list
		// that add and delete can change.
		if (obj.getIp() == null) {
			obj.setIp(new ArrayList<>());
		}
		arrayDefValuesDataProvider = new ListDataProvider(obj.getIp());

		// A copy starts with no IP addresses. Clearing the provider's items also empties the
		// copied model's ip list.
		if (getAction() == ActionView.COPY) {
			arrayDefValuesDataProvider.getItems().clear();
		}

		hostsGrid.setDataProvider(arrayDefValuesDataProvider);
		return super.afterFetchModel(obj, parentId);
	}

	/**
	 * Возврат префикса для названия по умолчанию
	 *
	 * @return Строка с названием
	 */
	@Override
	protected String getDefaultNamePrefix() {
		return "Прайсчекер";
	}

	/**
	 * Обновление списка магазинов
	 */
	@Override
	protected void updateShopsList() {
		//В списке остаются только магазины без прайсчекеров
		final List<Shop> shopsWithoutPriceChecker = shopsApi.find(new FilterBuilder()
				.add("excludeShopsWithPriceCheckers", true)
				.add("excludeShopWithIdAll", true)
				.sort("name")
				.build());
		// This runs in the constructor and again after every model fetch, so a shop that has since
		// gained a price checker drops out of the selector.
		shopConverter.setShops(shopsWithoutPriceChecker);
		parentId.setItems(shopsWithoutPriceChecker);
	}

	@Override
	protected boolean checkBeforeSave(final PriceChecker model) {
		// A copy needs its own shop, and the selector lists only shops without a price checker.
		// With nothing selected, the save stops here and the error is shown on the selector.
		if (getAction() == ActionView.COPY && !parentId.getSelectedItem().isPresent()) {
			parentId.setComponentError(new UserError("Выберите магазин, в котором нет прайсчекера"));
			return false;
		}
		return super.checkBeforeSave(model);
	}

}
