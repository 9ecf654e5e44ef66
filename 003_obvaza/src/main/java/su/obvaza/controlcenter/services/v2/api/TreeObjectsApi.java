package su.obvaza.controlcenter.services.v2.api;

import java.time.OffsetDateTime;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.ChartElementWithExchangeStatus;
import su.obvaza.controlcenter.services.v2.models.DictGenerate;
import su.obvaza.controlcenter.services.v2.models.DirectoryWithUnloadingFull;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FindUnloadElementResult;
import su.obvaza.controlcenter.services.v2.models.Owner;
import su.obvaza.controlcenter.services.v2.models.PuppetCertificateStatus;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.StatusLoadingSales;
import su.obvaza.controlcenter.services.v2.models.StatusUnloadingDictionaryForShop;
import su.obvaza.controlcenter.services.v2.models.StatusUnloadingDictionaryForShopsChildObject;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;

public interface TreeObjectsApi {
  /**
  * 
  * Проверить на наличие моделей для выгрузки в конечной ноде
  * 
  * @param unloadableId 
  * @param dictClassName 
  * @return Call&lt;FindUnloadElementResult&gt;
  */
  @GET("v2/treeObjects/hasUnloadElements/{unloadableId}")
  Call<FindUnloadElementResult> checkHasUnloadElements(
          @Path("unloadableId") String unloadableId, @Query("dictClassName") String dictClassName
  );

  /**
  * 
  * Получение дочерних объектов treeObject через backEnd
  * 
  * @param body 
  * @param parentType 
  * @param parentId 
  * @return Call&lt;List&lt;TreeObject&gt;&gt;
  */
  @POST("v2/treeObjects/fetch-children-from-backend")
  @Headers({
    "Content-Type:application/json"
  })
  Call<List<TreeObject>> fetchChildrenFromBackEnd(
          @Body FilteredRequest body, @Query("parentType") TreeObjectType parentType, @Query("parentId") String parentId
  );

  /**
  * 
  * Получения элементов дерева
  * 
  * @param body 
  * @param offset  (optional)
  * @param size  (optional)
  * @param converterType  (optional)
  * @return Call&lt;List&lt;TreeObject&gt;&gt;
  */
  @POST("v2/treeObjects/find")
  @Headers({
    "Content-Type:application/json"
  })
  Call<List<TreeObject>> find(
          @Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
  );

  /**
  * 
  * Получения элементов дерева где используется значение параметра
  * 
  * @param field 
  * @param value 
  * @return Call&lt;List&lt;TreeObject&gt;&gt;
  */
  @GET("v2/treeObjects/findUsed")
  Call<List<TreeObject>> findUsed(
          @Query("field") String field, @Query("value") String value
  );

  /**
  * 
  * Найти дочерние объекты связанные с ВК и вышестоящие
  * 
  * @return Call&lt;List&lt;TreeObject&gt;&gt;
  */
  @GET("v2/treeObjects/find/virtualCashes/and/parents")
  Call<List<TreeObject>> findVirtualCashesAndTheirParents();

  /**
  * 
  * Генерация по классам справочников для конечной ноды
  * 
  * @param unloadableId 
  * @param owner 
  * @param body 
  * @param endPointIds 
  * @param tagIds 
  * @return Call&lt;List&lt;DictGenerate&gt;&gt;
  */
  @POST("v2/treeObjects/generate/{unloadableId}")
  @Headers({
    "Content-Type:application/json"
  })
  Call<List<DictGenerate>> generateByDictionaryClasses(
          @Path("unloadableId") String unloadableId, @Query("owner") Owner owner, @Body List<String> body, @Query("endPointIds") List<String> endPointIds, @Query("tagIds") List<String> tagIds
  );

  /**
  * 
  * Получения элемента дерева (конечной ноды, объекта дерева)
  * 
  * @param body 
  * @return Call&lt;TreeObject&gt;
  */
  @POST("v2/treeObjects/get/id")
  @Headers({
    "Content-Type:text/plain"
  })
  Call<TreeObject> get(
          @Body String body
  );

  /**
  * 
  * Получения сертификата (статуса сертификата) для данной конечной ноды
  * 
  * @param treeObjectId 
  * @return Call&lt;PuppetCertificateStatus&gt;
  */
  @GET("v2/treeObjects/getCertificateById/{treeObjectId}")
  Call<PuppetCertificateStatus> getCertificateById(
          @Path("treeObjectId") String treeObjectId
  );

