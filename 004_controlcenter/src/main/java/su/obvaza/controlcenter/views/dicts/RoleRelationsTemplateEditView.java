/*
 * Request-scoped Spring edit view for a RoleRelation. It passes the parent role id and the
 * existing relation ids to its panel, which hides those roles from the choice. Callers set both
 * values on this view, and they reach the panel only when showView runs. The roles API reaches the
 * panel in the @PostConstruct step, after field injection.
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
import su.obvaza.controlcenter.services.v2.models.RoleRelation;
import su.obvaza.controlcenter.validators.FilteredDataProvider;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.BaseChildEditView;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class RoleRelationsTemplateEditView extends BaseChildEditView<RoleRelation, RoleRelationsTemplateEditPanel> {
	private static final long serialVersionUID = 1L;
	
	@Autowired
	private RolesApiImpl roleApi;
	
	/**
	 * Held here until showView copies it to the panel, so a change takes effect only at the next
	 * showView; relationIds below works the same way.
	 */
	private Integer parentId;
	
	private List<Integer> relationIds;
	
	public RoleRelationsTemplateEditView() {
		super(RoleRelation.class);
	}
	
	@Override
	protected RoleRelationsTemplateEditPanel createViewPanel() {
		return new RoleRelationsTemplateEditPanel();
	}
	
	@PostConstruct
	private void init () {
		// roleApi is only injected after construction, so it is handed to the panel here rather
		// than in the constructor.
		this.getViewPanel().setRoleApi(roleApi);
	}
	
	@Override
	public void showView(RoleRelation model, FilteredDataProvider<RoleRelation, Object> dataProvider,
			ActionView action, BaseViewBuilder parentEditView, Predicate<RoleRelation> checkUnique) {
		// Copied before super.showView so the panel already holds the current values when the
		// superclass shows it.
		this.getViewPanel().setParentId(this.parentId);
		this.getViewPanel().setRelationIds(this.relationIds);
		
		super.showView(model, dataProvider, action, parentEditView, checkUnique);
	}
	
	@Override
	public void load(UI ui) throws Exception {
		
	}
	
	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}
	
	public void setRelationIds(List<Integer> relationIds) {
		this.relationIds = relationIds;
	}
}
