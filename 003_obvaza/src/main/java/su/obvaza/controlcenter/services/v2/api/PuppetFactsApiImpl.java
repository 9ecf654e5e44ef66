/*
 * Wraps the single puppet facts call so that UI code gets a plain list or an unchecked
 * CsApiException. It runs the Call synchronously, returns the body on a 2xx status, and otherwise
 * throws CsApiException.get, built from the Response or the IOException. Unlike the CRUD wrappers,
 * this class does not implement CRUDApi.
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
import su.obvaza.controlcenter.services.v2.models.PuppetFact;

@Component
@VaadinSessionScope
public class PuppetFactsApiImpl implements Serializable {

    @Autowired private PuppetFactsApi puppetFactsApi;

    /**
     * All four arguments pass straight into the query string. A 2xx reply with no content returns
     * null rather than an empty list.
     */
    public List<PuppetFact> getPuppetFacts(String nodeId, String factName, Integer offset, Integer size) {
        try {
            Response<List<PuppetFact>> result = puppetFactsApi.getPuppetFacts(nodeId, factName, offset, size).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
