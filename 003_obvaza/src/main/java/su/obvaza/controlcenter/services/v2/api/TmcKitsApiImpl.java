/*
 * Adapts the TmcKitsApi Retrofit client to DictionaryCRUDApi for kits keyed by String, and adds
 * addWithCopyItems, the one method here without @Override. Each method runs its Call synchronously
 * with execute() and returns the decoded body on a 2xx status. On any other status it throws a
 * CsApiException built from the Response, and on an IOException it throws one built from that
 * cause. Because the status check comes before body(), a caller never receives the null body that
 * Retrofit gives for an error status.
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
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.TmcKit;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class TmcKitsApiImpl implements Serializable, DictionaryCRUDApi<TmcKit, String> {

	/**
	 * Injected Retrofit proxy for v2/tmcKits and the only state this bean holds.
	 */
	@Autowired
	private TmcKitsApi tmcKitsApi;

	/**
	 * Blocks until the server replies; the SimpleString is passed on unchanged.
	 */
	@Override
	public SimpleString add(TmcKit body, String shopId, String clusterId) {
		Response<SimpleString> response;
		try {
			response = tmcKitsApi.add(body, shopId, clusterId).execute();
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			throw CsApiException.get(e);
		}
		return response.body();
	}

	/**
	 * Posts the new kit to the copy endpoint with tmcKitBarcode as a query value, which Retrofit
	 * omits when null; errors are handled as in add.
	 */
	public SimpleString addWithCopyItems(TmcKit body, String shopId, String clusterId, String tmcKitBarcode) {
		Response<SimpleString> response;
		try {
			response = tmcKitsApi.addWithCopyItems(body, shopId, clusterId, tmcKitBarcode).execute();
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			throw CsApiException.get(e);
		}
		return response.body();
	}

	/**
	 * Returns the server's SimpleLong for the posted filter.
	 */
	@Override
	public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
		Response<SimpleLong> response;
		try {
			response = tmcKitsApi.count(body, shopId, clusterId).execute();
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			throw CsApiException.get(e);
		}
		return response.body();
	}

	/**
	 * The String key is sent as a text/plain body, unlike the JSON bodies of the other calls.
	 */
	@Override
	public void delete(String body, String shopId, String clusterId) {
		Response<Void> response;
		try {
			response = tmcKitsApi.delete(body, shopId, clusterId).execute();
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			throw CsApiException.get(e);
		}
		response.body();
	}

	/**
	 * Offset 100 and size 25 put offset=100&size=25 in the query; body() can be null only on a 204
	 * or 205 reply.
	 */
	@Override
	public List<TmcKit> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
		Response<List<TmcKit>> response;
		try {
			response = tmcKitsApi.find(body, shopId, clusterId, offset, size, converterType).execute();
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			throw CsApiException.get(e);
		}
		return response.body();
	}

	/**
	 * GET with shopId and clusterId only; this call has no paging parameters.
	 */
	@Override
	public List<TmcKit> findAll(String shopId, String clusterId) {
		Response<List<TmcKit>> response;
		try {
			response = tmcKitsApi.findAll(shopId, clusterId).execute();
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			throw CsApiException.get(e);
		}
		return response.body();
	}

	/**
	 * Returns ComplexMapObject entries for the one field named in the query.
	 */
	@Override
	public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String field) {
		Response<List<ComplexMapObject>> response;
		try {
			response = tmcKitsApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			throw CsApiException.get(e);
		}
		return response.body();
	}

	/**
	 * field and value are query parameters on a GET, so nothing is posted.
	 */
	@Override
	public List<TmcKit> findUsed(String field, String shopId, String clusterId, String value) {
		Response<List<TmcKit>> response;
		try {
			response = tmcKitsApi.findUsed(field, shopId, clusterId, value).execute();
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			throw CsApiException.get(e);
		}
		return response.body();
	}

	/**
	 * As in delete, the key is a text/plain String body; the decoded TmcKit is returned as is.
	 */
	@Override
	public TmcKit get(String body, String shopId, String clusterId) {
		Response<TmcKit> response;
		try {
			response = tmcKitsApi.get(body, shopId, clusterId).execute();
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			throw CsApiException.get(e);
		}
		return response.body();
	}

	/**
	 * The server decides uniqueness from the kit, field and value; no check is made locally.
	 */
	@Override
	public SimpleBoolean isUnique(TmcKit body, String field, String shopId, String clusterId, String value) {
		Response<SimpleBoolean> response;
		try {
			response = tmcKitsApi.isUnique(body, field, shopId, clusterId, value).execute();
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			throw CsApiException.get(e);
		}
		return response.body();
	}

	/**
	 * Each String in ids and each name in fields becomes its own repeated query value, so three
	 * keys send ids three times.
	 */
	@Override
	public void multiUpdate(TmcKit content, List<String> ids, String shopId, String clusterId, List<String> fields) {
		Response<Void> response;
		try {
			response = tmcKitsApi.multiUpdate(content, ids, shopId, clusterId, fields).execute();
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			throw CsApiException.get(e);
		}
		response.body();
	}

	/**
	 * UpdateContent is the JSON body of the PUT; success means only that no exception was thrown.
	 */
	@Override
	public void update(UpdateContent content, String shopId, String clusterId, List<String> fields) {
		Response<Void> response;
		try {
			response = tmcKitsApi.update(content, shopId, clusterId, fields).execute();
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			throw CsApiException.get(e);
		}
		response.body();
	}
}
