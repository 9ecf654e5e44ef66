/*
 * Adapts the TmcKitItemsApi Retrofit client to the DictionaryCRUDApi contract for kit items keyed
 * by SimpleMap, as a Spring component marked VaadinSessionScope. Each method builds the matching
 * Call, runs it synchronously with execute(), and either returns the decoded body or throws
 * CsApiException. An unsuccessful status is converted from the Response, and an IOException is
 * converted from the cause, so callers handle a single exception type. The only state is the
 * injected client, so the methods need no call order.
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
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.TmcKitItem;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class TmcKitItemsApiImpl implements Serializable, DictionaryCRUDApi<TmcKitItem, SimpleMap> {
	/**
	 * Retrofit proxy supplied by Spring; every method delegates to it.
	 */
	@Autowired
	private TmcKitItemsApi tmcKitItemsApi;

	/**
	 * execute() blocks the calling thread until the reply arrives. The SimpleString is returned as
	 * sent, and Retrofit gives null for a successful 204 or 205 reply.
	 */
	@Override
	public SimpleString add(TmcKitItem body, String shopId, String clusterId) {
		Response<SimpleString> response;
		try {
			response = tmcKitItemsApi.add(body, shopId, clusterId).execute();
			// Checked before body() is read, because body() is null for unsuccessful responses;
			// throwing here stops an error status from looking like an empty result.
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			// The method declares no checked exceptions, so whatever CsApiException.get builds
			// must be unchecked for this to compile.
			throw CsApiException.get(e);
		}
		return response.body();
	}

	/**
	 * Returns the server's SimpleLong for the posted filter unchanged.
	 */
	@Override
	public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
		Response<SimpleLong> response;
		try {
			response = tmcKitItemsApi.count(body, shopId, clusterId).execute();
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			throw CsApiException.get(e);
		}
		return response.body();
	}

	/**
	 * The SimpleMap key is the JSON body of delete/id; success means only that no exception was
	 * thrown.
	 */
	@Override
	public void delete(SimpleMap body, String shopId, String clusterId) {
		Response<Void> response;
		try {
			response = tmcKitItemsApi.delete(body, shopId, clusterId).execute();
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			throw CsApiException.get(e);
		}
		response.body();
	}

	/**
	 * offset, size and converterType pass straight through: offset 0 and size 50 give
	 * offset=0&size=50, and a null value drops that parameter.
	 */
	@Override
	public List<TmcKitItem> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
		Response<List<TmcKitItem>> response;
		try {
			response = tmcKitItemsApi.find(body, shopId, clusterId, offset, size, converterType).execute();
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			throw CsApiException.get(e);
		}
		return response.body();
	}

	/**
	 * Plain GET; this call has no offset or size parameters.
	 */
	@Override
	public List<TmcKitItem> findAll(String shopId, String clusterId) {
		Response<List<TmcKitItem>> response;
		try {
			response = tmcKitItemsApi.findAll(shopId, clusterId).execute();
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			throw CsApiException.get(e);
		}
		return response.body();
	}

	/**
	 * Like find, but names one field and returns ComplexMapObject entries.
	 */
	@Override
	public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String field) {
		Response<List<ComplexMapObject>> response;
		try {
			response = tmcKitItemsApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			throw CsApiException.get(e);
		}
		return response.body();
	}

	/**
	 * field and value go in the query of a GET; nothing is posted.
	 */
	@Override
	public List<TmcKitItem> findUsed(String field, String shopId, String clusterId, String value) {
		Response<List<TmcKitItem>> response;
		try {
			response = tmcKitItemsApi.findUsed(field, shopId, clusterId, value).execute();
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			throw CsApiException.get(e);
		}
		return response.body();
	}

	/**
	 * The key goes in the JSON body of a POST rather than in the URL path.
	 */
	@Override
	public TmcKitItem get(SimpleMap body, String shopId, String clusterId) {
		Response<TmcKitItem> response;
		try {
			response = tmcKitItemsApi.get(body, shopId, clusterId).execute();
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			throw CsApiException.get(e);
		}
		return response.body();
	}

	/**
	 * The server decides uniqueness from the item, field and value; the SimpleBoolean is returned
	 * unread.
	 */
	@Override
	public SimpleBoolean isUnique(TmcKitItem body, String field, String shopId, String clusterId, String value) {
		Response<SimpleBoolean> response;
		try {
			response = tmcKitItemsApi.isUnique(body, field, shopId, clusterId, value).execute();
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			throw CsApiException.get(e);
		}
		return response.body();
	}

	/**
	 * content is the JSON body, and each element of ids and fields becomes its own query value, so
	 * two keys and one field give two ids values and one fields value.
	 */
	@Override
	public void multiUpdate(TmcKitItem content, List<SimpleMap> ids, String shopId, String clusterId, List<String> fields) {
		Response<Void> response;
		try {
			response = tmcKitItemsApi.multiUpdate(content, ids, shopId, clusterId, fields).execute();
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			throw CsApiException.get(e);
		}
		response.body();
	}

	/**
	 * UpdateContent is the PUT body, and fields are sent as repeated query values.
	 */
	@Override
	public void update(UpdateContent content, String shopId, String clusterId, List<String> fields) {
		Response<Void> response;
		try {
			response = tmcKitItemsApi.update(content, shopId, clusterId, fields).execute();
			if (!response.isSuccessful()) throw CsApiException.get(response);
		} catch (IOException e) {
			throw CsApiException.get(e);
		}
		response.body();
	}
}
