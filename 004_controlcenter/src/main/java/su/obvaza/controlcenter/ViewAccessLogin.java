/*
 * Grants view access only when the UI's Vaadin session holds a User attribute.
 */
package su.obvaza.controlcenter;

import com.vaadin.spring.access.ViewAccessControl;
import com.vaadin.ui.UI;

import org.springframework.stereotype.Service;

import su.obvaza.controlcenter.services.v2.models.User;

@Service
public class ViewAccessLogin implements ViewAccessControl {
    @Override
    public boolean isAccessGranted(UI ui, String beanName) {
        return ui.getSession().getAttribute(User.class) != null;
    }
}
