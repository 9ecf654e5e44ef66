/*
 * Holds fixed colour tables for dashboard diagrams, one for each status or time-range enum,
 * mapping each enum value to a six-digit hex colour string written without a leading hash. The
 * maps are Guava immutable bimaps, so they cannot change at runtime and can be inverted to find
 * the status behind a colour. Inverting works because the colours within each map are distinct,
 * and Guava's builder rejects a duplicate key or value when build runs during class
 * initialisation. The same codes recur across maps: one code marks READY, CHANGED, ACTUAL and
 * TODAY, and another marks APPLY_FAIL and both FAILED values.
 */
package su.obvaza.controlcenter.dashboard;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import su.obvaza.controlcenter.services.v2.models.ConfigCashTimeRange;
import su.obvaza.controlcenter.services.v2.models.ExchangeStatus;
import su.obvaza.controlcenter.services.v2.models.PuppetReportActualStatus;
import su.obvaza.controlcenter.services.v2.models.PuppetReportStatus;

/**
 * Цвета
 */
public class DashboardColorScheme {
    /**
     * The private constructor stops instantiation, so only the static tables are used.
     */
    private DashboardColorScheme(){}

    /**
     * Цвета для ExchangeStatus
     */
    public static final BiMap<ExchangeStatus, String> SCHEME_LOAD_UNLOAD_DIAGRAM
            = ImmutableBiMap.<ExchangeStatus, String>builder()
            .put(ExchangeStatus.UNREACHABLE,    "aebcd3")
            .put(ExchangeStatus.READY,          "3CB371")
            .put(ExchangeStatus.SIGNAL,         "D2ED57")
            .put(ExchangeStatus.WAIT_DOWNLOAD,  "ECC84B")
            .put(ExchangeStatus.DOWNLOAD,       "3DCAF0")
            .put(ExchangeStatus.APPLY,          "3A5CF7")
            .put(ExchangeStatus.APPLY_FAIL,     "F82525")
            .build();

    /**
     * Цвета для диграммы PuppetReportStatus
     */
    public static final BiMap<PuppetReportStatus, String> SCHEME_CONFIG
            = ImmutableBiMap.<PuppetReportStatus, String>builder()
            .put(PuppetReportStatus.UNKNOWN,    "aebcd3")
            .put(PuppetReportStatus.UNCHANGED,  "ECC84B")
            .put(PuppetReportStatus.CHANGED,    "3CB371")
            .put(PuppetReportStatus.FAILED,     "F82525")
            .build();

    /**
     * Цвета PuppetReportActualStatus для завонесенных в диаграму PuppetReportStatus
     */
    public static final BiMap<PuppetReportActualStatus, String> SCHEME_CONFIG_ACTUAL
            = ImmutableBiMap.<PuppetReportActualStatus, String>builder()
            .put(PuppetReportActualStatus.IRRELEVANT,   "ECC84B")
            .put(PuppetReportActualStatus.ACTUAL,   "3CB371")
            .put(PuppetReportActualStatus.FAILED,   "F82525")
            .build();

    /**
     * Цвета для диграммы ConfigCashTimeRange
     */
    public static final BiMap<ConfigCashTimeRange, String> SCHEME_CONFIG_DATE
            = ImmutableBiMap.<ConfigCashTimeRange, String>builder()
            .put(ConfigCashTimeRange.NEVER,         "CD5C5C")
            .put(ConfigCashTimeRange.HALF_YEAR,     "FFB6C1")
            .put(ConfigCashTimeRange.MONTH,         "FFA07A")
            .put(ConfigCashTimeRange.WEEK,          "F4A460")
            .put(ConfigCashTimeRange.THREE_MONTH,   "00FFFF")
            .put(ConfigCashTimeRange.TODAY,         "3CB371")
            .build();
}
