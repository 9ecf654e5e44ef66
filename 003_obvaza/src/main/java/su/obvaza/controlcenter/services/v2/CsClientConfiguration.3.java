package su.obvaza.controlcenter.services.v2;

import com.vaadin.flow.spring.annotation.VaadinSessionScope;
import java.util.concurrent.TimeUnit;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

import retrofit2.Converter;
import retrofit2.Retrofit;

import su.obvaza.controlcenter.services.ConnectionsDistributingService;
import su.obvaza.controlcenter.services.v2.api.DeptsApi;
import su.obvaza.controlcenter.services.v2.api.DictBackOfficesApi;
import su.obvaza.controlcenter.services.v2.api.DictCashLoadsApi;
import su.obvaza.controlcenter.services.v2.api.DictCsLoadsApi;
import su.obvaza.controlcenter.services.v2.api.DictGeneratesApi;
import su.obvaza.controlcenter.services.v2.api.DictStatusesApi;
import su.obvaza.controlcenter.services.v2.api.DictionaryInfoApi;
import su.obvaza.controlcenter.services.v2.api.DictionaryTaskApi;
import su.obvaza.controlcenter.services.v2.api.DockerEnginesApi;
import su.obvaza.controlcenter.services.v2.api.DocumentReasonsApi;
import su.obvaza.controlcenter.services.v2.api.EncashmentsApi;
import su.obvaza.controlcenter.services.v2.api.EnvironmentSnapshotsApi;
import su.obvaza.controlcenter.services.v2.api.EnvironmentsApi;
import su.obvaza.controlcenter.services.v2.api.ExchangeTypeIdsApi;
import su.obvaza.controlcenter.services.v2.api.ExchangeTypesApi;
import su.obvaza.controlcenter.services.v2.api.ExciseMarksApi;
import su.obvaza.controlcenter.services.v2.api.ExtendedUserRolesApi;
import su.obvaza.controlcenter.services.v2.api.HotKeyInventsApi;

/**
 * Bean factory methods that build per-session REST API clients, each with its own
 * configurable read timeout and shared interceptors and converters.
 */
@Configuration
public class CsClientConfiguration {
	private static Interceptor loggingInterceptor;

	@Autowired
	private Environment env;

	/**
	 * Global read timeout in seconds, used for every client whose own key is absent. It is 30 when
	 * readTimeoutRestGlobal is not set. It is an Integer so it can be passed straight to
	 * env.getProperty as the fallback.
	 */
	@Value("${readTimeoutRestGlobal:30}")
	private Integer readTimeout;

	/**
	 * Session scope gives one DeptsApi per Vaadin session. The base URL and the auth interceptor
	 * are captured when the bean is first created in that session, so later changes to the main
	 * URL do not reach a client that already exists.
	 */
	@VaadinSessionScope
	@Bean
	public DeptsApi deptsApi(ConnectionsDistributingService connectionsDistributingService,
	                         Converter.Factory scalarRequestBodyConverterFactory,
	                         Converter.Factory extendedConverterFactory,
	                         Converter.Factory jacksonConverterFactory,
	                         SessionInfoStore infoStore) {
		// Each bean builds a fresh OkHttpClient, so no client shares a connection pool or
		// dispatcher with another API or another session. OkHttp runs application interceptors in
		// the order they are added, so the logging interceptor sees the request after the auth
		// interceptor has handled it. The connect timeout is fixed at 1 second and is not read
		// from properties. The read timeout comes from readTimeoutDeptsApi, falling back to the
		// global value. For example, readTimeoutDeptsApi=120 gives this client 120 seconds while
		// the others keep 30. A non-integer value fails conversion when the bean is created.
		// OkHttp treats 0 as no read timeout and rejects negative values.
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutDeptsApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		// Retrofit asks converter factories in the order they are added and uses the first one
		// that returns a converter. Moving a factory that accepts every type ahead of the others
		// would hide them, so the scalar and extended factories must stay before Jackson. The
		// three factory parameters share one type, so Spring picks each bean by parameter name;
		// renaming a parameter changes which bean is injected or makes injection ambiguous.
		// Retrofit rejects a base URL whose path does not end with "/".
		return new Retrofit.Builder()
				.baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
				.addConverterFactory(scalarRequestBodyConverterFactory)
				.addConverterFactory(extendedConverterFactory)
				.addConverterFactory(jacksonConverterFactory)
				.client(client)
				.build()
				.create(DeptsApi.class);
	}

