/*
 * Checks that the key formed by several field values is not already taken, by asking the
 * dictionary read API for records whose pk equals those values. Each map entry pairs a key column
 * name with a supplier of its current value. Suppliers are read once to test for empties and again
 * to build the filter map. The lookup is skipped, and the value passes, when any key part is empty
 * or supplierEdit reports true.
 */
package su.obvaza.controlcenter.validators;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.DictionaryReadApi;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;

public class PKValidator implements Validator<Object> {
    private static final Logger log = LoggerFactory.getLogger(PKValidator.class);

    private String pkValidationMessage;
    private Map<String, Supplier> values;
    private DictionaryReadApi api;
    private BooleanSupplier supplierEdit;

    public PKValidator(Map<String, Supplier> values, DictionaryReadApi api, String pkValidationMessage, BooleanSupplier supplierEdit) {
        this.pkValidationMessage = pkValidationMessage;
        this.values = values;
        this.api = api;
        this.supplierEdit = supplierEdit;
    }

    private SimpleMap createSimpleMap() {
        SimpleMap pk = new SimpleMap();
        Map<String, Object> opk = new HashMap<>();
        // Values are taken at validation time, so the filter reflects what the suppliers return
        // now.
        values.entrySet().forEach(hasValueEntry -> opk.put(hasValueEntry.getKey(), hasValueEntry.getValue().get()));
        pk.setValue(opk);
        return pk;
    }

    @Override
    public ValidationResult apply(Object value, ValueContext context) {
        List rez = new ArrayList();
        try {
            // An AtomicBoolean is used because the forEach lambda cannot reassign a local
            // variable. It becomes true if any key part is null or an empty string.
            AtomicBoolean ok = new AtomicBoolean(false);
            values.values().forEach(hasValue -> {
                if (StringUtils.isEmpty(hasValue.get())) {
                    ok.set(true);
                }
            });
            if (ok.get()) {
                return ValidationResult.ok();
            }
            if (supplierEdit.getAsBoolean()) {
                return ValidationResult.ok();
            }
            SimpleMap pk = createSimpleMap();
            DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
            // Shop and cluster ids come from the data source returned by
            // DictionaryRoutingDataSource.getDataSource(), so they scope the search.
            rez = api.find(new FilterBuilder().add("pk", pk).build(), dataSource.getShopId(), dataSource.getClusterId());
        } catch (CsApiException ex) {
            // An API failure fails validation with the same message as a duplicate key.
            log.error("Error occurred during key uniqueness check: ", ex);
            return ValidationResult.error(pkValidationMessage);
        }
        if (CollectionUtils.isEmpty(rez)) {
            return ValidationResult.ok();
        } else {
            return ValidationResult.error(pkValidationMessage);
        }
    }
}
