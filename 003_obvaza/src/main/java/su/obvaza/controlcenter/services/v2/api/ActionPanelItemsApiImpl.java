/*
 * Adapts the ActionPanelItemsApi Retrofit client to DictionaryCRUDApi<ActionPanelItem, Integer> as
 * a Spring component. Every method passes its arguments straight to the matching client method,
 * including shopId and clusterId. It then runs the call synchronously, throws the result of
 * CsApiException.get for a non-2xx response or an IOException, and otherwise returns the decoded
 * body. The injected client is the only state, so the methods can be called in any order.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.models.ActionPanelItem;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class ActionPanelItemsApiImpl implements Serializable, DictionaryCRUDApi<ActionPanelItem, Integer> {
  /**
   * Spring injects the Retrofit proxy; every method goes through it.
   */
  @Autowired
  private ActionPanelItemsApi actionPanelItemsApi;
  
  @Override
  public SimpleString add(ActionPanelItem body, String shopId, String clusterId) {
    try {
      // shopId and clusterId pass through as given; a null one is left out of the query instead of
      // being sent empty.
      var result = actionPanelItemsApi.add(body, shopId, clusterId).execute();
      if(!result.isSuccessful()) {
        // This check precedes reading the body because Retrofit gives a null body() for non-2xx
        // statuses.
        throw CsApiException.get(result);
      }
      return result.body();
    } catch(IOException exception) {
      // Reached when the request fails before any status code is received.
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
    try {
      var result = actionPanelItemsApi.count(body, shopId, clusterId).execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public void delete(Integer body, String shopId, String clusterId) {
    try {
      var result = actionPanelItemsApi.delete(body, shopId, clusterId).execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      // A Void call has no decoded body, so this yields null; returning without an exception is
      // the only success signal.
      result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public List<ActionPanelItem> find(FilteredRequest body, String shopId, String clusterId, Integer offset,
    Integer size, String converterType) {
    
    try {
      // shopId and clusterId come before offset and size. Several arguments share a type, so a
      // reordering would compile, and the order must match the interface.
      var result = actionPanelItemsApi.find(body, shopId, clusterId, offset, size, converterType).execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public List<ActionPanelItem> findAll(String shopId, String clusterId) {
    try {
      // Returns every item for the given shop and cluster in one unpaged response.
      var result = actionPanelItemsApi.findAll(shopId, clusterId).execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset,
    Integer size, String field) {
    
    try {
      // The same ordering rule applies: offset and size are both Integer, and field comes last.
      var result = actionPanelItemsApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public List<ActionPanelItem> findUsed(String field, String shopId, String clusterId, String value) {
    try {
      // All four arguments are Strings, so only their position tells field, shopId, clusterId and
      // value apart.
      var result = actionPanelItemsApi.findUsed(field, shopId, clusterId, value).execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public ActionPanelItem get(Integer body, String shopId, String clusterId) {
    try {
      // A successful response without content makes this return null.
      var result = actionPanelItemsApi.get(body, shopId, clusterId).execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public SimpleBoolean isUnique(ActionPanelItem body, String field, String shopId, String clusterId, String value) {
    try {
      // Five positional arguments, four of them Strings; the order here mirrors the interface
      // exactly.
      var result = actionPanelItemsApi.isUnique(body, field, shopId, clusterId, value).execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public void multiUpdate(ActionPanelItem body, List<Integer> ids, String shopId, String clusterId,
    List<String> fields) {
    
    try {
      // ids and fields become repeated query parameters, so ids [1, 2] with fields ["name"] gives
      // ids=1&ids=2&fields=name.
      var result = actionPanelItemsApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public void update(UpdateContent body, String shopId, String clusterId, List<String> fields) {
    try {
      // This takes no ids argument; the body, the shop and cluster pair, and fields are all that
      // is sent.
      var result = actionPanelItemsApi.update(body, shopId, clusterId, fields).execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
}