	/**
	 * Session-scoped DictBackOfficesApi client, built the same way as deptsApi. Its read timeout
	 * key is readTimeoutDictBackOfficesApi.
	 */
	@VaadinSessionScope
	@Bean
	public DictBackOfficesApi dictBackOfficesApi(ConnectionsDistributingService connectionsDistributingService,
	                                             Converter.Factory scalarRequestBodyConverterFactory,
	                                             Converter.Factory extendedConverterFactory,
	                                             Converter.Factory jacksonConverterFactory,
	                                             SessionInfoStore infoStore) {
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutDictBackOfficesApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		return new Retrofit.Builder()
				.baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
				.addConverterFactory(scalarRequestBodyConverterFactory)
				.addConverterFactory(extendedConverterFactory)
				.addConverterFactory(jacksonConverterFactory)
				.client(client)
				.build()
				.create(DictBackOfficesApi.class);
	}

	/**
	 * Session-scoped DictCashLoadsApi client, built the same way as deptsApi. Its read timeout key
	 * is readTimeoutDictCashLoadsApi.
	 */
	@VaadinSessionScope
	@Bean
	public DictCashLoadsApi dictCashLoadsApi(ConnectionsDistributingService connectionsDistributingService,
	                                         Converter.Factory scalarRequestBodyConverterFactory,
	                                         Converter.Factory extendedConverterFactory,
	                                         Converter.Factory jacksonConverterFactory,
	                                         SessionInfoStore infoStore) {
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutDictCashLoadsApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		return new Retrofit.Builder()
				.baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
				.addConverterFactory(scalarRequestBodyConverterFactory)
				.addConverterFactory(extendedConverterFactory)
				.addConverterFactory(jacksonConverterFactory)
				.client(client)
				.build()
				.create(DictCashLoadsApi.class);
	}

	/**
	 * Session-scoped DictCsLoadsApi client, built the same way as deptsApi. Its read timeout key
	 * is readTimeoutDictCsLoadsApi.
	 */
	@VaadinSessionScope
	@Bean
	public DictCsLoadsApi dictCsLoadsApi(ConnectionsDistributingService connectionsDistributingService,
	                                     Converter.Factory scalarRequestBodyConverterFactory,
	                                     Converter.Factory extendedConverterFactory,
	                                     Converter.Factory jacksonConverterFactory,
	                                     SessionInfoStore infoStore) {
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutDictCsLoadsApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		return new Retrofit.Builder()
				.baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
				.addConverterFactory(scalarRequestBodyConverterFactory)
				.addConverterFactory(extendedConverterFactory)
				.addConverterFactory(jacksonConverterFactory)
				.client(client)
				.build()
				.create(DictCsLoadsApi.class);
	}

	/**
	 * Session-scoped DictGeneratesApi client, built the same way as deptsApi. Its read timeout key
	 * is readTimeoutDictGeneratesApi.
	 */
	@VaadinSessionScope
	@Bean
	public DictGeneratesApi dictGeneratesApi(ConnectionsDistributingService connectionsDistributingService,
	                                         Converter.Factory scalarRequestBodyConverterFactory,
	                                         Converter.Factory extendedConverterFactory,
	                                         Converter.Factory jacksonConverterFactory,
	                                         SessionInfoStore infoStore) {
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutDictGeneratesApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		return new Retrofit.Builder()
				.baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
				.addConverterFactory(scalarRequestBodyConverterFactory)
				.addConverterFactory(extendedConverterFactory)
				.addConverterFactory(jacksonConverterFactory)
				.client(client)
				.build()
				.create(DictGeneratesApi.class);
	}

