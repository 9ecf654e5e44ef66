/*
 * List view for MCS fact configs, wiring the fact-config API and PuppetFactConfigMCSEditView into
 * PuppetFactConfigView.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;

import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.controlcenter.services.v2.api.PuppetFactConfigsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

@UIScope @SpringView(name = "factConfigsMCS")
public class PuppetFactConfigMCSView extends PuppetFactConfigView {

  public PuppetFactConfigMCSView(@Autowired PuppetFactConfigsApiImpl api,
      @Autowired PuppetFactConfigMCSEditView view) {
    super(api, view);
  }

  @Override
  protected PuppetNodeType getPuppetNodeType() {
    return PuppetNodeType.MCS;
  }
}
