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
import su.obvaza.controlcenter.services.v2.api.HotKeysApi;
import su.obvaza.controlcenter.services.v2.api.KbKeysApi;
import su.obvaza.controlcenter.services.v2.api.KeyboardModelsApi;
import su.obvaza.controlcenter.services.v2.api.LocalPropertiesApi;
import su.obvaza.controlcenter.services.v2.api.LocalitiesApi;
import su.obvaza.controlcenter.services.v2.api.LogRecordsApi;
import su.obvaza.controlcenter.services.v2.api.MacroParametersApi;
import su.obvaza.controlcenter.services.v2.api.MacrosApi;
import su.obvaza.controlcenter.services.v2.api.MedicinesApi;
import su.obvaza.controlcenter.services.v2.api.MenuItemsApi;
import su.obvaza.controlcenter.services.v2.api.MenusApi;
import su.obvaza.controlcenter.services.v2.api.MiddleServersApi;
import su.obvaza.controlcenter.services.v2.api.MigrateApi;
import su.obvaza.controlcenter.services.v2.api.MolsApi;
import su.obvaza.controlcenter.services.v2.api.MongoOperationDaysApi;
import su.obvaza.controlcenter.services.v2.api.NotesApi;
import su.obvaza.controlcenter.services.v2.api.OperationDayShiftsApi;
import su.obvaza.controlcenter.services.v2.api.OperationDaysApi;
import su.obvaza.controlcenter.services.v2.api.OrganizationClientsApi;

/**
 * Builds one Retrofit proxy per REST API, all with the same recipe. A change to timeouts,
 * interceptors or converters has to be repeated in every method, or the APIs start to behave
 * differently. Each method takes three Converter.Factory beans of the same type, and Spring tells
 * them apart by parameter name. Renaming one of those parameters can inject a different factory or
 * stop startup.
 */
@Configuration
public class CsClientConfiguration {

    /**
     * Static, so this one interceptor instance goes into every client of every session. It must
     * not keep per-request or per-session state.
     */
    private static Interceptor loggingInterceptor;

    /**
     * Used only to look up per-API read timeout overrides when each bean is created.
     */
    @Autowired
    private Environment env;

    /**
     * Fallback read timeout in seconds for every client below. It is 30 when readTimeoutRestGlobal
     * is not set. Because it always has a default, it is never null when unboxed for
     * readTimeout(...).
     */
    @Value("${readTimeoutRestGlobal:30}")
    private Integer readTimeout;

    /* HTTP (REST) */
    @Bean
    @VaadinSessionScope
    public HotKeysApi hotKeysApi(final ConnectionsDistributingService connectionsDistributingService,
                                 final Converter.Factory scalarRequestBodyConverterFactory,
                                 final Converter.Factory extendedConverterFactory,
                                 final Converter.Factory jacksonConverterFactory,
                                 final SessionInfoStore infoStore) {
        // OkHttp runs application interceptors in the order they are added. So the logging
        // interceptor sees the request as the auth interceptor passes it on, and sees the response
        // before the auth interceptor does. The connect timeout is fixed at 1 second; only the
        // read timeout can be configured. The read timeout is readTimeoutHotKeysApi if set, else
        // readTimeoutRestGlobal, else 30. For example, with readTimeoutRestGlobal=60 and
        // readTimeoutHotKeysApi=5, this client waits 5 seconds. A value of 0 disables the read
        // timeout in OkHttp. A negative value makes bean creation fail, and so does a value that
        // cannot be converted to Integer. Each bean builds its client from a fresh OkHttpClient,
        // so APIs and sessions never share connection pools or dispatchers.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutHotKeysApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Because the bean is session scoped, each Vaadin session gets its own proxy and client,
        // created on first use in that session and dropped with it.
        return retrofit.create(HotKeysApi.class);
    }

    /**
     * Same recipe as hotKeysApi. The read timeout override key is readTimeoutKbKeysApi.
     */
    @Bean
    @VaadinSessionScope
    public KbKeysApi kbKeysApi(final ConnectionsDistributingService connectionsDistributingService,
                               final Converter.Factory scalarRequestBodyConverterFactory,
                               final Converter.Factory extendedConverterFactory,
                               final Converter.Factory jacksonConverterFactory,
                               final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutKbKeysApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(KbKeysApi.class);
    }

