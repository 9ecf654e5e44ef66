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
import su.obvaza.controlcenter.services.v2.api.PuppetPropogateObjectsApi;
import su.obvaza.controlcenter.services.v2.api.PuppetReportStatusInfosApi;
import su.obvaza.controlcenter.services.v2.api.QueueMessageApi;
import su.obvaza.controlcenter.services.v2.api.RegionsApi;
import su.obvaza.controlcenter.services.v2.api.RemainBarcodesApi;
import su.obvaza.controlcenter.services.v2.api.RemainDraftBeersApi;
import su.obvaza.controlcenter.services.v2.api.RemaintmcsApi;
import su.obvaza.controlcenter.services.v2.api.ReportDocumentsApi;
import su.obvaza.controlcenter.services.v2.api.RestoreDashboardsApi;
import su.obvaza.controlcenter.services.v2.api.RkoDocumentReasonTypesApi;
import su.obvaza.controlcenter.services.v2.api.RoleCommandsApi;
import su.obvaza.controlcenter.services.v2.api.RoleRelationsApi;
import su.obvaza.controlcenter.services.v2.api.RoleUsersApi;
import su.obvaza.controlcenter.services.v2.api.RolesApi;
import su.obvaza.controlcenter.services.v2.api.SalesUsersApi;
import su.obvaza.controlcenter.services.v2.api.ScalesApi;
import su.obvaza.controlcenter.services.v2.api.SchedulesApi;
import su.obvaza.controlcenter.services.v2.api.SecurityLogsApi;

/**
 * Builds one Retrofit proxy per remote API, each on its own OkHttpClient. Every bean follows the
 * same recipe: session scope, the session's auth interceptor followed by the shared logging
 * interceptor, a fixed 1-second connect timeout, a read timeout that can be overridden per API,
 * and the same three converter factories in the same order. A new API should copy the recipe and
 * get its own readTimeout<ApiName> property key.
 */
@Configuration
public class CsClientConfiguration {

    @Autowired
    private Environment env;

    /**
     * Global read timeout in seconds for every API without a key of its own. It is 30 when
     * readTimeoutRestGlobal is unset, and a value that cannot convert to Integer stops this
     * configuration from being created.
     */
    @Value(("${readTimeoutRestGlobal:30}"))
    private Integer readTimeout;

    /**
     * Static, so one instance is attached to every client in every session; it must not hold
     * per-session state.
     */
    private static Interceptor loggingInterceptor;

    /**
     * Session-scoped, so each Vaadin session gets its own client and proxy, bound to that
     * session's SessionInfoStore. The base URL is read only once, when the bean is first created
     * for a session, so a later change in ConnectionsDistributingService does not reach proxies
     * already built. The three Converter.Factory parameters share a type, so Spring matches them
     * to beans by parameter name, and renaming one can make injection fail.
     */
    @Bean
    @VaadinSessionScope
    public PuppetPropogateObjectsApi puppetPropogateObjectsApi(ConnectionsDistributingService connectionsDistributingService,
                                                               Converter.Factory scalarRequestBodyConverterFactory,
                                                               Converter.Factory extendedConverterFactory,
                                                               Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        // A fresh client per bean, so no connection pool or dispatcher is shared between APIs or
        // sessions. Application interceptors run in the order added, so the logging interceptor
        // sees the request with the auth interceptor's changes already applied. The connect
        // timeout is fixed at 1 second. The read timeout is readTimeoutPuppetPropogateObjectsApi
        // if set, otherwise readTimeout, in seconds. For example, readTimeoutRestGlobal=60 with
        // readTimeoutPuppetPropogateObjectsApi=300 gives 300 s here and 60 s for every API without
        // its own key. OkHttp treats 0 as no read timeout and rejects negative values.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPuppetPropogateObjectsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Retrofit asks converter factories in the order added and uses the first one that returns
        // a converter. The Jackson factory accepts almost any type, so it must stay last, or the
        // scalar and extended factories would never be reached. Retrofit rejects a base URL whose
        // path does not end in "/", and that shows up as a failure to create the bean.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(PuppetPropogateObjectsApi.class);
    }

