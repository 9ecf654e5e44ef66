/*
 * Adapts the AccountingDockingsApi Retrofit client to CRUDApi<AccountingDocking, String> as a
 * Spring component. Every method follows one pattern: build the call, run it synchronously with
 * execute(), throw what CsApiException.get builds from a non-2xx response, and otherwise return
 * the decoded body. Transport failures arrive as IOException and are rethrown through the other
 * CsApiException.get overload. Because the methods declare no throws clause, callers never handle
 * a checked exception. No state is kept besides the injected client, so the methods can be called
 * in any order.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.AccountingDocking;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.TypeOfAccountingServer;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class AccountingDockingsApiImpl implements Serializable, CRUDApi<AccountingDocking, String> {
  /**
   * Spring injects the Retrofit proxy by type. Every method reads this field, so the class cannot
   * work before injection.
   */
  @Autowired
  private AccountingDockingsApi accountingDockingsApi;
  
  @Override
  public SimpleString add(AccountingDocking body) {
    try {
      // execute() blocks the calling thread until the response arrives or the transport fails. A
      // Call can be executed only once, which is why each method builds a fresh one.
      var result = accountingDockingsApi.add(body).execute();
      if(!result.isSuccessful()) {
        // This check must come before reading the body: for a non-2xx response Retrofit leaves
        // body() null and keeps the payload in errorBody().
        throw CsApiException.get(result);
      }
      // The body can still be null on success, for example on a 204 response with no content.
      return result.body();
    } catch(IOException exception) {
      // Reached on connection or I/O failure, before any status code exists.
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public SimpleLong count(FilteredRequest body) {
    try {
      var result = accountingDockingsApi.count(body).execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public void delete(String body) {
    try {
      var result = accountingDockingsApi.delete(body).execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      // For a Call<Void> there is nothing to decode, so this returns null and the value is
      // discarded. Success is signalled only by returning without an exception.
      result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public List<AccountingDocking> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
    try {
      // Arguments are passed through unchecked. Since offset and size are both Integer, swapping
      // them would still compile, so the positional order must match the interface.
      var result = accountingDockingsApi.find(body, offset, size, converterType).execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public List<AccountingDocking> findAll() {
    try {
      // Returns every docking in one unpaged response.
      var result = accountingDockingsApi.findAll().execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
    try {
      var result = accountingDockingsApi.findFieldMap(body, offset, size, field).execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public List<AccountingDocking> findUsed(String field, String value) {
    try {
      var result = accountingDockingsApi.findUsed(field, value).execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public AccountingDocking get(String body) {
    try {
      // The id goes out as the text body; a successful empty response makes this return null.
      var result = accountingDockingsApi.get(body).execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  /**
   * Uses the same execute, check and convert pattern as the CRUD methods above.
   */
  public TypeOfAccountingServer getTypeOfAccountingServer(AccountingDocking body) {
    try {
      var result = accountingDockingsApi.getTypeOfAccountingServer(body).execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public SimpleBoolean isUnique(AccountingDocking body, String field, String value) {
    try {
      var result = accountingDockingsApi.isUnique(body, field, value).execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public void multiUpdate(AccountingDocking body, List<String> ids, List<String> fields) {
    try {
      // ids and fields each become repeated query parameters. For example, ids ["a","b"] with
      // fields ["name"] gives ids=a&ids=b&fields=name.
      var result = accountingDockingsApi.multiUpdate(body, ids, fields).execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public void update(UpdateContent body, List<String> fields) {
    try {
      // fields is forwarded as is; as with the other Void calls, completing without an exception
      // is the only result.
      var result = accountingDockingsApi.update(body, fields).execute();
      if(!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      result.body();
    } catch(IOException exception) {
      throw CsApiException.get(exception);
    }
  }
}
