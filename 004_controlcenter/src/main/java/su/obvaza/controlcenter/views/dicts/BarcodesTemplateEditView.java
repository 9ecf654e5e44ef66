/*
 * Provides the request-scoped Spring view that hosts BarcodesTemplateEditPanel. The constructor
 * passes the injected unit, barcode and aspect-value-set APIs into the panel. showView hands the
 * panel its action before the base class displays it.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.UI;

import java.util.function.Predicate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.services.v2.api.AspectValueSetsApiImpl;
import su.obvaza.controlcenter.services.v2.api.BarcodessApiImpl;
import su.obvaza.controlcenter.services.v2.api.UnitssApiImpl;
import su.obvaza.controlcenter.services.v2.models.Barcodes;
import su.obvaza.controlcenter.validators.FilteredDataProvider;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.BaseChildEditView;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class BarcodesTemplateEditView extends BaseChildEditView<Barcodes, BarcodesTemplateEditPanel> {

  private static final long serialVersionUID = 1L;

  
  /**
   * getViewPanel() is already usable here, so the base constructor must create the panel through
   * createViewPanel before these setters run.
   */
  public BarcodesTemplateEditView(@Autowired UnitssApiImpl unitsApiImpl
      , @Autowired BarcodessApiImpl barcodessApiImpl
      , @Autowired AspectValueSetsApiImpl aspectValueSetsApiImpl) {
    super(Barcodes.class);
    
    getViewPanel().setUnitsApiImpl(unitsApiImpl);
    getViewPanel().setBarcodessApiImpl(barcodessApiImpl);
    getViewPanel().setAspectValueSetsApiImpl(aspectValueSetsApiImpl);
  }

  /**
   * This is left empty on purpose; the panel's own load fills the combos.
   */
  @Override
  public void load(UI ui) throws Exception {
    
  }
  
  @Override
  protected BarcodesTemplateEditPanel createViewPanel() {
    return new BarcodesTemplateEditPanel();
  }

  @Override
  public void showView(Barcodes model, FilteredDataProvider<Barcodes, Object> dataProvider,
      ActionView action, BaseViewBuilder parentEditView, Predicate<Barcodes> checkUnique) {
    // The action has to be set before super.showView, because the panel's attach and uniqueCheck
    // read it to decide how COPY behaves.
    getViewPanel().setAction(action);
    super.showView(model, dataProvider, action, parentEditView, checkUnique);
  }

}
