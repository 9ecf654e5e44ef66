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
import su.obvaza.controlcenter.services.v2.api.OrganizationsApi;
import su.obvaza.controlcenter.services.v2.api.PayforbiddancesApi;
import su.obvaza.controlcenter.services.v2.api.PendingChecksApi;
import su.obvaza.controlcenter.services.v2.api.PicklistsApi;
import su.obvaza.controlcenter.services.v2.api.PkoDocumentReasonTypesApi;
import su.obvaza.controlcenter.services.v2.api.PlannersApi;
import su.obvaza.controlcenter.services.v2.api.PriceCheckersApi;
import su.obvaza.controlcenter.services.v2.api.PricePrintersApi;
import su.obvaza.controlcenter.services.v2.api.PriceTagsApi;
import su.obvaza.controlcenter.services.v2.api.PricessApi;
import su.obvaza.controlcenter.services.v2.api.PropertiesApi;
import su.obvaza.controlcenter.services.v2.api.PuppetClassGroupsApi;
import su.obvaza.controlcenter.services.v2.api.PuppetClassInfosApi;
import su.obvaza.controlcenter.services.v2.api.PuppetFactConfigsApi;
import su.obvaza.controlcenter.services.v2.api.PuppetFactsApi;
import su.obvaza.controlcenter.services.v2.api.PuppetFilesApi;
import su.obvaza.controlcenter.services.v2.api.PuppetGlobalParamsApi;
import su.obvaza.controlcenter.services.v2.api.PuppetParamsApi;

/**
 * Builds the session-scoped Retrofit API clients, each with its own read timeout
 * (falling back to the global one) and the shared auth and logging interceptors.
 */
@Configuration
public class CsClientConfiguration {

    @Autowired
    private Environment env;

    /**
     * Global read timeout in seconds, used by every API whose own key is unset. With nothing
     * configured, every client waits 30 seconds for response data. Setting
     * readTimeoutRestGlobal=60 moves every unset API to 60 seconds.
     */
    @Value("${readTimeoutRestGlobal:30}")
    private Integer readTimeout;

    /**
     * Static, so this one instance is shared by every client built here, across all sessions. It
     * must not hold per-session state.
     */
    private static Interceptor loggingInterceptor;

    /**
     * Session-scoped: each Vaadin session gets its own OrganizationsApi, built the first time that
     * session needs it. The base URL and timeouts are read only at that moment, so later changes
     * reach new sessions only. The three Converter.Factory parameters share a type, so Spring
     * matches them to beans by parameter name. Renaming one can change which factory is injected,
     * or make injection fail.
     */
    @Bean
    @VaadinSessionScope
    public OrganizationsApi organizationsApi(final ConnectionsDistributingService connectionsDistributingService,
                                             final Converter.Factory scalarRequestBodyConverterFactory,
                                             final Converter.Factory extendedConverterFactory,
                                             final Converter.Factory jacksonConverterFactory,
                                             final SessionInfoStore infoStore) {
        // Each bean builds a fresh OkHttpClient with its own connection pool and dispatcher,
        // shared with no other API or session. Application interceptors run in the order they are
        // added, so logging sees the request after the auth interceptor for this session's
        // infoStore has handled it. The connect timeout is fixed at 1 second for every API; only
        // the read timeout is configurable. The key is readTimeoutOrganizationsApi, else the
        // global value. In OkHttp 0 means no read timeout and a negative value fails at build. A
        // non-integer value fails conversion, so the bean is not created.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutOrganizationsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Retrofit asks converter factories in the order they were added and uses the first that
        // accepts a type. Jackson accepts any type, so it must stay last or it would take types
        // meant for the scalar and extended factories. Retrofit rejects a base URL whose path does
        // not end in '/', and the interface's relative paths resolve against it.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // The returned proxy keeps the client above, so every call uses this session's base URL,
        // interceptors and timeouts.
        return retrofit.create(OrganizationsApi.class);
    }

