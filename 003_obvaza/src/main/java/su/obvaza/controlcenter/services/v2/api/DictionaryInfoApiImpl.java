/*
 * Turns the DictionaryInfoApi calls into blocking methods for the UI layer. Two methods return
 * descriptions, and the third only triggers the server-side import of default data. Each one runs
 * its call synchronously and turns any non-2xx status or IOException into the exception from
 * CsApiException.get.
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
import su.obvaza.controlcenter.services.v2.models.DictionaryInfo;

@Component
@VaadinSessionScope
public class DictionaryInfoApiImpl implements Serializable {

    @Autowired
    private DictionaryInfoApi dictionaryInfoApi;

    public List<DictionaryInfo> getDictionaryInfo() {
        try {
            Response<List<DictionaryInfo>> result = dictionaryInfoApi.getDictionaryInfo().execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) { throw CsApiException.get(exception); }
    }

    public DictionaryInfo getDictionaryInfoByClassName(String className) {
        try {
            // The class name travels as a query parameter; a null name leaves it out entirely, and
            // the server then decides the reply.
            Response<DictionaryInfo> result = dictionaryInfoApi.getDictionaryInfoByClassName(className).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) { throw CsApiException.get(exception); }
    }

    public void importDefaultDataToDB(String shopId, String clusterId, List<String> tableNames) {
        try {
            Response<Void> result = dictionaryInfoApi.importDefaultDataToDB(shopId, clusterId, tableNames).execute();
            // The Void response has nothing to return, so only its status matters, and a failed
            // import reaches the caller as an exception rather than a flag.
            if (!result.isSuccessful()) throw CsApiException.get(result);
            result.body();
        } catch (IOException exception) { throw CsApiException.get(exception); }
    }

}
