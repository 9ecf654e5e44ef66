package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.TreeMenuItem;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface TreeMenuItemsApi {
  /**
  * 
  * Добавления элемента для меню дерева
  * 
  * @param body 
  * @param shopId 
  * @param clusterId 
  * @return Call&lt;SimpleString&gt;
  */
  @POST("v2/treeMenuItems/add")
  @Headers({
    "Content-Type:application/json"
  })
  Call<SimpleString> add(
          @Body TreeMenuItem body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );

  /**
  * 
  * Получения количества пунктов меню дерева
  * 
  * @param body 
  * @param shopId  (optional)
  * @param clusterId  (optional)
  * @return Call&lt;SimpleLong&gt;
  */
  @POST("v2/treeMenuItems/count")
  @Headers({
    "Content-Type:application/json"
  })
  Call<SimpleLong> count(
          @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );

  /**
  * 
  * Удаления элемента для меню дерева
  * 
  * @param body 
  * @param shopId 
  * @param clusterId 
  * @return Call&lt;Void&gt;
  */
  @POST("v2/treeMenuItems/delete/id")
  @Headers({
    "Content-Type:application/json"
  })
  Call<Void> delete(
          @Body SimpleMap body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );

  /**
  * 
  * Понизить пункт меню
  * 
  * @param shopId 
  * @param clusterId 
  * @param menuItemCode 
  * @return Call&lt;Boolean&gt;
  */
  @GET("v2/treeMenuItems/downMenuItem")
  Call<Boolean> downMenuItem(
          @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("menuItemCode") String menuItemCode
  );

  /**
  * 
  * Получения элементов списка для меню дерева
  * 
  * @param body 
  * @param shopId 
  * @param clusterId 
  * @param offset  (optional)
  * @param size  (optional)
  * @param converterType  (optional)
  * @return Call&lt;List&lt;TreeMenuItem&gt;&gt;
  */
  @POST("v2/treeMenuItems/find")
  @Headers({
    "Content-Type:application/json"
  })
  Call<List<TreeMenuItem>> find(
          @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
  );

  /**
  * 
  * Получения всех списка для меню дерева
  * 
  * @param shopId 
  * @param clusterId 
  * @return Call&lt;List&lt;TreeMenuItem&gt;&gt;
  */
  @GET("v2/treeMenuItems")
  Call<List<TreeMenuItem>> findAll(
          @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );

  /**
  * 
  * Получения элементов списка для меню дерева в виде ключ-значение
  * 
  * @param body 
  * @param shopId 
  * @param clusterId 
  * @param offset  (optional)
  * @param size  (optional)
  * @param field  (optional)
  * @return Call&lt;List&lt;ComplexMapObject&gt;&gt;
  */
  @POST("v2/treeMenuItems/findFieldMap")
  @Headers({
    "Content-Type:application/json"
  })
  Call<List<ComplexMapObject>> findFieldMap(
          @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
  );

  /**
  * 
  * Получения списка веток, где используется указанное значение
  * 
  * @param field 
  * @param shopId 
  * @param clusterId 
  * @param value 
  * @return Call&lt;List&lt;TreeMenuItem&gt;&gt;
  */
  @GET("v2/treeMenuItems/findUsed")
  Call<List<TreeMenuItem>> findUsed(
          @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
  );

  /**
  * 
  * Получения элемента для меню дерева
  * 
  * @param body 
  * @param shopId 
  * @param clusterId 
  * @return Call&lt;TreeMenuItem&gt;
  */
  @POST("v2/treeMenuItems/get/id")
  @Headers({
    "Content-Type:application/json"
  })
  Call<TreeMenuItem> get(
          @Body SimpleMap body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );

  /**
  * 
  * Проверка на уникальность значений поля элемента для меню дерева
  * 
  * @param body 
  * @param field  (optional)
  * @param shopId 
  * @param clusterId 
  * @param value 
  * @return Call&lt;SimpleBoolean&gt;
  */
  @POST("v2/treeMenuItems/isUnique")
  @Headers({
    "Content-Type:application/json"
  })
  Call<SimpleBoolean> isUnique(
          @Body TreeMenuItem body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
  );

  /**
  * 
  * Множественное обновление значений для элементов для меню дерева
  * 
  * @param body 
  * @param ids 
  * @param shopId 
  * @param clusterId 
  * @param fields 
  * @return Call&lt;Void&gt;
  */
  @PUT("v2/treeMenuItems/multi")
  @Headers({
    "Content-Type:application/json"
  })
  Call<Void> multiUpdate(
          @Body TreeMenuItem body, @Query("ids") List<SimpleMap> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
  );

  /**
  * 
  * Повысить данный пункт меню
  * 
  * @param shopId 
  * @param clusterId 
  * @param menuItemCode 
  * @return Call&lt;Boolean&gt;
  */
  @POST("v2/treeMenuItems/upMenuItem")
  Call<Boolean> upMenuItem(
          @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("menuItemCode") String menuItemCode
  );

  /**
  * 
  * Внесение изменения в элемент для меню дерева
  * 
  * @param body 
  * @param shopId 
  * @param clusterId 
  * @param fields 
  * @return Call&lt;Void&gt;
  */
  @PUT("v2/treeMenuItems/update/id")
  @Headers({
    "Content-Type:application/json"
  })
  Call<Void> update(
          @Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
  );

}
