/*
 * Fixed set of view identifiers, each constant bound to the string the rest of the program sees.
 * toString and getValue both yield that string, and fromValue maps a string back to its constant,
 * so a view can round-trip through text.
 */
package su.obvaza.controlcenter.services.v2.models;

public enum ViewUrls {
    /**
     * Constant names do not always match their strings: ARTIXCLASSCASH carries "obvazaClassCash"
     * and TICKETTEMPLATE carries the all-lowercase "tickettemplate". Lookup by string must
     * therefore go through fromValue, not valueOf.
     */
    TREE("tree"), SEARCH("search"), SCHEDULE("schedule"), REPORT("report"), CASHFLOW("cashflow"), NOTFOUNDITEM("notFoundItem"), UNREADABLEBARCODE("unreadableBarcode"), SALEBYCASHIER("saleByCashier"), QUEUEBYSHOPS("queueByShops"), SHORTBYWORKSHIFTS("shortByWorkshifts"), STORNOBYPOSITION("stornoByPosition"), SUMCASHDOCUMENT("sumCashDocument"), PUPPET("puppet"), CONFIGSCASH("configsCash"), CONFIGTAGSCASH("configTagsCash"), PUPPETMIGRATIONCASH("puppetMigrationCash"), INSTRUMENT("instrument"), BI("bi"), RESTAUDIT("restAudit"), UNLOADELEMENTS("unloadElements"), DISCOUNTTAGS("discountTags"), TAGS("tags"), ORGANIZATIONS("organizations"), WIDGETS("widgets"), RECEIPTSEARCH("receiptSearch"), THREADS("threads"), VENDORS("vendors"), STRUCTURALTAG("structuralTag"), VIRTUALCASHCONTROL("virtualCashControl"), TICKETTEMPLATE("tickettemplate"), PROPERTY("property"), ACTIVEDIRECTORY("activeDirectory"), SSH("ssh"), VNC("vnc"), EXCISE("excise"), AUDIT("audit"), SCALE("scale"), MIGRATION("migration"), USERS("users"), ABAC("ABAC"), PRICECHECKER("pricechecker"), ARTIXPRICECHECKER2("artixPriceChecker2"), SALES("sales"), OTHER("other"), EXTUSERROLES("extUserRoles"), USERROLES("userRoles"), SMSGATEWAYS("smsGateways"), ACCOUNTINGBS("accountingBS"), DICTS("dicts"), EXCHANGES("exchanges"), DICTSSTATUS("dictsStatus"), MAP("map"), CONFIGSMCS("configsMCS"), CONFIGTAGSMCS("configTagsMCS"), PUPPETMIGRATIONMCS("puppetMigrationMCS"), PUPPET_MCS("puppet_mcs"), RKODOCUMENTREASON("rkoDocumentReason"), PKODOCUMENTREASON("pkoDocumentReason"), OPERATIONDAY("operationDay"), CASHCONTROLANDDAYRESULT("cashControlAndDayResult"), REPORTDOCUMENT("reportDocument"), PUPPETCLASSGROUPCASH("puppetClassGroupCash"), ARTIXCLASSCASH("obvazaClassCash"), GLOBALPARAMSCASH("globalParamsCash"), FACTCONFIGSCASH("factConfigsCash"), PUPPETCLASSGROUPMCS("puppetClassGroupMCS"),
    /**
     * ARTIXCLASSMCS likewise carries "obvazaClassMCS", not its own name.
     */
    ARTIXCLASSMCS("obvazaClassMCS"), GLOBALPARAMSMCS("globalParamsMCS"), FACTCONFIGSMCS("factConfigsMCS"), CLUSTERS("clusters"), ONLINECHECK("onlineCheck"), SECURITY("security"), VPOSCLUSTER("vposCluster"), DISCOUNTREPORT("discountReport"), CARDSMOBILE("cardsMobile"),
    CASHIERWORKSPEEDREPORT("cashierWorkSpeedReport"), SALESANDREFUNDBYCASHIER("salesAndRefundByCashier"), SALESBYCASHIER("salesByCashier"), REFUNDBYCASHIER("refundByCashier"), LOADINGCASHESBYHOURS("loadingCashesByHours"), TELEGRAMBOT("telegramBot"), STUCKPENDINGCHECK("stuckPendingCheck"), WAYSTOADDTMC("waysToAddTmc"), ADVANCEDSALESREPORT("advancedSalesReport");

    /**
     * Set once by the constructor and not reassigned anywhere in this enum.
     */
    private String value;

    ViewUrls(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Returns the bound string, so concatenating TREE yields "tree" rather than the constant
        // name.
        return String.valueOf(value);
    }

    public String getValue() {
        return value;
    }

    /**
     * Linear scan over all constants with case-sensitive equals. fromValue("tree") returns TREE,
     * while "Tree", an unknown string or null returns null instead of throwing, so callers must
     * check the result.
     */
    public static ViewUrls fromValue(String text) {
        for (ViewUrls b : ViewUrls.values()) {
            if (String.valueOf(b.value).equals(text)) {
                return b;
            }
        }
        return null;
    }

}
