/*
 * Returns the map of default field values held by one converter class, chosen by exchange format
 * id and target type. A CASH target is first matched against the sale converters. An id with no
 * sale converter falls through into the SHOP switch, which matches dictionary converters. Null
 * arguments, any other target type, or an id unknown to both switches give null. The converter's
 * static map itself is returned, so changes made by a caller are seen by every later caller.
 */
package su.obvaza.controlcenter.services.v2;

import java.util.Map;

import org.springframework.stereotype.Component;

import su.obvaza.cashserver.rest.v2.converter.AifDictConverter;
import su.obvaza.cashserver.rest.v2.converter.AifSaleConverter;
import su.obvaza.cashserver.rest.v2.converter.AtolAstorSaleConverter;
import su.obvaza.cashserver.rest.v2.converter.AtolDictConverter;
import su.obvaza.cashserver.rest.v2.converter.AtolSaleConverter;
import su.obvaza.cashserver.rest.v2.converter.Cif1DictConverter;
import su.obvaza.cashserver.rest.v2.converter.CrystalDictConverter;
import su.obvaza.cashserver.rest.v2.converter.CrystalSaleConverter;
import su.obvaza.cashserver.rest.v2.converter.NS2000SaleConverter;
import su.obvaza.cashserver.rest.v2.converter.ObjectDefaultValueField;
import su.obvaza.cashserver.rest.v2.converter.OracleDictConverter;
import su.obvaza.cashserver.rest.v2.converter.OracleSaleConverter;
import su.obvaza.cashserver.rest.v2.converter.PilotOriginalSaleConverter;
import su.obvaza.cashserver.rest.v2.converter.PilotSaleConverter;
import su.obvaza.cashserver.rest.v2.converter.SapDictConverter;
import su.obvaza.cashserver.rest.v2.converter.SapSaleConverter;
import su.obvaza.cashserver.rest.v2.converter.ShtrihDictConverter;
import su.obvaza.cashserver.rest.v2.converter.ShtrihSaleConverter;
import su.obvaza.cashserver.rest.v2.converter.SmagDictConverter;
import su.obvaza.cashserver.rest.v2.converter.SmagSaleConverter;
import su.obvaza.cashserver.rest.v2.converter.SmagUkm4DictConverter;
import su.obvaza.controlcenter.services.v2.models.ExchangeTypeId;
import su.obvaza.controlcenter.services.v2.models.TargetType;

@Component
public class DefinitionExchangeFormatConverter {

	/**
	 * Examples: CASH with "SUPERMAG" returns the SmagSaleConverter map. CASH with "SUPERMAG4"
	 * finds no sale case and returns the SmagUkm4DictConverter map. SHOP with "PILOT" returns
	 * null.
	 */
	public static Map<String, ObjectDefaultValueField> paramsExchangeType(ExchangeTypeId selectExchangeTypeId,
			TargetType selectTargetTypeExchange) {
		if (selectExchangeTypeId != null && selectTargetTypeExchange != null) {
			switch (selectTargetTypeExchange) {
			case CASH:
				// Ids are matched exactly and case-sensitively, and a null getId() makes the
				// string switch throw NullPointerException.
				switch (selectExchangeTypeId.getId()) {
				case "SUPERMAG":
					return SmagSaleConverter.defaultValueFields;
				case "SHTRIHM":
					return ShtrihSaleConverter.defaultValueFields;
				case "SAP":
					return SapSaleConverter.defaultValueFields;
				case "ORACLE":
					return OracleSaleConverter.defaultValueFields;
				case "PILOT":
					return PilotSaleConverter.defaultValueFields;
				case "PILOT-ORIGINAL":
					return PilotOriginalSaleConverter.defaultValueFields;
				case "NS2000":
					return NS2000SaleConverter.defaultValueFields;
				case "CRYSTAL":
					return CrystalSaleConverter.defaultValueFields;
				case "ATOL":
					return AtolSaleConverter.defaultValueFields;
				case "ATOL-ASTOR":
					return AtolAstorSaleConverter.defaultValueFields;
				case "ARTIXINTERCHANGE":
					return AifSaleConverter.defaultValueFields;
				default:
					break;
				}
				// no sale converter for this type: fall through to the dictionary converters
			case SHOP:
				// "SUPERMAG4" and "CIF1" appear only in this switch, so both target types resolve
				// them to dictionary converters.
				switch (selectExchangeTypeId.getId()) {
					case "ARTIXINTERCHANGE":
						return AifDictConverter.defaultValueFields;
					case "SUPERMAG":
						return SmagDictConverter.defaultValueFields;
					case "SUPERMAG4":
						return SmagUkm4DictConverter.defaultValueFields;
					case "SHTRIHM":
						return ShtrihDictConverter.defaultValueFields;
					case "SAP":
						return SapDictConverter.defaultValueFields;
					case "ORACLE":
						return OracleDictConverter.defaultValueFields;
					case "CRYSTAL":
						return CrystalDictConverter.defaultValueFields;
					case "ATOL":
						return AtolDictConverter.defaultValueFields;
					case "CIF1":
						return Cif1DictConverter.defaultValueFields;
					default:
						return null;
				}
			}
		}
		// Reached when either argument is null, or when the target type matches neither case.
		return null;
	}

}
