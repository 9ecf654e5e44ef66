/*
 * Calls the pending-checks HTTP endpoints synchronously through the injected client and returns
 * the decoded body. Each of the two methods turns a non-2xx reply or an IOException into a
 * CsApiException. No state is kept besides the client.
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
import su.obvaza.controlcenter.services.v2.models.PendingCheck;
import su.obvaza.controlcenter.services.v2.models.PendingCheckInfo;

/**
 * Чеки, ожидающие печати на кассе pendingCheck.
 */
@Component
@VaadinSessionScope
public class PendingChecksApiImpl implements Serializable {

    /**
     * Spring injects this when the bean is created; both methods delegate to it.
     */
    @Autowired
    private PendingChecksApi pendingChecksApi;

    /**
     * Метод поиска.
     *
     * @param storeId storeId
     * @return List&lt;PendingCheck&gt;
     */
    public List<PendingCheck> find(String storeId) {
        try {
            // execute() blocks the calling thread until the server replies.
            Response<List<PendingCheck>> res = pendingChecksApi.find(storeId).execute();
            if (!res.isSuccessful()) {
                // A non-2xx status becomes an exception, so callers never get an error reply as
                // data.
                throw CsApiException.get(res);
            }
            // A successful reply with no content yields null here.
            return res.body();
        } catch (IOException e) {
            // Covers connection failures and failures to convert the reply body.
            throw CsApiException.get(e);
        }
    }

    /**
     * Получение используемых данных pendingCheck.
     *
     * @param documentId documentId
     * @return PendingCheckInfo
     */
    public PendingCheckInfo findPendingCheckInfo(String documentId) {
        try {
            Response<PendingCheckInfo> res = pendingChecksApi.findPendingCheckInfo(documentId)
                .execute();
            if (!res.isSuccessful()) {
                throw CsApiException.get(res);
            }
            return res.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

}