    /**
     * Same recipe as hotKeysApi. The read timeout override key is readTimeoutKeyboardModelsApi.
     */
    @Bean
    @VaadinSessionScope
    public KeyboardModelsApi keyboardModelsApi(final ConnectionsDistributingService connectionsDistributingService,
                                               final Converter.Factory scalarRequestBodyConverterFactory,
                                               final Converter.Factory extendedConverterFactory,
                                               final Converter.Factory jacksonConverterFactory,
                                               final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutKeyboardModelsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(KeyboardModelsApi.class);
    }

    /**
     * Same recipe as hotKeysApi. The read timeout override key is readTimeoutLocalPropertiesApi.
     */
    @Bean
    @VaadinSessionScope
    public LocalPropertiesApi localPropertiesApi(final ConnectionsDistributingService connectionsDistributingService,
                                 final Converter.Factory scalarRequestBodyConverterFactory,
                                 final Converter.Factory extendedConverterFactory,
                                 final Converter.Factory jacksonConverterFactory,
                                 final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutLocalPropertiesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(LocalPropertiesApi.class);
    }

    /**
     * Same recipe as hotKeysApi. The read timeout override key is readTimeoutLocalitiesApi.
     */
    @Bean
    @VaadinSessionScope
    public LocalitiesApi localitiesApi(final ConnectionsDistributingService connectionsDistributingService,
                                       final Converter.Factory scalarRequestBodyConverterFactory,
                                       final Converter.Factory extendedConverterFactory,
                                       final Converter.Factory jacksonConverterFactory,
                                       final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutLocalitiesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(LocalitiesApi.class);
    }

    /**
     * Same recipe as hotKeysApi. The read timeout override key is readTimeoutLogRecordsApi, and
     * without it the global value applies.
     */
    @Bean
    @VaadinSessionScope
    public LogRecordsApi logRecordsApi(final ConnectionsDistributingService connectionsDistributingService,
                                                           final Converter.Factory scalarRequestBodyConverterFactory,
                                                           final Converter.Factory extendedConverterFactory,
                                                           final Converter.Factory jacksonConverterFactory,
                                                           final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutLogRecordsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(LogRecordsApi.class);
    }

    /**
     * Same recipe as hotKeysApi. The read timeout override key is readTimeoutMacroParametersApi.
     */
    @Bean
    @VaadinSessionScope
    public MacroParametersApi macroParametersApi(final ConnectionsDistributingService connectionsDistributingService,
                                                 final Converter.Factory scalarRequestBodyConverterFactory,
                                                 final Converter.Factory extendedConverterFactory,
                                                 final Converter.Factory jacksonConverterFactory,
                                                 final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutMacroParametersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(MacroParametersApi.class);
    }

    /**
     * Same recipe as hotKeysApi. The read timeout override key is readTimeoutMacrosApi.
     */
    @Bean
    @VaadinSessionScope
    public MacrosApi macrosApi(final ConnectionsDistributingService connectionsDistributingService,
                               final Converter.Factory scalarRequestBodyConverterFactory,
                               final Converter.Factory extendedConverterFactory,
                               final Converter.Factory jacksonConverterFactory,
                               final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutMacrosApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(MacrosApi.class);
    }

    /**
     * Same recipe as hotKeysApi. The read timeout override key is readTimeoutMedicinesApi.
     */
    @Bean
    @VaadinSessionScope
    public MedicinesApi medicinesApi(final ConnectionsDistributingService connectionsDistributingService,
                                     final Converter.Factory scalarRequestBodyConverterFactory,
                                     final Converter.Factory extendedConverterFactory,
                                     final Converter.Factory jacksonConverterFactory,
                                     final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutMedicinesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(MedicinesApi.class);
    }

    /**
     * Same recipe as hotKeysApi. The read timeout override key is readTimeoutMenuItemsApi.
     */
    @Bean
    @VaadinSessionScope
    public MenuItemsApi menuItemsApi(final ConnectionsDistributingService connectionsDistributingService,
                                     final Converter.Factory scalarRequestBodyConverterFactory,
                                     final Converter.Factory extendedConverterFactory,
                                     final Converter.Factory jacksonConverterFactory,
                                     final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutMenuItemsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(MenuItemsApi.class);
    }

    /**
     * Same recipe as hotKeysApi. The read timeout override key is readTimeoutMenusApi.
     */
    @Bean
    @VaadinSessionScope
    public MenusApi menusApi(final ConnectionsDistributingService connectionsDistributingService,
                             final Converter.Factory scalarRequestBodyConverterFactory,
                             final Converter.Factory extendedConverterFactory,
                             final Converter.Factory jacksonConverterFactory,
                             final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutMenusApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(MenusApi.class);
    }

