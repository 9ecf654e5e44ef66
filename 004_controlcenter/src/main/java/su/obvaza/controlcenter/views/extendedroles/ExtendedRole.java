/*
 * UI-side role holding a tree of rule nodes for a cluster, with the role name serving as its
 * identifier.
 */
package su.obvaza.controlcenter.views.extendedroles;

import com.google.common.collect.Lists;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import su.obvaza.controlcenter.services.rules.TreeRuleNode;
import su.obvaza.controlcenter.services.v2.ObjectWithId;
import su.obvaza.controlcenter.services.v2.models.UserRole;

@Getter
@Setter
@Builder
public class ExtendedRole implements ObjectWithId {

    private String name;
    private List<TreeRuleNode> extendedRules;
    private String clusterId;
    private UserRole userRole;

    /**
     * Creates the list lazily so a builder-made role without rules can still take items, and
     * returns this for chaining.
     */
    public ExtendedRole addExtendedRulesItem(TreeRuleNode extendedRulesItem) {
        if (this.extendedRules == null) {
            this.extendedRules = Lists.newArrayList();
        }
        this.extendedRules.add(extendedRulesItem);
        return this;
    }

    @Override
    public Object getIdentifier() {
        if (name != null) {
            return name;
        } else {
            return null;
        }
    }
}