  /**
  * 
  * Получить количество дочерних для указанного фильтра
  * 
  * @param body 
  * @return Call&lt;SimpleLong&gt;
  */
  @POST("v2/treeObjects/get-child-count")
  @Headers({
    "Content-Type:application/json"
  })
  Call<SimpleLong> getChildCount(
          @Body FilteredRequest body
  );

  /**
  * 
  * Получения элементов дочерней ноды для зарос статусов выгрузок справочников
  * 
  * @param treeObjectId 
  * @param parentId 
  * @return Call&lt;StatusUnloadingDictionaryForShopsChildObject&gt;
  */
  @GET("v2/treeObject/dictionaryInfo")
  Call<StatusUnloadingDictionaryForShopsChildObject> getDictionaryInfo(
          @Query("treeObjectId") String treeObjectId, @Query("parentId") String parentId
  );

  /**
  * 
  * Получения элементов дочерней ноды для зарос статусов выгрузок справочников магазина
  * 
  * @param objectId 
  * @return Call&lt;StatusUnloadingDictionaryForShop&gt;
  */

  @GET("v2/treeObject/dictionaryInfoShop")
  Call<StatusUnloadingDictionaryForShop> getDictionaryInfoShop(
          @Query("objectId") String objectId
  );

  /**
  * 
  * Получить количество дочерних элементов для категории
  * 
  * @param categoryId 
  * @return Call&lt;SimpleLong&gt;
  */
  @POST("v2/treeObjects/get-endpoints-count-with-category")
  Call<SimpleLong> getEndpointsCountWithCategory(
          @Query("categoryId") String categoryId
  );

  /**
  * 
  * Получения статистики по ручек конечных нод по статусам выгрузки справочников
  * 
  * @param typeObject 
  * @return Call&lt;List&lt;ChartElementWithExchangeStatus&gt;&gt;
  */
  @GET("v2/treeObject/groupTreeObjectCountByStatusUnloadDict")
  Call<List<ChartElementWithExchangeStatus>> getGroupTreeObjectCountByStatusUnloadDict(
          @Query("typeObject") TreeObjectType typeObject
  );

  /**
  * 
  * Получения статистики конечных нод по итоговым статусам выгрузки справочников
  * 
  * @param typeObject 
  * @return Call&lt;List&lt;ChartElementWithExchangeStatus&gt;&gt;
  */
  @GET("v2/treeObject/groupTreeObjectCountByFinalStatusUnloadDict")
  Call<List<ChartElementWithExchangeStatus>> getGroupTreeObjectCountByFinalStatusUnloadDict(
          @Query("typeObject") TreeObjectType typeObject
  );

  /**
  * 
  * Получения статуса выгрузки продаж
  * 
  * @param cashId 
  * @return Call&lt;StatusLoadingSales&gt;
  */
  @GET("v2/treeObject/salesInfo")
  Call<StatusLoadingSales> getSalesInfo(
          @Query("cashId") String cashId
  );

  /**
  * 
  * Групповое обновление puppet конфигурации
  * 
  * @param cashIds 
  * @param objectType 
  * @return Call&lt;Void&gt;
  */
  @POST("v2/treeObjects/groupUpdatePuppetConfig")
  Call<Void> groupUpdatePuppetConfig(
          @Query("cashIds") List<String> cashIds, @Query("objectType") TreeObjectType objectType
  );

  /**
  * 
  * Проверка наличия дочерних элементов для указанного id
  * 
  * @param parentType 
  * @param parentId 
  * @return Call&lt;SimpleBoolean&gt;
  */
  @POST("v2/treeObjects/has-children")
  Call<SimpleBoolean> hasChildren(
          @Query("parentType") TreeObjectType parentType, @Query("parentId") String parentId
  );

  /**
  * 
  * Загрузка продаж для указанного отрезка
  * 
  * @param ids 
  * @param dateStart 
  * @param dateEnd 
  * @param user 
  * @return Call&lt;Void&gt;
  */
  @POST("v2/treeObjects/loadSales")
  Call<Void> loadSales(
          @Query("ids") List<String> ids, @Query("dateStart") OffsetDateTime dateStart, @Query("dateEnd") OffsetDateTime dateEnd, @Query("user") String user
  );

