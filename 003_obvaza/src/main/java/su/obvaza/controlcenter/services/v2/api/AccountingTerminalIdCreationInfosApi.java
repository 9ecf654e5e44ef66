/*
 * Read-only Retrofit contract for terminal-id creation info records under
 * "v2/accountingTerminalIdCreationInfos": counting, paged filtered search, listing all records and
 * fetching one. It has no add, update or delete endpoints.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.AccountingTerminalIdCreationInfo;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

public interface AccountingTerminalIdCreationInfosApi {
  @Headers("Content-Type:application/json")
  @POST("v2/accountingTerminalIdCreationInfos/count")
  Call<SimpleLong> count(@Body FilteredRequest body);
  @Headers("Content-Type:application/json")
  @POST("v2/accountingTerminalIdCreationInfos/find")
  Call<List<AccountingTerminalIdCreationInfo>> find(@Body FilteredRequest body, @Query("offset") Integer offset,
    @Query("size") Integer size, @Query("converterType") String converterType);
  @GET("v2/accountingTerminalIdCreationInfos")
  Call<List<AccountingTerminalIdCreationInfo>> findAll();
  /**
   * The String id is sent as a plain-text body; "id" in the path is a literal segment, not a
   * placeholder.
   */
  @Headers("Content-Type:text/plain")
  @POST("v2/accountingTerminalIdCreationInfos/get/id")
  Call<AccountingTerminalIdCreationInfo> get(@Body String body);
}
