/*
 * Declares the user service's HTTP endpoints as a Retrofit interface. UsersApiImpl executes these
 * calls synchronously to add, count, search, fetch, update and delete users, read the rights map,
 * log in and change a password. Each method only builds a Call, and nothing is sent until that
 * Call is executed. Paths have no leading slash, so they resolve relative to the Retrofit base
 * URL. Unlike the valut and VAT interfaces, no call here takes shopId or clusterId.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.PropertiesUserRight;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;
import su.obvaza.controlcenter.services.v2.models.User;

public interface UsersApi {


	@Headers("Content-Type:application/json")
	@POST("v2/users/add")
	public Call<SimpleString> add(@Body User body);


	@Headers("Content-Type:application/json")
	@POST("v2/users/count")
	public Call<SimpleLong> count(
		@Body FilteredRequest body);


	/**
	 * The path ends in the literal segment id, not a placeholder. The user id travels as the raw
	 * request body, labelled text/plain, and get below uses the same shape.
	 */
	@Headers("Content-Type:text/plain")

	@POST("v2/users/delete/id")
	public Call<Void> delete(
		@Body String body);


	@Headers("Content-Type:application/json")
	@POST("v2/users/find")
	public Call<List<User>> find(
		@Body FilteredRequest body,
		@Query("offset") final Integer offset,
		@Query("size") final Integer size,
		@Query("converterType")	final String converterType);


	@GET("v2/users")
	public Call<List<User>> findAll();


	@Headers("Content-Type:application/json")
	@POST("v2/users/findFieldMap")
	public Call<List<ComplexMapObject>> findFieldMap(
		@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

	@GET("v2/users/findUsed")
	public Call<List<User>> findUsed(
		@Query("field") final String field,
		@Query("value")	final String value);

	@Headers("Content-Type:text/plain")
	@POST("v2/users/get/id")
	public Call<User> get(
		@Body String body);

	/**
	 * This path sits directly under v2/ rather than under v2/users/.
	 */
	@GET("v2/getListUserRight")
	public Call<Map<String, PropertiesUserRight>> getListUserRight();


	@Headers("Content-Type:application/json")
	@POST("v2/users/isUnique")
	public Call<SimpleBoolean> isUnique(
		@Body User body,
		@Query("field") final String field,
		@Query("value")	final String value);


	@Headers("Content-Type:application/json")
	@POST("v2/login")
	public Call<User> login(
		@Body User body);

	/**
	 * Each element of ids and fields becomes its own repeated query parameter. For example, ids
	 * [a, b] with fields [name] gives ?ids=a&ids=b&fields=name. The body carries the values to
	 * write.
	 */
	@Headers("Content-Type:application/json")
	@PUT("v2/users/multi")
	public Call<Void> multiUpdate(
		@Body User body, @Query("ids") List<String> ids, @Query("fields") List<String> fields);

	@Headers("Content-Type:application/json")
	@PUT("v2/users/update/id")
	public Call<Void> update(
		@Body UpdateContent body, @Query("fields") List<String> fields);


	/**
	 * Sends no body. The login, the current password and the new password all travel as query
	 * parameters of the PUT URL.
	 */
	@PUT("v2/users/update/password/on/login")
	public Call<Void> updatePasswordOnLogin(
		@Query("login") String login,
		@Query("password") String password,
		@Query("newPassword") String newPassword);
}
