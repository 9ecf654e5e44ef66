/*
 * Session-scoped Spring component that runs each advanced sales report query synchronously and
 * returns one page of typed rows. Every method follows the same steps: execute the Call, throw
 * CsApiException for a non-2xx status, and return the body. An IOException from the exchange
 * becomes CsApiException as well. Without count and export it does not implement ReportSalesApi,
 * so code written against that interface cannot use it.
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
import su.obvaza.sales.v1.models.Bonuses;
import su.obvaza.sales.v1.models.Discounts;
import su.obvaza.sales.v1.models.EncashmentDeposit;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.sales.v1.models.GiftCards;
import su.obvaza.sales.v1.models.GoodsSale;
import su.obvaza.sales.v1.models.Parking;
import su.obvaza.sales.v1.models.Payments;

@Component
@VaadinSessionScope
public class AdvancedSalesReportApiImpl implements Serializable {
    
    /**
     * Retrofit proxy injected by Spring; all seven methods delegate to it.
     */
    @Autowired
    private AdvancedSalesReportApi advancedSalesReportApi;
    
    /**
     * Returns one page of bonus rows; the list is the response body as deserialized.
     */
    public List<Bonuses> findBonuses(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<List<Bonuses>> result = advancedSalesReportApi.findBonuses(body, offset, size).execute();
            // Only status codes 200 to 299 pass; any other response is handed to
            // CsApiException.get and thrown.
            if ( !result.isSuccessful() ) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    
    public List<Discounts> findDiscounts(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<List<Discounts>> result = advancedSalesReportApi.findDiscounts(body, offset, size).execute();
            if ( !result.isSuccessful() ) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    
    /**
     * Rows of encashment deposits for the page described by offset and size.
     */
    public List<EncashmentDeposit> findEncashmentDeposit(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<List<EncashmentDeposit>> result = advancedSalesReportApi.findEncashmentDeposit(body, offset, size).execute();
            if ( !result.isSuccessful() ) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    
    public List<GiftCards> findGiftCards(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<List<GiftCards>> result = advancedSalesReportApi.findGiftCards(body, offset, size).execute();
            if ( !result.isSuccessful() ) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    
    public List<GoodsSale> findGoodsSale(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<List<GoodsSale>> result = advancedSalesReportApi.findGoodsSale(body, offset, size).execute();
            if ( !result.isSuccessful() ) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    
    /**
     * Calls the findParkings path; each row is a Parking.
     */
    public List<Parking> findParkings(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<List<Parking>> result = advancedSalesReportApi.findParkings(body, offset, size).execute();
            if ( !result.isSuccessful() ) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    
    /**
     * Payment rows for the page; the same failure handling applies as in the other methods.
     */
    public List<Payments> findPayments(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<List<Payments>> result = advancedSalesReportApi.findPayments(body, offset, size).execute();
            if ( !result.isSuccessful() ) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
