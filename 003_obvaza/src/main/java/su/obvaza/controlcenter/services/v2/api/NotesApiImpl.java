/*
 * Adapts the notes endpoints to DictionaryCRUDApi<Note, Integer>, so code written against that
 * interface can work with notes without touching Retrofit. Each method passes its arguments
 * unchanged to NotesApi, runs the Call synchronously and returns the decoded body on a 2xx status.
 * Any other status becomes the exception from CsApiException.get(Response), and a transport
 * IOException becomes the one from CsApiException.get(IOException). Methods for endpoints with no
 * response body return void and finish silently on success.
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
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.Note;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class NotesApiImpl implements Serializable, DictionaryCRUDApi<Note, Integer>{

    /**
     * Injected Retrofit proxy; all operations go through it, and the class holds no other state.
     */
    @Autowired
    private NotesApi notesApi;

    @Override
    public SimpleString add(Note body, String shopId, String clusterId){
        try {
            // A new Call is built and executed on every invocation, because a Retrofit Call can
            // run only once.
            Response<SimpleString> ret = notesApi.add(body, shopId, clusterId).execute();
            // A 2xx reply with an empty body yields null here, and that null goes straight to the
            // caller.
            if (ret.isSuccessful()) {
                return ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            // The IOException goes to CsApiException.get, which supplies the unchecked exception
            // thrown in its place; a RuntimeException from execute() is not caught and propagates
            // as is.
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body, String shopId, String clusterId){
        try {
            Response<SimpleLong> ret = notesApi.count(body, shopId, clusterId).execute();
            if (ret.isSuccessful()) {
                return ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Returns nothing; finishing without an exception is the only sign that the server accepted
     * the deletion.
     */
    @Override
    public void delete(Integer body, String shopId, String clusterId){
        try {
            Response<Void> ret = notesApi.delete(body, shopId, clusterId).execute();
            if (ret.isSuccessful()) {
                ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Arguments pass through unchanged, so Retrofit omits a null offset, size or converterType
     * from the request.
     */
    @Override
    public List<Note> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType){
        try {
            Response<List<Note>> ret = notesApi.find(body, shopId, clusterId, offset, size, converterType).execute();
            if (ret.isSuccessful()) {
                return ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Note> findAll(String shopId, String clusterId){
        try {
            Response<List<Note>> ret = notesApi.findAll(shopId, clusterId).execute();
            if (ret.isSuccessful()) {
                return ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Takes the same paging arguments as find, but field replaces converterType and the results
     * come back as ComplexMapObject entries.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String field){
        try {
            Response<List<ComplexMapObject>> ret = notesApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();
            if (ret.isSuccessful()) {
                return ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Note> findUsed(String field, String shopId, String clusterId, String value){
        try {
            Response<List<Note>> ret = notesApi.findUsed(field, shopId, clusterId, value).execute();
            if (ret.isSuccessful()) {
                return ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public Note get(Integer body, String shopId, String clusterId){
        try {
            Response<Note> ret = notesApi.get(body, shopId, clusterId).execute();
            if (ret.isSuccessful()) {
                return ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * A null body from a 2xx reply is returned as is, so callers that read the flag must handle
     * null.
     */
    @Override
    public SimpleBoolean isUnique(Note body, String field, String shopId, String clusterId, String value){
        try {
            Response<SimpleBoolean> ret = notesApi.isUnique(body, field, shopId, clusterId, value).execute();
            if (ret.isSuccessful()) {
                return ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Sends one note as the template for every id in ids; with an empty ids list, Retrofit adds no
     * ids parameter at all.
     */
    @Override
    public void multiUpdate(Note body, List<Integer> ids, String shopId, String clusterId, List<String> fields){
        try {
            Response<Void> ret = notesApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();
            if (ret.isSuccessful()) {
                ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Unlike multiUpdate, the target identifiers are carried inside UpdateContent rather than in a
     * query list.
     */
    @Override
    public void update(UpdateContent body, String shopId, String clusterId, List<String> fields){
        try {
            Response<Void> ret = notesApi.update(body, shopId, clusterId, fields).execute();
            if (ret.isSuccessful()) {
                ret.body();
            } else {
                throw CsApiException.get(ret);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
