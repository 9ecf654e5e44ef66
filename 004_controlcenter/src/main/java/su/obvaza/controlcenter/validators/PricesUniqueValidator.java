/*
 * Checks that no other price record shares the document id and doctype, or that id, type and
 * barcode, by querying the data provider with a pk filter. Records equal to originalPrice do not
 * count as conflicts, so the record being edited does not clash with itself. The check is skipped
 * when the document id or doctype is null.
 */
package su.obvaza.controlcenter.validators;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;

import java.util.List;
import java.util.function.Supplier;

import org.apache.commons.collections.CollectionUtils;

import su.obvaza.controlcenter.services.v2.models.Prices;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;

public class PricesUniqueValidator implements Validator<Object> {
    private final String barcode;
    private final String documentId;
    private final Integer doctype;
    private final Supplier<FilteredDataProvider<Prices, Object>> dataProvider;
    private final Prices originalPrice;

    public PricesUniqueValidator(
            String barcode,
            String documentId,
            Integer doctype,
            Supplier<FilteredDataProvider<Prices, Object>> dataProvider,
            Prices originalPrice
    ) {
        this.barcode = barcode;
        this.documentId = documentId;
        this.doctype = doctype;
        this.dataProvider = dataProvider;
        this.originalPrice = originalPrice;
    }

    @Override
    public ValidationResult apply(Object value, ValueContext valueContext) {
        if (documentId == null || doctype == null) {
            return ValidationResult.ok();
        }
        SimpleMap pkSimpleMap = new SimpleMap();
        pkSimpleMap.putValueItem("documentid", documentId);
        pkSimpleMap.putValueItem("doctype", doctype);
        // The barcode is added to the same map only after this query. So the first search uses id
        // and type alone, and the second adds the barcode.
        List<Prices> newPricesFromDataProvider = dataProvider.get().findByFilter("pk", pkSimpleMap);
        pkSimpleMap.putValueItem("barcode", barcode);
        List<Prices> existingPricesFromDataProvider = dataProvider.get().findByFilter("pk", pkSimpleMap);

        boolean isUnique = hasNoConflictingRecords(newPricesFromDataProvider) && hasNoConflictingRecords(existingPricesFromDataProvider);

        return isUnique ? ValidationResult.ok() : ValidationResult.error("Документ с таким идентификатором и типом уже существует");
    }

    private boolean hasNoConflictingRecords(List<Prices> pricesList) {
        // An empty list, or one that contains the original record by equals, means no conflict;
        // any other match fails.
        return CollectionUtils.isEmpty(pricesList) || pricesList.contains(originalPrice);
    }
}