    /**
     * Session-scoped PayforbiddancesApi, built the same way as organizationsApi.
     */
    @Bean
    @VaadinSessionScope
    public PayforbiddancesApi payforbiddancesApi(final ConnectionsDistributingService connectionsDistributingService,
                                                 final Converter.Factory scalarRequestBodyConverterFactory,
                                                 final Converter.Factory extendedConverterFactory,
                                                 final Converter.Factory jacksonConverterFactory,
                                                 final SessionInfoStore infoStore) {
        // Read timeout key is readTimeoutPayforbiddancesApi, else the global value. The
        // interceptor order and 1-second connect timeout are the same as in organizationsApi.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPayforbiddancesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Same converter order; Jackson last.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(PayforbiddancesApi.class);
    }

    /**
     * Session-scoped PendingChecksApi, built the same way as organizationsApi.
     */
    @Bean
    @VaadinSessionScope
    public PendingChecksApi pendingChecksApi(final ConnectionsDistributingService connectionsDistributingService,
                                             final Converter.Factory scalarRequestBodyConverterFactory,
                                             final Converter.Factory extendedConverterFactory,
                                             final Converter.Factory jacksonConverterFactory,
                                             final SessionInfoStore infoStore) {
        // Read timeout key is readTimeoutPendingChecksApi, else the global value. For example,
        // readTimeoutPendingChecksApi=120 gives 120 seconds here, while unset APIs keep 30.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPendingChecksApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Same converter order; Jackson last.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(PendingChecksApi.class);
    }

    /**
     * Session-scoped PicklistsApi, built the same way as organizationsApi.
     */
    @Bean
    @VaadinSessionScope
    public PicklistsApi picklistsApi(final ConnectionsDistributingService connectionsDistributingService,
                                     final Converter.Factory scalarRequestBodyConverterFactory,
                                     final Converter.Factory extendedConverterFactory,
                                     final Converter.Factory jacksonConverterFactory,
                                     final SessionInfoStore infoStore) {
        // Read timeout key is readTimeoutPicklistsApi, else the global value. A typo in the key
        // falls back to the global value without any error.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPicklistsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Same converter order; Jackson last.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(PicklistsApi.class);
    }

    /**
     * Session-scoped PkoDocumentReasonTypesApi, built the same way as organizationsApi.
     */
    @Bean
    @VaadinSessionScope
    public PkoDocumentReasonTypesApi pkoDocumentReasonTypesApi(final ConnectionsDistributingService connectionsDistributingService,
                                                               final Converter.Factory scalarRequestBodyConverterFactory,
                                                               final Converter.Factory extendedConverterFactory,
                                                               final Converter.Factory jacksonConverterFactory,
                                                               final SessionInfoStore infoStore) {
        // Read timeout key is readTimeoutPkoDocumentReasonTypesApi, else the global value.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPkoDocumentReasonTypesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Same converter order; Jackson last.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(PkoDocumentReasonTypesApi.class);
    }

    /**
     * Session-scoped PlannersApi, built the same way as organizationsApi.
     */
    @Bean
    @VaadinSessionScope
    public PlannersApi plannersApi(final ConnectionsDistributingService connectionsDistributingService,
                                   final Converter.Factory scalarRequestBodyConverterFactory,
                                   final Converter.Factory extendedConverterFactory,
                                   final Converter.Factory jacksonConverterFactory,
                                   final SessionInfoStore infoStore) {
        // Read timeout key is readTimeoutPlannersApi, else the global value.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPlannersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Same converter order; Jackson last.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(PlannersApi.class);
    }

