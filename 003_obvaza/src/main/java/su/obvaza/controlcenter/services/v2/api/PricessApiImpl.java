/*
 * Adapts the PricessApi Retrofit client to DictionaryCRUDApi, with Prices as the record type and
 * SimpleMap as its key. Each method forwards its arguments, including the shopId and clusterId
 * scope, in the same order to the client. It then executes the Call synchronously and returns the
 * body on a 2xx status. A non-2xx Response or an IOException is converted through
 * CsApiException.get and thrown unchecked, so transport and server errors both reach callers the
 * same way.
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
import su.obvaza.controlcenter.services.v2.models.Prices;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring bean under the project's VaadinSessionScope annotation. Its only state is the injected
 * client, which all methods share.
 */
@Component
@VaadinSessionScope
public class PricessApiImpl implements Serializable, DictionaryCRUDApi<Prices, SimpleMap> {
    /**
     * Retrofit proxy. Each method requests a fresh Call from it, because a Call runs only once.
     */
    @Autowired
    private PricessApi pricessApi;

    @Override
    public SimpleString add(Prices body, String shopId, String clusterId) {
        try {
            Response<SimpleString> retrofitResult = pricessApi.add(body, shopId, clusterId).execute();
            // Success means HTTP 200 to 299. A 409 or 500, for example, falls to the else branch
            // and the result of CsApiException.get is thrown.
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            // Transport and decoding failures surface as IOException. Converting them keeps the
            // interface method free of a throws clause.
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
        try {
            Response<SimpleLong> retrofitResult = pricessApi.count(body, shopId, clusterId).execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void delete(SimpleMap body, String shopId, String clusterId) {
        try {
            Response<Void> retrofitResult = pricessApi.delete(body, shopId, clusterId).execute();
            if (retrofitResult.isSuccessful()) {
                // Always null for Void, so the read has no effect and the method returns normally
                // on 2xx.
                retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Prices> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            Response<List<Prices>> retrofitResult = pricessApi.find(body, shopId, clusterId, offset, size, converterType).execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Prices> findAll(String shopId, String clusterId) {
        try {
            Response<List<Prices>> retrofitResult = pricessApi.findAll(shopId, clusterId).execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> retrofitResult = pricessApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Prices> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            Response<List<Prices>> retrofitResult = pricessApi.findUsed(field, shopId, clusterId, value).execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public Prices get(SimpleMap body, String shopId, String clusterId) {
        try {
            Response<Prices> retrofitResult = pricessApi.get(body, shopId, clusterId).execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleBoolean isUnique(Prices body, String field, String shopId, String clusterId, String value) {
        try {
            Response<SimpleBoolean> retrofitResult = pricessApi.isUnique(body, field, shopId, clusterId, value).execute();
            if (retrofitResult.isSuccessful()) {
                return retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void multiUpdate(Prices body, List<SimpleMap> ids, String shopId, String clusterId, List<String> fields) {
        try {
            Response<Void> retrofitResult = pricessApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();
            if (retrofitResult.isSuccessful()) {
                retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void update(UpdateContent body, String shopId, String clusterId, List<String> fields) {
        try {
            Response<Void> retrofitResult = pricessApi.update(body, shopId, clusterId, fields).execute();
            if (retrofitResult.isSuccessful()) {
                retrofitResult.body();
            } else throw CsApiException.get(retrofitResult);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

}
