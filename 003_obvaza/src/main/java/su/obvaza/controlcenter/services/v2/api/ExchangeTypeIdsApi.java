/*
 * Declares the two read-only Retrofit endpoints for ExchangeTypeId: a GET for the whole list and a
 * POST that fetches one record by a text/plain id body.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import su.obvaza.controlcenter.services.v2.models.ExchangeTypeId;

/**
 * Declares no add, update or delete calls, so only reads are possible through it.
 */
public interface ExchangeTypeIdsApi {

    /**
     * Искать all 
     *
     * @return Call&lt;List&lt;ExchangeTypeId&gt;&gt;
     */
    @GET("v2/exchangeTypeIds")
    Call<List<ExchangeTypeId>> findAll(
    );

    /**
     * Искать by id 
     *
     * @param body  (required)
     * @return Call&lt;ExchangeTypeId&gt;
     */
    @Headers("Content-Type:text/plain")
    @POST("v2/exchangeTypeIds/get/id")
    Call<ExchangeTypeId> get(
            @Body String body
    );
}
