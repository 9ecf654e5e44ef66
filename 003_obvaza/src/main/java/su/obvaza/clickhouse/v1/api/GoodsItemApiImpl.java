/*
 * Fetches a document's goods items synchronously through GoodsItemApi. It returns the decoded
 * list, or throws CsApiException on a non-2xx status or an IOException.
 */
package su.obvaza.clickhouse.v1.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.clickhouse.v1.models.GoodsItem;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class GoodsItemApiImpl implements Serializable {

    @Autowired
    private GoodsItemApi goodsItemApi;

    public List<GoodsItem> getGoodsItemsByDocument(Long documentid) {
        try {
            // documentid must be non-null, because Retrofit refuses a null path value with an
            // exception that this method does not catch.
            Response<List<GoodsItem>> result = goodsItemApi.getGoodsItemsByDocument(documentid).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

}