	/**
	 * Session-scoped DictStatusesApi client, built the same way as deptsApi. Its read timeout key
	 * is readTimeoutDictStatusesApi.
	 */
	@VaadinSessionScope
	@Bean
	public DictStatusesApi dictStatusesApi(ConnectionsDistributingService connectionsDistributingService,
	                                       Converter.Factory scalarRequestBodyConverterFactory,
	                                       Converter.Factory extendedConverterFactory,
	                                       Converter.Factory jacksonConverterFactory,
	                                       SessionInfoStore infoStore) {
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutDictStatusesApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		return new Retrofit.Builder()
				.baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
				.addConverterFactory(scalarRequestBodyConverterFactory)
				.addConverterFactory(extendedConverterFactory)
				.addConverterFactory(jacksonConverterFactory)
				.client(client)
				.build()
				.create(DictStatusesApi.class);
	}

	/**
	 * Session-scoped DictionaryInfoApi client, built the same way as deptsApi. Its read timeout
	 * key is readTimeoutDictionaryInfoApi.
	 */
	@VaadinSessionScope
	@Bean
	public DictionaryInfoApi dictionaryInfoApi(ConnectionsDistributingService connectionsDistributingService,
	                                           Converter.Factory scalarRequestBodyConverterFactory,
	                                           Converter.Factory extendedConverterFactory,
	                                           Converter.Factory jacksonConverterFactory,
	                                           SessionInfoStore infoStore) {
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutDictionaryInfoApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		return new Retrofit.Builder()
				.baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
				.addConverterFactory(scalarRequestBodyConverterFactory)
				.addConverterFactory(extendedConverterFactory)
				.addConverterFactory(jacksonConverterFactory)
				.client(client)
				.build()
				.create(DictionaryInfoApi.class);
	}

	/**
	 * Session-scoped DictionaryTaskApi client, built the same way as deptsApi. Its read timeout
	 * key is readTimeoutDictionaryTaskApi.
	 */
	@VaadinSessionScope
	@Bean
	public DictionaryTaskApi dictionaryTaskApi(ConnectionsDistributingService connectionsDistributingService,
	                                           Converter.Factory scalarRequestBodyConverterFactory,
	                                           Converter.Factory extendedConverterFactory,
	                                           Converter.Factory jacksonConverterFactory,
	                                           SessionInfoStore infoStore) {
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutDictionaryTaskApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		return new Retrofit.Builder()
				.baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
				.addConverterFactory(scalarRequestBodyConverterFactory)
				.addConverterFactory(extendedConverterFactory)
				.addConverterFactory(jacksonConverterFactory)
				.client(client)
				.build()
				.create(DictionaryTaskApi.class);
	}

	/**
	 * Session-scoped DockerEnginesApi client, built the same way as deptsApi. Its read timeout key
	 * is readTimeoutDockerEnginesApi.
	 */
	@VaadinSessionScope
	@Bean
	public DockerEnginesApi dockerEnginesApi(ConnectionsDistributingService connectionsDistributingService,
	                                         Converter.Factory scalarRequestBodyConverterFactory,
	                                         Converter.Factory extendedConverterFactory,
	                                         Converter.Factory jacksonConverterFactory,
	                                         SessionInfoStore infoStore) {
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutDockerEnginesApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		return new Retrofit.Builder()
				.baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
				.addConverterFactory(scalarRequestBodyConverterFactory)
				.addConverterFactory(extendedConverterFactory)
				.addConverterFactory(jacksonConverterFactory)
				.client(client)
				.build()
				.create(DockerEnginesApi.class);
	}

