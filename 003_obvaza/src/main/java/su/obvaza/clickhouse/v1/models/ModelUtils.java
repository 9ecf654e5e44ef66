/*
 * Maps a model class name to a descriptor of its identifier property. Each model either returns
 * its own answer or defers to another named model. Some names, such as the filters, documents and
 * sale types, delegate by calling the method again with another name, and every name reached that
 * way returns null in its own case. Lookups therefore go at most two levels deep and cannot loop.
 * With the branches as written, any non-null name, listed or not, resolves to null.
 */
package su.obvaza.clickhouse.v1.models;

import lombok.Builder;
import lombok.Data;

import org.springframework.util.Assert;

/**
 * Abstract with only static members, so it is used through the class name and is not instantiated
 * directly.
 */
public abstract class ModelUtils {

    /**
     * Lombok gives this descriptor a builder plus getters, setters, equals, hashCode and toString
     * over its two fields.
     */
    @Builder
    @Data
    public static class ModelIdInfo {
        private String nameId;
        /**
         * Raw Class, so the stored type is not checked at compile time.
         */
        private Class typeId;
    }

    /**
     * The name must be the simple class name with exact case, since the switch matches strings by
     * equals; "moneyitem" or a fully qualified name falls through to default.
     */
    public static ModelIdInfo getIdInfo(String modelClassName) {
        // A null name makes Spring's Assert throw IllegalArgumentException with this message
        // before the switch, which would otherwise throw NullPointerException on a null string.
        Assert.notNull(modelClassName, "ModelClassName can't be null");
        switch (modelClassName) {
            case "BaseFilter":
                return null;
            case "BaseWithStoreTitle":
                return null;
            case "BiDiagramData":
                return null;
            case "BiShopData":
                return null;
            case "BonusPosition":
                return null;
            case "BooleanFilter":
                // Delegation example: "BooleanFilter" calls getIdInfo("BaseFilter"), which hits
                // its own case and returns null, so the filter gets the same result as its base.
                return getIdInfo("BaseFilter");
            case "CardPosition":
                return null;
            case "CashDocument":
                return null;
            case "CashFlow":
                return null;
            case "CashierWorkSpeedReport":
                return null;
            case "ClientPosition":
                return null;
            case "CouponPosition":
                return null;
            case "DateFilter":
                return getIdInfo("BaseFilter");
            case "DiscountCampaignStatistics":
                return null;
            case "DiscountCampaignSummaryStatistics":
                return null;
            case "DiscountPosition":
                return null;
            case "DiscountReport":
                return null;
            case "Document":
                return getIdInfo("ImmutableModel");
            case "DoubleFilter":
                return getIdInfo("BaseFilter");
            case "ExportType":
                return null;
            case "FilterKey":
                return null;
            case "FilterObjectType":
                return null;
            case "FilteredRequest":
                return null;
            case "FiscalDocument":
                return null;
            case "GeneralReportType":
                return null;
            case "GiftPosition":
                return null;
            case "GoodsItem":
                return getIdInfo("ImmutableModel");
            case "ImmutableModel":
                return null;
            case "InlineResponse200":
                return null;
            case "IntValueByHour":
                return null;
            case "InventPosition":
                return null;
            case "Kkm":
                return null;
            case "LoadingCashesByHour":
                return null;
            case "LongFilter":
                return getIdInfo("BaseFilter");
            case "MedicinePosition":
                return null;
            case "MoneyItem":
                return getIdInfo("ImmutableModel");
            case "MoneyPosition":
                return null;
            case "NotFoundItem":
                return null;
            case "NoteItem":
                return null;
            case "Order":
                return null;
            case "OrganizationPosition":
                return null;
            case "QueueByCash":
                return null;
            case "QueueByCashForTable":
                return null;
            case "RefundByCashier":
                return null;
            case "ReportShopCollectByCashClickhouse":
                return null;
            case "SaleBase":
                return null;
            case "SaleByCashier":
                return getIdInfo("BaseWithStoreTitle");
            case "SaleForCash":
                return getIdInfo("SaleBase");
            case "SaleForShop":
                return getIdInfo("SaleBase");
            case "SalesAndRefundByCashier":
                return null;
            case "SalesByCashier":
                return null;
            case "ServiceInfo":
                return null;
            case "Shop":
                return null;
            case "ShortReportByWorkshift":
                return null;
            case "SimpleLong":
                return null;
            case "StateType":
                return null;
            case "StornoByPosition":
                return getIdInfo("BaseWithStoreTitle");
            case "StornoPosition":
                // StornoPosition defers to InventPosition, a second-level lookup that returns null
                // in its own case.
                return getIdInfo("InventPosition");
            case "StringFilter":
                return getIdInfo("BaseFilter");
            case "SumCashDocument":
                return null;
            case "Supplier":
                return null;
            case "UnreadableBarcode":
                return null;
            case "WaysToAddTmc":
                return getIdInfo("BaseWithStoreTitle");
            case "Workshift":
                return getIdInfo("ImmutableModel");
            // Names not listed here, including ones from other packages, also give null instead of
            // an error.
            default:
                return null;
        }
    }
}
