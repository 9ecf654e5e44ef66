/*
 * Supplies display labels for the coded fields of a cash document header: each static map turns a
 * string code into Russian text, and postInit gathers them under field names next to a description
 * map built from CashDocument. The maps are immutable and shared by every instance, so postInit
 * only wires references.
 */
package su.obvaza.controlcenter.views.salesadditional.dicts;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.sales.v1.models.CashDocument;

public class HeaderItemDict extends AbstractDict {
	private static final long serialVersionUID = 1L;
	protected final static Map<String, String> SHIFT_TYPE_MAP = ImmutableMap.<String, String>builder()
		.put("0", "основная смена")
		.put("1", "инвентаризация")
		.build();
	/**
	 * Codes are sparse: 5, 6, 9 to 12, 14, 15 and 21 to 24 have no label, so a lookup for them
	 * finds nothing here.
	 */
	protected final static Map<String, String> DOC_TYPE_MAP = ImmutableMap.<String, String>builder()
		.put("1", "чек продажи")
		.put("2", "чек возврата")
		.put("3", "акт внесения денег")
		.put("4", "акт выема денег")
		.put("7", "аннулирование продажи")
		.put("8", "аннулирование возврата")
		.put("13", "остаток денег на начало смены")
		.put("16", "инвентаризация")
		.put("17", "возврат тары")
		.put("18", "возврат поставщику")
		.put("19", "заказ")
		.put("20", "режим обучения контрольным весам")
		.put("25", "чек возврата по чеку продажи")
		.put("26", "чек коррекции прихода")
		.put("27", "чек коррекции расхода")
		.build();

	protected final static Map<String, String> CLOSE_WITHOUT_PRINT_MAP = ImmutableMap.<String, String>builder()
		.put("0", "чек напечатан")
		.put("1", "чек закрыт без печати")
		.build();

	protected final static Map<String, String> CLOSE_MAP = ImmutableMap.<String, String>builder()
		.put("0", "документ открыт")
		.put("1", "документ закрыт")
		.put("2", "документ сторнирован")
		.put("3", "документ отложен")
		.build();
		
	/**
	 * Result codes 0 to 6 for the clink field, 0 meaning success; keys are text, so an integer
	 * status must be looked up by its decimal string.
	 */
	protected final static Map<String, String> C_LINK_MAP = ImmutableMap.<String, String>builder()
		.put("0", "выполнено успешно")
		.put("1", "невозможно восстановить транзакцию")
		.put("2", "документ восстановлен перед закрытием")
		.put("3", "сбой при регистрации документа в ФР")
		.put("4", "расхождение счетчиков")
		.put("5", "не восстановлен из образа")
		.put("6", "не зарегистрирован в ФР")
		.build();

	@Override
	public void postInit() {
		descriptionMap = initDescriptionMap(CashDocument.class);
		// Guava's builder throws at build() on a repeated key, so each field name must appear
		// once; cashType reuses a shared map from Dict.
		generalMap = ImmutableMap.<String, Map<?, String>>builder()
			.put("shiftType", SHIFT_TYPE_MAP)
			.put("docType", DOC_TYPE_MAP)
			.put("closeWithoutPrint", CLOSE_WITHOUT_PRINT_MAP)
			.put("clink", C_LINK_MAP)
			.put("closed", CLOSE_MAP)
			.put("cashType", Dict.CASH_TYPE_DOCUMENT)
			.build();
	}
}