    /**
     * Same recipe as puppetPropogateObjectsApi; its own read timeout key is
     * readTimeoutPuppetReportStatusInfosApi.
     */
    @Bean
    @VaadinSessionScope
    public PuppetReportStatusInfosApi puppetReportStatusInfosApi(ConnectionsDistributingService connectionsDistributingService,
                                                                 Converter.Factory scalarRequestBodyConverterFactory,
                                                                 Converter.Factory extendedConverterFactory,
                                                                 Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPuppetReportStatusInfosApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(PuppetReportStatusInfosApi.class);
    }

    /**
     * Same recipe as puppetPropogateObjectsApi; its own read timeout key is
     * readTimeoutQueueMessageApi.
     */
    @Bean
    @VaadinSessionScope
    public QueueMessageApi queueMessageApi(ConnectionsDistributingService connectionsDistributingService,
                                           Converter.Factory scalarRequestBodyConverterFactory,
                                           Converter.Factory extendedConverterFactory,
                                           Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutQueueMessageApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(QueueMessageApi.class);
    }

    /**
     * Same recipe as puppetPropogateObjectsApi; its own read timeout key is readTimeoutRegionsApi.
     */
    @Bean
    @VaadinSessionScope
    public RegionsApi regionsApi(ConnectionsDistributingService connectionsDistributingService,
                                 Converter.Factory scalarRequestBodyConverterFactory,
                                 Converter.Factory extendedConverterFactory,
                                 Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutRegionsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(RegionsApi.class);
    }

    /**
     * Same recipe as puppetPropogateObjectsApi; its own read timeout key is
     * readTimeoutRemainBarcodesApi.
     */
    @Bean
    @VaadinSessionScope
    public RemainBarcodesApi remainBarcodesApi(ConnectionsDistributingService connectionsDistributingService,
                                               Converter.Factory scalarRequestBodyConverterFactory,
                                               Converter.Factory extendedConverterFactory,
                                               Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutRemainBarcodesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(RemainBarcodesApi.class);
    }

    /**
     * Same recipe as puppetPropogateObjectsApi; its own read timeout key is
     * readTimeoutRemainDraftBeersApi.
     */
    @Bean
    @VaadinSessionScope
    public RemainDraftBeersApi remainDraftBeersApi(ConnectionsDistributingService connectionsDistributingService,
                                                   Converter.Factory scalarRequestBodyConverterFactory,
                                                   Converter.Factory extendedConverterFactory,
                                                   Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutRemainDraftBeersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(RemainDraftBeersApi.class);
    }

    /**
     * Same recipe as puppetPropogateObjectsApi; its own read timeout key is
     * readTimeoutRemaintmcsApi, with the same lower-case spelling as the type name.
     */
    @Bean
    @VaadinSessionScope
    public RemaintmcsApi remaintmcsApi(ConnectionsDistributingService connectionsDistributingService,
                                       Converter.Factory scalarRequestBodyConverterFactory,
                                       Converter.Factory extendedConverterFactory,
                                       Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutRemaintmcsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(RemaintmcsApi.class);
    }

    /**
     * Same recipe as puppetPropogateObjectsApi; its own read timeout key is
     * readTimeoutReportDocumentsApi.
     */
    @Bean
    @VaadinSessionScope
    public ReportDocumentsApi reportDocumentsApi(ConnectionsDistributingService connectionsDistributingService,
                                                 Converter.Factory scalarRequestBodyConverterFactory,
                                                 Converter.Factory extendedConverterFactory,
                                                 Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutReportDocumentsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(ReportDocumentsApi.class);
    }

    /**
     * Same recipe as puppetPropogateObjectsApi; its own read timeout key is
     * readTimeoutRestoreDashboardsApi.
     */
    @Bean
    @VaadinSessionScope
    public RestoreDashboardsApi restoreDashboardsApi(ConnectionsDistributingService connectionsDistributingService,
                                                     Converter.Factory scalarRequestBodyConverterFactory,
                                                     Converter.Factory extendedConverterFactory,
                                                     Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutRestoreDashboardsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(RestoreDashboardsApi.class);
    }

