/*
 * Wraps each menu-tree HTTP call in a blocking method. Each method asks the injected Retrofit
 * interface for a Call, runs it synchronously with execute() and checks the status. It returns the
 * decoded body, or nothing for Void calls. A non-2xx reply is thrown as a CsApiException built
 * from the Response, and an IOException as one built from the exception, so callers see only that
 * unchecked exception. The only state is the one delegate field, and there is no required call
 * order.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.TreeMenuItem;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Implements DictionaryCRUDApi with SimpleMap as the key type, which is why get and delete take a
 * SimpleMap body rather than a plain id.
 */
@Component
@VaadinSessionScope
public class TreeMenuItemsApiImpl implements Serializable, DictionaryCRUDApi<TreeMenuItem, SimpleMap> {
  /**
   * Every method, including the two that are not part of DictionaryCRUDApi, sends its request
   * through this single delegate.
   */
  @Autowired
  private TreeMenuItemsApi treeMenuItemsApi;

  @Override
  public SimpleString add(TreeMenuItem body, String shopId, String clusterId) {
    try {
      // execute() blocks the calling thread until the reply arrives, and it does not throw on an
      // HTTP error status, which is why isSuccessful() is checked next.
      Response<SimpleString> result = treeMenuItemsApi.add(body, shopId, clusterId).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      // A 2xx reply with no content, such as 204, gives a null body here, and that null is
      // returned to the caller unchanged.
      return result.body();
    } catch (IOException exception) {
      // Transport failures and body conversion errors both land here. They are wrapped unchecked,
      // so none of these methods declares throws IOException.
      throw CsApiException.get(exception);
    }
  }

  @Override
  public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
    try {
      Response<SimpleLong> result = treeMenuItemsApi.count(body, shopId, clusterId).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public void delete(SimpleMap body, String shopId, String clusterId) {
    try {
      Response<Void> result = treeMenuItemsApi.delete(body, shopId, clusterId).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      // The response type is Void, so the body carries nothing. Returning normally is the only
      // sign that the delete succeeded.
      result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  /**
   * Not part of DictionaryCRUDApi; the item is picked by menuItemCode rather than a SimpleMap key.
   * The Boolean is whatever the server sent and may be null.
   */
  public Boolean downMenuItem(String shopId, String clusterId, String menuItemCode) {
    try {
      Response<Boolean> result = treeMenuItemsApi.downMenuItem(shopId, clusterId, menuItemCode).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public List<TreeMenuItem> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
    try {
      // Retrofit leaves out query parameters whose value is null, so passing null for offset, size
      // or converterType drops them from the URL.
      Response<List<TreeMenuItem>> result = treeMenuItemsApi.find(body, shopId, clusterId, offset, size, converterType).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public List<TreeMenuItem> findAll(String shopId, String clusterId) {
    try {
      Response<List<TreeMenuItem>> result = treeMenuItemsApi.findAll(shopId, clusterId).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String field) {
    try {
      Response<List<ComplexMapObject>> result = treeMenuItemsApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public List<TreeMenuItem> findUsed(String field, String shopId, String clusterId, String value) {
    try {
      Response<List<TreeMenuItem>> result = treeMenuItemsApi.findUsed(field, shopId, clusterId, value).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public TreeMenuItem get(SimpleMap body, String shopId, String clusterId) {
    try {
      Response<TreeMenuItem> result = treeMenuItemsApi.get(body, shopId, clusterId).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public SimpleBoolean isUnique(TreeMenuItem body, String field, String shopId, String clusterId, String value) {
    try {
      Response<SimpleBoolean> result = treeMenuItemsApi.isUnique(body, field, shopId, clusterId, value).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public void multiUpdate(TreeMenuItem body, List<SimpleMap> ids, String shopId, String clusterId, List<String> fields) {
    try {
      // Each element of ids and of fields is sent as its own repeated query parameter, while the
      // TreeMenuItem in the body carries the new values.
      Response<Void> result = treeMenuItemsApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  /**
   * The counterpart of downMenuItem, also outside DictionaryCRUDApi, but the interface maps it to
   * POST, whereas downMenuItem is a GET.
   */
  public Boolean upMenuItem(String shopId, String clusterId, String menuItemCode) {
    try {
      Response<Boolean> result = treeMenuItemsApi.upMenuItem(shopId, clusterId, menuItemCode).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public void update(UpdateContent body, String shopId, String clusterId, List<String> fields) {
    try {
      // fields goes out as repeated query parameters next to the UpdateContent body. A null list
      // leaves the parameter out entirely.
      Response<Void> result = treeMenuItemsApi.update(body, shopId, clusterId, fields).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

}
