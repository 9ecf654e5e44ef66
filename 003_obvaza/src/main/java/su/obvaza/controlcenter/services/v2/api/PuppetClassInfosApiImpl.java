/*
 * Provides a blocking client for puppet class infos: the CRUDApi methods plus validatePuppetClass
 * and getExpiredDays, each passed on to the PuppetClassInfosApi proxy. Each method runs its Call
 * with execute() on the calling thread and returns the body only for an HTTP 2xx status. Any other
 * status becomes CsApiException.get(response), and an IOException becomes CsApiException.get(e),
 * so no checked exception leaves the class. The two extra methods are not part of CRUDApi, so code
 * reaches them only through this concrete type. The injected proxy is the only shared state, and
 * no call order is needed.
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
import su.obvaza.controlcenter.services.v2.models.CaState;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.PuppetClassInfo;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring provides this object in the VaadinSessionScope scope. Because only Spring fills the field
 * below, an instance made with new fails with a NullPointerException on its first call.
 */
@Component
@VaadinSessionScope
public class PuppetClassInfosApiImpl implements CRUDApi<PuppetClassInfo, String> , Serializable {

    /**
     * Field injection sets this after construction; until then every method would fail.
     */
    @Autowired private PuppetClassInfosApi puppetClassInfosApi;

    @Override
    public SimpleString add(PuppetClassInfo puppetClass) {
        // The new record goes out as JSON, and the returned SimpleString is passed through
        // unchanged. A 2xx reply with no content gives null here, not an exception.
        try {
            Response<SimpleString> result = puppetClassInfosApi.add(puppetClass).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            // This catches failures that happen before any status code exists, such as a timeout
            // or a dropped connection, and turns the checked IOException into CsApiException.
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest filter) {
        try {
            // This passes the server's count through unchanged; nothing is counted on this side.
            Response<SimpleLong> result = puppetClassInfosApi.count(filter).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void delete(String id) {
        try {
            // On success the Void body is always null and the method just returns. An error status
            // throws before the method ends.
            Response<Void> result = puppetClassInfosApi.delete(id).execute();
            if(result.isSuccessful()) result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<PuppetClassInfo> find(FilteredRequest filter,
                                      Integer offset,
                                      Integer size,
                                      String converterType) {
        try {
            // Null offset, size or converterType are left out of the URL by Retrofit. For example,
            // offset 0 and size 50 send offset=0&size=50 with no converterType.
            Response<List<PuppetClassInfo>> result = puppetClassInfosApi.find(filter, offset, size, converterType).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<PuppetClassInfo> findAll() {
        try {
            // This needs no arguments and returns whatever list the server sends, with no paging.
            Response<List<PuppetClassInfo>> result = puppetClassInfosApi.findAll().execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest filter,
                                               Integer offset,
                                               Integer size,
                                               String field) {
        try {
            // This asks for ComplexMapObject entries of the named field, using the same filter and
            // paging rules as find.
            Response<List<ComplexMapObject>> result = puppetClassInfosApi.findFieldMap(filter, offset, size, field).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<PuppetClassInfo> findUsed(String field,String value) {
        try {
            // This is a GET whose field and value travel only in the query string.
            Response<List<PuppetClassInfo>> result =  puppetClassInfosApi.findUsed(field,value).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public PuppetClassInfo get(String id) {
        try {
            // The id is sent as a text/plain body, so a blank or null id still reaches the server.
            // The result comes from the reply status: 2xx returns the body, anything else throws.
            Response<PuppetClassInfo> result = puppetClassInfosApi.get(id).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleBoolean isUnique(PuppetClassInfo puppetClass, String field, String value) {
        try {
            // The answer is whatever SimpleBoolean the server returns for this record, field and
            // value; nothing is checked here.
            Response<SimpleBoolean> result = puppetClassInfosApi.isUnique(puppetClass, field, value).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void multiUpdate(PuppetClassInfo puppetClass, List<String> ids, List<String> fields) {
        try {
            // Each list element becomes its own query parameter, for example fields [name, group]
            // sends fields=name&fields=group.
            Response<Void> result = puppetClassInfosApi.multiUpdate(puppetClass, ids, fields).execute();
            if(result.isSuccessful()) result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void update(UpdateContent updateContent, List<String> fields) {
        try {
            // The new content goes in the body, and fields names which attributes it covers. A
            // successful reply carries no body and the method returns normally.
            final Response<Void> result = puppetClassInfosApi.update(updateContent, fields).execute();
            if(result.isSuccessful()) result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * This returns the server's reply as a String. The document itself travels as the query
     * parameter named body, not as request content.
     */
    public String validatePuppetClass(String document) {
        try {
            Response<String> result = puppetClassInfosApi.validatePuppetClass(document).execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * This has the same status and IOException handling as the CRUD methods, so an error comes
     * back as an unchecked exception rather than a null CaState.
     */
    public CaState getExpiredDays() {
        try {
            Response<CaState> result = puppetClassInfosApi.getExpiredDays().execute();
            if(result.isSuccessful()) return result.body();
            else throw CsApiException.get(result);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
