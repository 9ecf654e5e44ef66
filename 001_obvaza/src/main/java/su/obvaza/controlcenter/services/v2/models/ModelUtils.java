/*
 * Maps the simple name of a model class, given as a string, to the name and Java type of that
 * model's identifier property, or to null when there is no such pair for the name. All the work
 * happens in one static string switch. Many cases build a new ModelIdInfo through the Lombok
 * builder, many return null, and some call getIdInfo again with another model's name, so that one
 * entry supplies the answer for several models. No state is kept between calls, and every non-null
 * result is a newly built object.
 */
package su.obvaza.controlcenter.services.v2.models;

import org.springframework.util.Assert;

/**
 * The class is abstract and has only static members, so callers use getIdInfo directly and never
 * need an instance.
 */
public abstract class ModelUtils {

    /**
     * Lombok generates getters, setters, equals, hashCode and toString for this value class, plus
     * the builder that getIdInfo uses to create every instance. The all-arguments constructor is
     * package-private, so code outside this package gets instances only through the builder or
     * from getIdInfo. The fields can be changed through the generated setters, but each getIdInfo
     * call builds a new object, so a caller that changes one result does not affect what later
     * calls return.
     */
    @lombok.Data
    @lombok.AllArgsConstructor(access = lombok.AccessLevel.PACKAGE)
    @lombok.Builder
    public static class ModelIdInfo {
        /**
         * Name of the identifier property, exactly as written in the matching case, for example
         * "barcode" for AbnormalQuantity or "idcard" for Card; any code that looks up a property
         * by this name depends on that exact spelling.
         */
        private String nameId;
        /**
         * Java type of the identifier value. In the cases shown it is String, Integer, Long,
         * SimpleMap or PriceCheckerType. The field is a raw Class, so nothing at compile time ties
         * it to the type of any value a caller later reads.
         */
        private Class typeId;
    }

