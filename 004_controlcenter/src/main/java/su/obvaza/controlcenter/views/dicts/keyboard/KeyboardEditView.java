/*
 * Provides the add/edit form for a keyboard key record (KbKey), which is keyed by a context and a
 * numeric key code. The code is entered in one of two ways: typed directly when the keycodeIsSet
 * box is checked, or built from clicks on an embedded KeyboardPanelView. Panel callbacks update
 * the shared SWT Event (modifier mask plus key) and write its encoded value into the keycode field
 * through KeyboardEditViewHelper.toKeycode. Binder validators check that the context+keycode pair
 * is unique in the currently routed data source. The action (ADD or EDIT) decides which controls
 * can be changed.
 */
package su.obvaza.controlcenter.views.dicts.keyboard;

import com.vaadin.annotations.PropertyId;
import com.vaadin.data.Binder;
import com.vaadin.data.Converter;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.api.CmActionsApiImpl;
import su.obvaza.controlcenter.services.v2.api.KbKeysApiImpl;
import su.obvaza.controlcenter.services.v2.models.CmAction;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.KbKey;
import su.obvaza.controlcenter.services.v2.models.KbKeyContext;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.validators.IntValidator;
import su.obvaza.controlcenter.validators.NullValueValidator;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.dicts.BaseObjectDictionaryEditView;
import su.obvaza.controlcenter.views.dicts.CmActionView;