    /**
     * Session-scoped PriceCheckersApi, built the same way as organizationsApi.
     */
    @Bean
    @VaadinSessionScope
    public PriceCheckersApi priceCheckersApi(final ConnectionsDistributingService connectionsDistributingService,
                                             final Converter.Factory scalarRequestBodyConverterFactory,
                                             final Converter.Factory extendedConverterFactory,
                                             final Converter.Factory jacksonConverterFactory,
                                             final SessionInfoStore infoStore) {
        // Read timeout key is readTimeoutPriceCheckersApi, else the global value.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPriceCheckersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Same converter order; Jackson last.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(PriceCheckersApi.class);
    }

    /**
     * Session-scoped PricePrintersApi, built the same way as organizationsApi.
     */
    @Bean
    @VaadinSessionScope
    public PricePrintersApi pricePrintersApi(final ConnectionsDistributingService connectionsDistributingService,
                                             final Converter.Factory scalarRequestBodyConverterFactory,
                                             final Converter.Factory extendedConverterFactory,
                                             final Converter.Factory jacksonConverterFactory,
                                             final SessionInfoStore infoStore) {
        // Read timeout key is readTimeoutPricePrintersApi, else the global value.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPricePrintersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Same converter order; Jackson last.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(PricePrintersApi.class);
    }

    /**
     * Session-scoped PriceTagsApi, built the same way as organizationsApi.
     */
    @Bean
    @VaadinSessionScope
    public PriceTagsApi priceTagsApi(final ConnectionsDistributingService connectionsDistributingService,
                                     final Converter.Factory scalarRequestBodyConverterFactory,
                                     final Converter.Factory extendedConverterFactory,
                                     final Converter.Factory jacksonConverterFactory,
                                     final SessionInfoStore infoStore) {
        // Read timeout key is readTimeoutPriceTagsApi, else the global value.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPriceTagsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Same converter order; Jackson last.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(PriceTagsApi.class);
    }

    /**
     * Session-scoped PricessApi, built the same way as organizationsApi.
     */
    @Bean
    @VaadinSessionScope
    public PricessApi pricessApi(final ConnectionsDistributingService connectionsDistributingService,
                                 final Converter.Factory scalarRequestBodyConverterFactory,
                                 final Converter.Factory extendedConverterFactory,
                                 final Converter.Factory jacksonConverterFactory,
                                 final SessionInfoStore infoStore) {
        // Read timeout key is readTimeoutPricessApi, spelled exactly as the interface name, else
        // the global value.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPricessApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Same converter order; Jackson last.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(PricessApi.class);
    }

    /**
     * Session-scoped PropertiesApi, built the same way as organizationsApi.
     */
    @Bean
    @VaadinSessionScope
    public PropertiesApi propertiesApi(final ConnectionsDistributingService connectionsDistributingService,
                                       final Converter.Factory scalarRequestBodyConverterFactory,
                                       final Converter.Factory extendedConverterFactory,
                                       final Converter.Factory jacksonConverterFactory,
                                       final SessionInfoStore infoStore) {
        // Read timeout key is readTimeoutPropertiesApi, else the global value.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPropertiesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Same converter order; Jackson last.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(PropertiesApi.class);
    }

    /**
     * Session-scoped PuppetClassGroupsApi, built the same way as organizationsApi.
     */
    @Bean
    @VaadinSessionScope
    public PuppetClassGroupsApi puppetClassGroupsApi(final ConnectionsDistributingService connectionsDistributingService,
                                                     final Converter.Factory scalarRequestBodyConverterFactory,
                                                     final Converter.Factory extendedConverterFactory,
                                                     final Converter.Factory jacksonConverterFactory,
                                                     final SessionInfoStore infoStore) {
        // Read timeout key is readTimeoutPuppetClassGroupsApi, else the global value.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPuppetClassGroupsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Same converter order; Jackson last.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(PuppetClassGroupsApi.class);
    }

