/*
 * Looks up the default field values of an exchange converter from the pair of target type and
 * exchange type id. Cash targets first try sale converters and, when the id has none, fall through
 * to dictionary converters; shop targets go straight to dictionary converters. The maps are the
 * converters' own static fields, returned as they are, and null means no match or missing input.
 */
package su.obvaza.controlcenter.services.v2;

import java.util.Map;

import org.springframework.stereotype.Component;

import su.obvaza.cashserver.rest.v2.converter.AifDictConverter;
import su.obvaza.cashserver.rest.v2.converter.AifSaleConverter;
import su.obvaza.cashserver.rest.v2.converter.AifXmlSaleConverter;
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
import su.obvaza.cashserver.rest.v2.converter.SmagUkmXmlDictConverter;
import su.obvaza.cashserver.rest.v2.converter.SmagXmlSaleConverter;
import su.obvaza.controlcenter.services.v2.models.ExchangeTypeId;
import su.obvaza.controlcenter.services.v2.models.TargetType;

@Component
public class DefinitionExchangeFormatConverter {
    /**
     * Static although the class is a Spring component, so callers need no injected instance.
     */
    public static Map<String, ObjectDefaultValueField> paramsExchangeType(ExchangeTypeId selectExchangeTypeId, TargetType selectTargetTypeExchange) {

        // Either argument null yields null rather than an empty map, so callers must null-check.
        if (selectExchangeTypeId == null || selectTargetTypeExchange == null) {
            return null;
        }

        // Any target type other than CASH and SHOP matches no case and reaches the final return
        // null.
        switch (selectTargetTypeExchange) {
            case CASH:
                // The id is matched case-sensitively; a null id would throw NullPointerException
                // from the string switch.
                switch (selectExchangeTypeId.getId()) {
                    case "ARTIXINTERCHANGE":
                        // Several ids appear in both switches, and for those CASH always gets the
                        // sale defaults because the return leaves before the fall-through.
                        return AifSaleConverter.defaultValueFields;
                    case "ARTIXINTERCHANGE_XML":
                        return AifXmlSaleConverter.defaultValueFields;
                    case "ATOL-ASTOR":
                        return AtolAstorSaleConverter.defaultValueFields;
                    case "CRYSTAL":
                        return CrystalSaleConverter.defaultValueFields;
                    case "SAP":
                        return SapSaleConverter.defaultValueFields;
                    case "ATOL":
                        return AtolSaleConverter.defaultValueFields;
                    case "NS2000":
                        return NS2000SaleConverter.defaultValueFields;
                    case "PILOT":
                        return PilotSaleConverter.defaultValueFields;
                    case "PILOT-ORIGINAL":
                        return PilotOriginalSaleConverter.defaultValueFields;
                    case "SUPERMAG":
                        return SmagSaleConverter.defaultValueFields;
                    case "SUPERMAG_XML":
                        return SmagXmlSaleConverter.defaultValueFields;
                    case "SHTRIHM":
                        return ShtrihSaleConverter.defaultValueFields;
                    case "ORACLE":
                        return OracleSaleConverter.defaultValueFields;
                }
                // без конвертера продаж для кассы берется конвертер справочников
            case SHOP:
                // Reached both for SHOP and for a CASH id without a sale converter: a CASH request
                // with id CIF1 misses every sale case and returns the CIF1 dictionary defaults,
                // while NS2000 under SHOP returns null.
                switch (selectExchangeTypeId.getId()) {
                    case "CIF1":
                        return Cif1DictConverter.defaultValueFields;
                    case "SUPERMAG":
                        return SmagDictConverter.defaultValueFields;
                    case "SHTRIHM":
                        return ShtrihDictConverter.defaultValueFields;
                    case "SAP":
                        return SapDictConverter.defaultValueFields;
                    case "CRYSTAL":
                        return CrystalDictConverter.defaultValueFields;
                    case "ATOL":
                        return AtolDictConverter.defaultValueFields;
                    case "ARTIXINTERCHANGE":
                        return AifDictConverter.defaultValueFields;
                    case "ORACLE":
                        return OracleDictConverter.defaultValueFields;
                    case "SUPERMAG_XML":
                        return SmagUkmXmlDictConverter.defaultValueFields;
                    case "SUPERMAG4":
                        return SmagUkm4DictConverter.defaultValueFields;

                }
        }
        // Reached when the target is neither CASH nor SHOP, or when no case in the SHOP switch
        // matches the id.
        return null;
    }
}