    /**
     * Same recipe as puppetPropogateObjectsApi; its own read timeout key is
     * readTimeoutRkoDocumentReasonTypesApi.
     */
    @Bean
    @VaadinSessionScope
    public RkoDocumentReasonTypesApi rkoDocumentReasonTypesApi(ConnectionsDistributingService connectionsDistributingService,
                                                               Converter.Factory scalarRequestBodyConverterFactory,
                                                               Converter.Factory extendedConverterFactory,
                                                               Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutRkoDocumentReasonTypesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(RkoDocumentReasonTypesApi.class);
    }

    /**
     * Same recipe as puppetPropogateObjectsApi; its own read timeout key is
     * readTimeoutRoleCommandsApi.
     */
    @Bean
    @VaadinSessionScope
    public RoleCommandsApi roleCommandsApi(ConnectionsDistributingService connectionsDistributingService,
                                           Converter.Factory scalarRequestBodyConverterFactory,
                                           Converter.Factory extendedConverterFactory,
                                           Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutRoleCommandsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(RoleCommandsApi.class);
    }

    /**
     * Same recipe as puppetPropogateObjectsApi; its own read timeout key is
     * readTimeoutRoleRelationsApi.
     */
    @Bean
    @VaadinSessionScope
    public RoleRelationsApi roleRelationsApi(ConnectionsDistributingService connectionsDistributingService,
                                             Converter.Factory scalarRequestBodyConverterFactory,
                                             Converter.Factory extendedConverterFactory,
                                             Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutRoleRelationsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(RoleRelationsApi.class);
    }

    /**
     * Same recipe as puppetPropogateObjectsApi; its own read timeout key is
     * readTimeoutRoleUsersApi.
     */
    @Bean
    @VaadinSessionScope
    public RoleUsersApi roleUsersApi(ConnectionsDistributingService connectionsDistributingService,
                                     Converter.Factory scalarRequestBodyConverterFactory,
                                     Converter.Factory extendedConverterFactory,
                                     Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutRoleUsersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(RoleUsersApi.class);
    }

    /**
     * Same recipe as puppetPropogateObjectsApi; its own read timeout key is readTimeoutRolesApi.
     */
    @Bean
    @VaadinSessionScope
    public RolesApi rolesApi(ConnectionsDistributingService connectionsDistributingService,
                             Converter.Factory scalarRequestBodyConverterFactory,
                             Converter.Factory extendedConverterFactory,
                             Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutRolesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(RolesApi.class);
    }

    /**
     * Same recipe as puppetPropogateObjectsApi; its own read timeout key is
     * readTimeoutSalesUsersApi.
     */
    @Bean
    @VaadinSessionScope
    public SalesUsersApi salesUsersApi(ConnectionsDistributingService connectionsDistributingService,
                                       Converter.Factory scalarRequestBodyConverterFactory,
                                       Converter.Factory extendedConverterFactory,
                                       Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutSalesUsersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(SalesUsersApi.class);
    }

    /**
     * Same recipe as puppetPropogateObjectsApi; its own read timeout key is readTimeoutScalesApi.
     */
    @Bean
    @VaadinSessionScope
    public ScalesApi scalesApi(ConnectionsDistributingService connectionsDistributingService,
                               Converter.Factory scalarRequestBodyConverterFactory,
                               Converter.Factory extendedConverterFactory,
                               Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutScalesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(ScalesApi.class);
    }

    /**
     * Same recipe as puppetPropogateObjectsApi; its own read timeout key is
     * readTimeoutSchedulesApi.
     */
    @Bean
    @VaadinSessionScope
    public SchedulesApi schedulesApi(ConnectionsDistributingService connectionsDistributingService,
                                     Converter.Factory scalarRequestBodyConverterFactory,
                                     Converter.Factory extendedConverterFactory,
                                     Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutSchedulesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(SchedulesApi.class);
    }

    /**
     * Same recipe as puppetPropogateObjectsApi; its own read timeout key is
     * readTimeoutSecurityLogsApi.
     */
    @Bean
    @VaadinSessionScope
    public SecurityLogsApi securityLogsApi(ConnectionsDistributingService connectionsDistributingService,
                                           Converter.Factory scalarRequestBodyConverterFactory,
                                           Converter.Factory extendedConverterFactory,
                                           Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutSecurityLogsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(SecurityLogsApi.class);
    }

}