	/**
	 * Session-scoped DocumentReasonsApi client, built the same way as deptsApi. Its read timeout
	 * key is readTimeoutDocumentReasonsApi.
	 */
	@VaadinSessionScope
	@Bean
	public DocumentReasonsApi documentReasonsApi(ConnectionsDistributingService connectionsDistributingService,
	                                             Converter.Factory scalarRequestBodyConverterFactory,
	                                             Converter.Factory extendedConverterFactory,
	                                             Converter.Factory jacksonConverterFactory,
	                                             SessionInfoStore infoStore) {
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutDocumentReasonsApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		return new Retrofit.Builder()
				.baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
				.addConverterFactory(scalarRequestBodyConverterFactory)
				.addConverterFactory(extendedConverterFactory)
				.addConverterFactory(jacksonConverterFactory)
				.client(client)
				.build()
				.create(DocumentReasonsApi.class);
	}

	/**
	 * Session-scoped EncashmentsApi client, built the same way as deptsApi. Its read timeout key
	 * is readTimeoutEncashmentsApi.
	 */
	@VaadinSessionScope
	@Bean
	public EncashmentsApi encashmentsApi(ConnectionsDistributingService connectionsDistributingService,
	                                     Converter.Factory scalarRequestBodyConverterFactory,
	                                     Converter.Factory extendedConverterFactory,
	                                     Converter.Factory jacksonConverterFactory,
	                                     SessionInfoStore infoStore) {
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutEncashmentsApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		return new Retrofit.Builder()
				.baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
				.addConverterFactory(scalarRequestBodyConverterFactory)
				.addConverterFactory(extendedConverterFactory)
				.addConverterFactory(jacksonConverterFactory)
				.client(client)
				.build()
				.create(EncashmentsApi.class);
	}

	/**
	 * Session-scoped EnvironmentSnapshotsApi client, built the same way as deptsApi. Its read
	 * timeout key is readTimeoutEnvironmentSnapshotsApi.
	 */
	@VaadinSessionScope
	@Bean
	public EnvironmentSnapshotsApi environmentSnapshotsApi(ConnectionsDistributingService connectionsDistributingService,
	                                                       Converter.Factory scalarRequestBodyConverterFactory,
	                                                       Converter.Factory extendedConverterFactory,
	                                                       Converter.Factory jacksonConverterFactory,
	                                                       SessionInfoStore infoStore) {
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutEnvironmentSnapshotsApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		return new Retrofit.Builder()
				.baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
				.addConverterFactory(scalarRequestBodyConverterFactory)
				.addConverterFactory(extendedConverterFactory)
				.addConverterFactory(jacksonConverterFactory)
				.client(client)
				.build()
				.create(EnvironmentSnapshotsApi.class);
	}

	/**
	 * Session-scoped EnvironmentsApi client, built the same way as deptsApi. Its read timeout key
	 * is readTimeoutEnvironmentsApi.
	 */
	@VaadinSessionScope
	@Bean
	public EnvironmentsApi environmentsApi(ConnectionsDistributingService connectionsDistributingService,
	                                       Converter.Factory scalarRequestBodyConverterFactory,
	                                       Converter.Factory extendedConverterFactory,
	                                       Converter.Factory jacksonConverterFactory,
	                                       SessionInfoStore infoStore) {
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutEnvironmentsApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		return new Retrofit.Builder()
				.baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
				.addConverterFactory(scalarRequestBodyConverterFactory)
				.addConverterFactory(extendedConverterFactory)
				.addConverterFactory(jacksonConverterFactory)
				.client(client)
				.build()
				.create(EnvironmentsApi.class);
	}

	/**
	 * Session-scoped ExchangeTypeIdsApi client, built the same way as deptsApi. Its read timeout
	 * key is readTimeoutExchangeTypeIdsApi.
	 */
	@VaadinSessionScope
	@Bean
	public ExchangeTypeIdsApi exchangeTypeIdsApi(ConnectionsDistributingService connectionsDistributingService,
	                                             Converter.Factory scalarRequestBodyConverterFactory,
	                                             Converter.Factory extendedConverterFactory,
	                                             Converter.Factory jacksonConverterFactory,
	                                             SessionInfoStore infoStore) {
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutExchangeTypeIdsApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		return new Retrofit.Builder()
				.baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
				.addConverterFactory(scalarRequestBodyConverterFactory)
				.addConverterFactory(extendedConverterFactory)
				.addConverterFactory(jacksonConverterFactory)
				.client(client)
				.build()
				.create(ExchangeTypeIdsApi.class);
	}

