/*
 * UI-scoped service that asks migrateApi how many days remain before goods item ids overflow. When
 * the answer is non-zero, it opens a warning dialog in the current UI.
 */
package su.obvaza.controlcenter;

import com.vaadin.spring.annotation.SpringComponent;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.UI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.controlcenter.services.v2.api.MigrateApiImpl;
import su.obvaza.controlcenter.services.v2.models.SimpleInteger;
import su.obvaza.controlcenter.views.GoodsItemOverflowDialog;

@UIScope
@SpringComponent
public class GoodsItemIdOverflowService {

    private static final Logger log = LoggerFactory.getLogger(GoodsItemIdOverflowService.class);

    @Autowired
    private MigrateApiImpl migrateApi;

    public void show() {
        SimpleInteger daysBeforeOverflow = migrateApi.daysBeforeGoodsItemIdOverflow();
        // Zero skips the dialog. Any other value is passed to the dialog as its day count.
        if (daysBeforeOverflow.getValue() != 0) {
            UI.getCurrent().addWindow(new GoodsItemOverflowDialog(daysBeforeOverflow.getValue()));
        }
    }
}
