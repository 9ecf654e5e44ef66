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
import su.obvaza.controlcenter.services.v2.api.CashBooksApi;
import su.obvaza.controlcenter.services.v2.api.CashDocumentsApi;
import su.obvaza.controlcenter.services.v2.api.CashesApi;
import su.obvaza.controlcenter.services.v2.api.CashierResponsesApi;
import su.obvaza.controlcenter.services.v2.api.CashiersApi;
import su.obvaza.controlcenter.services.v2.api.CatalogAttributesApi;
import su.obvaza.controlcenter.services.v2.api.CatalogRestrictsApi;
import su.obvaza.controlcenter.services.v2.api.CatalogsApi;
import su.obvaza.controlcenter.services.v2.api.CategoriesApi;
import su.obvaza.controlcenter.services.v2.api.ClientsApi;
import su.obvaza.controlcenter.services.v2.api.ClustersApi;
import su.obvaza.controlcenter.services.v2.api.CmActionsApi;
import su.obvaza.controlcenter.services.v2.api.CmEventsApi;
import su.obvaza.controlcenter.services.v2.api.CommandOperationsApi;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsApi;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsGroupsApi;
import su.obvaza.controlcenter.services.v2.api.ConnectionStatusApi;
import su.obvaza.controlcenter.services.v2.api.ConsultantsApi;
import su.obvaza.controlcenter.services.v2.api.CountriesApi;

/**
 * Configuration class that builds the REST API beans. It defines one
 * session-scoped bean per API, each with its own OkHttp client and
 * Retrofit instance.
 */
@Configuration
public class CsClientConfiguration {
    /**
     * Static, so this single interceptor instance is shared by every client built here, across all
     * sessions and all APIs.
     */
    private static Interceptor loggingInterceptor;

    /**
     * Needed because each API has its own timeout key, looked up by name when the bean is created,
     * with readTimeout as the fallback.
     */
    @Autowired
    private Environment env;

    /**
     * Read timeout in seconds for every API that has no readTimeout<Name>Api key of its own. It is
     * 30 when readTimeoutRestGlobal is unset, and a value that does not convert to an integer
     * fails startup.
     */
    @Value("${readTimeoutRestGlobal:30}")
    private Integer readTimeout;