    /**
     * Returns the identifier description for the given model name, or null. Null comes back in two
     * cases: for a name with an explicit null case (or a delegation that ends in one), and for any
     * name the switch does not list. Callers therefore cannot tell an unknown name from a known
     * model with no identifier entry. Delegating cases call this method again, so the result for a
     * name can depend on a chain of other cases.
     */
    public static ModelIdInfo getIdInfo(String modelClassName) {
        // A switch on a null String would throw NullPointerException. This assertion fails first
        // with IllegalArgumentException and a readable message, so null never reaches the switch.
        Assert.notNull(modelClassName, "ModelClassName can't be null");
        // A String switch matches by equals, so names must match exactly, including case.
        // "Remaintmc" and "Tmc" are separate keys, and "remaintmc" would fall through to the
        // default null.
        switch (modelClassName) {
            // Direct case: AbnormalQuantity produces nameId "barcode" and typeId String.class. A
            // new builder and a new object are made on every call.
            case "AbnormalQuantity": return ModelIdInfo.builder().nameId("barcode").typeId(String.class).build();
            // An explicit null gives the caller the same result as the default branch. Listing the
            // name makes no difference to what comes back, only to how it reads.
            case "AccessControl": return null;
            case "AccountingDocking": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "AccountingTerminalIdCreationInfo": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "ActionPanel": return ModelIdInfo.builder().nameId("code").typeId(Integer.class).build();
            case "ActionPanelItem": return ModelIdInfo.builder().nameId("code").typeId(Integer.class).build();
            case "ActionParameter": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "AdditionalPricesForPriceTag": return null;
            case "Agent": return ModelIdInfo.builder().nameId("code").typeId(String.class).build();
            case "AgentTmc": return ModelIdInfo.builder().nameId("categoryId").typeId(Integer.class).build();
            case "Agerestrict": return ModelIdInfo.builder().nameId("alcoholpercent").typeId(String.class).build();
            case "AspectScheme": return ModelIdInfo.builder().nameId("aspectSchemeCode").typeId(Integer.class).build();
            case "AspectValueSet": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "AttributeBasedAccessControl": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "Audit": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "Barcodes": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "BaseFilter": return null;
            case "BaseWorkshiftModel": return null;
            case "Body": return null;
            // BooleanFilter delegates to BaseFilter, which returns null, so the result here is
            // null. CollectionSizeFilter, DateFilter, DoubleFilter, LongFilter and StringFilter
            // delegate the same way, so changing the BaseFilter case changes all six filter
            // entries at once.
            case "BooleanFilter": return getIdInfo("BaseFilter");
            case "CaState": return null;
            case "Card": return ModelIdInfo.builder().nameId("idcard").typeId(String.class).build();
            case "CardGroup": return null;
            // Traced through the switch: Cash goes to ConfigurableEndpoint, then Endpoint, then
            // TreeObject, then ServerObject. That takes four more recursive calls and ends with
            // nameId "id" and typeId String.class. MiddleServer takes the same path from
            // ConfigurableEndpoint onward.
            case "Cash": return getIdInfo("ConfigurableEndpoint");
            case "CashActionType": return null;
            case "CashBook": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "CashBookStatus": return null;
            case "CashCode": return null;
            case "CashConfigOptions": return null;
            case "CashConfigProperties": return null;
            case "CashDocument": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "CashDocumentEdit": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "CashFilterInfo": return null;
            case "CashInfo": return null;
            case "CashInitializationInfo": return null;
            case "CashInitializationRequest": return null;
            case "CashInitializationResponse": return null;
            case "CashServerMode": return null;
            case "CashState": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "CashType": return null;
            case "Cashier": return null;
            // CashierResponse is the only entry shown whose identifier type is Long.
            case "CashierResponse": return ModelIdInfo.builder().nameId("cashierResponseId").typeId(Long.class).build();
            case "Catalog": return ModelIdInfo.builder().nameId("catalogid").typeId(Integer.class).build();
            case "CatalogAttribute": return ModelIdInfo.builder().nameId("catalogId").typeId(Integer.class).build();
            case "CatalogRestrict": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "Category": return getIdInfo("TreeObject");
            case "ChartElementWithExchangeStatus": return null;
            case "Client": return ModelIdInfo.builder().nameId("idclient").typeId(String.class).build();
            case "CloseShiftResult": return null;
            case "Cluster": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "ClusterMode": return null;
            case "CmAction": return ModelIdInfo.builder().nameId("cmActionCode").typeId(Integer.class).build();
            case "CmEvent": return ModelIdInfo.builder().nameId("eventName").typeId(String.class).build();
            case "CollectionSizeFilter": return getIdInfo("BaseFilter");
            case "CommandOperation": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "ComplexMapObject": return null;
            case "ConfigCashTimeRange": return null;
            // ConfigTag, ConfigTagsGroup, PuppetClass, PuppetFactConfig and PuppetGlobalParam all
            // delegate to PuppetObject. PuppetObject in turn delegates to ServerObject, so each of
            // them resolves to "id" typed String.
            case "ConfigTag": return getIdInfo("PuppetObject");
            case "ConfigTagsGroup": return getIdInfo("PuppetObject");
            case "ConfigurableEndpoint": return getIdInfo("Endpoint");
            case "ConnectionStatus": return null;
            case "Consultant": return ModelIdInfo.builder().nameId("code").typeId(String.class).build();
            case "Country": return ModelIdInfo.builder().nameId("code").typeId(Integer.class).build();
            case "DateFilter": return getIdInfo("BaseFilter");
            case "Dept": return ModelIdInfo.builder().nameId("code").typeId(Integer.class).build();
            case "DiagnosticInfo": return null;
            case "DiagnosticType": return null;
            // DictBackOffice, DictCSLoad, DictCashLoad and DictGenerate delegate to DictState,
            // which returns null. All four return null unless the DictState case changes.
            case "DictBackOffice": return getIdInfo("DictState");
            case "DictCSLoad": return getIdInfo("DictState");
            case "DictCashLoad": return getIdInfo("DictState");
            case "DictGenerate": return getIdInfo("DictState");
            case "DictState": return null;
            case "DictStatePage": return null;
            case "DictStatus": return null;
            case "DictionaryInfo": return null;
            case "DictionaryTask": return ModelIdInfo.builder().nameId("index").typeId(Integer.class).build();
            case "DictionaryTaskType": return null;
            case "DirectoryWithUnloadingFull": return null;
            case "DockerEngine": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "DocumentReason": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "DocumentReasonType": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "DocumentType": return null;
            case "DoubleFilter": return getIdInfo("BaseFilter");
            case "Encashment": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "EncashmentDocument": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            // Endpoint resolves through TreeObject to ServerObject. PriceChecker, PricePrinter and
            // Scale delegate here directly, and Cash, VirtualCash and MiddleServer reach it
            // through ConfigurableEndpoint, so changing this case changes all of them.
            case "Endpoint": return getIdInfo("TreeObject");
            case "EnrichmentType": return null;
            case "Environment": return getIdInfo("ServerObject");
            case "EnvironmentSnapshot": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "EventType": return null;
            case "ExchangeStatus": return null;
            case "ExchangeType": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "ExchangeTypeId": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "ExciseMark": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "ExciseType": return null;
            case "ExtendedAction": return null;
            case "ExtendedFeatureInfo": return null;
            case "ExtendedFilteredRequest": return getIdInfo("FilteredRequest");
            case "ExtendedLicenceResponse": return null;
            case "ExtendedUserRole": return ModelIdInfo.builder().nameId("name").typeId(String.class).build();
            case "ExtendedUserRule": return null;
            case "FilterObjectType": return null;
            case "FilteredRequest": return null;
            case "FilteredRequestStatuses": return getIdInfo("FilteredRequest");
            case "FinalExchangeStatus": return null;
            case "FindUnloadElementResult": return null;
            case "FiscalDocumentPK": return null;
            case "GenerationStatus": return null;
            case "GridStackLayoutComponent": return null;
            case "GroupCardResponse": return null;
            case "GroupCardStatus": return null;
            case "HierarchyMode": return null;
            case "HotKey": return ModelIdInfo.builder().nameId("hotKeyCode").typeId(Integer.class).build();
            case "HotKeyInvent": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "InlineResponse200": return null;
            case "JWTTokens": return null;
            case "KKMShift": return null;
            // The identifier is named "pk" and typed SimpleMap, not a single scalar type. The same
            // pair appears for Payforbiddance, Prices, Remaintmc, TmcCatalog, TmcKitItem,
            // TmcScale, TmcSupplier, Tprice, Translation and TreeMenuItem.
            case "KbKey": return ModelIdInfo.builder().nameId("pk").typeId(SimpleMap.class).build();
            case "KbKeyContext": return null;
            case "KeyboardModel": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            // GridStackLayoutComponent returns null, so KeyboardModelKey and RestoreDiagram, which
            // delegate to it, also return null.
            case "KeyboardModelKey": return getIdInfo("GridStackLayoutComponent");
            case "LicenceErrorCode": return null;
            case "LicenceExpDateResult": return null;
            case "LicenceResponse": return null;
            case "Locality": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "LogRecord": return null;
            case "LongFilter": return getIdInfo("BaseFilter");
            case "Macro": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "MacroParameter": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "Medicine": return ModelIdInfo.builder().nameId("code").typeId(Integer.class).build();
            case "Menu": return ModelIdInfo.builder().nameId("menuCode").typeId(String.class).build();
            case "MenuItem": return ModelIdInfo.builder().nameId("menuItemCode").typeId(String.class).build();
            case "MiddleServer": return getIdInfo("ConfigurableEndpoint");
            case "MiddleServerState": return null;
            case "Mol": return ModelIdInfo.builder().nameId("code").typeId(String.class).build();
            case "MongoOperationDay": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "Note": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "ObjectConverterType": return null;
            case "OperationDay": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "OperationDayCreate": return null;
            case "OperationDayEdit": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "OperationDayShift": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "Order": return null;
            case "Organization": return getIdInfo("ServerObject");
            case "OrganizationClient": return null;
            case "Owner": return null;
            case "Payforbiddance": return ModelIdInfo.builder().nameId("pk").typeId(SimpleMap.class).build();
            case "PendingCheck": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "PendingCheckExtended": return null;
            case "PendingCheckInfo": return null;
            case "PendingCheckStatus": return null;
            case "Picklist": return ModelIdInfo.builder().nameId("code").typeId(String.class).build();
            case "PkoDocumentReasonType": return getIdInfo("DocumentReasonType");
            case "Planner": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "PriceChecker": return getIdInfo("Endpoint");
            // Here the "key" identifier is typed PriceCheckerType. SmsPropertyTemplate and
            // SshPropertyTemplate also use "key", but typed String. Since only Assert is imported,
            // PriceCheckerType and SimpleMap must come from this same package.
            case "PriceCheckerPropertyTemplate": return ModelIdInfo.builder().nameId("key").typeId(PriceCheckerType.class).build();
            case "PriceCheckerType": return null;
            case "PriceForPriceTag": return null;
            case "PriceForPriceTagPK": return null;
            case "PricePrinter": return getIdInfo("Endpoint");
            case "PricePrinterType": return null;
            case "PriceTag": return null;
            case "Prices": return ModelIdInfo.builder().nameId("pk").typeId(SimpleMap.class).build();
            case "PricesList": return null;
            case "PropertiesUserRight": return null;
            case "Property": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "PropertyTemplate": return null;
            case "PropertyTemplateType": return null;
            case "PuppetCertificateStatus": return null;
            case "PuppetClass": return getIdInfo("PuppetObject");
            case "PuppetClassBase": return null;
            case "PuppetClassGroup": return getIdInfo("ServerObject");
            case "PuppetClassInfo": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            // PuppetClassBase returns null, so PuppetClassTemplate and PuppetSubclass, which
            // delegate to it, also return null.
            case "PuppetClassTemplate": return getIdInfo("PuppetClassBase");
            case "PuppetEnumerationParam": return null;
            case "PuppetFact": return null;
            case "PuppetFactConfig": return getIdInfo("PuppetObject");
            case "PuppetFactType": return null;
            case "PuppetFile": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "PuppetGlobalParam": return getIdInfo("PuppetObject");
            case "PuppetNodeType": return null;
            case "PuppetObject": return getIdInfo("ServerObject");
            case "PuppetObjectType": return null;
            // PuppetParam resolves through PuppetGlobalParam, then PuppetObject, then
            // ServerObject. That is three recursive calls, ending with "id" typed String.
            case "PuppetParam": return getIdInfo("PuppetGlobalParam");
            case "PuppetParamType": return null;
            case "PuppetPropogateObject": return null;
            case "PuppetPropogateState": return null;
            case "PuppetReportActualStatus": return null;
            case "PuppetReportStatus": return null;
            case "PuppetReportStatusInfo": return ModelIdInfo.builder().nameId("nodeId").typeId(String.class).build();
            case "PuppetSubclass": return getIdInfo("PuppetClassBase");
            case "QueueMessage": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "ReasonType": return null;
            case "Region": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "RemainBarcode": return ModelIdInfo.builder().nameId("barcode").typeId(String.class).build();
            case "RemainDraftBeer": return ModelIdInfo.builder().nameId("markingCode").typeId(String.class).build();
            case "Remaintmc": return ModelIdInfo.builder().nameId("pk").typeId(SimpleMap.class).build();
            case "RemaintmcResult": return null;
            case "ReportDocument": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "ReportDocumentExtendedInfo": return null;
            case "ReportDocumentExtendedInfoCashBook": return null;
            case "ReportDocumentExtendedInfoCollect": return null;
            case "ReportDocumentExtendedInfoPKO": return null;
            case "ReportDocumentExtendedInfoRKO": return null;
            case "ReportDocumentStatus": return null;
            case "ReportDocumentType": return null;
            case "ReportShopCollectByCash": return null;
            case "RequestAction": return null;
            case "RestException": return null;
            case "RestoreDashboard": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "RestoreDashboardSearchGrid": return null;
            case "RestoreDashboardTreeObject": return null;
            case "RestoreDiagram": return getIdInfo("GridStackLayoutComponent");
            case "RkoDocumentReasonType": return getIdInfo("DocumentReasonType");
            case "RkoReasonType": return null;
            case "Role": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "RoleCommand": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "RoleRelation": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "RoleUser": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "RouteAccessRight": return null;
            case "SalesUser": return null;
            case "Scale": return getIdInfo("Endpoint");
            case "ScaleBarcodeFormatType": return null;
            case "ScaleCasProtocolType": return null;
            case "ScaleType": return null;
            case "Schedule": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "ScheduleType": return null;
            case "SecurityLog": return null;
            case "SendMessageToCashRequest": return null;
            // ServerObject is where most delegation chains end. Apart from chains that end in a
            // null case, the only other direct case reached by delegation is DocumentReasonType,
            // used by PkoDocumentReasonType and RkoDocumentReasonType. Changing this case changes
            // Environment, Organization, Tag, the label and tag-group entries, TreeObject and
            // everything that delegates to them.
            case "ServerObject": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "Shift": return null;
            case "ShiftCashInfo": return null;
            case "ShiftCloseInfo": return null;
            case "ShiftUser": return null;
            case "Shop": return getIdInfo("TreeObject");
            case "ShopAccessControlAttribute": return null;
            case "ShopGroupLabel": return getIdInfo("ServerObject");
            case "ShopLabel": return getIdInfo("ServerObject");
            case "SimpleBoolean": return null;
            case "SimpleInteger": return null;
            case "SimpleLong": return null;
            case "SimpleMap": return null;
            case "SimpleMapFilter": return null;
            case "SimpleObject": return null;
            case "SimpleString": return null;
            case "SmsEntity": return null;
            case "SmsPropertyTemplate": return ModelIdInfo.builder().nameId("key").typeId(String.class).build();
            case "SshPropertyConnect": return null;
            case "SshPropertyTemplate": return ModelIdInfo.builder().nameId("key").typeId(String.class).build();
            case "StateOfConnectionServer": return null;
            case "StatusAccountingTerminalSet": return null;
            case "StatusAccountingTerminalSetTerminals": return null;
            case "StatusLoadingSales": return null;
            case "StatusUnloadingDictionaryForShop": return null;
            case "StatusUnloadingDictionaryForShopsChildObject": return null;
            case "StornoCashDocument": return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "StringFilter": return getIdInfo("BaseFilter");
            case "StructuralTag": return getIdInfo("ServerObject");
            case "StructuralTagsGroup": return getIdInfo("ServerObject");
            case "Supplier": return ModelIdInfo.builder().nameId("code").typeId(String.class).build();
            case "Tag": return getIdInfo("ServerObject");
            case "TargetClass": return null;
            case "TargetType": return null;
            case "TicketTemplate": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "TimeRestrict": return ModelIdInfo.builder().nameId("timeRestrictId").typeId(Integer.class).build();
            case "Tmc": return ModelIdInfo.builder().nameId("bcode").typeId(String.class).build();
            case "TmcCatalog": return ModelIdInfo.builder().nameId("pk").typeId(SimpleMap.class).build();
            case "TmcGroup": return ModelIdInfo.builder().nameId("groupcode").typeId(String.class).build();
            case "TmcKit": return ModelIdInfo.builder().nameId("barcode").typeId(String.class).build();
            case "TmcKitItem": return ModelIdInfo.builder().nameId("pk").typeId(SimpleMap.class).build();
            case "TmcSaleRestrict": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "TmcScale": return ModelIdInfo.builder().nameId("pk").typeId(SimpleMap.class).build();
            case "TmcScaleGroup": return ModelIdInfo.builder().nameId("tmcScaleGroupCode").typeId(String.class).build();
            case "TmcSupplier": return ModelIdInfo.builder().nameId("pk").typeId(SimpleMap.class).build();
            case "Tprice": return ModelIdInfo.builder().nameId("pk").typeId(SimpleMap.class).build();
            case "Translation": return ModelIdInfo.builder().nameId("pk").typeId(SimpleMap.class).build();
            case "TreeMenuItem": return ModelIdInfo.builder().nameId("pk").typeId(SimpleMap.class).build();
            // TreeObject passes through to ServerObject. Category, Shop and Endpoint delegate
            // here, so they share its result.
            case "TreeObject": return getIdInfo("ServerObject");
            case "TreeObjectState": return null;
            case "TreeObjectType": return null;
            case "TypeAccess": return null;
            case "TypeConfigDiagram": return null;
            case "TypeDBVpos": return null;
            case "TypeOfAccountingServer": return null;
            case "TypeUserRight": return null;
            case "Units": return ModelIdInfo.builder().nameId("code").typeId(Integer.class).build();
            case "UnloadElement": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "UnloadElementState": return null;
            case "UnloadElementType": return null;
            case "UnloadRoadType": return null;
            case "UpdateContent": return null;
            case "User": return ModelIdInfo.builder().nameId("login").typeId(String.class).build();
            case "UserCustomFilter": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "UserRole": return ModelIdInfo.builder().nameId("name").typeId(String.class).build();
            case "Valut": return ModelIdInfo.builder().nameId("code").typeId(Integer.class).build();
            case "Vat": return ModelIdInfo.builder().nameId("code").typeId(Integer.class).build();
            case "Vendor": return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "ViewUrls": return null;
            // VirtualCash has the longest chain shown. It goes to Cash, then ConfigurableEndpoint,
            // then Endpoint, then TreeObject, then ServerObject, which is five recursive calls
            // ending with "id" typed String.
            case "VirtualCash": return getIdInfo("Cash");
            case "VirtualCashState": return null;
            case "VirtualCashStateStatus": return null;
            // Workshift delegates to BaseWorkshiftModel, which returns null, so Workshift returns
            // null as well.
            case "Workshift": return getIdInfo("BaseWorkshiftModel");
            case "WorkshiftState": return null;
            // Any name not listed, including a model added later without its own case, returns
            // null. Each delegating case must lead to a direct case without passing through its
            // own name again. A cycle among delegating cases would keep recursing until a
            // StackOverflowError.
            default: return null;
        }
    }

}
