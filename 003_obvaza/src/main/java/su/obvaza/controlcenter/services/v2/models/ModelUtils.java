/*
 * Looks up, by a model's simple class name, the name and Java type of the field that identifies
 * that model, and returns them as a small ModelIdInfo value. The single static lookup either
 * builds a ModelIdInfo directly through the nested builder, returns null, or calls itself with
 * another model name so that several models share one answer. Those chains always end in a
 * directly built entry or in null. Unknown names and models without their own identifier both
 * yield null, so every caller has to check for null. Nothing is cached: each non-null answer is a
 * new ModelIdInfo object.
 */
package su.obvaza.controlcenter.services.v2.models;

import org.springframework.util.Assert;

/**
 * Declared abstract and holding only static members plus nested types, so it is used through the
 * class name; being abstract, it cannot be created with new.
 */
public abstract class ModelUtils {

    /**
     * Получение информации об идентифиции для каждого существующего элемента.
     * Для моделей без собственного идентификатора возвращается null,
     * наследники берут информацию у базовой модели.
     */
    public static ModelIdInfo getIdInfo(String modelClassName) {
        // Spring's Assert.notNull throws IllegalArgumentException with this message. This check
        // also stops a switch on a null String from failing later with a NullPointerException.
        Assert.notNull(modelClassName, "ModelClassName can't be null");

        // A String switch matches exact, case-sensitive text, so "catalog" or "Catalog " falls
        // through to default and returns null. Delegating cases call this method again, so each
        // target name must have its own case and must not lead back to the starting name. A loop
        // such as A to B to A would recurse until StackOverflowError.
        switch (modelClassName) {
            // Field names are returned exactly as written. Catalog reports "catalogid" in lower
            // case, while CatalogAttribute reports "catalogId", so callers comparing names must
            // keep the case.
            case "Catalog":
                return ModelIdInfo.builder().nameId("catalogid").typeId(Integer.class).build();

            case "CatalogAttribute":
                return ModelIdInfo.builder().nameId("catalogId").typeId(Integer.class).build();

            case "CatalogRestrict":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();

            // Null here means the model has no identifying field of its own. A caller cannot tell
            // this apart from the default branch taken for an unlisted name.
            case "SimpleMapFilter":
                return null;

            case "SmsPropertyTemplate":
                return ModelIdInfo.builder().nameId("key").typeId(String.class).build();
            case "StornoCashDocument":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();

            case "UpdateContent":
                return null;
            case "User":
                return ModelIdInfo.builder().nameId("login").typeId(String.class).build();
            case "StringFilter":
                // Delegation passes on whatever the target returns. BaseFilter returns null, so
                // StringFilter, like each other filter name that delegates to BaseFilter, ends up
                // with null.
                return getIdInfo("BaseFilter");
            case "VirtualCashState":
                return null;
            case "Tprice":
                // The key type is SimpleMap rather than a scalar wrapper such as Integer or
                // String, so callers that convert or parse identifiers must treat "pk" here as a
                // structured value.
                return ModelIdInfo.builder().nameId("pk").typeId(SimpleMap.class).build();
            case "PuppetGlobalParam":
                // Two-step chain: PuppetGlobalParam goes to PuppetObject, which goes to
                // ServerObject. That returns nameId "id" with typeId String.class, which is the
                // value produced here.
                return getIdInfo("PuppetObject");
            case "PuppetObject":
                return getIdInfo("ServerObject");
            case "KeyboardModelKey":
                // GridStackLayoutComponent returns null, so KeyboardModelKey gets null as well;
                // RestoreDiagram delegates to the same name with the same result.
                return getIdInfo("GridStackLayoutComponent");
            case "KbKey":
                return ModelIdInfo.builder().nameId("pk").typeId(SimpleMap.class).build();
            case "TargetClass":
                return null;
            case "AgentTmc":
                return ModelIdInfo.builder().nameId("categoryId").typeId(Integer.class).build();
            case "UserCustomFilter":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "Card":
                return ModelIdInfo.builder().nameId("idcard").typeId(String.class).build();
            case "Mol":
                return ModelIdInfo.builder().nameId("code").typeId(String.class).build();
            case "PuppetParamType":
                return null;
            case "Tmc":
                return ModelIdInfo.builder().nameId("bcode").typeId(String.class).build();
            case "PricePrinterType":
                return null;
            case "CommandOperation":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "AccountingDocking":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "Category":
                // Category goes to TreeObject and then to ServerObject, ending with nameId "id"
                // and typeId String.class. Shop and Endpoint follow the same path.
                return getIdInfo("TreeObject");
            case "BaseWorkshiftModel":
                return null;
            case "RoleRelation":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "ReportDocument":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "QueueMessage":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "SimpleObject":
                return null;
            case "MacroParameter":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "ActionParameter":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "MenuItem":
                return ModelIdInfo.builder().nameId("menuItemCode").typeId(String.class).build();
            case "HotKey":
                return ModelIdInfo.builder().nameId("hotKeyCode").typeId(Integer.class).build();
            case "ActionPanel":
                return ModelIdInfo.builder().nameId("code").typeId(Integer.class).build();
            case "DictionaryTask":
                return ModelIdInfo.builder().nameId("index").typeId(Integer.class).build();
            case "DockerEngine":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "Valut":
                return ModelIdInfo.builder().nameId("code").typeId(Integer.class).build();
            case "CmAction":
                return ModelIdInfo.builder().nameId("cmActionCode").typeId(Integer.class).build();
            case "HotKeyInvent":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "Audit":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "PuppetFile":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "StructuralTag":
                return getIdInfo("ServerObject");
            case "Shop":
                return getIdInfo("TreeObject");

            case "Shift":
                return null;

            case "Cash":
                // Cash goes through ConfigurableEndpoint, Endpoint and TreeObject to ServerObject,
                // four recursive calls in total, ending with "id" as String. Any change to one of
                // those intermediate cases changes Cash, MiddleServer and VirtualCash too.
                return getIdInfo("ConfigurableEndpoint");

            case "Cluster":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "CloseShiftResult":
                return null;
            case "Country":
                return ModelIdInfo.builder().nameId("code").typeId(Integer.class).build();
            case "Endpoint":
                return getIdInfo("TreeObject");
            case "FilterObjectType":
                return null;
            case "PuppetClass":
                return getIdInfo("PuppetObject");
            case "RestoreDiagram":
                return getIdInfo("GridStackLayoutComponent");
            case "CmEvent":
                return ModelIdInfo.builder().nameId("eventName").typeId(String.class).build();
            case "SimpleBoolean":
                return null;
            case "RestoreDashboard":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "ShopLabel":
                return getIdInfo("ServerObject");
            case "ConfigurableEndpoint":
                return getIdInfo("Endpoint");
            case "Macro":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "ComplexMapObject":
                return null;
            case "ShopGroupLabel":
                return getIdInfo("ServerObject");
            case "Medicine":
                return ModelIdInfo.builder().nameId("code").typeId(Integer.class).build();
            case "PuppetReportStatusInfo":
                return ModelIdInfo.builder().nameId("nodeId").typeId(String.class).build();
            case "EnvironmentSnapshot":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "SmsEntity":
                return null;
            case "CashierResponse":
                // The identifier type is Long, not Integer. Callers that build typed id values
                // from typeId must handle this wider numeric type.
                return ModelIdInfo.builder().nameId("cashierResponseId").typeId(Long.class).build();
            case "AspectValueSet":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "ReportDocumentExtendedInfoRKO":
                return null;
            case "Consultant":
                return ModelIdInfo.builder().nameId("code").typeId(String.class).build();
            case "ServerObject":
                // Terminal entry shared by many chains, directly or through TreeObject,
                // PuppetObject, Endpoint and ConfigurableEndpoint. Editing it changes the answer
                // for every model that delegates here.
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "RoleUser":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "PriceCheckerPropertyTemplate":
                // The key type is the PriceCheckerType class, while looking up the name
                // "PriceCheckerType" itself returns null. The type in typeId and the name-based
                // lookup are independent of each other.
                return ModelIdInfo.builder().nameId("key").typeId(PriceCheckerType.class).build();
            case "SshPropertyTemplate":
                return ModelIdInfo.builder().nameId("key").typeId(String.class).build();
            case "MiddleServer":
                return getIdInfo("ConfigurableEndpoint");
            case "PuppetClassTemplate":
                // PuppetClassBase returns null, so PuppetClassTemplate and PuppetSubclass both
                // resolve to null.
                return getIdInfo("PuppetClassBase");
            case "EnrichmentType":
                return null;
            case "DictStatePage":
                return null;
            case "AbnormalQuantity":
                return ModelIdInfo.builder().nameId("barcode").typeId(String.class).build();
            case "TmcKitItem":
                return ModelIdInfo.builder().nameId("pk").typeId(SimpleMap.class).build();
            case "ScaleCasProtocolType":
                return null;
            case "DictionaryTaskType":
                return null;
            case "GridStackLayoutComponent":
                return null;
            case "PricesList":
                return null;
            case "ExchangeTypeId":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "Prices":
                return ModelIdInfo.builder().nameId("pk").typeId(SimpleMap.class).build();
            case "BooleanFilter":
                return getIdInfo("BaseFilter");
            case "LogRecord":
                return null;
            case "TypeConfigDiagram":
                return null;
            case "ChartElementWithExchangeStatus":
                return null;
            case "ConnectionStatus":
                return null;
            case "KeyboardModel":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "CashDocumentEdit":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "SalesUser":
                return null;
            case "PendingCheckStatus":
                return null;
            case "PendingCheckExtended":
                return null;
            case "AccessControl":
                return null;
            case "Role":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "Menu":
                return ModelIdInfo.builder().nameId("menuCode").typeId(String.class).build();
            case "HierarchyMode":
                return null;
            case "PriceTag":
                return null;
            case "TmcScaleGroup":
                return ModelIdInfo.builder().nameId("tmcScaleGroupCode").typeId(String.class).build();
            case "BaseFilter":
                return null;
            case "PropertiesUserRight":
                return null;
            case "TmcSupplier":
                return ModelIdInfo.builder().nameId("pk").typeId(SimpleMap.class).build();
            case "Order":
                return null;
            case "WorkshiftState":
                return null;
            case "RkoDocumentReasonType":
                // DocumentReasonType is built directly with "id" as String, so
                // RkoDocumentReasonType and PkoDocumentReasonType both get that pair as new
                // objects.
                return getIdInfo("DocumentReasonType");
            case "Agent":
                return ModelIdInfo.builder().nameId("code").typeId(String.class).build();
            case "FilteredRequest":
                return null;
            case "ScaleBarcodeFormatType":
                return null;
            case "ShopAccessControlAttribute":
                return null;
            case "VirtualCashStateStatus":
                return null;
            case "Encashment":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "CashBook":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "StatusAccountingTerminalSetTerminals":
                return null;
            case "DoubleFilter":
                return getIdInfo("BaseFilter");
            case "CashDocument":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "CardGroup":
                return null;
            case "DiagnosticType":
                return null;
            case "ReportDocumentExtendedInfoCashBook":
                return null;
            case "SimpleString":
                return null;
            case "Payforbiddance":
                return ModelIdInfo.builder().nameId("pk").typeId(SimpleMap.class).build();
            case "ReportDocumentStatus":
                return null;
            case "ExciseType":
                return null;
            case "GroupCardStatus":
                return null;
            case "Remaintmc":
                return ModelIdInfo.builder().nameId("pk").typeId(SimpleMap.class).build();
            case "Region":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "Barcodes":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "UnloadElement":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "CollectionSizeFilter":
                return getIdInfo("BaseFilter");
            case "EventType":
                return null;
            case "DictCSLoad":
                // DictState returns null, so DictCSLoad gets null; so do DictCashLoad,
                // DictGenerate and DictBackOffice, which delegate to the same name.
                return getIdInfo("DictState");
            case "ViewUrls":
                return null;
            case "Vendor":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "TreeObjectState":
                return null;
            case "SshPropertyConnect":
                return null;
            case "GenerationStatus":
                return null;
            case "RouteAccessRight":
                return null;
            case "PriceForPriceTag":
                return null;
            case "DictCashLoad":
                return getIdInfo("DictState");
            case "ShiftUser":
                return null;
            case "CashInitializationRequest":
                return null;
            case "FindUnloadElementResult":
                return null;
            case "AdditionalPricesForPriceTag":
                return null;
            case "CashInitializationInfo":
                return null;
            case "MongoOperationDay":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "RemainDraftBeer":
                return ModelIdInfo.builder().nameId("markingCode").typeId(String.class).build();
            case "PuppetReportStatus":
                return null;
            case "ScheduleType":
                return null;
            case "DocumentReason":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "ActionPanelItem":
                return ModelIdInfo.builder().nameId("code").typeId(Integer.class).build();
            case "UserRole":
                return ModelIdInfo.builder().nameId("name").typeId(String.class).build();
            case "Translation":
                return ModelIdInfo.builder().nameId("pk").typeId(SimpleMap.class).build();
            case "CashServerMode":
                return null;
            case "Cashier":
                return null;
            case "ScaleType":
                return null;
            case "DictGenerate":
                return getIdInfo("DictState");
            case "Supplier":
                return ModelIdInfo.builder().nameId("code").typeId(String.class).build();
            case "ExtendedUserRole":
                return ModelIdInfo.builder().nameId("name").typeId(String.class).build();
            case "PriceCheckerType":
                return null;
            case "RoleCommand":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "Agerestrict":
                return ModelIdInfo.builder().nameId("alcoholpercent").typeId(String.class).build();
            case "Picklist":
                return ModelIdInfo.builder().nameId("code").typeId(String.class).build();
            case "Property":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "DirectoryWithUnloadingFull":
                return null;
            case "PuppetPropogateState":
                return null;
            case "ExciseMark":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "UnloadElementState":
                return null;
            case "PuppetClassGroup":
                return getIdInfo("ServerObject");
            case "ShiftCloseInfo":
                return null;
            case "RestoreDashboardTreeObject":
                return null;
            case "Units":
                return ModelIdInfo.builder().nameId("code").typeId(Integer.class).build();
            case "PendingCheckInfo":
                return null;
            case "RestoreDashboardSearchGrid":
                return null;
            case "RestException":
                return null;
            case "CashBookStatus":
                return null;
            case "DictStatus":
                return null;
            case "StateOfConnectionServer":
                return null;
            case "ExtendedAction":
                return null;
            case "DiagnosticInfo":
                return null;
            case "DictBackOffice":
                return getIdInfo("DictState");
            case "VirtualCash":
                // Five nested calls: VirtualCash to Cash, ConfigurableEndpoint, Endpoint,
                // TreeObject and ServerObject, giving nameId "id" with typeId String.class.
                return getIdInfo("Cash");
            case "PuppetCertificateStatus":
                return null;
            case "DictionaryInfo":
                return null;
            case "ObjectConverterType":
                return null;
            case "ReportDocumentExtendedInfo":
                return null;
            case "AspectScheme":
                return ModelIdInfo.builder().nameId("aspectSchemeCode").typeId(Integer.class).build();
            case "ExtendedFilteredRequest":
                // FilteredRequest returns null, so ExtendedFilteredRequest and
                // FilteredRequestStatuses resolve to null.
                return getIdInfo("FilteredRequest");
            case "StructuralTagsGroup":
                return getIdInfo("ServerObject");
            case "ExchangeStatus":
                return null;
            case "DocumentType":
                return null;
            case "FilteredRequestStatuses":
                return getIdInfo("FilteredRequest");
            case "LongFilter":
                return getIdInfo("BaseFilter");
            case "ReportShopCollectByCash":
                return null;
            case "ShiftCashInfo":
                return null;
            case "PuppetParam":
                // PuppetParam goes to PuppetGlobalParam, then PuppetObject, then ServerObject,
                // three calls ending in "id" as String.
                return getIdInfo("PuppetGlobalParam");
            case "TimeRestrict":
                return ModelIdInfo.builder().nameId("timeRestrictId").typeId(Integer.class).build();
            case "RkoReasonType":
                return null;
            case "DateFilter":
                return getIdInfo("BaseFilter");

            case "PuppetClassInfo":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "Workshift":
                // BaseWorkshiftModel returns null, so Workshift gets null.
                return getIdInfo("BaseWorkshiftModel");
            case "PkoDocumentReasonType":
                return getIdInfo("DocumentReasonType");
            case "ExchangeType":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "AccountingTerminalIdCreationInfo":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "PuppetNodeType":
                return null;
            case "ReportDocumentType":
                return null;
            case "DictState":
                return null;
            case "PriceChecker":
                return getIdInfo("Endpoint");
            case "ReportDocumentExtendedInfoCollect":
                return null;
            case "StatusLoadingSales":
                return null;
            case "PriceForPriceTagPK":
                return null;
            case "Owner":
                return null;
            case "Dept":
                return ModelIdInfo.builder().nameId("code").typeId(Integer.class).build();
            case "Locality":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "TypeDBVpos":
                return null;
            case "CashState":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "CashInitializationResponse":
                return null;
            case "SimpleMap":
                return null;
            case "CashConfigOptions":
                return null;
            case "CashType":
                return null;
            case "SecurityLog":
                return null;
            case "SimpleInteger":
                return null;
            case "RequestAction":
                return null;
            case "Vat":
                return ModelIdInfo.builder().nameId("code").typeId(Integer.class).build();
            case "Planner":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "RemaintmcResult":
                return null;
            case "StatusUnloadingDictionaryForShopsChildObject":
                return null;
            case "RemainBarcode":
                return ModelIdInfo.builder().nameId("barcode").typeId(String.class).build();
            case "StatusAccountingTerminalSet":
                return null;
            case "OrganizationClient":
                return null;
            case "OperationDayEdit":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "InlineResponse200":
                return null;
            case "Note":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "OperationDayCreate":
                return null;
            case "OperationDayShift":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "OperationDay":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "DocumentReasonType":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "TreeMenuItem":
                return ModelIdInfo.builder().nameId("pk").typeId(SimpleMap.class).build();
            case "AttributeBasedAccessControl":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "CashConfigProperties":
                return null;
            case "Client":
                return ModelIdInfo.builder().nameId("idclient").typeId(String.class).build();
            case "ClusterMode":
                return null;
            case "ConfigCashTimeRange":
                return null;
            case "ConfigTag":
                return getIdInfo("PuppetObject");
            case "ConfigTagsGroup":
                return getIdInfo("PuppetObject");
            case "Environment":
                return getIdInfo("ServerObject");
            case "ExtendedUserRule":
                return null;
            case "GroupCardResponse":
                return null;
            case "KKMShift":
                return null;
            case "KbKeyContext":
                return null;
            case "MiddleServerState":
                return null;
            case "Organization":
                return getIdInfo("ServerObject");
            case "PendingCheck":
                return ModelIdInfo.builder().nameId("id").typeId(Integer.class).build();
            case "PricePrinter":
                return getIdInfo("Endpoint");
            case "PropertyTemplate":
                return null;
            case "PropertyTemplateType":
                return null;
            case "PuppetClassBase":
                return null;
            case "PuppetEnumerationParam":
                return null;
            case "PuppetFact":
                return null;
            case "PuppetFactConfig":
                return getIdInfo("PuppetObject");
            case "PuppetFactType":
                return null;
            case "PuppetObjectType":
                return null;
            case "PuppetPropogateObject":
                return null;
            case "PuppetReportActualStatus":
                return null;
            case "PuppetSubclass":
                return getIdInfo("PuppetClassBase");
            case "ReasonType":
                return null;
            case "ReportDocumentExtendedInfoPKO":
                return null;
            case "Scale":
                return getIdInfo("Endpoint");
            case "Schedule":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "SimpleLong":
                return null;
            case "StatusUnloadingDictionaryForShop":
                return null;
            case "Tag":
                return getIdInfo("ServerObject");
            case "TargetType":
                return null;
            case "TicketTemplate":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "TmcCatalog":
                return ModelIdInfo.builder().nameId("pk").typeId(SimpleMap.class).build();
            case "TmcGroup":
                return ModelIdInfo.builder().nameId("groupcode").typeId(String.class).build();
            case "TmcKit":
                return ModelIdInfo.builder().nameId("barcode").typeId(String.class).build();
            case "TmcSaleRestrict":
                return ModelIdInfo.builder().nameId("id").typeId(String.class).build();
            case "TmcScale":
                return ModelIdInfo.builder().nameId("pk").typeId(SimpleMap.class).build();
            case "TreeObject":
                // TreeObject itself has no directly built entry; it inherits ServerObject's "id"
                // as String. Every name routed through TreeObject depends on this line.
                return getIdInfo("ServerObject");
            case "TreeObjectType":
                return null;
            case "TypeAccess":
                return null;
            case "TypeOfAccountingServer":
                return null;
            case "TypeUserRight":
                return null;
            case "UnloadElementType":
                return null;
            case "UnloadRoadType":
                return null;

            // Any name not listed, including misspelled or differently cased ones, returns null,
            // the same value as the explicit no-identifier cases.
            default:
                return null;
        }

    }

