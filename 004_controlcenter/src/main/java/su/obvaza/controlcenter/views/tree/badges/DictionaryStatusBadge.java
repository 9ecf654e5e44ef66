/*
 * Builds the dictionary-unload badge for a tree node. fillTooltipAndGetStatus picks one of two
 * status records from TreeObjectsApiImpl by node type, maps its status enum to a BadgeStatus and
 * appends an HTML list to the tooltip. Shop, MiddleServer and Category nodes also get a task line
 * whose display name comes from a Guava cache loaded through UnloadElementsApiImpl; other nodes
 * get a last-unload line instead. The cache is built in init, which Spring runs after injection,
 * so fillTooltipAndGetStatus depends on that step having happened.
 */
package su.obvaza.controlcenter.views.tree.badges;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.vaadin.spring.annotation.VaadinSessionScope;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.services.v2.api.TreeObjectsApiImpl;
import su.obvaza.controlcenter.services.v2.api.UnloadElementsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Category;
import su.obvaza.controlcenter.services.v2.models.MiddleServer;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.StatusUnloadingDictionaryForShop;
import su.obvaza.controlcenter.services.v2.models.StatusUnloadingDictionaryForShopsChildObject;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * One instance lives per Vaadin session, so the description cache below is shared by every tooltip
 * rendered in that session but not across sessions.
 */
@Component
@VaadinSessionScope
public class DictionaryStatusBadge extends BaseBadge {

    private static final Logger log = LoggerFactory.getLogger(DictionaryStatusBadge.class);

    private static final String ELEMENT_DESCRIPTION_FIELD = "description";

    /**
     * Idle time in seconds before the cached description map is dropped; the placeholder supplies
     * 900 when the property is absent.
     */
    @Value("${cache.unloadElements.expireTime: 900}")
    private int unloadElementsCacheExpireTime;

    @Autowired
    private TreeObjectsApiImpl treeObjectsApi;

    @Autowired
    private UnloadElementsApiImpl unloadElementsApi;

    /**
     * Only ELEMENT_DESCRIPTION_FIELD is ever requested, so this holds at most one map, from task
     * names to display names.
     */
    private LoadingCache<String, Map<String, String>> unloadElementsFieldsCache;

    public DictionaryStatusBadge() {
        super(ObvazaFontAwesome.BOOK, "Выгрузка справочников");
    }

    @PostConstruct
    public void init() {
        unloadElementsFieldsCache = CacheBuilder.newBuilder()
                .expireAfterAccess(unloadElementsCacheExpireTime, TimeUnit.SECONDS)
                .build(new CacheLoader<String, Map<String, String>>() {
                    @Override
                    public Map<String, String> load(String key) {
                        // This method declares no checked exception, so a failure here reaches get
                        // as an unchecked wrapper; Guava also rejects a null result with an
                        // unchecked exception, and the catch below handles both.
                        return unloadElementsApi.findFieldMap(key);
                    }
                });
    }

    @Override
    protected BadgeStatus fillTooltipAndGetStatus(StringBuilder tooltip, TreeObject treeObject) {
        String statusDict = null;
        String sync = null;
        String successUnload = null;
        String taskName = null;
        // Every path below assigns this, so the method never returns null.
        BadgeStatus style = null;

        if ((treeObject instanceof Shop)
                || (treeObject instanceof MiddleServer)
                || (treeObject instanceof Category)) {
            // A null record leaves every display value null, which sends control to the no-data
            // branch and forces ERROR.
            StatusUnloadingDictionaryForShop shopDict = treeObjectsApi.getDictionaryInfoShop(treeObject.getId());
            if (shopDict != null) {
                if (shopDict.getLastSyncDictionary() != null) {
                    sync = shopDict.getLastSyncDictionary().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss")
                            .withZone(ZoneId.systemDefault())
                            .withLocale(Locale.getDefault()));
                }

                if (shopDict.getTaskName() != null) {
                    taskName = shopDict.getTaskName();
                }

                if (shopDict.getStatus() != null) {
                    statusDict = Dict.STATE_DICT.get(shopDict.getStatus());
                    // READY and GENERATE give OK, NOTHING_CHANGED and EMPTY_DICTIONARY give
                    // WARNING, and any other constant gives ERROR.
                    switch (shopDict.getStatus()) {
                        case READY:
                        case GENERATE:
                            style = BadgeStatus.OK;
                            break;
                        case ERROR_ON_GENERATE:
                        case DB_LOCKED:
                            style = BadgeStatus.ERROR;
                            break;
                        case NOTHING_CHANGED:
                        case EMPTY_DICTIONARY:
                            style = BadgeStatus.WARNING;
                            break;
                        default:
                            style = BadgeStatus.ERROR;
                            break;
                    }
                } else {
                    style = BadgeStatus.ERROR;
                }
            }
        } else {
            // Other nodes are looked up by both their id and parent id; only this branch can set
            // successUnload.
            StatusUnloadingDictionaryForShopsChildObject childObjStat = treeObjectsApi.getDictionaryInfo(treeObject.getId(), treeObject.getParentId());
            if (childObjStat != null) {
                if (childObjStat.getLastSyncDate() != null) {
                    sync = childObjStat.getLastSyncDate().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss")
                            .withZone(ZoneId.systemDefault())
                            .withLocale(Locale.getDefault()));
                }

                if (childObjStat.getLastLoadingDate() != null) {
                    successUnload = childObjStat.getLastLoadingDate().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss")
                            .withZone(ZoneId.systemDefault())
                            .withLocale(Locale.getDefault()));
                }

