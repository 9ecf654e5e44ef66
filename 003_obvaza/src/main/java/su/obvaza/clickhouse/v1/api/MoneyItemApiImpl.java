/*
 * Fetches the money items of one document with a blocking GET to
 * v1/moneyitems/by/document/{documentid}. Non-2xx replies and I/O failures both become
 * CsApiException.
 */
package su.obvaza.clickhouse.v1.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.clickhouse.v1.models.MoneyItem;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class MoneyItemApiImpl implements Serializable {

    @Autowired
    private MoneyItemApi moneyItemApi;

    public List<MoneyItem> getMoneyItemsByDocument(Long documentId) {
        try {
            // Retrofit rejects a null documentId with an IllegalArgumentException, and that
            // exception escapes the IOException catch.
            Response<List<MoneyItem>> response = moneyItemApi.getMoneyItemsByDocument(documentId).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