	/**
	 * Session-scoped ExchangeTypesApi client, built the same way as deptsApi. Its read timeout key
	 * is readTimeoutExchangeTypesApi.
	 */
	@VaadinSessionScope
	@Bean
	public ExchangeTypesApi exchangeTypesApi(ConnectionsDistributingService connectionsDistributingService,
	                                         Converter.Factory scalarRequestBodyConverterFactory,
	                                         Converter.Factory extendedConverterFactory,
	                                         Converter.Factory jacksonConverterFactory,
	                                         SessionInfoStore infoStore) {
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutExchangeTypesApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		return new Retrofit.Builder()
				.baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
				.addConverterFactory(scalarRequestBodyConverterFactory)
				.addConverterFactory(extendedConverterFactory)
				.addConverterFactory(jacksonConverterFactory)
				.client(client)
				.build()
				.create(ExchangeTypesApi.class);
	}

	/**
	 * Session-scoped ExciseMarksApi client, built the same way as deptsApi. Its read timeout key
	 * is readTimeoutExciseMarksApi.
	 */
	@VaadinSessionScope
	@Bean
	public ExciseMarksApi exciseMarksApi(ConnectionsDistributingService connectionsDistributingService,
	                                     Converter.Factory scalarRequestBodyConverterFactory,
	                                     Converter.Factory extendedConverterFactory,
	                                     Converter.Factory jacksonConverterFactory,
	                                     SessionInfoStore infoStore) {
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutExciseMarksApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		return new Retrofit.Builder()
				.baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
				.addConverterFactory(scalarRequestBodyConverterFactory)
				.addConverterFactory(extendedConverterFactory)
				.addConverterFactory(jacksonConverterFactory)
				.client(client)
				.build()
				.create(ExciseMarksApi.class);
	}

	/**
	 * Session-scoped ExtendedUserRolesApi client, built the same way as deptsApi. Its read timeout
	 * key is readTimeoutExtendedUserRolesApi.
	 */
	@VaadinSessionScope
	@Bean
	public ExtendedUserRolesApi extendedUserRolesApi(ConnectionsDistributingService connectionsDistributingService,
	                                                 Converter.Factory scalarRequestBodyConverterFactory,
	                                                 Converter.Factory extendedConverterFactory,
	                                                 Converter.Factory jacksonConverterFactory,
	                                                 SessionInfoStore infoStore) {
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutExtendedUserRolesApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		return new Retrofit.Builder()
				.baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
				.addConverterFactory(scalarRequestBodyConverterFactory)
				.addConverterFactory(extendedConverterFactory)
				.addConverterFactory(jacksonConverterFactory)
				.client(client)
				.build()
				.create(ExtendedUserRolesApi.class);
	}

	/**
	 * Session-scoped HotKeyInventsApi client, built the same way as deptsApi. Its read timeout key
	 * is readTimeoutHotKeyInventsApi.
	 */
	@VaadinSessionScope
	@Bean
	public HotKeyInventsApi hotKeyInventsApi(ConnectionsDistributingService connectionsDistributingService,
	                                         Converter.Factory scalarRequestBodyConverterFactory,
	                                         Converter.Factory extendedConverterFactory,
	                                         Converter.Factory jacksonConverterFactory,
	                                         SessionInfoStore infoStore) {
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutHotKeyInventsApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		return new Retrofit.Builder()
				.baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
				.addConverterFactory(scalarRequestBodyConverterFactory)
				.addConverterFactory(extendedConverterFactory)
				.addConverterFactory(jacksonConverterFactory)
				.client(client)
				.build()
				.create(HotKeyInventsApi.class);
	}

}
