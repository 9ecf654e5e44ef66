/*
 * Edit form for a price printer under a shop. The base edit view loads and saves through
 * PricePrintersApiImpl, while this class declares its two form fields and supplies the title
 * suffix and the default name prefix.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.annotations.PropertyId;
import com.vaadin.ui.TextField;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.api.PricePrintersApiImpl;
import su.obvaza.controlcenter.services.v2.models.PricePrinter;
import su.obvaza.controlcenter.services.v2.models.PricePrinterType;

/**
 * Вью для прайспринтера
 *
 */
@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class PricePrinterEditView extends BaseChildEditView<PricePrinter, String> {

	private static final long serialVersionUID = 1L;

	@UiField
	@PropertyId("ip")
	protected TextField hostField;

	/**
	 * The type selector's values pass through the price printer type converter.
	 */
	@UiField
	@PropertyConverter(ConverterType.PRICE_PRINTER_TYPE)
	protected ComboBox<PricePrinterType> type;

	public PricePrinterEditView(@Autowired final PricePrintersApiImpl api) {
		super(PricePrinter.class, api);
	}

	/**
	 * Возвращается дополнительный текст справа от добавить/редактировать
	 * простая строка
	 */
	@Override
	protected String getTitleTextSuffix() {
		return "прайспринтера";
	}

	/**
	 * Возврат префикса для названия по умолчанию
	 *
	 * @return Строка с названием
	 */
	@Override
	protected String getDefaultNamePrefix() {
		return "Прайспринтер";
	}

}
