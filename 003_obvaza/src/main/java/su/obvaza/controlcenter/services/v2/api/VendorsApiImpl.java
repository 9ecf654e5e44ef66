/*
 * Adapts the VendorsApi Retrofit client to the CRUDApi contract for Vendor records keyed by
 * String. Each method forwards its arguments to the matching VendorsApi method and runs execute()
 * on the calling thread. On a 2xx status it returns the decoded body. On any other status, or on
 * an IOException, it throws the exception built by CsApiException.get. No shop or cluster
 * identifiers are involved; keys, filters and field lists are encoded exactly as VendorsApi
 * declares them.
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
import su.obvaza.controlcenter.services.v2.models.UpdateContent;
import su.obvaza.controlcenter.services.v2.models.Vendor;

/**
 * Holds only the injected client, so calls need no set-up order and can be repeated freely.
 */
@Component
@VaadinSessionScope
public class VendorsApiImpl implements Serializable, CRUDApi<Vendor, String> {

    /**
     * Injected by Spring. Each method builds a new Call from it, because a Retrofit Call may be
     * executed only once.
     */
    @Autowired
    private VendorsApi vendorsApi;

    @Override
    public SimpleString add(Vendor vendor) {
        try {
            Response<SimpleString> response = vendorsApi.add(vendor).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest vendorFilteredRequest) {
        try {
            Response<SimpleLong> response = vendorsApi.count(vendorFilteredRequest).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void delete(String s) {
        try {
            Response<Void> response = vendorsApi.delete(s).execute();
            if (response.isSuccessful()) {
                response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Vendor> find(FilteredRequest vendorFilteredRequest, Integer offset, Integer size, String format) {
        try {
            Response<List<Vendor>> response = vendorsApi.find(vendorFilteredRequest, offset, size, format).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Vendor> findAll() {
        try {
            Response<List<Vendor>> response = vendorsApi.findAll().execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest vendorFilteredRequest, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> response = vendorsApi.findFieldMap(vendorFilteredRequest, offset, size, field).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Vendor> findUsed(String field, String value) {
        try {
            Response<List<Vendor>> response = vendorsApi.findUsed(field, value).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public Vendor get(String s) {
        try {
            Response<Vendor> response = vendorsApi.get(s).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleBoolean isUnique(Vendor vendor, String field, String value) {
        try {
            Response<SimpleBoolean> response = vendorsApi.isUnique(vendor, field, value).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void multiUpdate(Vendor vendor, List<String> ids, List<String> fields) {
        try {
            Response<Void> response = vendorsApi.multiUpdate(vendor, ids, fields).execute();
            if (response.isSuccessful()) {
                response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void update(UpdateContent vendorUpdateContent, List<String> fields) {
        try {
            Response<Void> response = vendorsApi.update(vendorUpdateContent, fields).execute();
            if (response.isSuccessful()) {
                response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