/**
 * Request scope with no proxy means each HTTP request gets a separate instance, so the
 * keyboardEvent state and panel callback are not shared across requests.
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class KeyboardEditView extends BaseObjectDictionaryEditView<KbKey, SimpleMap> {

    private static final String PK_VALIDATION_MESSAGE = "Требуется уникальное сочетание полей контекст и код!";

    @UiField
    @PropertyId(value = "pk.context")
    private ComboBox<String> context;

    @UiField
    @PropertyId(value = "pk.keycode")
    private TextField keycode;

    @UiField
    private TextField keyValue;

    @UiField
    private CheckBox keycodeIsSet;

    @UiField
    private PickerInformer<CmActionView, CmAction, Integer> cmActionCode;

    @Autowired
    private CmActionsApiImpl cmActionsRepository;

    @Autowired
    private ObjectProvider<CmActionView> embeddedCmActionViewFactory;

    @UiField
    private VerticalLayout objectPanel;

    @Autowired
    private KeyboardPanelView keyboardPanel;

    /**
     * Serves only as a holder for the modifier mask and key code collected from panel clicks
     * between calls to toKeycode; clearStateKeyboard zeroes it.
     */
    private  org.eclipse.swt.widgets.Event keyboardEvent = new org.eclipse.swt.widgets.Event();

    /**
     * Checking keycodeIsSet wipes any collected state and the keycode value, enables typing into
     * keycode and disables the on-screen panel; unchecking does the reverse. Both controls stay
     * mutually exclusive.
     */
    public KeyboardEditView(@Autowired KbKeysApiImpl api) {
        super(KbKey.class, (DictionaryCRUDApi) api);

        this.keycodeIsSet.addValueChangeListener((HasValue.ValueChangeListener<Boolean> & Serializable)  l->{
            clearStateKeyboard();
            this.keycode.setEnabled(l.getValue());
            this.keyboardPanel.setEnabled(!l.getValue());

        });

    }


    /**
     * Wires the action picker to the CmAction API and its embedded view factory. Values pass
     * through a string-to-integer converter, captions come from cmActionName, and validation uses
     * the cmActionCode rule defined on KbKey.
     */
    @Override
    protected void postConstruct() {
        super.postConstruct();

        cmActionCode.setSlidePanelService(slidePanelService);
        cmActionCode.setApi((DictionaryCRUDApi) this.cmActionsRepository);
        cmActionCode.setParentEditView(this);
        cmActionCode.setEmbeddedViewFactory(this.embeddedCmActionViewFactory);
        cmActionCode.setTitle("действия");
        cmActionCode.setFilterId("cmActionCode");
        cmActionCode.setConverterValue((Converter) ConverterType.STRING_TO_INTEGER.getData());
        cmActionCode.defaultCaptionGenerator("cmActionName");
        cmActionCode.defineValidate(KbKey.class, "cmActionCode");

    }


    @Override
    protected void bindingFields(Binder<KbKey> binder, Map<String, BinderInfo<KbKey>> bindedFields) {
        super.bindingFields(binder, bindedFields);

        // Shared by both key fields, so editing either one rechecks uniqueness of the pair built
        // from the current values of both fields rather than only the value being validated.
        Validator<Object> pkValidator = new Validator<Object>() {
            @Override
            public ValidationResult apply(Object value, ValueContext c) {

                SimpleMap pk = new SimpleMap().putValueItem("keycode", keycode.getValue())
                        .putValueItem("context", context.getValue());

                // In EDIT mode an unchanged pair would otherwise count itself in the database and
                // always fail. For example, reopening context "X" with keycode "65" and changing
                // nothing returns ok without a query.
                if (getAction() == ActionView.EDIT && KeyboardEditView.this.getOriginal().getPk().equals(pk)) {
                    return ValidationResult.ok();
                }

                FilteredRequest filter =
                        new FilterBuilder()
                                .add("pk", pk, false)
                                .build();
                // The count is scoped to the shop and cluster of the data source routed for the
                // current call, so the same pair may exist under another shop. A null count is
                // treated as no duplicate.
                DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
                Long countDB = api.count(filter, dataSource.getShopId(), dataSource.getClusterId()).getValue();
                return countDB != null && countDB >= 1 ? ValidationResult.error(PK_VALIDATION_MESSAGE) : ValidationResult.ok();
            }
        };


        // The null check comes before pkValidator so the uniqueness lookup is only reached once a
        // value is present.
        bindedFields.get("pk.context").getBinderBuilder()
                .withValidator(new NullValueValidator())
                .withValidator(pkValidator);

        // keycode first passes the null and integer checks; only then is the pk lookup run against
        // a value that can be parsed.
        bindedFields.get("pk.keycode").getBinderBuilder()
                .withValidator(new NullValueValidator(true, false))
                .withValidator(new IntValidator(true, false, 0, Integer.MAX_VALUE, false))
                .withValidator(pkValidator);
    }

    @Override
    protected String getTitleTextSuffix() {
        return "клавиши";
    }


    /**
     * Adds the shared keyboard panel to this form and replaces its callback on every call. It also
     * refills the context choices each time the view is shown.
     */
    @Override
    public void showView(KbKey obj, String parentId, BiConsumer<KbKey, ActionView> acceptConsumer, Consumer<KbKey> cancelConsumer, ActionView action) {
        super.showView(obj, parentId, acceptConsumer, cancelConsumer, action);
        this.objectPanel.addComponent(keyboardPanel);

        this.keyboardPanel.setCallback(new KeyboardPanelView.KeyboardPanelCallback() {
            @Override
            public void changeMaskEvent(int maskKeycode, int eventKeyCode) {
                  // The single-modifier variant ORs into the existing mask, so modifiers
                  // accumulate across clicks. Example: pressing Ctrl, then Shift, then F1 yields
                  // Ctrl+Shift+F1, which encodes as 301.
                  keyboardEvent.stateMask =  keyboardEvent.stateMask | maskKeycode;
                  keyboardEvent.keyCode = eventKeyCode;
                    KeyboardEditView.this.keycode.setValue(String.valueOf(KeyboardEditViewHelper.toKeycode(keyboardEvent)));
            }

            @Override
            public void changeMaskEvent(List<String> maskKeycode, int eventKeyCode) {
                // The list variant rebuilds the mask from scratch out of the given numeric
                // strings; a non-numeric entry throws NumberFormatException.
                keyboardEvent.stateMask = 0;
                for(String kc:maskKeycode){
                    keyboardEvent.stateMask  =  keyboardEvent.stateMask | Integer.parseInt(kc);
                }
                keyboardEvent.keyCode = eventKeyCode;

                KeyboardEditView.this.keycode.setValue(String.valueOf(KeyboardEditViewHelper.toKeycode(keyboardEvent)));
            }

            @Override
            public void changeEvent(int eventKeyCode) {
                // Only the key changes here; any previously collected modifiers are kept in the
                // mask.
                keyboardEvent.keyCode = eventKeyCode;
                KeyboardEditView.this.keycode.setValue(String.valueOf(KeyboardEditViewHelper.toKeycode(keyboardEvent)));
            }
        });

        // Items are the raw KbKeyContext values. The caption generator shows the mapped label from
        // KBKEY_CONTEXT and falls back to the raw value when no label exists.
        final List<String> stringContextType = Arrays.asList(KbKeyContext.values()).stream().map(e -> e.getValue()).collect(Collectors.toList());
        this.context.setItems(stringContextType);
        this.context.setItemCaptionGenerator((ItemCaptionGenerator<String> & Serializable) e -> {
          String value = ((Map<String, String>) ConverterType.KBKEY_CONTEXT.getData()).get(e);
          return value != null ? value : e;
        });
    }

    @Override
    protected void beforeFormOpenActions() {
        super.beforeFormOpenActions();
        setAccessToControlElement(getAction());

    }

    /**
     * In EDIT the identifying fields and keyValue become read-only. Only ADD clears collected
     * state and enables the panel and the checkbox; any other action leaves both disabled.
     */
    public void setAccessToControlElement(ActionView actionView) {
        this.context.setReadOnly(ActionView.EDIT == actionView);
        this.keycode.setReadOnly(ActionView.EDIT == actionView);
        this.keyValue.setReadOnly(ActionView.EDIT == actionView);
        boolean isAddAction = actionView == ActionView.ADD;
        if(isAddAction){
            clearStateKeyboard();
        }
        // Must run after clearStateKeyboard, which always enables the panel; this line then
        // applies the final state for the action.
        this.keyboardPanel.setEnabled(isAddAction);
        this.keycodeIsSet.setEnabled(isAddAction);

    }

    /**
     * Resets the panel enable state, the collected key and mask, and the keycode field together so
     * a later toKeycode starts from an empty event.
     */
    private void clearStateKeyboard(){
        this.keyboardPanel.setEnabled(true);
        this.keyboardEvent.keyCode = 0;
        this.keyboardEvent.stateMask = 0;
        this.keycode.clear();
    }
}
