/*
 * Turns a loosely typed filter description, such as parsed JSON, into typed filter objects keyed
 * by the same field names. Each entry value must be a map whose objectType selects the filter
 * class and whose other keys fill it; entries with an unknown type or no matching case are
 * dropped.
 */
package su.obvaza.controlcenter.views.search;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.BooleanFilter;
import su.obvaza.controlcenter.services.v2.models.DateFilter;
import su.obvaza.controlcenter.services.v2.models.DoubleFilter;
import su.obvaza.controlcenter.services.v2.models.FilterObjectType;
import su.obvaza.controlcenter.services.v2.models.LongFilter;
import su.obvaza.controlcenter.services.v2.models.StringFilter;

public class MapToBaseFilterConverter {

  private static final Logger log = LoggerFactory.getLogger(MapToBaseFilterConverter.class);
  private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

  private MapToBaseFilterConverter() {
  }

  @SuppressWarnings("unchecked")
  public static Map<String, BaseFilter> getFilters(Map<String, Object> filters) {
    Map<String, BaseFilter> resultFilterMap = new HashMap<>();
    for (Map.Entry<String, Object> entry : filters.entrySet()) {
      // A value that is not a map throws ClassCastException and stops the whole conversion.
      Map<String, Object> collectionValue = (Map<String, Object>) entry.getValue();
      String type = (String) collectionValue.get("objectType");
      FilterObjectType filterType = FilterObjectType.fromValue(type);
      // fromValue returns null for an unrecognised type string, so the entry is logged and skipped
      // instead of failing.
      if (filterType == null) {
        log.warn("Filter type cannot be -{}", type);
        continue;
      }
      // Read for every type but used only by string filters.
      List<String> values = (List<String>) collectionValue.get("values");
      BaseFilter filter = null;
      switch (filterType) {
        case STRING:
          filter = new StringFilter();
          ((StringFilter) filter).setExclude((Boolean) collectionValue.get("exclude"));
          ((StringFilter) filter).setValues(values);
          ((StringFilter) filter).setUseRegex((Boolean) collectionValue.get("useRegex"));
          break;
        case BOOLEAN:
          filter = new BooleanFilter();
          ((BooleanFilter) filter).checked((Boolean) collectionValue.get("checked"));
          break;
        case DATE:
          filter = new DateFilter();
          // Bounds are optional; a missing from or to leaves that side of the range unset.
          if (collectionValue.get("from") != null) {
            // The pattern's Z takes an offset without a colon, such as +0300; other shapes throw
            // DateTimeParseException, aborting the conversion.
            ZonedDateTime from = ZonedDateTime
                .parse(collectionValue.get("from").toString(), DateTimeFormatter
                    .ofPattern(DATE_FORMAT));
            ((DateFilter) filter).setFrom(from.toOffsetDateTime());
          }
          if (collectionValue.get("to") != null) {
            ZonedDateTime to = ZonedDateTime
                .parse(collectionValue.get("to").toString(),
                    DateTimeFormatter.ofPattern(DATE_FORMAT));
            ((DateFilter) filter).setTo(to.toOffsetDateTime());
          }
          ((DateFilter) filter).setExcludeEmpty((Boolean) collectionValue.get("excludeEmpty"));
          ((DateFilter) filter).setExclude((Boolean) collectionValue.get("exclude"));
          break;
        case DOUBLE:
          filter = new DoubleFilter();
          // Cast directly, so a bound that arrives as an Integer (1 rather than 1.0) throws
          // ClassCastException.
          if (collectionValue.get("from") != null) {
            ((DoubleFilter) filter).setFrom((Double) collectionValue.get("from"));
          }
          if (collectionValue.get("to") != null) {
            ((DoubleFilter) filter).setTo((Double) collectionValue.get("to"));
          }
          break;
        case LONG:
          filter = new LongFilter();
          if (collectionValue.get("from") != null) {
            ((LongFilter) filter).setFrom(Long.valueOf(String.valueOf(collectionValue.get("from"))));
          }
          if (collectionValue.get("to") != null) {
            ((LongFilter) filter).setTo(Long.valueOf(String.valueOf(collectionValue.get("to"))));
          }
          break;
          // Filter types without a case leave filter null and are left out of the result.
          default:
      }
      if (filter != null) {
        // The type is copied onto the filter itself, alongside its original map key.
        filter.setObjectType(filterType);
        resultFilterMap.put(entry.getKey(), filter);
      }
    }
    return resultFilterMap;
  }
}
