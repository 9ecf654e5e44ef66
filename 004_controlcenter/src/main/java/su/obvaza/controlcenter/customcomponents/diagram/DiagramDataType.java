/*
 * Kinds of dashboard diagrams, each with a string value that toString returns and fromValue
 * matches, so the type saved for restoring can be looked up again. MCS_UNLOAD_ELEMENT carries the
 * value "MKS_UNLOAD_ELEMENT", so fromValue finds it only by that string and not by its constant
 * name.
 */
package su.obvaza.controlcenter.customcomponents.diagram;

/**
 * Diagram data type
 */
public enum DiagramDataType {
	CASH_UNLOAD_ELEMENT("CASH_UNLOAD_ELEMENT"), SCALE_UNLOAD_ELEMENT(
			"SCALE_UNLOAD_ELEMENT"), PRICECHECKER_UNLOAD_ELEMENT(
					"PRICECHECKER_UNLOAD_ELEMENT"), PRICEPRINTER_UNLOAD_ELEMENT(
							"PRICEPRINTER_UNLOAD_ELEMENT"), CASH_LOAD_SALE(
									"CASH_LOAD_SALE"), PUPPET_FACT_TEST("PUPPET_FACT_TEST"),
	CASH_CONFIG("CASH_CONFIG"), CASH_CONFIG_ACTUAL("CASH_CONFIG_ACTUAL"), CASH_CONFIG_DATE(
			"CASH_CONFIG_DATE"), MCS_UNLOAD_ELEMENT("MKS_UNLOAD_ELEMENT"), MCS_CONFIG(
					"MCS_CONFIG"), MCS_CONFIG_ACTUAL("MCS_CONFIG_ACTUAL"), MCS_CONFIG_DATE(
							"MCS_CONFIG_DATE"), CASH_GAIN_AND_COUNT_DOCUMENT_BY_SHOP(
									"CASH_GAIN_AND_COUNT_DOCUMENT_BY_SHOP"), QUEUE_BY_SHOP(
											"QUEUE_BY_SHOP"), CASH_GAIN_BY_SHOP("CASH_GAIN_BY_SHOP"), VIRTUALCASH_UNLOAD_ELEMENT(
													"VIRTUALCASH_UNLOAD_ELEMENT");

	private String value;

	DiagramDataType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

	/**
	 * Linear, case-sensitive scan over the values; returns null when nothing matches, including
	 * for null input.
	 */
	public static DiagramDataType fromValue(String text) {
		for (DiagramDataType b : DiagramDataType.values()) {
			if (String.valueOf(b.value).equals(text)) {
				return b;
			}
		}
		return null;
	}
}