                if (childObjStat.getFinalStatus() != null) {
                    statusDict = Dict.FINAL_EXCHANGE_STATUS.get(childObjStat.getFinalStatus());
                    // READY gives OK, READY_WITH_ERROR gives WARNING, any other value gives ERROR.
                    switch (childObjStat.getFinalStatus()) {
                        case READY:
                            style = BadgeStatus.OK;
                            break;
                        case READY_WITH_ERROR:
                            style = BadgeStatus.WARNING;
                            break;
                        case UNREACHABLE:
                        case APPLY_FAIL:
                            style = BadgeStatus.ERROR;
                            break;
                        default:
                            style = BadgeStatus.ERROR;
                            break;
                    }
                } else {
                    style = BadgeStatus.ERROR;
                }

            }
        }
        // For the store-level types successUnload is always null here, so such a node counts as
        // having data only when it has a mapped status text or a sync date; with neither, the
        // style chosen by the switch is replaced by ERROR.
        if (statusDict == null && successUnload == null && sync == null) {
            tooltip.append("<span class='widget-message-error'>" + title + ": данные не получены</span>");
            style = BadgeStatus.ERROR;
        } else {
            tooltip.append("<span class='widget-message-ok'>" + title + ":</span>" +
                    "<span> <ul>" +
                    "<li>Статус: " + statusDict + "</li>" +
                    "<li>Последняя синхронизация: " + (sync != null ? sync : "неизвестно") + "</li> ");
            // The task line is added only for the store-level types and skipped when the task name
            // is exactly "all"; a null task name still enters this branch.
            if (!Objects.equals(taskName, "all") && ((treeObject instanceof Shop) || (treeObject instanceof MiddleServer) || (treeObject instanceof Category))) {
                String displayTaskName = "undefined";
                try {
                    // The whole description map is fetched from the cache and the task's display
                    // name read from it; displayTaskName keeps "undefined" only when this lookup
                    // throws.
                    Map<String, String> statuses = unloadElementsFieldsCache.get(ELEMENT_DESCRIPTION_FIELD);
                    displayTaskName = statuses.get(taskName);
                } catch (ExecutionException | RuntimeException e) {
                    log.warn("Can't get shop statuses: {}", e.getMessage(), e);
                    // Invalidating the entry makes the next tooltip retry the service call instead
                    // of waiting for the access-based expiry; this tooltip still shows
                    // "undefined".
                    unloadElementsFieldsCache.invalidate(ELEMENT_DESCRIPTION_FIELD);
                }
                tooltip.append("<li>Задача на выгрузку: " + displayTaskName + "</li> ");
            }
            // The last-unload line appears only for nodes fetched through the per-object record.
            if (!(treeObject instanceof Shop) && !(treeObject instanceof MiddleServer) && !(treeObject instanceof Category)) {
                tooltip.append("<li>Последняя выгрузка: " + successUnload + "</li> ");
            }
            tooltip.append("</ul></span>");
        }
        return style;
    }
}
