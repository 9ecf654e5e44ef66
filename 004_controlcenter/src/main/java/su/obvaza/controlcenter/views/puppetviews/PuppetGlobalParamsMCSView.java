/*
 * Registers the global parameter list under the view name globalParamsMCS, one instance per UI. It
 * is wired to the MCS edit form, and MCS is the node type that imports are checked against.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;

import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.controlcenter.services.v2.api.PuppetGlobalParamsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

@UIScope
@SpringView(name="globalParamsMCS")
public class PuppetGlobalParamsMCSView extends PuppetGlobalParamsView {

    public PuppetGlobalParamsMCSView(@Autowired PuppetGlobalParamsApiImpl api,@Autowired PuppetGlobalParamsMCSEditView view){
        super(api, view);
    }

    @Override
    protected PuppetNodeType getPuppetNodeType() {
        return PuppetNodeType.MCS;
    }

}
