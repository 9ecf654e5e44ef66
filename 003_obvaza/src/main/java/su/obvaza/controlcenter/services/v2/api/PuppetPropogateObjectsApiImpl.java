/*
 * Blocking wrappers over the injected Retrofit client for puppet object propagation. Each method
 * builds the matching call and runs it synchronously with execute() on the caller's thread. It
 * then returns the decoded body or throws the exception built by CsApiException.get. The two
 * failure paths stay separate: a response outside the 2xx range is passed whole to
 * CsApiException.get, while an IOException from transport or decoding goes to its other overload.
 * The methods share nothing but the one injected client, so they need no particular call order.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.PuppetObjectType;
import su.obvaza.controlcenter.services.v2.models.PuppetPropogateObject;

/**
 * Scoped to the Vaadin session through VaadinSessionScope, so each session gets its own instance.
 */
@Component
@VaadinSessionScope
public class PuppetPropogateObjectsApiImpl implements Serializable {

    @Autowired
    private PuppetPropogateObjectsApi puppetPropogateObjectsApi;

    /**
     * Returns the server's list for the given map body and environment. A successful response with
     * no content (204 or 205) yields null rather than an empty list.
     */
    public List<PuppetPropogateObject> findDependencies (Map<String, PuppetObjectType> body, String environmentId){
        try {
            Response<List<PuppetPropogateObject>> result = puppetPropogateObjectsApi.findDependencies(body, environmentId).execute();
            // The status is checked before the body is read, because an error response leaves
            // body() null and keeps its payload only in the error body.
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception){
            // The method declares no checked exception, so whatever CsApiException.get returns
            // here is unchecked. Network and decoding failures reach callers as that exception.
            throw CsApiException.get(exception);
        }
    }

    public Integer getCountPuppetPropogateObjects (String environmentId){
        try {
            Response<Integer> result = puppetPropogateObjectsApi.getCountPuppetPropogateObjects(environmentId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception){
            throw CsApiException.get(exception);
        }
    }

    public List<PuppetPropogateObject> getPuppetPropogateObjects (String environmentId){
        try {
            Response<List<PuppetPropogateObject>> result = puppetPropogateObjectsApi.getPuppetPropogateObjects(environmentId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception){
            throw CsApiException.get(exception);
        }
    }

    /**
     * Sends the object map, snapshot name and description for the environment. Success is
     * signalled only by returning without an exception.
     */
    public void propogate (String environmentId, Map<String, PuppetObjectType> body, String snapshotName, String snapshotDescription){
        try {
            Response<Void> result = puppetPropogateObjectsApi.propogate(environmentId, body, snapshotName, snapshotDescription).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // Retrofit's Void converter always yields null, so reading the body here has no effect
            // on the outcome.
            result.body();
        } catch (IOException exception){
            throw CsApiException.get(exception);
        }
    }

    public void synchronizePuppetObjects (String sender){
        try {
            Response<Void> result = puppetPropogateObjectsApi.synchronizePuppetObjects(sender).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception){
            throw CsApiException.get(exception);
        }
    }

    public void updatePuppetObjectsOnFS (String environmentId){
        try {
            Response<Void> result = puppetPropogateObjectsApi.updatePuppetObjectsOnFS(environmentId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception){
            throw CsApiException.get(exception);
        }
    }
}
