/*
 * Shows SMS gateway property templates in a grid and lets the user open a test-SMS window for the
 * selected one. The injected SmsGatewayEditView is passed to the base view for editing. The row
 * count comes from counting the keys of the "sms" property group, while rows come from fetching
 * every template and slicing out the requested page. A selection listener switches the test button
 * on and off and decides whether the URL-shortening label is visible. Rows are deleted by template
 * key, except the template whose key is the empty string.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.Query;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Button;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.UI;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.dataproviders.BaseCC;
import su.obvaza.controlcenter.dataproviders.BaseFC;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.services.v2.api.LocalPropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.SmsSenderApiImpl;
import su.obvaza.controlcenter.services.v2.models.SmsPropertyTemplate;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@UIScope
@SpringView(name = "property/smsGateways")
public class SmsGatewayView extends BaseObjectTreeView<SmsPropertyTemplate> {

    @Autowired
    private PropertiesApiImpl propertiesApi;

    @Autowired
    private LocalPropertiesApiImpl localPropertiesApi;

    /**
     * The key is shown through the SMS-template key converter rather than as raw text.
     */
    @UiField
    @PropertyConverter(ConverterType.SMS_PROPERTY_TEMPLATE_KEY_CONVERTER)
    private Label key;

    @UiField
    private Label smsUrl;

    @UiField
    private Label regexpMaskPhoneForSms;

    @UiField
    private Label regexpTransformPhoneForSms;

    @UiField
    private Label fromSms;

    @UiField
    private Label senderSms;

    @UiField
    private Label textForSms;

    @UiField
    private Label smsGateType;

    @UiField
    private Label smsAuthorizationKey;

    @UiField
    private Label smsAuthorizationKeyPassword;

    /**
     * The stored string is shown as a boolean through the converter; the selection listener below
     * hides this label for every gateway type but one.
     */
    @UiField
    @PropertyConverter(ConverterType.STRING_TO_BOOLEAN)
    private Label shortenUrlInMessage;

    @UiField
    private Button testSmsBtn;

    /**
     * Field injection runs after the constructor, so this field is read only inside the click
     * listener, once a click happens, and never while the constructor runs.
     */
    @Autowired
    private SmsSenderApiImpl smsSenderApi;

    @UiField
    private FormLayout propertiesLay;

    public SmsGatewayView(@Autowired SmsGatewayEditView view) {
        super(SmsPropertyTemplate.class, null, view);

        testSmsBtn.setIcon(ObvazaFontAwesome.SMS);
        testSmsBtn.addClickListener((Button.ClickListener & Serializable) click -> {
            // Clicking with nothing selected does nothing; otherwise the window gets the selected
            // template's key, which may be the empty string of the main template.
            objectsGrid.asSingleSelect()
                    .getSelectedItem()
                    .ifPresent(item -> UI.getCurrent().addWindow(new SendTestSmsWindow(smsSenderApi, item.getKey())));

        });

        // если шлюз отличный от DEVINO_TELECOM, поле shortenUrlInMessage скрывается
        objectsGrid.addSelectionListener((SelectionListener & Serializable) event -> {
            // The test button is enabled only while a row is selected; clearing the selection
            // disables it again.
            testSmsBtn.setEnabled(event.getFirstSelectedItem().isPresent());
            // Visibility is decided from the text currently in the smsGateType label, not from the
            // selected item, so it follows whatever value that label holds when the event fires.
            shortenUrlInMessage.setVisible(StringUtils.equals(smsGateType.getValue(), "DEVINO_TELECOM"));
        });
    }

    @Override
    protected void createColumns(Grid<SmsPropertyTemplate> objectsGrid) {
        // defaultIfEmpty treats both null and "" as empty: a key of "" is shown as "Основной",
        // while "abc" stays "abc".
        objectsGrid.addColumn((ValueProvider & Serializable) item -> StringUtils.defaultIfEmpty(((SmsPropertyTemplate)item).getKey(),"Основной"))
                .setCaption("Ключ");
        objectsGrid.addColumn((ValueProvider & Serializable) item -> ((SmsPropertyTemplate)item).getSmsGateType())
                .setCaption("Шлюз");
    }

    @Override
    protected BaseCC<SmsPropertyTemplate> createCC() {
        return new BaseCC<SmsPropertyTemplate>() {
            @Override
            protected Integer apiCount(Query<SmsPropertyTemplate, RequestFilter> query) {
                // The query and its filter are ignored; the count is the number of keys in the
                // "sms" group. The Long from getValue is unboxed, so a null value would throw
                // here.
                return propertiesApi.countKeysByGroupName("sms").getValue().intValue();
            }
        };
    }

    @Override
    protected CallbackDataProvider.FetchCallback<SmsPropertyTemplate, RequestFilter> createFC() {
        return new BaseFC<SmsPropertyTemplate>() {
            @Override
            protected List<SmsPropertyTemplate> apiFetch(Query<SmsPropertyTemplate, RequestFilter> query) {
                // The whole list is fetched on every call and then sliced: for offset 50 and limit
                // 25, items 50 to 74 are returned. The count comes from a separate call, so the
                // two can disagree if data changes in between.
                return propertiesApi.findSmsPropertyTemplates().stream()
                        .skip(query.getOffset()).limit(query.getLimit()).collect(Collectors.toList());
            }
        };
    }

    @Override
    protected boolean isDeleteRowEnable(SmsPropertyTemplate currentObject) {
        // The template with the empty key cannot be deleted from the grid; a null key is not equal
        // to "" and passes this check.
        return super.isDeleteRowEnable(currentObject) && !"".equals(currentObject.getKey());
    }

    @Override
    protected void deleteObjectById(String id) {
        // The id is the template key, the same value the test window receives.
        propertiesApi.deleteSmsPropertiesTemplateByKey(id);
    }
}
