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
import su.obvaza.controlcenter.services.v2.api.ShopGroupLabelsApi;
import su.obvaza.controlcenter.services.v2.api.ShopLabelsApi;
import su.obvaza.controlcenter.services.v2.api.ShopsApi;
import su.obvaza.controlcenter.services.v2.api.SmsSenderApi;
import su.obvaza.controlcenter.services.v2.api.StatusAccountingTerminalSetsApi;
import su.obvaza.controlcenter.services.v2.api.StructuralTagsApi;
import su.obvaza.controlcenter.services.v2.api.StructuralTagsGroupsApi;
import su.obvaza.controlcenter.services.v2.api.SuppliersApi;
import su.obvaza.controlcenter.services.v2.api.SystemInfoApi;
import su.obvaza.controlcenter.services.v2.api.SystemModeApi;
import su.obvaza.controlcenter.services.v2.api.TagsApi;
import su.obvaza.controlcenter.services.v2.api.TicketTemplatesApi;
import su.obvaza.controlcenter.services.v2.api.TimeRestrictsApi;
import su.obvaza.controlcenter.services.v2.api.TmcCatalogsApi;
import su.obvaza.controlcenter.services.v2.api.TmcGroupsApi;
import su.obvaza.controlcenter.services.v2.api.TmcKitItemsApi;
import su.obvaza.controlcenter.services.v2.api.TmcKitsApi;
import su.obvaza.controlcenter.services.v2.api.TmcSaleRestrictsApi;

/*
 * Spring beans for the REST API clients. Each bean creates its own HTTP client with the auth and
 * logging interceptors and a read timeout, then wraps it in a Retrofit instance.
 */

@Configuration
public class CsClientConfiguration {

    /**
     * Shared by every client built in this class, while each bean gets its auth interceptor from
     * its own SessionInfoStore. OkHttp runs application interceptors in the order they are added.
     * Logging is added after auth, so it sees the request as the auth interceptor passed it on. It
     * also sees the response before the auth interceptor does.
     */
    private static Interceptor loggingInterceptor;

    /**
     * Used only to look up the per-API read timeout keys when each bean is created, so any API can
     * get its own value without a field per API.
     */
    @Autowired
    private Environment env;
    /**
     * Global read timeout in seconds, 30 when readTimeoutRestGlobal is not set. Each bean uses it
     * only as the fallback for its own readTimeout<ApiName> key. With readTimeoutRestGlobal=60 and
     * readTimeoutShopsApi=120, ShopsApi waits 120 seconds and every other API waits 60.
     */
    @Value("${readTimeoutRestGlobal:30}")
    private Integer readTimeout;

    /**
     * Session scoped, so each Vaadin session gets its own client, built with that session's
     * SessionInfoStore. The three Converter.Factory parameters share one type, so Spring picks
     * among the beans by parameter name. Renaming one of them changes or breaks which bean is
     * injected. This holds for every bean in this class.
     */
    @Bean
    @VaadinSessionScope
    public ShopGroupLabelsApi shopGroupLabelsApi(final ConnectionsDistributingService connectionsDistributingService,
                                                   final Converter.Factory scalarRequestBodyConverterFactory,
                                                   final Converter.Factory extendedConverterFactory,
                                                   final Converter.Factory jacksonConverterFactory,
                                                   final SessionInfoStore infoStore) {
        // A fresh OkHttpClient per bean means its own connection pool and dispatcher, not shared
        // with the other APIs or sessions. The connect timeout is fixed at 1 second and cannot be
        // configured, so a host that is slow to accept connections fails fast even when the read
        // timeout is long. The read timeout comes from readTimeoutShopGroupLabelsApi and falls
        // back to the global value. OkHttp treats 0 as no timeout and rejects a negative value
        // when the bean is built.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutShopGroupLabelsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // The base URL is read once, when the bean is created for the session, so a later change
        // in ConnectionsDistributingService does not reach clients already built in that session.
        // Retrofit rejects a base URL whose path does not end in "/". Retrofit also asks converter
        // factories in the order added and uses the first one that returns a converter. For that
        // reason the scalar and extended factories must stay ahead of the Jackson one for the
        // types they handle.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(ShopGroupLabelsApi.class);
    }

