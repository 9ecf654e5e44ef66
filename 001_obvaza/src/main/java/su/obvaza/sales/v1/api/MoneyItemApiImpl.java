/*
 * Fetches the money items recorded for one document through the injected MoneyItemApi client, with
 * one bean per Vaadin session.
 */
package su.obvaza.sales.v1.api;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.sales.v1.models.MoneyItem;

@Component
@VaadinSessionScope
public class MoneyItemApiImpl implements Serializable {
    @Autowired
    private MoneyItemApi moneyItemApi;

    /**
     * Runs synchronously. A non-2xx status or an IOException surfaces as an unchecked
     * CsApiException, and a successful reply without a body returns null.
     */
    public List<MoneyItem> getMoneyItemsByDocument(Long documentid) {
        try {
            final Response<List<MoneyItem>> result = moneyItemApi.getMoneyItemsByDocument(documentid).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
