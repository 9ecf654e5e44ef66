/*
 * Edit view for Puppet fact configs of the CASH node type. It passes PuppetFactConfigsApiImpl to
 * PuppetFactConfigEditView, whose getNewObject stamps CASH onto new facts through
 * getPuppetNodeType.
 */
package su.obvaza.controlcenter.views.puppetviews;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.api.PuppetFactConfigsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

/**
 * Request-scoped with no proxy, so a new instance is built per request, and
 * PuppetFactConfigCashView keeps the one injected into it.
 */
@Component @Scope(scopeName = "request", proxyMode = ScopedProxyMode.NO)
public class PuppetFactConfigCashEditView extends PuppetFactConfigEditView {

  public PuppetFactConfigCashEditView(@Autowired PuppetFactConfigsApiImpl api) {
    super(api);
  }

  @Override
  protected PuppetNodeType getPuppetNodeType() {
    return PuppetNodeType.CASH;
  }
}
