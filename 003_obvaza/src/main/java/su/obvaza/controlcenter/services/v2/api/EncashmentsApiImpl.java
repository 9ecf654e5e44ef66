/*
 * Runs each encashmentsApi call on the calling thread and returns the reply body. A non-2xx status
 * becomes an unchecked CsApiException through CsApiException.get(response), and an IOException
 * through CsApiException.get(ex). Like the client it wraps, it has no edit or update method.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.Encashment;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

@Component
@VaadinSessionScope
public class EncashmentsApiImpl implements Serializable {

    /**
     * Spring sets this field by injection, and all six methods use it without a null check.
     */
    @Autowired()
    private EncashmentsApi encashmentsApi;

    /**
     * cashBookId and sum travel beside the body, not inside it. No check is made here for a
     * positive or non-null sum, and Retrofit drops a null sum from the query.
     */
    public void add(Encashment body, Integer cashBookId, BigDecimal sum) {
        try {
            Response<Void> response = encashmentsApi
                    .add(body, cashBookId, sum)
                    .execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    public SimpleLong count() {
        try {
            Response<SimpleLong> response = encashmentsApi
                    .count()
                    .execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Sends HTTP DELETE with the id as a query parameter. Whether a repeated delete of the same id
     * succeeds is decided by the server's status.
     */
    public void deleteById(Integer id) {
        try {
            Response<Void> response = encashmentsApi
                    .deleteById(id)
                    .execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    public List<Encashment> find(List<Integer> ids) {
        try {
            Response<List<Encashment>> response = encashmentsApi
                    .find(ids)
                    .execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Returns the full list in one reply, since this class has no paged variant.
     */
    public List<Encashment> findAll() {
        try {
            Response<List<Encashment>> response = encashmentsApi
                    .findAll()
                    .execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * A 2xx reply without content yields null, not an exception.
     */
    public Encashment get(Integer id) {
        try {
            Response<Encashment> response = encashmentsApi
                    .get(id)
                    .execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
}
