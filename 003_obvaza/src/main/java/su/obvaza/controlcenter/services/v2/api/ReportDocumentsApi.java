package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FiscalDocumentPK;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.ReportDocument;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface ReportDocumentsApi {
  /**
   * Add entity to table
   * 
   * @param body Added entity (required)
   * @return Call&lt;SimpleString&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/reportDocuments/add")
  Call<SimpleString> add(
    @retrofit2.http.Body ReportDocument body
  );

  /**
   * Get total entities count by filter
   * 
   * @param body Filtered request (required)
   * @return Call&lt;SimpleLong&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/reportDocuments/count")
  Call<SimpleLong> count(
    @retrofit2.http.Body FilteredRequest body
  );

  /**
   * Remove entity by id
   * 
   * @param body Key (required)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/reportDocuments/delete/id")
  Call<Void> delete(
    @retrofit2.http.Body String body
  );

  /**
   * Get filtered entities
   * 
   * @param body Filtered request (required)
   * @param offset  (optional)
   * @param size  (optional)
   * @param converterType  (optional)
   * @return Call&lt;List&lt;ReportDocument&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/reportDocuments/find")
  Call<List<ReportDocument>> find(
    @retrofit2.http.Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
  );

  /**
   * Get all entities
   * 
   * @return Call&lt;List&lt;ReportDocument&gt;&gt;
   */
  @GET("v2/reportDocuments")
  Call<List<ReportDocument>> findAll(
  );

  /**
   * Get field map
   * 
   * @param body Filtered request (required)
   * @param offset  (optional)
   * @param size  (optional)
   * @param field  (optional)
   * @return Call&lt;List&lt;ComplexMapObject&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/reportDocuments/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(
    @retrofit2.http.Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
  );

  /**
   * Find entities by field
   * 
   * @param field Field name (optional)
   * @param value Search value (optional)
   * @return Call&lt;List&lt;ReportDocument&gt;&gt;
   */
  @GET("v2/reportDocuments/findUsed")
  Call<List<ReportDocument>> findUsed(
    @Query("field") String field, @Query("value") String value
  );

  /**
   * Generate report for document
   * 
   * @param id Document&#x27;s id (required)
   * @return Call&lt;InlineResponse200&gt;
   */
  @POST("v2/reportDocuments/{id}/generate")
  Call<InlineResponse200> generateReportForDocument(
    @Path("id") String id
  );

  /**
   * Get entity by id
   * 
   * @param body Key (required)
   * @return Call&lt;ReportDocument&gt;
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/reportDocuments/get/id")
  Call<ReportDocument> get(
    @retrofit2.http.Body String body
  );

  /**
   * Get generated PDF for cashier&#x27;s receipt
   * 
   * @param documentId  (optional)
   * @param shopId  (optional)
   * @param fiscalDocumentPK  (required)
   * @return Call&lt;InlineResponse200&gt;
   */
  @POST("v2/reportDocuments/cashiersReceipt/getGeneratedPdf")
  Call<InlineResponse200> getGeneratedCashiersReceiptPdf(
    @Query("documentId") String documentId, @Query("shopId") String shopId, @retrofit2.http.Body FiscalDocumentPK fiscalDocumentPK
  );

  /**
   * Get generated PDF for sales&#x27; receipt
   * 
   * @param documentId  (optional)
   * @param shopId  (optional)
   * @return Call&lt;InlineResponse200&gt;
   */
  @POST("v2/reportDocuments/salesReceipt/getGeneratedPdf")
  Call<InlineResponse200> getGeneratedSalesReceiptPdf(
    @Query("documentId") String documentId, @Query("shopId") String shopId
  );

  /**
   * Get last document by shop id
   * 
   * @param shopId ShopId (required)
   * @return Call&lt;ReportDocument&gt;
   */
  @POST("v2/reportDocuments/{shopId}/last")
  Call<ReportDocument> getLastDocumentByShopId(
    @Path("shopId") String shopId
  );

  /**
   * Check field unique
   * 
   * @param body Entity (required)
   * @param field Field name (optional)
   * @param value Search value (optional)
   * @return Call&lt;SimpleBoolean&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/reportDocuments/isUnique")
  Call<SimpleBoolean> isUnique(
    @retrofit2.http.Body ReportDocument body, @Query("field") String field, @Query("value") String value
  );

  /**
   * Update entities for filtered keys
   * 
   * @param body Updated field (required)
   * @param ids keys (required)
   * @param fields  (optional)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/reportDocuments/multi")
  Call<Void> multiUpdate(
    @retrofit2.http.Body ReportDocument body, @Query("ids") List<String> ids, @Query("fields") List<String> fields
  );

  /**
   * Update entity by id
   * 
   * @param body Updated content (required)
   * @param fields  (optional)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/reportDocuments/update/id")
  Call<Void> update(
    @retrofit2.http.Body UpdateContent body, @Query("fields") List<String> fields
  );
}