    /**
     * Mutable holder for one identifier description: the field name and its class. Because each
     * lookup builds a new instance, changing one through its setters does not affect what later
     * lookups return.
     */
    public static class ModelIdInfo {
        private String nameId;
        /**
         * The raw Class type lets any class be stored without a type parameter; the annotation
         * silences the compiler's raw-type warning for this field only.
         */
        @SuppressWarnings("rawtypes")
        private Class typeId;

        /**
         * Package-private, so code outside this package can create instances only through
         * builder().
         */
        ModelIdInfo(final String nameId, final Class typeId) {
            this.nameId = nameId;
            this.typeId = typeId;
        }

        /**
         * Returns a new builder on every call, so separate callers never share a half-filled
         * builder.
         */
        public static ModelIdInfoBuilder builder() {
            return new ModelIdInfoBuilder();
        }

        public String getNameId() {
            return this.nameId;
        }

        /**
         * Returns the raw Class stored at build time, or null if the builder's typeId was never
         * set.
         */
        public Class getTypeId() {
            return this.typeId;
        }

        /**
         * Changing nameId or typeId also changes equals and hashCode, so an instance must not be
         * changed while it sits in a hash-based set or map as a key.
         */
        public void setNameId(final String nameId) {
            this.nameId = nameId;
        }