  /**
  * 
  * Загрузка продаж с middle-сервера за указанный период
  * 
  * @param middleId 
  * @param dateStart 
  * @param dateEnd 
  * @param user 
  * @param shopId 
  * @param cashId 
  * @return Call&lt;Void&gt;
  */
  @POST("v2/treeObjects/loadSalesFromMiddle")
  Call<Void> loadSalesFromMiddleServer(
          @Query("middleId") String middleId, @Query("dateStart") OffsetDateTime dateStart, @Query("dateEnd") OffsetDateTime dateEnd, @Query("user") String user, @Query("shopId") String shopId, @Query("cashId") String cashId
  );

  /**
  * 
  * Отозвать сертификат у клиента
  * 
  * @param treeObjectId 
  * @return Call&lt;SimpleBoolean&gt;
  */
  @DELETE("v2/treeObjects/removeSslCertificateFromClient/{treeObjectId}")
  Call<SimpleBoolean> removeSslCertificateFromClient(
          @Path("treeObjectId") String treeObjectId
  );

  /**
  * 
  * Отозвать сертификат
  * 
  * @param treeObjectId 
  * @return Call&lt;Void&gt;
  */
  @POST("v2/treeObjects/revokePuppetCertificate/{treeObjectId}")
  Call<Void> revokePuppetCertificate(
          @Path("treeObjectId") String treeObjectId
  );

  /**
  * 
  * Отозвать сертификаты на puppet-мастере
  * 
  * @param body идентификаторы объектов
  * @return Call&lt;SimpleMap&gt; итог по каждому объекту
  */
  @POST("v2/treeObjects/revokePuppetCertificates")
  @Headers({
    "Content-Type:application/json"
  })
  Call<SimpleMap> revokePuppetCertificates(
          @Body List<String> body
  );

  /**
  * 
  * Поставить в очередь объектов задачу удаления сертификата с клиента
  * 
  * @param body идентификаторы объектов
  * @return Call&lt;Void&gt;
  */
  @POST("v2/treeObjects/putToQueueRemoveSslTask")
  @Headers({
    "Content-Type:application/json"
  })
  Call<Void> putToQueueRemoveSslTask(
          @Body List<String> body
  );

  /**
  * 
  * Немедленный запуск процесса обмена данными
  * 
  * @param objectIds 
  * @return Call&lt;Void&gt;
  */
  @POST("v2/treeObjects/manage/exchange")
  Call<Void> startExchange(
          @Query("objectIds") List<String> objectIds
  );

  /**
  * 
  * Выгрузка справочников в конечные ноды
  * 
  * @param body 
  * @param ids 
  * @param username 
  * @return Call&lt;Void&gt;
  */
  @POST("v2/treeObjects/unload")
  @Headers({
    "Content-Type:application/json"
  })
  Call<Void> unloadDictionary(
          @Body List<DirectoryWithUnloadingFull> body, @Query("ids") List<String> ids, @Query("username") String username
  );

  /**
  * 
  * Выгрузить продажи по дате
  * 
  * @param from 
  * @param to 
  * @param shopIds 
  * @param cashIds 
  * @return Call&lt;Void&gt;
  */
  @POST("v2/treeObjects/unloadSales/byDates")
  Call<Void> unloadSalesByDates(
          @Query("from") OffsetDateTime from, @Query("to") OffsetDateTime to, @Query("shopIds") List<String> shopIds, @Query("cashIds") List<String> cashIds
  );

  /**
  * 
  * Выгрузить продажи по номерам смен
  * 
  * @param body 
  * @param cashId 
  * @param shopId 
  * @return Call&lt;Void&gt;
  */
  @POST("v2/treeObjects/unloadSales/ByShifts")
  @Headers({
    "Content-Type:application/json"
  })
  Call<Void> unloadSalesByShifts(
          @Body List<Integer> body, @Query("cashId") String cashId, @Query("shopId") String shopId
  );

  /**
  * 
  * Обновления puppet конфигурации для указанного дочернего элемента
  * 
  * @param cashId 
  * @param objectType 
  * @return Call&lt;SimpleBoolean&gt;
  */
  @POST("v2/treeObjects/updatePuppetConfig")
  Call<SimpleBoolean> updatePuppetConfig(
          @Query("cashId") String cashId, @Query("objectType") TreeObjectType objectType
  );

}
