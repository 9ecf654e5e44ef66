/*
 * Synchronous adapter that exposes PuppetReportStatusInfosApi through the generic CRUDApi contract
 * keyed by String ids. Every method follows one pattern: get the Retrofit Call from the injected
 * client and execute it on the calling thread. It throws CsApiException.get(response) for a
 * non-2xx status, throws CsApiException.get(exception) for an IOException, and otherwise returns
 * the decoded body. Methods typed Void return nothing and report success only by not throwing.
 * Because the wrappers hold no state apart from the client field, they can be called in any order.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.ChartElementWithExchangeStatus;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;
import su.obvaza.controlcenter.services.v2.models.PuppetReportStatusInfo;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.TypeConfigDiagram;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring component scoped to the Vaadin session through VaadinSessionScope.
 */
@Component
@VaadinSessionScope
public class PuppetReportStatusInfosApiImpl implements Serializable, CRUDApi<PuppetReportStatusInfo, String> {
  
  /**
   * Retrofit-generated client. execute() on its Calls blocks until the HTTP exchange finishes.
   */
  @Autowired
  private PuppetReportStatusInfosApi puppetReportStatusInfosApi;
  
  /**
   * Returns the server's SimpleString reply to the add request. For a 204 or 205 response Retrofit
   * returns a null body, which is passed through unchanged.
   */
  @Override
  public SimpleString add(PuppetReportStatusInfo body) {
    try {
      Response<SimpleString> result = puppetReportStatusInfosApi.add(body).execute();
      // Checked before reading the body, since an error status leaves body() null and keeps the
      // error payload only in the response's error body.
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      // Covers network failures and body decoding errors. Both reach callers as the same unchecked
      // exception type as a bad status.
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public SimpleLong count(FilteredRequest body) {
    try {
      Response<SimpleLong> result = puppetReportStatusInfosApi.count(body).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  /**
   * Sends the id as the raw text/plain request body. A successful call returns normally and
   * anything else throws.
   */
  @Override
  public void delete(String body) {
    try {
      Response<Void> result = puppetReportStatusInfosApi.delete(body).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  /**
   * Returns one page of records matching the filter. A null offset, size or converterType is left
   * out of the query entirely.
   */
  @Override
  public List<PuppetReportStatusInfo> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
    try {
      Response<List<PuppetReportStatusInfo>> result = puppetReportStatusInfosApi.find(body, offset, size, converterType).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public List<PuppetReportStatusInfo> findAll() {
    try {
      Response<List<PuppetReportStatusInfo>> result = puppetReportStatusInfosApi.findAll().execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  /**
   * Uses the same paging parameters as find, but decodes the result as ComplexMapObject items and
   * sends the field name as a query parameter.
   */
  @Override
  public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
    try {
      Response<List<ComplexMapObject>> result = puppetReportStatusInfosApi.findFieldMap(body, offset, size, field).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public List<PuppetReportStatusInfo> findUsed(String field, String value) {
    try {
      Response<List<PuppetReportStatusInfo>> result = puppetReportStatusInfosApi.findUsed(field, value).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  /**
   * Looks up a single record by the id sent as a plain-text body. Callers get null when the
   * successful response carries no body.
   */
  @Override
  public PuppetReportStatusInfo get(String body) {
    try {
      Response<PuppetReportStatusInfo> result = puppetReportStatusInfosApi.get(body).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  /**
   * Returns diagram configuration for a diagram type and puppet node type, both passed as query
   * parameters. Status and IOException handling is the same as in the CRUD methods.
   */
  public List<ChartElementWithExchangeStatus> getDiagramConfig(TypeConfigDiagram diagramType, PuppetNodeType nodeType) {
    try {
      Response<List<ChartElementWithExchangeStatus>> result = puppetReportStatusInfosApi.getDiagramConfig(diagramType, nodeType).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  /**
   * Sends the candidate record together with field and value, and returns the server's
   * SimpleBoolean reply unchanged.
   */
  @Override
  public SimpleBoolean isUnique(PuppetReportStatusInfo body, String field, String value) {
    try {
      Response<SimpleBoolean> result = puppetReportStatusInfosApi.isUnique(body, field, value).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  /**
   * Void call that forwards the ids and fields lists as they are. An empty list sends no parameter
   * of that name.
   */
  @Override
  public void multiUpdate(PuppetReportStatusInfo body, List<String> ids, List<String> fields) {
    try {
      Response<Void> result = puppetReportStatusInfosApi.multiUpdate(body, ids, fields).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
  @Override
  public void update(UpdateContent body, List<String> fields) {
    try {
      Response<Void> result = puppetReportStatusInfosApi.update(body, fields).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }
  
}