    /**
     * Builds one CashBooksApi proxy per Vaadin session, with its own OkHttp client. The base URL
     * is read once, here, so a session keeps the URL it started with even if
     * connectionsDistributingService later returns another. The three Converter.Factory parameters
     * have the same type. When several Converter.Factory beans exist and none is primary, Spring
     * picks each one by parameter name, so these names must stay equal to the bean names. Renaming
     * one swaps the injected factory or makes startup fail as ambiguous.
     */
    @Bean
    @VaadinSessionScope
    public CashBooksApi cashBooksApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        // OkHttp runs interceptors in the order they are added. The auth interceptor handles each
        // request before the logging interceptor sees it, and the logging interceptor sees the
        // response first. The connect timeout is fixed at 1 s whatever the properties say. For the
        // read timeout, readTimeoutCashBooksApi wins over readTimeout. For example,
        // readTimeoutRestGlobal=30 with readTimeoutCashBooksApi=90 gives 90 s here and 30 s for
        // APIs without their own key. A value of 0 means no read timeout in OkHttp, and a negative
        // value fails bean creation.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCashBooksApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Retrofit asks converter factories in the order they were added and uses the first one
        // that returns a converter. The factory added last therefore only handles types the two
        // before it decline, and moving it earlier would let it take their types. Retrofit rejects
        // a base URL whose path does not end in "/", which fails bean creation. Relative endpoint
        // paths in the interface resolve against this URL.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(CashBooksApi.class);
    }

    /**
     * Session-scoped CashDocumentsApi built the same way as cashBooksApi. Its read timeout comes
     * from readTimeoutCashDocumentsApi, else readTimeout.
     */
    @Bean
    @VaadinSessionScope
    public CashDocumentsApi cashDocumentsApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCashDocumentsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(CashDocumentsApi.class);
    }

    /**
     * Session-scoped CashesApi built the same way as cashBooksApi. Its read timeout comes from
     * readTimeoutCashesApi, else readTimeout.
     */
    @Bean
    @VaadinSessionScope
    public CashesApi cashesApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCashesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(CashesApi.class);
    }

    /**
     * Session-scoped CashierResponsesApi built the same way as cashBooksApi. Its read timeout
     * comes from readTimeoutCashierResponsesApi, else readTimeout.
     */
    @Bean
    @VaadinSessionScope
    public CashierResponsesApi cashierResponsesApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCashierResponsesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(CashierResponsesApi.class);
    }

    /**
     * Session-scoped CashiersApi built the same way as cashBooksApi. Its read timeout comes from
     * readTimeoutCashiersApi, else readTimeout.
     */
    @Bean
    @VaadinSessionScope
    public CashiersApi cashiersApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCashiersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(CashiersApi.class);
    }

    /**
     * Session-scoped CatalogAttributesApi built the same way as cashBooksApi. Its read timeout
     * comes from readTimeoutCatalogAttributesApi, else readTimeout.
     */
    @Bean
    @VaadinSessionScope
    public CatalogAttributesApi catalogAttributesApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCatalogAttributesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(CatalogAttributesApi.class);
    }

    /**
     * Session-scoped CatalogRestrictsApi built the same way as cashBooksApi. Its read timeout
     * comes from readTimeoutCatalogRestrictsApi, else readTimeout.
     */
    @Bean
    @VaadinSessionScope
    public CatalogRestrictsApi catalogRestrictsApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCatalogRestrictsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(CatalogRestrictsApi.class);
    }

    /**
     * Session-scoped CatalogsApi built the same way as cashBooksApi. Its read timeout comes from
     * readTimeoutCatalogsApi, else readTimeout.
     */
    @Bean
    @VaadinSessionScope
    public CatalogsApi catalogsApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCatalogsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(CatalogsApi.class);
    }

    /**
     * Session-scoped CategoriesApi built the same way as cashBooksApi. Its read timeout comes from
     * readTimeoutCategoriesApi, else readTimeout.
     */
    @Bean
    @VaadinSessionScope
    public CategoriesApi categoriesApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCategoriesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(CategoriesApi.class);
    }

    /**
     * Session-scoped ClientsApi built the same way as cashBooksApi. Its read timeout comes from
     * readTimeoutClientsApi, else readTimeout.
     */
    @Bean
    @VaadinSessionScope
    public ClientsApi clientsApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutClientsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(ClientsApi.class);
    }

    /**
     * Session-scoped ClustersApi built the same way as cashBooksApi. Its read timeout comes from
     * readTimeoutClustersApi, else readTimeout.
     */
    @Bean
    @VaadinSessionScope
    public ClustersApi clustersApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutClustersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(ClustersApi.class);
    }

    /**
     * Session-scoped CmActionsApi built the same way as cashBooksApi. Its read timeout comes from
     * readTimeoutCmActionsApi, else readTimeout.
     */
    @Bean
    @VaadinSessionScope
    public CmActionsApi cmActionsApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCmActionsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(CmActionsApi.class);
    }

    /**
     * Session-scoped CmEventsApi built the same way as cashBooksApi. Its read timeout comes from
     * readTimeoutCmEventsApi, else readTimeout.
     */
    @Bean
    @VaadinSessionScope
    public CmEventsApi cmEventsApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCmEventsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(CmEventsApi.class);
    }

    /**
     * Session-scoped CommandOperationsApi built the same way as cashBooksApi. Its read timeout
     * comes from readTimeoutCommandOperationsApi, else readTimeout.
     */
    @Bean
    @VaadinSessionScope
    public CommandOperationsApi commandOperationsApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCommandOperationsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(CommandOperationsApi.class);
    }

    /**
     * Session-scoped ConfigTagsApi built the same way as cashBooksApi. Its read timeout comes from
     * readTimeoutConfigTagsApi, else readTimeout.
     */
    @Bean
    @VaadinSessionScope
    public ConfigTagsApi configTagsApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutConfigTagsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(ConfigTagsApi.class);
    }

    /**
     * Session-scoped ConfigTagsGroupsApi built the same way as cashBooksApi. Its read timeout
     * comes from readTimeoutConfigTagsGroupsApi, else readTimeout.
     */
    @Bean
    @VaadinSessionScope
    public ConfigTagsGroupsApi configTagsGroupsApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutConfigTagsGroupsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(ConfigTagsGroupsApi.class);
    }

    /**
     * Session-scoped ConnectionStatusApi built the same way as cashBooksApi. Its read timeout
     * comes from readTimeoutConnectionStatusApi, else readTimeout.
     */
    @Bean
    @VaadinSessionScope
    public ConnectionStatusApi connectionStatusApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutConnectionStatusApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(ConnectionStatusApi.class);
    }

    /**
     * Session-scoped ConsultantsApi built the same way as cashBooksApi. Its read timeout comes
     * from readTimeoutConsultantsApi, else readTimeout.
     */
    @Bean
    @VaadinSessionScope
    public ConsultantsApi consultantsApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutConsultantsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(ConsultantsApi.class);
    }

    /**
     * Session-scoped CountriesApi built the same way as cashBooksApi. Its read timeout comes from
     * readTimeoutCountriesApi, else readTimeout.
     */
    @Bean
    @VaadinSessionScope
    public CountriesApi countriesApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCountriesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(CountriesApi.class);
    }

}
