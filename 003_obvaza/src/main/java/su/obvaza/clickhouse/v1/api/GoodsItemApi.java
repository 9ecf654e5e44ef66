/*
 * Declares a single GET that lists the goods items of the document whose id is placed in the URL
 * path.
 */
package su.obvaza.clickhouse.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import su.obvaza.clickhouse.v1.models.GoodsItem;

public interface GoodsItemApi {

    @GET("v1/goodsitems/by/document/{documentid}")
    Call<List<GoodsItem>> getGoodsItemsByDocument(@Path("documentid") Long documentid);

}
