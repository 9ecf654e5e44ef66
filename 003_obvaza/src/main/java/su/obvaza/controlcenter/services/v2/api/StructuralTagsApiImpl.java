/*
 * Adapts the structural-tag Retrofit client to CRUDApi with blocking calls. Each method passes its
 * arguments unchanged to the method of the same name on StructuralTagsApi, runs the Call with
 * execute() and returns the decoded body. A reply outside 200 to 299 and an IOException are both
 * converted by CsApiException.get. Because no method declares throws, those exceptions are
 * unchecked. The injected client is the only state, so no call order is required.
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
import su.obvaza.controlcenter.services.v2.models.StructuralTag;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class StructuralTagsApiImpl implements Serializable, CRUDApi<StructuralTag, String> {

	/**
	 * Spring injects this Retrofit proxy. A fresh Call is built from it on every invocation, since
	 * a Call can be executed only once.
	 */
	@Autowired
    private StructuralTagsApi structuralTagsApi;
    
	@Override
	public SimpleString add(StructuralTag body) {
		try {
			// execute() blocks the calling thread for the full HTTP round trip, and nothing here
			// retries a failed request.
			Response<SimpleString> result = structuralTagsApi.add(body).execute();
			if (!result.isSuccessful()) {
				throw CsApiException.get(result);
			}
			// Retrofit gives a null body for 204 and 205 replies, so the returned SimpleString can
			// be null even on success.
			return result.body();
		} catch (IOException exception) {
			throw CsApiException.get(exception);
		}
	}

	@Override
	public SimpleLong count(FilteredRequest body) {
		try {
			Response<SimpleLong> result = structuralTagsApi.count(body).execute();
			if (!result.isSuccessful()) {
				throw CsApiException.get(result);
			}
			return result.body();
		} catch (IOException exception) {
			throw CsApiException.get(exception);
		}
	}

	/**
	 * Sends the tag id as a text/plain POST body. The Void body is null and discarded, so a normal
	 * return is the only sign of success.
	 */
	@Override
	public void delete(String body) {
		try {
			Response<Void> result = structuralTagsApi.delete(body).execute();
			if (!result.isSuccessful()) {
				throw CsApiException.get(result);
			}
			result.body();
		} catch (IOException exception) {
			throw CsApiException.get(exception);
		}
	}

	/**
	 * For example, offset 0, size 25 and a null converterType send offset=0&size=25, with the
	 * filter as the JSON body, because Retrofit drops null query values.
	 */
	@Override
	public List<StructuralTag> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
		try {
			Response<List<StructuralTag>> result = structuralTagsApi.find(body, offset, size, converterType).execute();
			if (!result.isSuccessful()) {
				throw CsApiException.get(result);
			}
			return result.body();
		} catch (IOException exception) {
			throw CsApiException.get(exception);
		}
	}

	/**
	 * Issues a plain GET with no filter or paging, so the whole tag list is decoded from one
	 * response.
	 */
	@Override
	public List<StructuralTag> findAll() {
		try {
			Response<List<StructuralTag>> result = structuralTagsApi.findAll().execute();
			if (!result.isSuccessful()) {
				throw CsApiException.get(result);
			}
			return result.body();
		} catch (IOException exception) {
			throw CsApiException.get(exception);
		}
	}

	@Override
	public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
		try {
			Response<List<ComplexMapObject>> result = structuralTagsApi.findFieldMap(body, offset, size, field).execute();
			if (!result.isSuccessful()) {
				throw CsApiException.get(result);
			}
			return result.body();
		} catch (IOException exception) {
			throw CsApiException.get(exception);
		}
	}

	/**
	 * Sends a GET that carries only field and value, as query parameters.
	 */
	@Override
	public List<StructuralTag> findUsed(String field, String value) {
		try {
			Response<List<StructuralTag>> result = structuralTagsApi.findUsed(field, value).execute();
			if (!result.isSuccessful()) {
				throw CsApiException.get(result);
			}
			return result.body();
		} catch (IOException exception) {
			throw CsApiException.get(exception);
		}
	}

	/**
	 * body carries the tag id, which matches the String key type declared for CRUDApi.
	 */
	@Override
	public StructuralTag get(String body) {
		try {
			Response<StructuralTag> result = structuralTagsApi.get(body).execute();
			if (!result.isSuccessful()) {
				throw CsApiException.get(result);
			}
			return result.body();
		} catch (IOException exception) {
			throw CsApiException.get(exception);
		}
	}

	@Override
	public SimpleBoolean isUnique(StructuralTag body, String field, String value) {
		try {
			Response<SimpleBoolean> result = structuralTagsApi.isUnique(body, field, value).execute();
			if (!result.isSuccessful()) {
				throw CsApiException.get(result);
			}
			return result.body();
		} catch (IOException exception) {
			throw CsApiException.get(exception);
		}
	}

	/**
	 * ids and fields are each sent as repeated query parameters, one per element, while the
	 * template tag goes as the JSON body.
	 */
	@Override
	public void multiUpdate(StructuralTag body, List<String> ids, List<String> fields) {
		try {
			Response<Void> result = structuralTagsApi.multiUpdate(body, ids, fields).execute();
			if (!result.isSuccessful()) {
				throw CsApiException.get(result);
			}
			result.body();
		} catch (IOException exception) {
			throw CsApiException.get(exception);
		}
	}

	/**
	 * Each entry of fields is sent as its own fields query parameter next to the UpdateContent
	 * body. Success is signalled only by a normal return.
	 */
	@Override
	public void update(UpdateContent body, List<String> fields) {
		try {
			Response<Void> result = structuralTagsApi.update(body, fields).execute();
			if (!result.isSuccessful()) {
				throw CsApiException.get(result);
			}
			result.body();
		} catch (IOException exception) {
			throw CsApiException.get(exception);
		}
	}

}
