/*
 * A request-scoped Spring view that edits one RoleUser entry inside a parent editor, drawing its
 * form from a RoleUsersTemplateEditPanel. After injection it gives the panel the roles API once.
 * Before each display it passes the panel the role ids that the owner supplied through
 * setUsedRoleIds, and the inherited showView then does the actual display.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.UI;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.services.v2.api.RolesApiImpl;
import su.obvaza.controlcenter.services.v2.models.RoleUser;
import su.obvaza.controlcenter.validators.FilteredDataProvider;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.BaseChildEditView;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class RoleUsersTemplateEditView extends BaseChildEditView<RoleUser, RoleUsersTemplateEditPanel> {

    private static final long serialVersionUID = 1L;
    @Autowired
    private RolesApiImpl roleApi;

    /**
     * Holds the ids only between setUsedRoleIds and the next showView; it stays null if the owner
     * never calls the setter.
     */
    private List<Integer> usedRoleIds;

    public RoleUsersTemplateEditView() {
        super(RoleUser.class);
    }

    @Override
    protected RoleUsersTemplateEditPanel createViewPanel() {
        return new RoleUsersTemplateEditPanel();
    }

    @PostConstruct
    private void init() {
        // Runs in @PostConstruct because roleApi is field-injected and is still null while the
        // constructor runs.
        getViewPanel().setRoleApi(roleApi);
    }

    @Override
    public void showView(RoleUser model, FilteredDataProvider<RoleUser, Object> dataProvider, ActionView action, BaseViewBuilder parentEditView, Predicate<RoleUser> checkUnique) {
        // Comes before super.showView so that the panel already has the used ids when the base
        // class displays it.
        getViewPanel().setUsedRoleIds(usedRoleIds);
        super.showView(model, dataProvider, action, parentEditView, checkUnique);
    }

    @Override
    public void load(UI ui) throws Exception {
    }

    public void setUsedRoleIds(List<Integer> usedRoleIds) {
        this.usedRoleIds = usedRoleIds;
    }
}