    /**
     * Built the same way as shopGroupLabelsApi, with the same interceptor order, timeouts and
     * converter order. Only the timeout key and the interface differ.
     */
    @Bean
    @VaadinSessionScope
    public ShopLabelsApi shopLabelsApi(final ConnectionsDistributingService connectionsDistributingService,
                                                   final Converter.Factory scalarRequestBodyConverterFactory,
                                                   final Converter.Factory extendedConverterFactory,
                                                   final Converter.Factory jacksonConverterFactory,
                                                   final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutShopLabelsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(ShopLabelsApi.class);
    }

    /**
     * The timeout key is "readTimeout" plus the interface's simple name, here readTimeoutShopsApi.
     * A new API bean should follow the same pattern so it can be tuned on its own while still
     * falling back to readTimeoutRestGlobal.
     */
    @Bean
    @VaadinSessionScope
    public ShopsApi shopsApi(final ConnectionsDistributingService connectionsDistributingService,
                             final Converter.Factory scalarRequestBodyConverterFactory,
                             final Converter.Factory extendedConverterFactory,
                             final Converter.Factory jacksonConverterFactory,
                             final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutShopsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(ShopsApi.class);
    }

    @Bean
    @VaadinSessionScope
    public SmsSenderApi smsSenderApi(final ConnectionsDistributingService connectionsDistributingService,
                                            final Converter.Factory scalarRequestBodyConverterFactory,
                                            final Converter.Factory extendedConverterFactory,
                                            final Converter.Factory jacksonConverterFactory,
                                            final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutSmsSenderApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(SmsSenderApi.class);
    }

    @Bean
    @VaadinSessionScope
    public StatusAccountingTerminalSetsApi statusAccountingTerminalSetsApi(final ConnectionsDistributingService connectionsDistributingService,
                                             final Converter.Factory scalarRequestBodyConverterFactory,
                                             final Converter.Factory extendedConverterFactory,
                                             final Converter.Factory jacksonConverterFactory,
                                             final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutStatusAccountingTerminalSetsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(StatusAccountingTerminalSetsApi.class);
    }

    @Bean
    @VaadinSessionScope
    public StructuralTagsApi structuralTagsApi(final ConnectionsDistributingService connectionsDistributingService,
                                            final Converter.Factory scalarRequestBodyConverterFactory,
                                            final Converter.Factory extendedConverterFactory,
                                            final Converter.Factory jacksonConverterFactory,
                                            final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutStructuralTagsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(StructuralTagsApi.class);
    }

    @Bean
    @VaadinSessionScope
    public StructuralTagsGroupsApi structuralTagsGroupsApi(final ConnectionsDistributingService connectionsDistributingService,
                                               final Converter.Factory scalarRequestBodyConverterFactory,
                                               final Converter.Factory extendedConverterFactory,
                                               final Converter.Factory jacksonConverterFactory,
                                               final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutStructuralTagsGroupsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(StructuralTagsGroupsApi.class);
    }

    @Bean
    @VaadinSessionScope
    public SuppliersApi suppliersApi(final ConnectionsDistributingService connectionsDistributingService,
                                               final Converter.Factory scalarRequestBodyConverterFactory,
                                               final Converter.Factory extendedConverterFactory,
                                               final Converter.Factory jacksonConverterFactory,
                                               final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutSuppliersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(SuppliersApi.class);
    }

    @Bean
    @VaadinSessionScope
    public SystemInfoApi systemInfoApi(final ConnectionsDistributingService connectionsDistributingService,
                                         final Converter.Factory scalarRequestBodyConverterFactory,
                                         final Converter.Factory extendedConverterFactory,
                                         final Converter.Factory jacksonConverterFactory,
                                         final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutSystemInfoApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(SystemInfoApi.class);
    }

