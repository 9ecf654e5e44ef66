/*
 * Fetches the goods items of one document through the injected GoodsItemApi client, with one
 * instance per Vaadin session.
 */
package su.obvaza.sales.v1.api;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.clickhouse.v1.models.GoodsItem;

@Component
@VaadinSessionScope
public class GoodsItemApiImpl implements Serializable {
    @Autowired
    private GoodsItemApi goodsItemApi;

    /**
     * The call runs synchronously. An error status or an I/O failure becomes a CsApiException, and
     * a successful reply without a body yields null rather than an empty list.
     */
    public List<GoodsItem> getGoodsItemsByDocument(Long documentid) {
        try {
            final Response<List<GoodsItem>> result = goodsItemApi.getGoodsItemsByDocument(documentid).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
