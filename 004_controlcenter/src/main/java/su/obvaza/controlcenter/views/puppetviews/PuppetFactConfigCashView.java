/*
 * List view for CASH fact configs, wiring the fact-config API and PuppetFactConfigCashEditView
 * into PuppetFactConfigView.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;

import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.controlcenter.services.v2.api.PuppetFactConfigsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

@UIScope @SpringView(name = "factConfigsCash")
public class PuppetFactConfigCashView extends PuppetFactConfigView {

  public PuppetFactConfigCashView(@Autowired PuppetFactConfigsApiImpl api,
      @Autowired PuppetFactConfigCashEditView view) {
    super(api, view);
  }
  @Override
  protected PuppetNodeType getPuppetNodeType() {
    return PuppetNodeType.CASH;
  }
}
