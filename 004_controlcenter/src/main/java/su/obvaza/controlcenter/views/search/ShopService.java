/*
 * Session-scoped resolver of shop ids to display titles, backed by a Guava loading cache. init
 * builds the cache after injection, its loader queries the shops API by id, and getDisplayTitle
 * reads through it, falling back to the raw id on any failure.
 */
package su.obvaza.controlcenter.views.search;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Iterables;
import com.vaadin.spring.annotation.VaadinSessionScope;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Shop;

@Service
@VaadinSessionScope
public class ShopService {

    private static final Logger log = LoggerFactory.getLogger(ShopService.class);

    @Autowired
    private ShopsApiImpl api;

    private LoadingCache<String, String> shopTitleCache;

    /**
     * Seconds an entry lives after loading; defaults to 3600, one hour.
     */
    @Value("${cache.shopTitle.expireTime: 3600}")
    private Integer shopTitleExpireTime;

    @PostConstruct
    private void init() {
        shopTitleCache = CacheBuilder
                .newBuilder()
                .expireAfterWrite(shopTitleExpireTime, TimeUnit.SECONDS)
                .build(new CacheLoader<String, String>() {
                    @Override
                    public String load(String key) {
                        Shop shop = Iterables.getFirst(api
                                .find(new FilterBuilder()
                                        .add("id", key)
                                        .build()), null);
                        // Unknown ids map to themselves; a shop named Central with code C1 gives
                        // "Central (C1)". The loader never returns null, which Guava would reject.
                        return shop == null ? key : String.format("%s (%s)", shop.getName(), shop.getCode());
                    }
                });
    }

    public String getDisplayTitle(String shopId) {
        try {
            return shopTitleCache.get(shopId);
        } catch (ExecutionException | RuntimeException e) {
            log.error("Ошибка вычисления названия магазина: {}", e.getMessage(), e);
            return shopId;
        }
    }
}
