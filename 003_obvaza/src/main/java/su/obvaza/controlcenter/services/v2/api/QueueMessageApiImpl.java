/*
 * Blocking front for QueueMessageApi. Each method executes its call on the caller's thread and
 * throws CsApiException.get(response) for a non-2xx status or CsApiException.get(exception) for an
 * IOException. Otherwise it returns the decoded body. count alone reshapes the reply, unwrapping
 * the SimpleLong into a primitive int.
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
import su.obvaza.controlcenter.services.v2.models.QueueMessage;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;

/**
 * Spring component scoped to the Vaadin session, holding no state besides the injected client.
 */
@Component
@VaadinSessionScope
public class QueueMessageApiImpl implements Serializable {

    @Autowired
    private QueueMessageApi queueMessageApi;

    public void delete(String objectId, List<String> messageId) {
        try {
            Response<Void> result = queueMessageApi.delete(objectId, messageId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Sends one request covering several objects of one TreeObjectType. Empty lists add no query
     * parameters.
     */
    public void deleteAll(TreeObjectType typeObject, List<String> objectIds, List<String> unloadElementNames) {
        try {
            Response<Void> result = queueMessageApi.deleteAll(typeObject, objectIds, unloadElementNames).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Retrofit drops converterType or messageType from the query when null. The list comes back as
     * decoded, or null for a successful response with no body.
     */
    public List<QueueMessage> find(String objectId, String converterType, String messageType) {
        try {
            Response<List<QueueMessage>> result = queueMessageApi.find(objectId, converterType, messageType).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Returns the single QueueMessage the server answers with for the object's findFirst endpoint.
     */
    public QueueMessage findFirst(String objectId) {
        try {
            Response<QueueMessage> result = queueMessageApi.findFirst(objectId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Fetches one message addressed by both the object id and the message id in the path.
     */
    public QueueMessage get(String objectId, String messageId) {
        try {
            Response<QueueMessage> result = queueMessageApi.get(objectId, messageId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Number of messages in the object's queue.
     */
    public int count(String objectId) {
        try {
            Response<SimpleLong> result = queueMessageApi.count(objectId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // Unwraps the SimpleLong to a Long and narrows it with intValue(), which keeps the low
            // 32 bits. A count of 5 stays 5, while 2147483648 would come out as -2147483648.
            return result.body().getValue().intValue();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