    /**
     * Session-scoped PuppetClassInfosApi, built the same way as organizationsApi.
     */
    @Bean
    @VaadinSessionScope
    public PuppetClassInfosApi puppetClassInfosApi(final ConnectionsDistributingService connectionsDistributingService,
                                                   final Converter.Factory scalarRequestBodyConverterFactory,
                                                   final Converter.Factory extendedConverterFactory,
                                                   final Converter.Factory jacksonConverterFactory,
                                                   final SessionInfoStore infoStore) {
        // Read timeout key is readTimeoutPuppetClassInfosApi, else the global value.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPuppetClassInfosApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Same converter order; Jackson last.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(PuppetClassInfosApi.class);
    }

    /**
     * Session-scoped PuppetFactConfigsApi, built the same way as organizationsApi.
     */
    @Bean
    @VaadinSessionScope
    public PuppetFactConfigsApi puppetFactConfigsApi(final ConnectionsDistributingService connectionsDistributingService,
                                                     final Converter.Factory scalarRequestBodyConverterFactory,
                                                     final Converter.Factory extendedConverterFactory,
                                                     final Converter.Factory jacksonConverterFactory,
                                                     final SessionInfoStore infoStore) {
        // Read timeout key is readTimeoutPuppetFactConfigsApi, else the global value.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPuppetFactConfigsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Same converter order; Jackson last.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(PuppetFactConfigsApi.class);
    }

    /**
     * Session-scoped PuppetFactsApi, built the same way as organizationsApi.
     */
    @Bean
    @VaadinSessionScope
    public PuppetFactsApi puppetFactsApi(final ConnectionsDistributingService connectionsDistributingService,
                                         final Converter.Factory scalarRequestBodyConverterFactory,
                                         final Converter.Factory extendedConverterFactory,
                                         final Converter.Factory jacksonConverterFactory,
                                         final SessionInfoStore infoStore) {
        // Read timeout key is readTimeoutPuppetFactsApi, else the global value.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPuppetFactsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Same converter order; Jackson last.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(PuppetFactsApi.class);
    }

    /**
     * Session-scoped PuppetFilesApi, built the same way as organizationsApi.
     */
    @Bean
    @VaadinSessionScope
    public PuppetFilesApi puppetFilesApi(final ConnectionsDistributingService connectionsDistributingService,
                                         final Converter.Factory scalarRequestBodyConverterFactory,
                                         final Converter.Factory extendedConverterFactory,
                                         final Converter.Factory jacksonConverterFactory,
                                         final SessionInfoStore infoStore) {
        // Read timeout key is readTimeoutPuppetFilesApi, else the global value.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPuppetFilesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Same converter order; Jackson last.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(PuppetFilesApi.class);
    }

    /**
     * Session-scoped PuppetGlobalParamsApi, built the same way as organizationsApi.
     */
    @Bean
    @VaadinSessionScope
    public PuppetGlobalParamsApi puppetGlobalParamsApi(final ConnectionsDistributingService connectionsDistributingService,
                                                       final Converter.Factory scalarRequestBodyConverterFactory,
                                                       final Converter.Factory extendedConverterFactory,
                                                       final Converter.Factory jacksonConverterFactory,
                                                       final SessionInfoStore infoStore) {
        // Read timeout key is readTimeoutPuppetGlobalParamsApi, else the global value.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPuppetGlobalParamsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Same converter order; Jackson last.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(PuppetGlobalParamsApi.class);
    }

    /**
     * Session-scoped PuppetParamsApi, built the same way as organizationsApi.
     */
    @Bean
    @VaadinSessionScope
    public PuppetParamsApi puppetParamsApi(final ConnectionsDistributingService connectionsDistributingService,
                                           final Converter.Factory scalarRequestBodyConverterFactory,
                                           final Converter.Factory extendedConverterFactory,
                                           final Converter.Factory jacksonConverterFactory,
                                           final SessionInfoStore infoStore) {
        // Read timeout key is readTimeoutPuppetParamsApi, else the global value.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPuppetParamsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Same converter order; Jackson last.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(PuppetParamsApi.class);
    }

}
