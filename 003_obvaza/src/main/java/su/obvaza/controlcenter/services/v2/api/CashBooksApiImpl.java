/*
 * Exposes the cash book endpoints as blocking methods. Each method executes the matching
 * CashBooksApi call on the caller's thread and returns the decoded body on a 2xx status. A non-2xx
 * response or an IOException is converted into a CsApiException. Only find passes a storeId, and
 * the injected proxy is the sole state.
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
import su.obvaza.controlcenter.services.v2.models.CashBook;
import su.obvaza.controlcenter.services.v2.models.CashBookStatus;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

@Component
@VaadinSessionScope
public class CashBooksApiImpl implements Serializable {

    /**
     * Spring injects this Retrofit proxy, and every method here depends on it.
     */
    @Autowired
    private CashBooksApi cashBooksApi;

    public void add(CashBook cashBook) {
        try {
            // add is typed Void, so the created cash book is not returned here, only success or a
            // thrown CsApiException.
            Response<Void> response = cashBooksApi.add(cashBook).execute();
            if (response.isSuccessful())
                response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public void archiveById(Integer id) {
        try {
            // archiveById and deleteById differ only in endpoint and HTTP method, POST versus
            // DELETE, and both return normally on any 2xx status.
            Response<Void> response = cashBooksApi.archiveById(id).execute();
            if (response.isSuccessful())
                response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public SimpleLong count() {
        try {
            // No filter is sent from this side, so the result is whatever the endpoint counts,
            // wrapped in a SimpleLong.
            Response<SimpleLong> response = cashBooksApi.count().execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public void deleteById(Integer id) {
        try {
            Response<Void> response = cashBooksApi.deleteById(id).execute();
            if (response.isSuccessful())
                response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public List<CashBook> find(List<Integer> ids, String storeId, CashBookStatus status) {
        try {
            // Retrofit leaves null arguments out of the query, so find(null, null, null) sends no
            // filters at all.
            Response<List<CashBook>> response = cashBooksApi.find(ids, storeId, status).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public List<CashBook> findAll() {
        try {
            Response<List<CashBook>> response = cashBooksApi.findAll().execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public CashBook get(Integer id) {
        try {
            // A 2xx reply without a body yields null rather than an exception.
            Response<CashBook> response = cashBooksApi.get(id).execute();
            if (response.isSuccessful())
                return response.body();
            else
                throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
