/*
 * Extends the endpoint group edit view with a parent shop dropdown and its "IsSet" checkbox, for
 * endpoint kinds that belong to a shop. On each opening it loads the selected items by code and
 * collects the parents they already have. It then offers only shops that none of them uses, or no
 * shops when the code list has duplicates. The parent field is also registered with the binder as
 * a required field that NullValueValidator checks.
 */
package su.obvaza.controlcenter.views;

import com.google.common.collect.ImmutableSet;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ItemCaptionGenerator;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.GroupBeanValidationBinder;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Endpoint;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.controlcenter.validators.NullValueValidator;

/**
 * Child entitys modifying view abstraction
 *
 */
public abstract class GroupChildEditView<T extends Endpoint, I> extends GroupBaseEndpointEditView<T, I> {

    private static final Logger log = LoggerFactory.getLogger(GroupChildEditView.class);

    private static final long serialVersionUID = 1L;

    /** Name constant */
    protected static final String NAME_CONST = "name";

    /** Shop parent listed in a drop-down list */
    @UiField
    @PropertyConverter(ConverterType.SERVER_OBJ_TO_ID)
    private ComboBox<Shop> parentId;
    /** Parent updating operation sign */
    @UiField
    private CheckBox parentIdIsSet;

    @Autowired
    private ShopsApiImpl shopsApi;

    public GroupChildEditView(Class<T> modelClass, CRUDApi<T, I> api) {
        super(modelClass, api);
        // Each shop shows its name followed by its code in parentheses; a shop named Central with
        // code 12 reads "Central (12)".
        parentId.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> String.format("%s (%s)", ((Shop) item).getName(), ((Shop) item).getCode()));
        parentId.setDescription("Отображены только магазины для которых разрешена операция для выбранного набора объектов");
    }


    @Override
    protected List<Field> getUIFields() {
        List<Field> fields = new ArrayList<>(super.getUIFields());
        // Appends this class's fields to the lists that the parent classes collect, so
        // parentIdIsSet is found and wired to parentId.
        fields.addAll(Arrays.asList(GroupChildEditView.class.getDeclaredFields()));
        return fields;
    }

    /**
     * Get shops available as parent for selected items
     * @return Shops not used as parent by selected items
     */
    protected List<Shop> getFilteredShops() {
        // Duplicate codes make the view offer no shops at all.
        if (hasDuplicateCodes(getCodes())) {
            return Collections.<Shop> emptyList();
        }
        // Loads the selected items by their codes in SHORT form, only to read their parent ids.
        List<T> cashes = getApi().
                find(getByCodeFilter(), null, null, ObjectConverterType.SHORT.name());
        // Each parent id becomes an anchored regex, so it matches only an exact id and not part of
        // a longer one. For example, parents s1 and s2 give ^s1$ and ^s2$. The set drops repeats
        // when several items share a parent.
        Set<String> alreadyUsedShops = cashes.stream().map(c -> "^"+c.getParentId()+"$").collect(Collectors.toSet());
        log.trace("alreadyUsedShops={}", alreadyUsedShops);
        // With regex and exclude on, shops whose id matches any pattern, including the added All$,
        // are left out. With the patterns above, shop s1 is dropped and shop s3 is kept.
        StringFilter filter = new StringFilter().values(new ArrayList<>(alreadyUsedShops))
                .addValuesItem("All$").useRegex(true).exclude(true);
        return shopsApi.find(new FilterBuilder().add("id", filter).sort(NAME_CONST).build());
    }

    /**
     * Check list for duplicate items
     * @param codes Items
     * @return true if the list contains duplicates
     */
    private static boolean hasDuplicateCodes(List<String> codes) {
        // Copying into a set drops repeats, so ["a","b","a"] gives sizes 3 and 2 and the method
        // returns true.
        return codes.size() != ImmutableSet.copyOf(codes).size();
    }

    /**
     * Set curent shop list by parrent codes filter
     */
    @Override
    protected T fetchModel() {
        // The parent runs first to reload the categories. Null is returned, so the concrete
        // subclass must supply the bean.
        super.fetchModel();
        parentId.setItems(getFilteredShops());
        return null;
    }

    /**
     * Bind current item parent field
     */
    @Override
    protected void bindingFields(GroupBeanValidationBinder<T> binder, Map<String, BinderInfo<T>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        // Called from the base postConstruct after injection. The parentId entry of the binding
        // map built in the base constructor gets the null check and is then registered as
        // required.
        binder.addRequiredField("parentId", bindedFields.get("parentId").getBinderBuilder().withValidator(new NullValueValidator()).getField());
    }


}
