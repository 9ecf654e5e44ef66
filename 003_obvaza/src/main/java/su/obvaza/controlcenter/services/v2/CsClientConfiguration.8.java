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
import su.obvaza.controlcenter.services.v2.api.TmcScaleGroupsApi;
import su.obvaza.controlcenter.services.v2.api.TmcScalesApi;
import su.obvaza.controlcenter.services.v2.api.TmcSuppliersApi;
import su.obvaza.controlcenter.services.v2.api.TmcsApi;
import su.obvaza.controlcenter.services.v2.api.TpricesApi;
import su.obvaza.controlcenter.services.v2.api.TranslationsApi;
import su.obvaza.controlcenter.services.v2.api.TreeMenuItemsApi;
import su.obvaza.controlcenter.services.v2.api.TreeObjectsApi;
import su.obvaza.controlcenter.services.v2.api.UnitssApi;
import su.obvaza.controlcenter.services.v2.api.UnloadElementsApi;
import su.obvaza.controlcenter.services.v2.api.UserCustomFiltersApi;
import su.obvaza.controlcenter.services.v2.api.UserRolesApi;
import su.obvaza.controlcenter.services.v2.api.UsersApi;
import su.obvaza.controlcenter.services.v2.api.ValutsApi;
import su.obvaza.controlcenter.services.v2.api.VatsApi;
import su.obvaza.controlcenter.services.v2.api.VendorsApi;
import su.obvaza.controlcenter.services.v2.api.VirtualCashesApi;
import su.obvaza.controlcenter.services.v2.api.WorkshiftsApi;

/**
 * Builds one Retrofit client per API interface, and every bean is Vaadin-session scoped, so each
 * UI session gets its own set of clients. They are created when the session first needs them, not
 * at startup.
 */
@Configuration
public class CsClientConfiguration {

    @Autowired
    private Environment env;

    /**
     * Read timeout in seconds for every API that has no key of its own. With nothing configured
     * this is 30.
     */
    @Value(value = "${readTimeoutRestGlobal:30}")
    private Integer readTimeout;

    /**
     * Static, so one instance is shared by every client built here in every session; it must not
     * keep per-session state.
     */
    private static Interceptor loggingInterceptor;


    /**
     * The three Converter.Factory parameters share one type and carry no qualifiers. Spring can
     * only tell several such beans apart by matching these parameter names to bean names. Renaming
     * a parameter can inject a different factory or fail startup, and the same holds in every
     * method below.
     */
    @Bean
    @VaadinSessionScope
    public TmcScaleGroupsApi tmcScaleGroupsApi(ConnectionsDistributingService connectionsDistributingService,
                                               Converter.Factory scalarRequestBodyConverterFactory,
                                               Converter.Factory extendedConverterFactory,
                                               Converter.Factory jacksonConverterFactory,
                                               SessionInfoStore infoStore) {
        // A fresh OkHttpClient per bean gives each API its own connection pool and dispatcher;
        // nothing is shared between APIs or sessions. Interceptors run in the order added, so the
        // second one sees the request as the auth interceptor passes it on. The connect timeout is
        // fixed at 1 second regardless of configuration. The read timeout comes from
        // "readTimeoutTmcScaleGroupsApi" if set, else the global value. For example,
        // readTimeoutTmcScaleGroupsApi=90 gives 90 s here while other APIs keep 30 s. A
        // non-numeric value fails bean creation, a negative one is rejected by OkHttp, and 0
        // disables the read timeout.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(
                        env.getProperty("readTimeoutTmcScaleGroupsApi",
                                Integer.class, readTimeout).intValue(),
                        TimeUnit.SECONDS
                )
                .build();

