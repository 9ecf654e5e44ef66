/*
 * Wraps each PropertiesApi call in a blocking method that returns the decoded reply directly, so
 * callers work with model objects instead of Retrofit types. Every method builds a fresh Call,
 * runs it with execute() on the calling thread, and turns both a non-2xx status and an IOException
 * into a CsApiException. That exception must be unchecked, since no method declares it. A 2xx
 * reply is returned through body(), which can be null when the server sends no content. The
 * injected PropertiesApi client is the only state, and the methods may be called in any order.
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
import su.obvaza.controlcenter.services.v2.PropertiesSimpleApi;
import su.obvaza.controlcenter.services.v2.ReadApi;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.PriceCheckerPropertyTemplate;
import su.obvaza.controlcenter.services.v2.models.PriceCheckerType;
import su.obvaza.controlcenter.services.v2.models.Property;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleObject;
import su.obvaza.controlcenter.services.v2.models.SmsPropertyTemplate;
import su.obvaza.controlcenter.services.v2.models.SshPropertyTemplate;
import su.obvaza.controlcenter.services.v2.models.TargetClass;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring creates this bean and injects its client, and the VaadinSessionScope annotation sets its
 * scope. It implements ReadApi parameterised with Property and String, plus PropertiesSimpleApi,
 * so callers can depend on those interfaces instead of this class.
 */
@Component
@VaadinSessionScope
public class PropertiesApiImpl implements Serializable, ReadApi<Property, String>, PropertiesSimpleApi {
    /**
     * Every method delegates to this Retrofit proxy. If injection has not happened, the first call
     * fails with a NullPointerException.
     */
    @Autowired
    private PropertiesApi propertiesApi;

    /**
     * Posts the filter and returns the count reply. Like every method here, it runs the same
     * execute, status check and return-body sequence, so a change to error handling must be
     * repeated in each method.
     */
    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            // execute() blocks until the reply arrives or the transport fails. A Call can be
            // executed only once, which is why each method builds a new one instead of keeping it.
            Response<SimpleLong> result = propertiesApi.count(body).execute();

