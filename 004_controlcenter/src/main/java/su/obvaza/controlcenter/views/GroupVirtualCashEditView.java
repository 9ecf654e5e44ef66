/*
 * Group edit form for virtual cashes that adds a load weight field to BaseGroupCashEditView. It
 * masks the field to digits and adds a range validator once the parent has built the bindings.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.ui.CheckBox;
import com.vaadin.ui.TextField;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.inputmask.InputMask;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.GroupBeanValidationBinder;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.VirtualCashesApiImpl;
import su.obvaza.controlcenter.services.v2.models.VirtualCash;
import su.obvaza.controlcenter.validators.IntRangeValidator;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class GroupVirtualCashEditView extends BaseGroupCashEditView<VirtualCash, String> {

    @UiField
    private CheckBox loadWeightIsSet;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField loadWeight;

    public GroupVirtualCashEditView(@Autowired VirtualCashesApiImpl api) {
        super(VirtualCash.class, api);
        // The "999" mask allows at most three digits, and just-in-time masking shows placeholders
        // only as the user types.
        InputMask loadTimeMask = new InputMask("999");
        loadTimeMask.setJitMasking(true);
        loadTimeMask.extend(loadWeight);
    }

    @Override
    protected VirtualCash fetchModel() {
        // The parent's loading still runs, but each edit starts from a blank VirtualCash.
        super.fetchModel();
        return new VirtualCash();
    }

    @Override
    protected void bindingFields(GroupBeanValidationBinder<VirtualCash> binder, Map<String, BinderInfo<VirtualCash>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        // The field is limited by IntRangeValidator with bounds 0 and 100 after conversion to an
        // integer.
        bindedFields.get("loadWeight").getBinderBuilder().withValidator(new IntRangeValidator(0, 100, true));
    }
}
