/*
 * Supplies Russian-language labels for sales-position fields and their coded values: fixed
 * code-to-text tables for barcode entry, quantity, price, excise, packaging and ownership modes,
 * plus an operation-code table built per instance. postInit fills the operation-code map, takes
 * field descriptions built from the InventPosition class and adds extra keys, then registers each
 * table in generalMap under the field name it decodes. customValue renders a Supplier as its name
 * with its code and gives an empty string for anything else.
 */
package su.obvaza.controlcenter.views.salesadditional.dicts;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

import su.obvaza.sales.v1.models.InventPosition;
import su.obvaza.clickhouse.v1.models.Supplier;

public class GoodsItemDict extends AbstractDict {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until postInit runs; held as a mutable HashMap copy, unlike the static immutable tables
	 * below.
	 */
	protected Map<String, String> opCodeMap;

	/**
	 * Keys are codes in string form, so a lookup must use "4", not the integer 4, to find a label.
	 */
	protected static final Map<String, String> QUANT_MODE_MAP = ImmutableMap.<String, String>builder()
			.put("0", "не задано")
			.put("1", "количество товара по умолчанию")
			.put("2", "количество товара введено вручную")
			.put("3", "количество получено из штрих-кода")
			.put("4", "количество получено с весов")
			.put("5", "количество задано внешней процедурой")
			.put("6", "количество получено из софт-чека")
			.put("7", "количество рассчитано по вместимости тары")
			.put("8", "количество рассчитано после разбиения позиции")
			.put("9", "количество получено при проверке маркировки в ЦРПТ")
			.build();
	protected static final Map<String, String> BCODE_MODE_MAP = ImmutableMap.<String, String>builder()
			.put("0", "не задано")
			.put("2", "сканером")
			.put("1", "ручной ввод")
			.put("3", "горячей клавишей")
			.put("4", "выбран из справочника")
			.put("5", "введен с помощью быстрого кода")
			.put("6", "введен как составная часть набора")
			.put("7", "введен внешней процедурой")
			.put("8", "с ридера магнитных карт")
			.put("9", "введен из софт-чека")
			.put("10", "через распознавание")
			.put("11", "из онлайн-чека")
			.build();
	protected static final Map<String, String> BQUANT_MODE_MAP = ImmutableMap.<String, String>builder()
			.put("1", "взято по умолчанию")
			.put("2", "введено вручную")
			.put("3", "получено из штрих-кода")
			.put("4", "получено с весов")
			.put("5", "задано внешней процедурой")
			.put("6", "взято из софт-чека")
			.put("7", "рассчитано по вместимости тары")
			.put("8", "рассчитано после разбиения позиции")
			.put("9", "получено при проверке маркировки в ЦРПТ")
			.build();
	protected static final Map<String, String> PRICE_MODE_MAP = ImmutableMap.<String, String>builder()
			.put("0", "не задано")
			.put("1", "цена получена из товара")
			.put("2", "цена введена вручную")
			.put("4", "цена выбрана из массива цен")
			.put("8", "использована отложенная цена")
			.put("16", "цена получена из акцизной марки")
			.build();
	protected static final Map<String, String> PRICE_DOC_TYPE_MAP = ImmutableMap.<String, String>builder()
			.put("1", "переоценка")
			.put("2", "распродажа")
			.put("3", "цена увеличена до минимальной")
			.put("4", "из набора значений разрезов")
			.put("5", "маркетинговая акция")
			.build();
	protected static final Map<String, String> EXCISE_TYPE_MAP = ImmutableMap.<String, String>builder()
			.put("ALCOHOL", "алкоголь")
			.put("TOBACCO", "табак")
			.put("SHOES", "обувь")
			.put("MEDIC", "медикоменты")
			.put("PROT", "средства индивидуальной защиты")
			.put("MARKEDGOODS", "прочие маркированные товары")
			.build();
	protected static final Map<String, String> TARA_MODE_MAP = ImmutableMap.<String, String>builder()
			.put("0", "не используется")
			.put("1", "является тарой")
			.put("2", "отпускается только в тару")
			.put("7", "отнимать из количества весового товара фиксированный вес упаковки (тары)")
			.put("8", "игнорировать вес упаковки (тары)")
			.build();
    /**
     * Being a BiMap, the builder fails at class load if two codes share a label, and the map can
     * be inverted to go from a label back to its code.
     */
    public static final Map<String, String> TMC_OWNER_TYPE = ImmutableBiMap.<String, String>builder()
			.put("0", "Перепродажа")
			.put("1", "Товар собственного производства")
			.put("2", "Услуга")
			.build();

