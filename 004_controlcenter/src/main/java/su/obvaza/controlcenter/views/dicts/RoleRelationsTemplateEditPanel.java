/*
 * Edits one RoleRelation by choosing a secondary role from a combo box whose options are reloaded
 * on every attach. The options come from the roles API, scoped to the current routing data
 * source's shop and cluster. Roles passed through setParentId and setRelationIds are removed from
 * them. rolesMap is shared by the new-item provider, the caption generator and the item list.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.UI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.RolesApiImpl;
import su.obvaza.controlcenter.services.v2.models.RoleRelation;
import su.obvaza.controlcenter.views.BaseEditViewPanel;

public class RoleRelationsTemplateEditPanel extends BaseEditViewPanel<RoleRelation> {
	@UiField
	private ComboBox<Integer> secondaryRole;
	
	private RolesApiImpl roleApi;
	
	private Integer parentId;
	
	private List<Integer> relationIds;
	
	/**
	 * Refilled in place with clear and putAll rather than replaced, because the new-item provider
	 * and the caption generator hold this same instance.
	 */
	private Map<Integer, String> rolesMap = new HashMap<>();

	public RoleRelationsTemplateEditPanel() {
		super(RoleRelation.class);
		
		ComponentUtils.setNewItemProviderInt(secondaryRole, rolesMap, "<объект не найден>");
		
		// A caption is the role name, or a not-found marker for an id absent from the map,
		// followed by ComponentUtils.infoId for the id.
		secondaryRole.setItemCaptionGenerator((ItemCaptionGenerator<Integer> & Serializable) item -> {
			return rolesMap.getOrDefault(item, "<объект не найден>") + ComponentUtils.infoId(item);
		});
	}

	@Override
	public void load(UI ui) throws Exception {
		secondaryRole.setEmptySelectionAllowed(false);
	}
	
	@Override
	public void attach () {
		super.attach();

		DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
		
		// roles already related and the parent role itself are excluded from the choice
		List<Integer> excludeRoles = new ArrayList<>();
		
		// relationIds may be null or empty; then only the parent, if set, is excluded.
		if (CollectionUtils.isNotEmpty(relationIds)) {
			excludeRoles.addAll(relationIds);
		}
		
		if (parentId != null) {
			excludeRoles.add(parentId);
		}
		
		rolesMap.clear();
		// roleApi must have been set by the edit view before attach, otherwise this call fails.
		rolesMap.putAll(roleApi.findFieldMap(
			new FilterBuilder()
				.addIntAsStr("id", excludeRoles, true).build(), 
					dataSource.getShopId(), dataSource.getClusterId(),
			"name"));
		
		secondaryRole.setItems(rolesMap.keySet());
	}
	
	public void setRoleApi(RolesApiImpl roleApi) {
		this.roleApi = roleApi;
	}
	
	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}
	
	public void setRelationIds(List<Integer> relationIds) {
		this.relationIds = relationIds;
	}
}
