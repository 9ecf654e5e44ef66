/*
 * Shows a price checker read-only in the shop tree. getObject loads it by the tree object's id,
 * the constructor adds a type label to the common info block, and setCustomBinding renders the ip
 * list as text.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Label;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.ListToStringConverter;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.PriceCheckersApiImpl;
import su.obvaza.controlcenter.services.v2.models.PriceChecker;
import su.obvaza.controlcenter.services.v2.models.TreeObject;

/**
 * Класс для отображения информации о прайсчекере
 */
@UIScope
@SpringView
public class PriceCheckerInfoView extends BaseShopsObjectView<PriceChecker> {

	@Autowired
	private PriceCheckersApiImpl api;

	@UiField
	@PropertyConverter(ConverterType.PRICE_CHECKER_TYPE)
	private Label type = new Label();

	public PriceCheckerInfoView() {
		super(PriceChecker.class);
		type.setId("type");
		type.setCaption("Тип:");
		commonInfo.addComponent(type);
	}

	/**
	 * Настройка конвертера для списка ip адресов
	 */
	@Override
	public void setCustomBinding() {
		// The base bindings are set up first. The ip converter is then attached to the binding
		// stored under "ip" in bindedFields, which has to be present by then.
		super.setCustomBinding();

		final ListToStringConverter ipConverter = new ListToStringConverter<>();
		bindedFields.get("ip").getBinderBuilder().withConverter(ipConverter);
	}

	/**
	 * Возвращает объект, необходимый для заполнения объекта
	 *
	 * @param treeObject объект дерева
	 */
	@Override
	public PriceChecker getObject(final TreeObject treeObject) {
		// The object is fetched fresh from the API for each tree selection, using only the tree
		// object's id.
		return api.get(treeObject.getId());
	}

}