	@Override
	public void postInit() {
		Map<String, String> internalOpCodeMap = ImmutableMap.<String, String>builder()
				.put("50", "продажа товара")
				.put("52", "продажа в отдел")
				.put("54", "возврат товара в чеке продаж")
				.put("56", "возврат суммой")
				.put("58", "возврат товара")
				.put("60", "возврат в отдел")
				.put("63", "продажа сертификата")
				.put("64", "возврат сертификата")
				.put("300", "выдача наличных покупателю")
				.put("350", "постановка на кран")
				.put("351", "отключение от крана")
				.put("1000", "'внешний' платеж в чеке продажи")
				.put("1002", "'внешний' платеж в чеке возврата")
				.put("1004", "комиссия к 'внешнему' платежу в чеке продажи")
				.put("1006", "комиссия к 'внешнему' платежу в чеке возврата")
				.put("1010", "режим обучения контрольным весам")
				.put("1011", "превышение номинальной стоимости подарочной карты")
				.build();
		// Must be assigned before initGeneralMap, because the Guava builder there rejects null
		// values and would throw NullPointerException.
		opCodeMap = new HashMap<>(internalOpCodeMap);
		// The returned map must accept put, since the overload below adds keys to it.
		Map<String, String> internalMap = initDescriptionMap(InventPosition.class);
		initDescriptionMap(internalMap);
		initGeneralMap();
	}

	protected void initDescriptionMap(Map<String, String> internalMap) {
		// Copies descriptions from the lower-case keys to capitalized ones so both spellings
		// resolve; if the lower-case key is absent, null is stored, which HashMap allows.
		internalMap.put("BCodeMode", internalMap.get("bCodeMode"));
		internalMap.put("BQuantMode", internalMap.get("bQuantMode"));
		internalMap.put("opCode", "Операция");
		internalMap.put("supplier", "Поставщик");

		// A copy, so later changes to internalMap do not reach descriptionMap.
		descriptionMap = new HashMap<>(internalMap);
	}

	protected void initGeneralMap() {
		// Keys are field names; "BQuantMode" uses QUANT_MODE_MAP, which has code "0", while
		// "bQuantMode" uses BQUANT_MODE_MAP, which lacks it, so code 0 decodes only under the
		// capitalized key. A repeated key would make build() throw.
		generalMap = ImmutableMap.<String, Map<?, String>>builder()
				.put("BCodeMode", BCODE_MODE_MAP)
				.put("taraMode", TARA_MODE_MAP)
				.put("BQuantMode", QUANT_MODE_MAP)
				.put("opCode", opCodeMap)
				.put("bQuantMode", BQUANT_MODE_MAP)
				.put("priceMode", PRICE_MODE_MAP)
				.put("priceDocType", PRICE_DOC_TYPE_MAP)
				.put("excisetype", EXCISE_TYPE_MAP)
				.put("ownertype", TMC_OWNER_TYPE)
				.build();
	}

	@Override
	public String customValue(Object model) {
		// Any model that is not a Supplier, including null, since instanceof is false for null,
		// yields this empty string.
		String result = "";
		if(model instanceof Supplier) {
			Supplier supplier = (Supplier) model;
			// For name "Молоко" and code 12 this gives "Молоко(код: 12)", with no space before the
			// bracket; a null name becomes the text "null".
			result = supplier.getName() + "(код: " + supplier.getSupplierCode() + ")";
		}
		
		return result;
	}

}