        public void setTypeId(final Class typeId) {
            this.typeId = typeId;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof ModelIdInfo)) return false;
            ModelIdInfo other = (ModelIdInfo) o;
            // Asking the other object's canEqual lets a subclass that overrides canEqual refuse
            // equality. That keeps a.equals(b) and b.equals(a) consistent across a class
            // hierarchy.
            if (!other.canEqual((Object) this)) return false;
            Object this$nameId = this.getNameId();
            Object other$nameId = other.getNameId();
            // Two null names count as equal; a null name and a non-null name do not, and equals is
            // called only on a non-null value.
            if (this$nameId == null ? other$nameId != null : !this$nameId.equals(other$nameId)) return false;
            Object this$typeId = this.getTypeId();
            Object other$typeId = other.getTypeId();
            // Class does not override equals, so this is an identity check: the same class loaded
            // by different class loaders does not match.
            if (this$typeId == null ? other$typeId != null : !this$typeId.equals(other$typeId)) return false;
            return true;
        }

        /**
         * Protected so a subclass can narrow which objects it treats as comparable; the base
         * version accepts any ModelIdInfo.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof ModelIdInfo;
        }

        @Override
        public int hashCode() {
            // Hash from both fields, in the same order and null handling as equals, so equal
            // objects always hash the same. With both fields null: 1*59+43 = 102, then 102*59+43 =
            // 6061.
            final int PRIME = 59;
            int result = 1;
            Object $nameId = this.getNameId();
            // A null name adds the constant 43 instead of calling hashCode, which avoids a
            // NullPointerException for a builder left unset.
            result = result * PRIME + ($nameId == null ? 43 : $nameId.hashCode());
            Object $typeId = this.getTypeId();
            result = result * PRIME + ($typeId == null ? 43 : $typeId.hashCode());
            return result;
        }

        @Override
        public String toString() {
            // Concatenation prints Class through its toString, so a String-keyed entry shows as
            // "ModelUtils.ModelIdInfo(nameId=id, typeId=class java.lang.String)"; null fields
            // print as "null".
            return "ModelUtils.ModelIdInfo(nameId=" + this.getNameId() + ", typeId=" + this.getTypeId() + ")";
        }

        /**
         * Fluent builder collecting the two fields before construction. Both start as null, so
         * calling build() without any setter gives a ModelIdInfo with null name and type.
         */
        public static class ModelIdInfoBuilder {
            private String nameId;
            @SuppressWarnings("rawtypes")
            private Class typeId;

            /**
             * Package-private, so outside code reaches the builder only through
             * ModelIdInfo.builder().
             */
            ModelIdInfoBuilder() {
            }

            /**
             * Returns this so calls can be chained; calling it twice keeps only the last name.
             */
            public ModelIdInfoBuilder nameId(final String nameId) {
                this.nameId = nameId;
                return this;
            }

            /**
             * Accepts a raw Class; nothing is checked here, so any class, or null, is stored as
             * given.
             */
            public ModelIdInfoBuilder typeId(final Class typeId) {
                this.typeId = typeId;
                return this;
            }

            /**
             * Copies the builder's current values into a new ModelIdInfo. The builder can be
             * changed and built again, and each result is a separate object unaffected by later
             * builder calls.
             */
            public ModelIdInfo build() {
                return new ModelIdInfo(nameId, typeId);
            }

            @Override
            public String toString() {
                // Shows the builder's current, possibly null, values; typeId prints through
                // Class.toString, for example "class java.lang.Integer".
                return "ModelUtils.ModelIdInfo.ModelIdInfoBuilder(nameId=" + this.nameId + ", typeId=" + this.typeId + ")";
            }
        }
    }
}
