/*
 * Group edit form for price checkers with tags and type fields. The constructor sets the tag
 * captions. fetchModel loads all tags and returns an empty PriceChecker, and getFilteredShops
 * narrows the shop choices offered by the parent view.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ItemCaptionGenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.addons.ComboBoxMultiselect;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.api.PriceCheckersApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TagsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PriceChecker;
import su.obvaza.controlcenter.services.v2.models.PriceCheckerType;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.Tag;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class GroupPriceCheckerEditView extends GroupChildEditView<PriceChecker, String> {
    @UiField
    @PropertyConverter(ConverterType.SET_TO_LIST)
    private ComboBoxMultiselect<Tag> tags;
    @UiField
    private CheckBox tagsIsSet;
    @UiField
    @PropertyConverter(ConverterType.PRICE_CHECKER_TYPE)
    private ComboBox<PriceCheckerType> type;
    @UiField
    private CheckBox typeIsSet;

    @Autowired
    private ShopsApiImpl shopsApi;
    @Autowired
    private TagsApiImpl tagsApi;

    public GroupPriceCheckerEditView(@Autowired PriceCheckersApiImpl api) {
        super(PriceChecker.class, api);
        tags.setItemCaptionGenerator((ItemCaptionGenerator<Tag> & Serializable) item -> item.getName());
    }

    @Override
    protected PriceChecker fetchModel() {
        // The super call runs for its side effects; its result is replaced by a fresh
        // PriceChecker.
        super.fetchModel();
        tags.setItems(tagsApi.findAll());
        return new PriceChecker();
    }

    @Override
    protected List<Shop> getFilteredShops() {
        // Shops are offered only when exactly one code is being edited. With zero codes, or with
        // several (for example three checkers), the list is empty.
        if (getCodes().size() != 1) {
            return new ArrayList<>();
        }
        // Leaves out shops that already have price checkers and the shop whose id stands for all
        // shops, sorted by name.
        return shopsApi.find(new FilterBuilder()
                .add("excludeShopsWithPriceCheckers", true)
                .add("excludeShopWithIdAll", true)
                .sort("name")
                .build());
    }

}
