/*
 * Base for extra puppet-object panels that bind one bean to fields found on the view. The
 * constructor creates a validating binder and sets the bean, then lets BindingUtils.simplebind
 * collect the field bindings. It then runs the bindingFields hook, and only after that calls
 * BindingUtils.bind. lazyLoadProcess later makes the layout root the composition root.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.data.BeanValidationBinder;
import com.vaadin.data.Binder;
import com.vaadin.data.Converter;

import java.util.Map;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.BindingUtils;
import su.obvaza.controlcenter.clara.BaseViewBuilder;

public abstract class BaseAdditionalViewForPuppetObject<T> extends BaseViewBuilder {

    protected Binder<T> binder;
    private Map<String, BinderInfo<T>> bindedFields;

    public BaseAdditionalViewForPuppetObject(Map<String, Converter> converters, Class<T> modelClass, T object) {
        super();
        binder = new BeanValidationBinder<>(modelClass);
        binder.setBean(object);
        bindedFields = BindingUtils.simplebind(this, modelClass, binder);
        // Converters have to be attached here, before BindingUtils.bind. The hook runs inside the
        // base constructor, so a subclass's own field initializers have not run yet when an
        // override executes.
        bindingFields(binder, bindedFields, converters);
        BindingUtils.bind(bindedFields);
    }

    protected void bindingFields(Binder<T> binder, Map<String, BinderInfo<T>> bindedFields, Map<String, Converter> converters) {
        // The converter is added only when the map holds one under "environmentId". Otherwise that
        // binding stays as simplebind built it.
        if (converters.get("environmentId") != null) {
            bindedFields.get("environmentId")
                    .getBinderBuilder()
                    .withConverter(converters.get("environmentId"));
        }
    }

    @Override
    protected void lazyLoadProcess() {
        setCompositionRoot(getViewRootElement());
    }
}
