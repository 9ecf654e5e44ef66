/*
 * Edit form for one accounting server record: the constructor fills the server-type combo box, and
 * when the user picks a type it writes that type's default admin and logic ports into the port
 * fields. When a record is loaded, afterFetchModel copies the first terminal id into the single
 * terminalid field. save writes the field back as the first list element, so only that first id is
 * edited here. Before saving, warningBeforeSave asks the server for its real type through
 * specificApi and returns a warning text when that call fails or the types differ.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.event.selection.SingleSelectionListener;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.api.AccountingDockingsApiImpl;
import su.obvaza.controlcenter.services.v2.models.AccountingDocking;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.TypeOfAccountingServer;

/**
 * Request scope gives each HTTP request its own instance of this form bean, so field values do not
 * carry over between requests.
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class AccountingDockingBsEditView extends BaseObjectTreeEditView<AccountingDocking,String> {

    private static final Logger log = LoggerFactory.getLogger(AccountingDockingBsEditView.class);

    @UiField private TextField name;

    @UiField private TextField id;

    @UiField private TextField host;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField portAdmin;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField portLogic;

    @UiField
    @PropertyConverter(ConverterType.LONG_TO_STRING)
    private TextField timeout;

    @UiField private TextField terminalid;

    @UiField
    protected ComboBox<TypeOfAccountingServer> type;

    /**
     * Same object that is passed to the base class, kept with its concrete type so
     * getTypeOfAccountingServer can be called on it.
     */
    private final AccountingDockingsApiImpl specificApi;

    public AccountingDockingBsEditView(@Autowired AccountingDockingsApiImpl bsApiImpl) {
        super(AccountingDocking.class, bsApiImpl);
        this.specificApi=bsApiImpl;

        type.clear();
        type.setTextInputAllowed(false);
        type.setItems(TypeOfAccountingServer.values());
        // Captions come from the ACCOUNTING_SERVER_TYPE converter map, and a type missing from
        // that map shows its enum name instead.
        type.setItemCaptionGenerator((ItemCaptionGenerator<TypeOfAccountingServer> & Serializable)
            item -> {
                String value = ((Map<TypeOfAccountingServer,String>)ConverterType.ACCOUNTING_SERVER_TYPE.getData()).get(item);
                return value!=null?value:item.name();
            }
        );
        // With empty selection disallowed, the list offers no blank entry, so the user cannot
        // clear the type.
        type.setEmptySelectionAllowed(false);
        type.addSelectionListener((SingleSelectionListener<TypeOfAccountingServer> & Serializable) e -> {
            // Only user picks reset the ports, so loading a record with its own ports keeps them.
            // For example, picking BONUSES fills 7760 and 7761, while COUPONS keeps the initial
            // 7790 and 7791.
            if(e.isUserOriginated()){
                String portAdminValue = "7790";
                String portLogicValue = "7791";
                switch (e.getValue()){
                    case COUPONS:{
                        portAdminValue = "7790";
                        portLogicValue = "7791";
                        break;
                    }
                    case BONUSES:{
                        portAdminValue = "7760";
                        portLogicValue = "7761";
                        break;
                    }
                    case CERTIFICATES:{
                        portAdminValue = "7780";
                        portLogicValue = "7781";
                        break;
                    }
                    case BONUSES_CERTIFICATES:{
                        portAdminValue = "7770";
                        portLogicValue = "7771";
                        break;
                    }
                }
                portAdmin.setValue(portAdminValue);
                portLogic.setValue(portLogicValue);
            }
        });
    }

    @Override
    protected String warningBeforeSave(AccountingDocking model) {
        // With no type chosen there is nothing to compare, so no warning text is returned.
        if(model.getType()==null){
            return null;
        }
        TypeOfAccountingServer serverType = null;
        // Any exception from the remote call is logged and turned into a warning text that asks
        // whether to save anyway, instead of stopping the save.
        try{
            serverType = specificApi.getTypeOfAccountingServer(model);
        }catch (Exception e){
            log.warn("Failed to get server type. Exception - {}", e.getMessage());
            return "Не удалось получить тип сервера. Возможно сервер не включен или до него нет доступа. Сохранить изменения?";
        }
        // A null type from the server gives no warning. A mismatch is reported with the captions
        // of both types, and a placeholder text is used for any type missing from the map.
        if(serverType != null){
            if(serverType!=model.getType()){
                return String.format(
                    "Указанный тип сервера \"%s\" не совпадает с реальным типом \"%s\", который возвращает сам сервер. Сохранить изменения?",
                    ((Map<TypeOfAccountingServer,String>)ConverterType.ACCOUNTING_SERVER_TYPE.getData()).getOrDefault(model.getType(),"Не указано"),
                    ((Map<TypeOfAccountingServer,String>)ConverterType.ACCOUNTING_SERVER_TYPE.getData()).getOrDefault(serverType,"Не указано")
                );
            }
        }
        return null;
    }

    @Override
    protected void save(AccountingDocking model) {
        // For a new record, terminalid is appended to the list, and when add returns a result its
        // value is stored as the model id.
        if (getAction() == ActionView.ADD) {
            model.addTerminalIdsItem(terminalid.getValue());
            SimpleString res = getApi().add(model);
            if(res!=null){
                model.setId(res.getValue());
            }
        } else {
            // When editing, the field replaces the first terminal id, or becomes the only id if
            // the list is null or empty. Any further ids stay untouched.
            if(CollectionUtils.isEmpty(model.getTerminalIds())){
                model.addTerminalIdsItem(terminalid.getValue());
            }else {
                model.getTerminalIds().set(0,terminalid.getValue());
            }
            getApi().update(model, model.getId(),null);
        }
    }

    @Override
    protected String getTitleTextSuffix() {
        return "сервера счетов";
    }

    @Override
    protected AccountingDocking afterFetchModel(AccountingDocking model, String newValue) {
        // Shows the first terminal id, or clears the field when the list is null or empty, so no
        // earlier value stays in the field.
        if (CollectionUtils.isNotEmpty(model.getTerminalIds())) {
            terminalid.setValue(model.getTerminalIds().get(0));
        } else {
            terminalid.setValue("");
        }
        return (super.afterFetchModel(model, newValue));
    }

    @Override
    protected void beforeFormOpenActions() {
        super.beforeFormOpenActions();
        // The id field is editable only when adding. New records get defaults of localhost for
        // host and 5000 for timeout.
        id.setReadOnly(ActionView.ADD!=getAction());
        if(ActionView.ADD==getAction()){
            timeout.setValue("5000");
            host.setValue("localhost");
        }
    }
}