    @Bean
    @VaadinSessionScope
    public SystemModeApi systemModeApi(final ConnectionsDistributingService connectionsDistributingService,
                                       final Converter.Factory scalarRequestBodyConverterFactory,
                                       final Converter.Factory extendedConverterFactory,
                                       final Converter.Factory jacksonConverterFactory,
                                       final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutSystemModeApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(SystemModeApi.class);
    }

    @Bean
    @VaadinSessionScope
    public TagsApi tagsApi(final ConnectionsDistributingService connectionsDistributingService,
                                                   final Converter.Factory scalarRequestBodyConverterFactory,
                                                   final Converter.Factory extendedConverterFactory,
                                                   final Converter.Factory jacksonConverterFactory,
                                                   final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutTagsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(TagsApi.class);
    }

    @Bean
    @VaadinSessionScope
    public TicketTemplatesApi ticketTemplatesApi(final ConnectionsDistributingService connectionsDistributingService,
                                                   final Converter.Factory scalarRequestBodyConverterFactory,
                                                   final Converter.Factory extendedConverterFactory,
                                                   final Converter.Factory jacksonConverterFactory,
                                                   final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutTicketTemplatesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(TicketTemplatesApi.class);
    }

    @Bean
    @VaadinSessionScope
    public TimeRestrictsApi timeRestrictsApi(final ConnectionsDistributingService connectionsDistributingService,
                                                     final Converter.Factory scalarRequestBodyConverterFactory,
                                                     final Converter.Factory extendedConverterFactory,
                                                     final Converter.Factory jacksonConverterFactory,
                                                     final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutTimeRestrictsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(TimeRestrictsApi.class);
    }

    @Bean
    @VaadinSessionScope
    public TmcCatalogsApi tmcCatalogsApi(final ConnectionsDistributingService connectionsDistributingService,
                                             final Converter.Factory scalarRequestBodyConverterFactory,
                                             final Converter.Factory extendedConverterFactory,
                                             final Converter.Factory jacksonConverterFactory,
                                             final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutTmcCatalogsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(TmcCatalogsApi.class);
    }

    @Bean
    @VaadinSessionScope
    public TmcGroupsApi tmcGroupsApi(final ConnectionsDistributingService connectionsDistributingService,
                                         final Converter.Factory scalarRequestBodyConverterFactory,
                                         final Converter.Factory extendedConverterFactory,
                                         final Converter.Factory jacksonConverterFactory,
                                         final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutTmcGroupsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(TmcGroupsApi.class);
    }

    @Bean
    @VaadinSessionScope
    public TmcKitItemsApi tmcKitItemsApi(final ConnectionsDistributingService connectionsDistributingService,
                                             final Converter.Factory scalarRequestBodyConverterFactory,
                                             final Converter.Factory extendedConverterFactory,
                                             final Converter.Factory jacksonConverterFactory,
                                             final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutTmcKitItemsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(TmcKitItemsApi.class);
    }

    @Bean
    @VaadinSessionScope
    public TmcKitsApi tmcKitsApi(final ConnectionsDistributingService connectionsDistributingService,
                                         final Converter.Factory scalarRequestBodyConverterFactory,
                                         final Converter.Factory extendedConverterFactory,
                                         final Converter.Factory jacksonConverterFactory,
                                         final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutTmcKitsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(TmcKitsApi.class);
    }

    @Bean
    @VaadinSessionScope
    public TmcSaleRestrictsApi tmcSaleRestrictsApi(final ConnectionsDistributingService connectionsDistributingService,
                                                     final Converter.Factory scalarRequestBodyConverterFactory,
                                                     final Converter.Factory extendedConverterFactory,
                                                     final Converter.Factory jacksonConverterFactory,
                                                     final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutTmcSaleRestrictsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(TmcSaleRestrictsApi.class);
    }

}
