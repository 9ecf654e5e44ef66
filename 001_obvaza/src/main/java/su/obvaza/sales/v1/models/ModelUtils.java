/*
 * Resolves a model's simple class name to identifier metadata through a single static lookup.
 * getIdInfo rejects null and then switches on the name. Each case either returns null directly or
 * calls getIdInfo once with the name of a related model. Every such target name is itself a case
 * that returns null, so the recursion stops after one step and every non-null input yields null.
 * Names that are not listed fall through to the default, which also returns null. ModelIdInfo is
 * the result type and holds an identifier name and its class.
 */
package su.obvaza.sales.v1.models;

import lombok.Builder;
import lombok.Data;

import org.springframework.util.Assert;

public abstract class ModelUtils {

  /**
   * Lombok generates accessors, equals, hashCode, toString and a builder, so instances are created
   * with ModelIdInfo.builder().nameId(...).typeId(...).build().
   */
  @Data
  @Builder
  public static class ModelIdInfo {
    private String nameId;
    private Class typeId;
  }

  public static ModelIdInfo getIdInfo(String modelClassName) {
    // This check runs first because switching on a null String would throw NullPointerException.
    // Spring's Assert throws IllegalArgumentException with this message instead.
    Assert.notNull(modelClassName, "ModelClassName can't be null");

    switch (modelClassName) {
      case "Acquiring":
        return null;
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
      case "Bonuses":
        return null;
      // Every filter variant defers to BaseFilter. For example, getIdInfo("BooleanFilter") calls
      // getIdInfo("BaseFilter"), which returns null.
      case "BooleanFilter":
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
      case "ConsultantPosition":
        return null;
      case "CouponPosition":
        return null;
      case "DateFilter":
        return getIdInfo("BaseFilter");
      case "DiscountCampaignStatistics":
        return null;
      case "DiscountPosition":
        return null;
      case "DiscountReport":
        return null;
      case "Discounts":
        return null;
      // Models that extend ImmutableModel, such as MoneyItem, defer to that name, and the
      // recursive call returns null from the ImmutableModel case.
      case "Document":
        return getIdInfo("ImmutableModel");
      case "DoubleFilter":
        return getIdInfo("BaseFilter");
      case "EncashmentDeposit":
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
      case "GiftCards":
        return null;
      case "GiftPosition":
        return null;
      case "GoodsItem":
        return getIdInfo("ImmutableModel");
      case "GoodsSale":
        return null;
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
      case "MaxCheckSales":
        return null;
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
      case "Parking":
        return null;
      case "Payments":
        return null;
      case "QueueByCash":
        return null;
      case "QueueByCashForTable":
        return null;
      case "RefundByCashier":
        return null;
      case "ReportShopCollectByCashClickhouse":
        return null;
      case "RevenueTypes":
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
      case "ShortReportByWorkshift":
        return null;
      case "SimpleLong":
        return null;
      case "StateType":
        return null;
      case "StornoByPosition":
        return getIdInfo("BaseWithStoreTitle");
      // Delegation goes one level only: StornoPosition goes to InventPosition, whose case returns
      // null and does not delegate again.
      case "StornoPosition":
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
      // Any unlisted name ends here with null. Matching uses String.equals, so a mistyped or
      // differently cased name also lands here.
      default:
        return null;
    }
  }
}
