/*
 * Implements ReportSalesApi for NotFoundItem by forwarding every method to the NotFoundItemsApi
 * client, with one instance per Vaadin session. Each method runs its call synchronously and
 * returns the body of a successful reply. Error statuses and I/O failures both leave as
 * CsApiException, which is unchecked because no method declares it.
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
import su.obvaza.sales.v1.ReportSalesApi;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.sales.v1.models.NotFoundItem;
import su.obvaza.clickhouse.v1.models.SimpleLong;

@Component
@VaadinSessionScope
public class NotFoundItemsApiImpl implements Serializable, ReportSalesApi<NotFoundItem> {
    @Autowired
    private NotFoundItemsApi notFoundItemsApi;

    /**
     * The error-status exception is raised inside the try block but is not an IOException, so the
     * catch below does not wrap it a second time.
     */
    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            final Response<SimpleLong> result = notFoundItemsApi.count(body).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Returns the export reply as the InlineResponse200 model without examining it.
     */
    @Override
    public InlineResponse200 export(FilteredRequest body) {
        try {
            final Response<InlineResponse200> result = notFoundItemsApi.export(body).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * A new Call is built on each invocation, because a Retrofit Call cannot be executed twice.
     * offset and size are forwarded unchanged.
     */
    @Override
    public List<NotFoundItem> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            final Response<List<NotFoundItem>> result = notFoundItemsApi.find(body, offset, size).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