    /**
     * Same recipe as hotKeysApi. The read timeout override key is readTimeoutMiddleServersApi.
     */
    @Bean
    @VaadinSessionScope
    public MiddleServersApi middleServersApi(final ConnectionsDistributingService connectionsDistributingService,
                                                         final Converter.Factory scalarRequestBodyConverterFactory,
                                                         final Converter.Factory extendedConverterFactory,
                                                         final Converter.Factory jacksonConverterFactory,
                                                         final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutMiddleServersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(MiddleServersApi.class);
    }

    /**
     * Same recipe as hotKeysApi. The read timeout override key is readTimeoutMigrateApi, and
     * without it the global value applies.
     */
    @Bean
    @VaadinSessionScope
    public MigrateApi migrateApi(final ConnectionsDistributingService connectionsDistributingService,
                                 final Converter.Factory scalarRequestBodyConverterFactory,
                                 final Converter.Factory extendedConverterFactory,
                                 final Converter.Factory jacksonConverterFactory,
                                 final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutMigrateApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(MigrateApi.class);
    }

    /**
     * Same recipe as hotKeysApi. The read timeout override key is readTimeoutMolsApi.
     */
    @Bean
    @VaadinSessionScope
    public MolsApi molsApi(final ConnectionsDistributingService connectionsDistributingService,
                           final Converter.Factory scalarRequestBodyConverterFactory,
                           final Converter.Factory extendedConverterFactory,
                           final Converter.Factory jacksonConverterFactory,
                           final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutMolsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(MolsApi.class);
    }

    /**
     * Same recipe as hotKeysApi. The read timeout override key is
     * readTimeoutMongoOperationDaysApi.
     */
    @Bean
    @VaadinSessionScope
    public MongoOperationDaysApi mongoOperationDaysApi(final ConnectionsDistributingService connectionsDistributingService,
                                                       final Converter.Factory scalarRequestBodyConverterFactory,
                                                       final Converter.Factory extendedConverterFactory,
                                                       final Converter.Factory jacksonConverterFactory,
                                                       final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutMongoOperationDaysApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(MongoOperationDaysApi.class);
    }

    /**
     * Same recipe as hotKeysApi. The read timeout override key is readTimeoutNotesApi.
     */
    @Bean
    @VaadinSessionScope
    public NotesApi notesApi(final ConnectionsDistributingService connectionsDistributingService,
                             final Converter.Factory scalarRequestBodyConverterFactory,
                             final Converter.Factory extendedConverterFactory,
                             final Converter.Factory jacksonConverterFactory,
                             final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutNotesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(NotesApi.class);
    }

    /**
     * Same recipe as hotKeysApi. The read timeout override key is
     * readTimeoutOperationDayShiftsApi.
     */
    @Bean
    @VaadinSessionScope
    public OperationDayShiftsApi operationDayShiftsApi(final ConnectionsDistributingService connectionsDistributingService,
                                       final Converter.Factory scalarRequestBodyConverterFactory,
                                       final Converter.Factory extendedConverterFactory,
                                       final Converter.Factory jacksonConverterFactory,
                                       final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutOperationDayShiftsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(OperationDayShiftsApi.class);
    }

    /**
     * Same recipe as hotKeysApi. The read timeout override key is readTimeoutOperationDaysApi.
     */
    @Bean
    @VaadinSessionScope
    public OperationDaysApi operationDaysApi(final ConnectionsDistributingService connectionsDistributingService,
                                             final Converter.Factory scalarRequestBodyConverterFactory,
                                             final Converter.Factory extendedConverterFactory,
                                             final Converter.Factory jacksonConverterFactory,
                                             final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutOperationDaysApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(OperationDaysApi.class);
    }

    /**
     * Same recipe as hotKeysApi. The read timeout override key is
     * readTimeoutOrganizationClientsApi.
     */
    @Bean
    @VaadinSessionScope
    public OrganizationClientsApi organizationClientsApi(final ConnectionsDistributingService connectionsDistributingService,
                                             final Converter.Factory scalarRequestBodyConverterFactory,
                                             final Converter.Factory extendedConverterFactory,
                                             final Converter.Factory jacksonConverterFactory,
                                             final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutOrganizationClientsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        return retrofit.create(OrganizationClientsApi.class);
    }

}
