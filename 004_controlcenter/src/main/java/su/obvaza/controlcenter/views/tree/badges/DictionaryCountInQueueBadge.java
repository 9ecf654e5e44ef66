/*
 * Shows how many dictionary messages are waiting in the queue for a tree object and grades that
 * count against a configured threshold. The threshold property is read through a per-instance
 * cache, so badge loads within a minute reuse one lookup.
 */
package su.obvaza.controlcenter.views.tree.badges;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.vaadin.spring.annotation.VaadinSessionScope;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.PropertiesSimpleApi;
import su.obvaza.controlcenter.services.v2.api.QueueMessageApiImpl;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@Component
@VaadinSessionScope
public class DictionaryCountInQueueBadge extends BaseBadge {
    private static final Logger log = LoggerFactory.getLogger(DictionaryCountInQueueBadge.class);
    @Autowired
    private QueueMessageApiImpl api;
    @Autowired
    private PropertiesSimpleApi propertiesSimpleApi;
    private LoadingCache<String, Integer> errorCountCache;

    {
        // The loader reads propertiesSimpleApi only when an entry is first loaded, and by then
        // field injection has filled it. Entries expire one minute after being written.
        errorCountCache = CacheBuilder.newBuilder()
                .expireAfterWrite(1, TimeUnit.MINUTES)
                .build(new CacheLoader<String, Integer>() {
                    @Override
                    public Integer load(String propertyName) throws Exception {
                        return propertiesSimpleApi.getIntegerProperty(propertyName);
                    }
                });

    }


    public DictionaryCountInQueueBadge() {
        super(ObvazaFontAwesome.LIST_OL, "Количество справочников в очереди");
    }


    @Override
    protected BadgeStatus fillTooltipAndGetStatus(StringBuilder tooltip, TreeObject treeObject) {
        final int count = api.count(treeObject.getId());
        final int errorCount = errorCountCache.getUnchecked("COUNT_MESSAGE_IN_QUEUE_BEFORE_SHOW_ERROR");
        BadgeStatus status;
        // Zero gives OK, a count from 1 up to threshold minus one gives WARNING, and anything
        // else, including a negative count, gives ERROR. With a threshold of 10, a count of 9 is
        // WARNING and 10 is ERROR. With a threshold of 1 or less, every positive count is ERROR.
        if (count == 0) {
            tooltip.append("<span class='widget-message-ok'>");
            status = BadgeStatus.OK;
        } else if (count > 0 && count < errorCount) {
            tooltip.append("<span class='widget-message-warn'>");
            status = BadgeStatus.WARNING;
        } else {
            tooltip.append("<span class='widget-message-error'>");
            status = BadgeStatus.ERROR;
        }
        tooltip.append(title)
                .append(": ")
                .append(count)
                .append("</span>");
        return status;
    }
}
