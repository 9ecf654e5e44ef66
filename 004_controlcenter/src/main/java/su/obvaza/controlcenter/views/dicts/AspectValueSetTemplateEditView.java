/*
 * Request-scoped child edit view that hosts an AspectValueSetTemplateEditPanel created by
 * createViewPanel. Its constructor hands the injected value-set API to the panel. setCheckSets
 * forwards the set of pre-accepted codes, so both values reach the panel's uniqueness check.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.UI;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;

import su.obvaza.controlcenter.services.v2.api.AspectValueSetsApiImpl;
import su.obvaza.controlcenter.services.v2.models.AspectValueSet;
import su.obvaza.controlcenter.views.BaseChildEditView;

/**
 * Форма разрезов из шаблона.
 *
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class AspectValueSetTemplateEditView extends BaseChildEditView<AspectValueSet, AspectValueSetTemplateEditPanel> {

	private static final long serialVersionUID = 1L;

	public AspectValueSetTemplateEditView(@Autowired AspectValueSetsApiImpl aspectValueSetsApiImpl) {
        super(AspectValueSet.class);

        // The panel is built with new, outside Spring, so this setter is its only source of the
        // API that its code validator calls.
        getViewPanel().setAspectValueSetsApiImpl(aspectValueSetsApiImpl);
    }
	
	
	@Override
	public void load(UI ui) throws Exception {
	}

	@Override
	protected AspectValueSetTemplateEditPanel createViewPanel() {
		return new AspectValueSetTemplateEditPanel();
	}
	
	/**
	 * Passes the set straight to the panel; a later call replaces the earlier set.
	 */
	public void setCheckSets(Set<Integer> sets) {
		viewPanel.setCheckSets(sets);
	}

}
