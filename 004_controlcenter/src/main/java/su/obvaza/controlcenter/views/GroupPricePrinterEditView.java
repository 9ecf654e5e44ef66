/*
 * Group edit form for price printers with tags and type fields. The constructor sets the tag
 * captions. fetchModel loads every tag into the multiselect and returns an empty PricePrinter, and
 * the parent view handles everything else.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ItemCaptionGenerator;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.addons.ComboBoxMultiselect;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.api.PricePrintersApiImpl;
import su.obvaza.controlcenter.services.v2.api.TagsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PricePrinter;
import su.obvaza.controlcenter.services.v2.models.PricePrinterType;
import su.obvaza.controlcenter.services.v2.models.Tag;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class GroupPricePrinterEditView extends GroupChildEditView<PricePrinter, String> {
    @UiField
    @PropertyConverter(ConverterType.SET_TO_LIST)
    private ComboBoxMultiselect<Tag> tags;
    @UiField
    private CheckBox tagsIsSet;
    @UiField
    @PropertyConverter(ConverterType.PRICE_PRINTER_TYPE)
    private ComboBox<PricePrinterType> type;
    @UiField
    private CheckBox typeIsSet;

    @Autowired
    private TagsApiImpl tagsApi;

    public GroupPricePrinterEditView(@Autowired PricePrintersApiImpl api) {
        super(PricePrinter.class, api);
        tags.setItemCaptionGenerator((ItemCaptionGenerator<Tag> & Serializable) item -> item.getName());
    }

    @Override
    protected PricePrinter fetchModel() {
        // The super call runs for its side effects; its result is ignored, and the tag list is
        // refreshed on each fetch.
        super.fetchModel();
        tags.setItems(tagsApi.findAll());
        return new PricePrinter();
    }

}
