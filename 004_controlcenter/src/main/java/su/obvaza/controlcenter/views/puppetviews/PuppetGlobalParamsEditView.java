/*
 * Edit form for one global Puppet parameter. The actual fields, binder and model live in an
 * embedded parameter editor, and this class routes loading, validation, saving and closing through
 * it. fetchModel either builds a new parameter or reloads the stored one, then hands it to the
 * embedded editor along with an override flag. That flag is set when configurations override the
 * parameter. save then adds the parameter or updates it by id, depending on the current action.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.data.Binder;
import com.vaadin.ui.Button;
import com.vaadin.ui.VerticalLayout;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetGlobalParamsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ConfigTagsGroup;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.PuppetGlobalParam;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.utils.Notifications;

public abstract class PuppetGlobalParamsEditView extends BasePuppetObjectEditView<PuppetGlobalParam, String> {

    private static final long serialVersionUID = 1L;
    private static final Logger log = LoggerFactory.getLogger(PuppetGlobalParamsEditView.class);

    @UiField
    private VerticalLayout paramValuesLay;

    @Autowired
    private ConfigTagsGroupsApiImpl configTagApi;

    /**
     * Holds the parameter being edited; getModel reads from here, so any state the base class
     * keeps for the model is bypassed.
     */
    private PuppetParamEditEmbededView<PuppetGlobalParam> paramEditEmbededView = new PuppetParamEditEmbededView<>(PuppetGlobalParam.class, true);

    public PuppetGlobalParamsEditView(PuppetGlobalParamsApiImpl api) {
        super(PuppetGlobalParam.class, api);
        // Lookup used by the embedded editor: non-deleted parameters whose given field equals the
        // value, restricted to the environment of the parameter currently being edited.
        paramEditEmbededView.setDataProvider((fieldName, value) -> {
            if (api != null) {
                return api.find(new FilterBuilder()
                    .add(fieldName, value.toString())
                    .add("deleted", false)
                    .add("environmentId", paramEditEmbededView.getModel().getEnvironmentId()).build(), ObjectConverterType.FULL);
            }
            return Collections.emptyList();
        });
        // Runs inside the constructor, so paramValuesLay must already be filled in by the time the
        // superclass constructor returns, or this line throws.
        paramValuesLay.addComponent(paramEditEmbededView);
    }

    @Override
    protected void save(PuppetGlobalParam model) {
        // Only the ADD action creates a record; every other action updates the existing one by its
        // id.
        if (ActionView.ADD == getAction()) {
            invokeAdd(model);
        } else {
            api.update(model, model.getId(), null);
        }
    }

    @Override
    protected PuppetGlobalParam fetchModel(PuppetGlobalParam obj, String parentId) {
        PuppetGlobalParam res = obj;
        // A null argument yields a fresh parameter in the development environment with the
        // subclass's node type. An argument with an identifier is reloaded from the api. Otherwise
        // the argument is used as given.
        if (res == null) {
            res = new PuppetGlobalParam();
            res.setEnvironmentId(getDevelopmentEnvironmentId());
            res.setNodeType(getPuppetNodeType());
        } else if (res.getIdentifier() != null) {
            res = api.get(res.getIdentifier());
        }
        log.trace("res={}", res);
        // Must come before isOverrideParam, which reads getModel() and therefore the parameter
        // just set on the embedded editor.
        paramEditEmbededView.setPuppetParam(res);
        paramEditEmbededView.setOverrideParam(isOverrideParam());
        return res;
    }

    private boolean isOverrideParam() {
        // The check applies only when editing a stored parameter. If any configuration group
        // overrides it, the user sees the list and the editor is told to restrict changes.
        if (ActionView.EDIT == getAction() && getModel() != null && getModel().getId() != null) {
            List<ConfigTagsGroup> configTagsGroup =
                    configTagApi.getListConfigTagGroupWithOverrideParam(getModel().getId());
            if (CollectionUtils.isNotEmpty(configTagsGroup)) {
                Notifications.withHrefSupport("Изменение глобального параметра " + getModel().getName() + " " +
                                "ограничено, т.к. его используют следующие конфигурации",
                        configTagsGroup.stream()
                                .map(Notifications::getNotificationRepresentation));
                return true;
            }
        }
        return false;
    }

    @Override
    protected String getTitleTextSuffix() {
        return "глобального параметра";
    }

    @Override
    protected void addValidate(Binder<PuppetGlobalParam> binder, Button saveBtn) {
        // Validation is attached to the embedded editor's binder, not to the binder passed in.
        super.addValidate(paramEditEmbededView.getBinder(), saveBtn);
    }

    @Override
    protected void validate(Binder<PuppetGlobalParam> binder) {
        super.validate(paramEditEmbededView.getBinder());
    }

    @Override
    public PuppetGlobalParam getModel() {
        return paramEditEmbededView.getParam();
    }

    @Override
    protected void close(){
        // Detaches the bean from the embedded binder before the base close runs.
        paramEditEmbededView.getBinder().removeBean();
        super.close();
    }

}
