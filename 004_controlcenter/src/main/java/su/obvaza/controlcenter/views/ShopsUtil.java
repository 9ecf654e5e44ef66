/*
 * Spring component whose getParentShops always returns an empty, immutable list.
 */
package su.obvaza.controlcenter.views;

import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.models.Shop;

@Component
public class ShopsUtil {

    public List<Shop> getParentShops() {
        return Collections.emptyList();
    }

}