            // isSuccessful() is true only for statuses 200 to 299. For anything else, such as 404
            // or 500, the whole Response is handed to CsApiException.get, which keeps the status
            // and error body available.
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            // For a 204 or 205 status, Retrofit returns a null body, so callers must allow for a
            // null result even on success.
            return result.body();
        } catch (IOException exception) {
            // Reached on network failures, timeouts, or any IOException the converter throws while
            // reading the body. The CsApiException thrown above for a bad status is not an
            // IOException, so this catch never rewraps it.
            throw CsApiException.get(exception);
        }
    }

    /**
     * Asks for the key count of groupName. A null groupName drops the query parameter rather than
     * sending it empty.
     */
    public SimpleLong countKeysByGroupName(String groupName) {
        try {
            Response<SimpleLong> result = propertiesApi.countKeysByGroupName(groupName).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Same request shape as countKeysByGroupName, but sent to the notEmptyKeys endpoint.
     */
    public SimpleLong countNotEmptyKeysByGroupName(String groupName) {
        try {
            Response<SimpleLong> result = propertiesApi.countNotEmptyKeysByGroupName(groupName).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Returns the server's SimpleBoolean unchanged. A 2xx status only gets the reply through, and
     * this method does not inspect the flag, so callers must read it themselves.
     */
    public SimpleBoolean deleteSmsPropertiesTemplateByKey(String key) {
        try {
            Response<SimpleBoolean> result = propertiesApi.deleteSmsPropertiesTemplateByKey(key).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    public SimpleBoolean deleteSshPropertiesTemplateByKey(String key) {
        try {
            Response<SimpleBoolean> result = propertiesApi.deleteSshPropertiesTemplateByKey(key).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Sends the whole template as JSON with PUT. The SMS and SSH edit methods below follow the
     * same pattern with their own template types.
     */
    public SimpleBoolean editPriceCheckerPropertiesTemplate(PriceCheckerPropertyTemplate body) {
        try {
            Response<SimpleBoolean> result = propertiesApi.editPriceCheckerPropertiesTemplate(body).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    public SimpleBoolean editSmsPropertiesTemplate(SmsPropertyTemplate body) {
        try {
            Response<SimpleBoolean> result = propertiesApi.editSmsPropertiesTemplate(body).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    public SimpleBoolean editSshPropertiesTemplate(SshPropertyTemplate body) {
        try {
            Response<SimpleBoolean> result = propertiesApi.editSshPropertiesTemplate(body).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Both groupName and key go in the query, and a null one is omitted from the URL.
     */
    public SimpleBoolean existByGroupAndKey(String groupName, String key) {
        try {
            Response<SimpleBoolean> result = propertiesApi.existByGroupAndKey(groupName, key).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    public SimpleBoolean existByPropertyNameAndValue(String propertyName, String value) {
        try {
            Response<SimpleBoolean> result = propertiesApi.existByPropertyNameAndValue(propertyName, value).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Paged search. offset and size are passed through untouched, and this method does no range
     * checking of its own.
     */
    @Override
    public List<Property> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            Response<List<Property>> result = propertiesApi.find(body, offset, size, converterType).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Fetches every property in one request with no paging, so the returned list grows with
     * everything the endpoint holds.
     */
    @Override
    public List<Property> findAll() {
        try {
            Response<List<Property>> result = propertiesApi.findAll().execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Same request as find, except that field is sent instead of converterType. The reply is a
     * list of ComplexMapObject rather than Property.
     */
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> result = propertiesApi.findFieldMap(body, offset, size, field).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The enum key reaches the query as text through Retrofit's string conversion.
     */
    public PriceCheckerPropertyTemplate findPriceCheckerPropertiesByKey(PriceCheckerType key) {
        try {
            Response<PriceCheckerPropertyTemplate> result = propertiesApi.findPriceCheckerPropertiesByKey(key).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    public List<PriceCheckerPropertyTemplate> findPriceCheckerPropertyTemplates() {
        try {
            Response<List<PriceCheckerPropertyTemplate>> result = propertiesApi.findPriceCheckerPropertyTemplates().execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    public SmsPropertyTemplate findSmsPropertiesByKey(String key) {
        try {
            Response<SmsPropertyTemplate> result = propertiesApi.findSmsPropertiesByKey(key).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    public List<SmsPropertyTemplate> findSmsPropertyTemplates() {
        try {
            Response<List<SmsPropertyTemplate>> result = propertiesApi.findSmsPropertyTemplates().execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    public SshPropertyTemplate findSshPropertiesByKey(String key) {
        try {
            Response<SshPropertyTemplate> result = propertiesApi.findSshPropertiesByKey(key).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    public List<SshPropertyTemplate> findSshPropertyTemplates() {
        try {
            Response<List<SshPropertyTemplate>> result = propertiesApi.findSshPropertyTemplates().execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    public List<Property> findUsed(String field, String value) {
        try {
            Response<List<Property>> result = propertiesApi.findUsed(field, value).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Looks up one Property by id, which travels as the request body rather than in the URL.
     */
    @Override
    public Property get(String id) {
        try {
            Response<Property> result = propertiesApi.get(id).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Forwards targetClass as a query parameter and returns the SimpleObject reply as is.
     */
    @Override
    public SimpleObject getPropertyValue(String id, TargetClass targetClass) {
        try {
            Response<SimpleObject> result = propertiesApi.getPropertyValue(id, targetClass).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Sends the candidate Property along with the field and value to check, and only forwards the
     * server's SimpleBoolean.
     */
    public SimpleBoolean isUnique(Property body, String field, String value) {
        try {
            Response<SimpleBoolean> result = propertiesApi.isUnique(body, field, value).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Sends one Property's values with a repeated ids parameter and a repeated fields parameter,
     * one entry per list element.
     */
    public void multiUpdate(Property property, List<String> propertyIds, List<String> fields) {
        try {
            Response<Void> result = propertiesApi.multiUpdate(property, propertyIds, fields).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            // A Call<Void> reply has no decoded content, so this body() result is discarded.
            // Success shows only as returning without an exception.
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The save methods send POST to the add endpoints, whereas the edit methods above use PUT on
     * the edit endpoints.
     */
    public SimpleBoolean savePriceCheckerPropertiesTemplate(PriceCheckerPropertyTemplate body) {
        try {
            Response<SimpleBoolean> result = propertiesApi.savePriceCheckerPropertiesTemplate(body).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    public SimpleBoolean saveSmsPropertiesTemplate(SmsPropertyTemplate body) {
        try {
            Response<SimpleBoolean> result = propertiesApi.saveSmsPropertiesTemplate(body).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    public SimpleBoolean saveSshPropertiesTemplate(SshPropertyTemplate body) {
        try {
            Response<SimpleBoolean> result = propertiesApi.saveSshPropertiesTemplate(body).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Returns nothing on success. A non-2xx status, for example 400, surfaces as the
     * CsApiException thrown by the check below.
     */
    public void update(UpdateContent updateContent, List<String> fields) {
        try {
            Response<Void> result = propertiesApi.update(updateContent, fields).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            // The Void body is read and dropped, so reaching the end of the method is the only
            // sign that the update was accepted.
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
