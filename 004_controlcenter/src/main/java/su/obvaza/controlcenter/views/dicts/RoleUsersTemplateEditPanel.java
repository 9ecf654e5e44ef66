/*
 * Edits one RoleUser by choosing a role code from a combo box. Its options are reloaded on each
 * attach from the roles API, scoped to the current routing data source's shop and cluster. Roles
 * passed through setUsedRoleIds are left out of the options. rolesMap backs the new-item provider,
 * the caption generator and the item list at once.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.UI;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.RolesApiImpl;
import su.obvaza.controlcenter.services.v2.models.RoleUser;
import su.obvaza.controlcenter.views.BaseEditViewPanel;

public class RoleUsersTemplateEditPanel extends BaseEditViewPanel<RoleUser> {
	@UiField
	private ComboBox<Integer> roleCode;
	
	private RolesApiImpl roleApi;

	/**
	 * Cleared and refilled in place, never reassigned, because the lambdas registered in the
	 * constructor keep this instance.
	 */
	private Map<Integer, String> rolesMap = new HashMap<>();

	private List<Integer> usedRoleIds;
	
	public RoleUsersTemplateEditPanel() {
		super(RoleUser.class);
		
		ComponentUtils.setNewItemProviderInt(roleCode, rolesMap, "<объект не найден>");
		
		// An unknown id shows the not-found marker; each caption ends with ComponentUtils.infoId
		// for the id.
		roleCode.setItemCaptionGenerator((ItemCaptionGenerator<Integer> & Serializable) item -> {
			return rolesMap.getOrDefault(item, "<объект не найден>") + ComponentUtils.infoId(item);
		});
	}

	@Override
	public void load(UI ui) throws Exception {
		// Stops the user from clearing the role selection; this is applied in load rather than in
		// the constructor.
		roleCode.setEmptySelectionAllowed(false);
	}
	
	@Override
	public void attach () {
		super.attach();

		DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
		
		// roleApi must be set before attach. A null usedRoleIds is replaced by an empty list
		// below, so when nothing is set no role is excluded.
		rolesMap.clear();
		
		// roles already assigned are excluded from the choice
		rolesMap.putAll(roleApi.findFieldMap(
			new FilterBuilder()
				.addIntAsStr("id", usedRoleIds == null ? Collections.emptyList() : usedRoleIds, true)
					.build(), 
						dataSource.getShopId(), dataSource.getClusterId(),
				"name"));

		// The options are the ids loaded just now. A previously chosen id that is no longer listed
		// still gets a caption through the not-found marker.
		roleCode.setItems(rolesMap.keySet());
	}
	
	public void setRoleApi(RolesApiImpl roleApi) {
		this.roleApi = roleApi;
	}
	
	public void setUsedRoleIds(List<Integer> usedRoleIds) {
		this.usedRoleIds = usedRoleIds;
	}
}