        // The base URL is read once, when the bean is created, so a later change in the
        // distributing service does not reach clients already built for this session. Retrofit
        // rejects a base URL whose path does not end in "/". Converter factories are asked in the
        // order added and the first that returns a converter wins. Jackson's factory accepts any
        // type, so it has to stay last or the scalar and extended factories would never be
        // consulted.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        // The returned proxy is bound to this session's auth interceptor and URL. Annotation
        // errors in the interface show up on the first call of a method, not here.
        return retrofit.create(TmcScaleGroupsApi.class);
    }

    /**
     * Same construction as tmcScaleGroupsApi; only the timeout key and the interface differ.
     */
    @Bean
    @VaadinSessionScope
    public TmcScalesApi tmcScalesApi(ConnectionsDistributingService connectionsDistributingService,
                                     Converter.Factory scalarRequestBodyConverterFactory,
                                     Converter.Factory extendedConverterFactory,
                                     Converter.Factory jacksonConverterFactory,
                                     SessionInfoStore infoStore) {
        // Read timeout from "readTimeoutTmcScalesApi", else the global value.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(
                        env.getProperty("readTimeoutTmcScalesApi",
                                Integer.class, readTimeout).intValue(),
                        TimeUnit.SECONDS
                )
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        return retrofit.create(TmcScalesApi.class);
    }

    /**
     * Same construction as tmcScaleGroupsApi; only the timeout key and the interface differ.
     */
    @Bean
    @VaadinSessionScope
    public TmcSuppliersApi tmcSuppliersApi(ConnectionsDistributingService connectionsDistributingService,
                                           Converter.Factory scalarRequestBodyConverterFactory,
                                           Converter.Factory extendedConverterFactory,
                                           Converter.Factory jacksonConverterFactory,
                                           SessionInfoStore infoStore) {
        // Read timeout from "readTimeoutTmcSuppliersApi", else the global value.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(
                        env.getProperty("readTimeoutTmcSuppliersApi",
                                Integer.class, readTimeout).intValue(),
                        TimeUnit.SECONDS
                )
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        return retrofit.create(TmcSuppliersApi.class);
    }

    /**
     * Same construction as tmcScaleGroupsApi; only the timeout key and the interface differ.
     */
    @Bean
    @VaadinSessionScope
    public TmcsApi tmcsApi(ConnectionsDistributingService connectionsDistributingService,
                           Converter.Factory scalarRequestBodyConverterFactory,
                           Converter.Factory extendedConverterFactory,
                           Converter.Factory jacksonConverterFactory,
                           SessionInfoStore infoStore) {
        // Read timeout from "readTimeoutTmcsApi", else the global value.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(
                        env.getProperty("readTimeoutTmcsApi",
                                Integer.class, readTimeout).intValue(),
                        TimeUnit.SECONDS
                )
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        return retrofit.create(TmcsApi.class);
    }

    /**
     * Same construction as tmcScaleGroupsApi; only the timeout key and the interface differ.
     */
    @Bean
    @VaadinSessionScope
    public TpricesApi tpricesApi(ConnectionsDistributingService connectionsDistributingService,
                                 Converter.Factory scalarRequestBodyConverterFactory,
                                 Converter.Factory extendedConverterFactory,
                                 Converter.Factory jacksonConverterFactory,
                                 SessionInfoStore infoStore) {
        // Read timeout from "readTimeoutTpricesApi", else the global value.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(
                        env.getProperty("readTimeoutTpricesApi",
                                Integer.class, readTimeout).intValue(),
                        TimeUnit.SECONDS
                )
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        return retrofit.create(TpricesApi.class);
    }

    /**
     * Same construction as tmcScaleGroupsApi; only the timeout key and the interface differ.
     */
    @Bean
    @VaadinSessionScope
    public TranslationsApi translationsApi(ConnectionsDistributingService connectionsDistributingService,
                                           Converter.Factory scalarRequestBodyConverterFactory,
                                           Converter.Factory extendedConverterFactory,
                                           Converter.Factory jacksonConverterFactory,
                                           SessionInfoStore infoStore) {
        // Read timeout from "readTimeoutTranslationsApi", else the global value.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(
                        env.getProperty("readTimeoutTranslationsApi",
                                Integer.class, readTimeout).intValue(),
                        TimeUnit.SECONDS
                )
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        return retrofit.create(TranslationsApi.class);
    }

    /**
     * Same construction as tmcScaleGroupsApi; only the timeout key and the interface differ.
     */
    @Bean
    @VaadinSessionScope
    public TreeMenuItemsApi treeMenuItemsApi(ConnectionsDistributingService connectionsDistributingService,
                                             Converter.Factory scalarRequestBodyConverterFactory,
                                             Converter.Factory extendedConverterFactory,
                                             Converter.Factory jacksonConverterFactory,
                                             SessionInfoStore infoStore) {
        // Read timeout from "readTimeoutTreeMenuItemsApi", else the global value.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(
                        env.getProperty("readTimeoutTreeMenuItemsApi",
                                Integer.class, readTimeout).intValue(),
                        TimeUnit.SECONDS
                )
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        return retrofit.create(TreeMenuItemsApi.class);
    }

    /**
     * Same construction as tmcScaleGroupsApi; only the timeout key and the interface differ.
     */
    @Bean
    @VaadinSessionScope
    public TreeObjectsApi treeObjectsApi(ConnectionsDistributingService connectionsDistributingService,
                                         Converter.Factory scalarRequestBodyConverterFactory,
                                         Converter.Factory extendedConverterFactory,
                                         Converter.Factory jacksonConverterFactory,
                                         SessionInfoStore infoStore) {
        // Read timeout from "readTimeoutTreeObjectsApi", else the global value.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(
                        env.getProperty("readTimeoutTreeObjectsApi",
                                Integer.class, readTimeout).intValue(),
                        TimeUnit.SECONDS
                )
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        return retrofit.create(TreeObjectsApi.class);
    }

    /**
     * Same construction as tmcScaleGroupsApi; only the timeout key and the interface differ.
     */
    @Bean
    @VaadinSessionScope
    public UnitssApi unitssApi(ConnectionsDistributingService connectionsDistributingService,
                               Converter.Factory scalarRequestBodyConverterFactory,
                               Converter.Factory extendedConverterFactory,
                               Converter.Factory jacksonConverterFactory,
                               SessionInfoStore infoStore) {
        // Read timeout from "readTimeoutUnitssApi", spelled as the interface name; a key spelled
        // any other way is ignored and the global value applies.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(
                        env.getProperty("readTimeoutUnitssApi",
                                Integer.class, readTimeout).intValue(),
                        TimeUnit.SECONDS
                )
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        return retrofit.create(UnitssApi.class);
    }

    /**
     * Same construction as tmcScaleGroupsApi; only the timeout key and the interface differ.
     */
    @Bean
    @VaadinSessionScope
    public UnloadElementsApi unloadElementsApi(ConnectionsDistributingService connectionsDistributingService,
                                               Converter.Factory scalarRequestBodyConverterFactory,
                                               Converter.Factory extendedConverterFactory,
                                               Converter.Factory jacksonConverterFactory,
                                               SessionInfoStore infoStore) {
        // Read timeout from "readTimeoutUnloadElementsApi", else the global value.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(
                        env.getProperty("readTimeoutUnloadElementsApi",
                                Integer.class, readTimeout).intValue(),
                        TimeUnit.SECONDS
                )
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        return retrofit.create(UnloadElementsApi.class);
    }

    /**
     * Same construction as tmcScaleGroupsApi; only the timeout key and the interface differ.
     */
    @Bean
    @VaadinSessionScope
    public UserCustomFiltersApi userCustomFiltersApi(ConnectionsDistributingService connectionsDistributingService,
                                                     Converter.Factory scalarRequestBodyConverterFactory,
                                                     Converter.Factory extendedConverterFactory,
                                                     Converter.Factory jacksonConverterFactory,
                                                     SessionInfoStore infoStore) {
        // Read timeout from "readTimeoutUserCustomFiltersApi", else the global value.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(
                        env.getProperty("readTimeoutUserCustomFiltersApi",
                                Integer.class, readTimeout).intValue(),
                        TimeUnit.SECONDS
                )
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        return retrofit.create(UserCustomFiltersApi.class);
    }

    /**
     * Same construction as tmcScaleGroupsApi; only the timeout key and the interface differ.
     */
    @Bean
    @VaadinSessionScope
    public UserRolesApi userRolesApi(ConnectionsDistributingService connectionsDistributingService,
                                     Converter.Factory scalarRequestBodyConverterFactory,
                                     Converter.Factory extendedConverterFactory,
                                     Converter.Factory jacksonConverterFactory,
                                     SessionInfoStore infoStore) {
        // Read timeout from "readTimeoutUserRolesApi", else the global value.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(
                        env.getProperty("readTimeoutUserRolesApi",
                                Integer.class, readTimeout).intValue(),
                        TimeUnit.SECONDS
                )
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        return retrofit.create(UserRolesApi.class);
    }

    /**
     * Same construction as tmcScaleGroupsApi; only the timeout key and the interface differ.
     */
    @Bean
    @VaadinSessionScope
    public UsersApi usersApi(ConnectionsDistributingService connectionsDistributingService,
                             Converter.Factory scalarRequestBodyConverterFactory,
                             Converter.Factory extendedConverterFactory,
                             Converter.Factory jacksonConverterFactory,
                             SessionInfoStore infoStore) {
        // Read timeout from "readTimeoutUsersApi", else the global value.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(
                        env.getProperty("readTimeoutUsersApi",
                                Integer.class, readTimeout).intValue(),
                        TimeUnit.SECONDS
                )
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        return retrofit.create(UsersApi.class);
    }

    /**
     * Same construction as tmcScaleGroupsApi; only the timeout key and the interface differ.
     */
    @Bean
    @VaadinSessionScope
    public ValutsApi valutsApi(ConnectionsDistributingService connectionsDistributingService,
                               Converter.Factory scalarRequestBodyConverterFactory,
                               Converter.Factory extendedConverterFactory,
                               Converter.Factory jacksonConverterFactory,
                               SessionInfoStore infoStore) {
        // Read timeout from "readTimeoutValutsApi", else the global value.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(
                        env.getProperty("readTimeoutValutsApi",
                                Integer.class, readTimeout).intValue(),
                        TimeUnit.SECONDS
                )
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        return retrofit.create(ValutsApi.class);
    }

    /**
     * Same construction as tmcScaleGroupsApi; only the timeout key and the interface differ.
     */
    @Bean
    @VaadinSessionScope
    public VatsApi vatsApi(ConnectionsDistributingService connectionsDistributingService,
                           Converter.Factory scalarRequestBodyConverterFactory,
                           Converter.Factory extendedConverterFactory,
                           Converter.Factory jacksonConverterFactory,
                           SessionInfoStore infoStore) {
        // Read timeout from "readTimeoutVatsApi", else the global value.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(
                        env.getProperty("readTimeoutVatsApi",
                                Integer.class, readTimeout).intValue(),
                        TimeUnit.SECONDS
                )
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        return retrofit.create(VatsApi.class);
    }

    /**
     * Same construction as tmcScaleGroupsApi; only the timeout key and the interface differ.
     */
    @Bean
    @VaadinSessionScope
    public VendorsApi vendorsApi(ConnectionsDistributingService connectionsDistributingService,
                                 Converter.Factory scalarRequestBodyConverterFactory,
                                 Converter.Factory extendedConverterFactory,
                                 Converter.Factory jacksonConverterFactory,
                                 SessionInfoStore infoStore) {
        // Read timeout from "readTimeoutVendorsApi", else the global value.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(
                        env.getProperty("readTimeoutVendorsApi",
                                Integer.class, readTimeout).intValue(),
                        TimeUnit.SECONDS
                )
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        return retrofit.create(VendorsApi.class);
    }

    /**
     * Same construction as tmcScaleGroupsApi; only the timeout key and the interface differ.
     */
    @Bean
    @VaadinSessionScope
    public VirtualCashesApi virtualCashesApi(ConnectionsDistributingService connectionsDistributingService,
                                             Converter.Factory scalarRequestBodyConverterFactory,
                                             Converter.Factory extendedConverterFactory,
                                             Converter.Factory jacksonConverterFactory,
                                             SessionInfoStore infoStore) {
        // Read timeout from "readTimeoutVirtualCashesApi", else the global value.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(
                        env.getProperty("readTimeoutVirtualCashesApi",
                                Integer.class, readTimeout).intValue(),
                        TimeUnit.SECONDS
                )
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        return retrofit.create(VirtualCashesApi.class);
    }
    /**
     * Same construction as tmcScaleGroupsApi; only the timeout key and the interface differ.
     */
    @Bean
    @VaadinSessionScope
    public WorkshiftsApi workshiftsApi(ConnectionsDistributingService connectionsDistributingService,
                                       Converter.Factory scalarRequestBodyConverterFactory,
                                       Converter.Factory extendedConverterFactory,
                                       Converter.Factory jacksonConverterFactory,
                                       SessionInfoStore infoStore) {
        // Read timeout from "readTimeoutWorkshiftsApi", else the global value.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(
                        env.getProperty("readTimeoutWorkshiftsApi",
                                Integer.class, readTimeout).intValue(),
                        TimeUnit.SECONDS
                )
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        return retrofit.create(WorkshiftsApi.class);
    }
}
