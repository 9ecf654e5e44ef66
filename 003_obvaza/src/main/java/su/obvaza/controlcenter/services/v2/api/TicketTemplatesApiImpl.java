/*
 * Wraps TicketTemplatesApi so that ticket templates meet the CRUDApi contract with String ids.
 * Each of the eleven methods builds the matching Call from its arguments, executes it
 * synchronously, returns the body on a 2xx status, and otherwise throws CsApiException. The
 * exception is built either from the failed Response or from the IOException raised by the
 * transport. The injected proxy is the only state, and no call depends on an earlier one.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.TicketTemplate;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class TicketTemplatesApiImpl implements Serializable, CRUDApi<TicketTemplate, String> {
    /**
     * Retrofit proxy built from TicketTemplatesApi. Each of its methods maps to one HTTP endpoint
     * under v2/ticketTemplates.
     */
    @Autowired
    private TicketTemplatesApi ticketTemplatesApi;

    @Override
    public SimpleString add(TicketTemplate body) {
        // The try block covers only execute(). A 4xx or 5xx reply does not raise IOException, so
        // it is detected separately by isSuccessful().
        try {
            Response<SimpleString> result = ticketTemplatesApi.add(body).execute();
            if (result.isSuccessful()) {
                // For a 204 or 205 reply Retrofit yields a null body, so the returned SimpleString
                // can be null without any exception.
                return result.body();
            } else {
                // The failed Response is passed on as a whole, so CsApiException.get can see both
                // the status code and the error body.
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            // Transport failures end in the same unchecked CsApiException as HTTP errors, which is
            // why no throws clause appears.
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = ticketTemplatesApi.count(body).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void delete(String body) {
        try {
            // The id string becomes the text/plain request body, e.g. delete("42") posts the body
            // 42 to v2/ticketTemplates/delete/id.
            Response<Void> result = ticketTemplatesApi.delete(body).execute();
            if (result.isSuccessful()) {
                // Void has no content to decode. Reading the body has no effect, and success means
                // the method returns normally.
                result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<TicketTemplate> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            // A null offset, size or converterType is dropped from the query string, so the server
            // falls back to its own handling for any value left unset.
            Response<List<TicketTemplate>> result = ticketTemplatesApi.find(body, offset, size, converterType).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<TicketTemplate> findAll() {
        try {
            // findAll is a bodiless GET and applies no filter or paging of its own.
            Response<List<TicketTemplate>> result = ticketTemplatesApi.findAll().execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        try {
            // field names the property the server maps over; this wrapper passes it on without
            // checking it.
            Response<List<ComplexMapObject>> result = ticketTemplatesApi.findFieldMap(body, offset, size, field).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<TicketTemplate> findUsed(String field, String value) {
        try {
            // field and value are both Strings and go to the query parameters of the same names,
            // so swapping them would compile but ask a different question.
            Response<List<TicketTemplate>> result = ticketTemplatesApi.findUsed(field, value).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public TicketTemplate get(String body) {
        try {
            // The id travels as a plain-text body to v2/ticketTemplates/get/id, and the JSON reply
            // is decoded into a TicketTemplate.
            Response<TicketTemplate> result = ticketTemplatesApi.get(body).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleBoolean isUnique(TicketTemplate body, String field, String value) {
        try {
            // The server decides uniqueness. The SimpleBoolean is returned unread, so callers must
            // unwrap it themselves.
            Response<SimpleBoolean> result = ticketTemplatesApi.isUnique(body, field, value).execute();
            if (result.isSuccessful()) {
                return result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void multiUpdate(TicketTemplate body, List<String> ids, List<String> fields) {
        try {
            // ids and fields become repeated query parameters, and the template body is sent as
            // JSON with the PUT.
            Response<Void> result = ticketTemplatesApi.multiUpdate(body, ids, fields).execute();
            if (result.isSuccessful()) {
                result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void update(UpdateContent body, List<String> fields) {
        try {
            // update sends UpdateContent with PUT; the fields list goes in the query string, and
            // success yields no value.
            Response<Void> result = ticketTemplatesApi.update(body, fields).execute();
            if (result.isSuccessful()) {
                result.body();
            } else {
                throw CsApiException.get(result);
            }
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
