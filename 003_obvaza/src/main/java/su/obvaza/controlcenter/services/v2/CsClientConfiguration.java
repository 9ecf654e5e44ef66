/*
 * Builds one Retrofit proxy per REST API interface, each over its own OkHttpClient, as beans
 * carrying the VaadinSessionScope annotation. Every client runs two application interceptors in a
 * fixed order. The first reads the SessionInfoStore on each request and adds the remote address,
 * the session id, a fixed version header and either Bearer or Basic authorization. The second is
 * the shared static logging interceptor, which redacts the Authorization and session id headers.
 * Each Retrofit instance takes its base URL from ConnectionsDistributingService when the bean is
 * created and asks three converter factories in order: scalars, a custom factory for
 * OffsetDateTime parameters and empty bodies, then Jackson. The connect timeout is fixed at one
 * second, and the read timeout comes from a per-API property that falls back to
 * readTimeoutRestGlobal and then to 30 seconds.
 */
package su.obvaza.controlcenter.services.v2;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.util.StringUtils;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import su.obvaza.controlcenter.services.ConnectionsDistributingService;
import su.obvaza.controlcenter.services.v2.api.AccountingDockingsApi;
import su.obvaza.controlcenter.services.v2.api.AccountingTerminalIdCreationInfosApi;
import su.obvaza.controlcenter.services.v2.api.ActionPanelItemsApi;
import su.obvaza.controlcenter.services.v2.api.ActionPanelsApi;
import su.obvaza.controlcenter.services.v2.api.ActionParametersApi;
import su.obvaza.controlcenter.services.v2.api.AgentTmcsApi;
import su.obvaza.controlcenter.services.v2.api.AgentsApi;
import su.obvaza.controlcenter.services.v2.api.AgerestrictsApi;
import su.obvaza.controlcenter.services.v2.api.AspectSchemesApi;
import su.obvaza.controlcenter.services.v2.api.AspectValueSetsApi;
import su.obvaza.controlcenter.services.v2.api.AttributeBasedAccessControlsApi;
import su.obvaza.controlcenter.services.v2.api.AuditsApi;
import su.obvaza.controlcenter.services.v2.api.BarcodessApi;
import su.obvaza.controlcenter.services.v2.api.CardGroupsApi;
import su.obvaza.controlcenter.services.v2.api.CardsApi;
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

// Wires the HTTP clients and the session-scoped Retrofit API beans: header constants,
// the shared authorization and logging interceptors and the custom converters.
@Configuration
public class CsClientConfiguration {

    /**
     * Header names sent to the server. The logging interceptor also uses the Authorization and
     * session id names to redact them.
     */
    private static final String AUTHORIZATION_HEADER = "Authorization";
    /**
     * Carries the value of infoStore.getRemoteAddress(), added to every request whether or not any
     * credential is present.
     */
    private static final String REMOTE_ADDRESS_HEADER = "remoteAddress";
    /**
     * Sent on every request and also redacted in the log, because the logging interceptor runs
     * after the auth interceptor and sees it.
     */
    private static final String SESSION_ID_HEADER = "sessionId";
    /**
     * Always sent with the same fixed literal value; nothing in this class reads it from
     * configuration.
     */
    private static final String CC_VERSION_HEADER = "ccVersion";
    /**
     * Added only in the bearer-token branch; requests using Basic credentials, or no credentials
     * at all, never carry it.
     */
    private static final String X_FORWARDED_PROTO_HEADER = "x-forwarded-proto";
    /**
     * Filled by setLoggingInterceptorLevel while Spring configures this class, then read by every
     * API bean method. Because it is static, all clients built after the setter has run share one
     * HttpLoggingInterceptor and its level. A bean built before the setter ran would pass null to
     * addInterceptor, so the setter must run first.
     */
    private static Interceptor loggingInterceptor;

    /**
     * Used only to look up the per-API read timeout keys. getProperty with a type and a default
     * converts the property text to Integer and returns the default when the key is absent.
     */
    @Autowired
    private Environment env;
    /**
     * Global read timeout in seconds and the default for every per-API key. For example, with
     * readTimeoutRestGlobal unset every API without its own key waits 30 s. With
     * readTimeoutRestGlobal=60 and no readTimeoutCardsApi, CardsApi calls wait 60 s.
     */
    @Value("${readTimeoutRestGlobal:30}")
    private Integer readTimeout;

    /**
     * Returns a new interceptor closed over the given store, and each API client gets its own
     * instance. The store is queried inside the lambda on every request, not when the client is
     * built. A token or login placed in the store after the bean exists is therefore still sent on
     * the next call.
     */
    private static Interceptor getAuthInterceptor(final SessionInfoStore infoStore) {
        Interceptor interceptor = chain -> {

            // All three values are read fresh for each request. Each may be null or empty, and the
            // token and login decide which branch below runs.
            String login = infoStore.getUsername();
            String password = infoStore.getPassword();
            String token = infoStore.getToken();

            // remoteAddress, sessionId and ccVersion are attached before any auth decision, so
            // they go out on every request. addHeader appends instead of replacing, so a header of
            // the same name already set by the API interface is kept beside these.
            Request.Builder requestBuilder = chain.request().newBuilder()
                    .addHeader(REMOTE_ADDRESS_HEADER, infoStore.getRemoteAddress())
                    .addHeader(SESSION_ID_HEADER, infoStore.getSessionId())
                    .addHeader(CC_VERSION_HEADER, "CC4");

            // a bearer token wins over basic credentials
            if (!StringUtils.isEmpty(token)) {
                // For example, token "t1" gives Authorization: Bearer t1. The login and password
                // are ignored in that case even when they are set.
                requestBuilder.addHeader(AUTHORIZATION_HEADER, "Bearer " + token);
                // Travels only with the bearer token; the Basic branch never sends it.
                requestBuilder.addHeader(X_FORWARDED_PROTO_HEADER, "https");
            } else if (!StringUtils.isEmpty(login)) {
                // Reached only when the token is null or empty and the login is not.
                // Credentials.basic builds the standard Basic value from login:password encoded as
                // UTF-8, so non-ASCII characters survive. When the token and the login are both
                // empty, no Authorization header is added at all.
                String credential = Credentials.basic(login, password, StandardCharsets.UTF_8);
                // Like the bearer branch, this uses addHeader, so it adds to any Authorization
                // header the request already has instead of replacing it.
                requestBuilder.addHeader(AUTHORIZATION_HEADER, credential);
            }

            // The rebuilt request, not chain.request(), is passed on. That way the logging
            // interceptor added after this one sees the new headers and can redact them.
            return chain.proceed(requestBuilder.build());
        };
        return interceptor;
    }

    /**
     * Setter injection fills the static interceptor. Level comes from
     * su.obvaza.loggingInterceptor.level and defaults to HEADERS, which logs headers but not the
     * bodies of calls.
     */
    @Value("${su.obvaza.loggingInterceptor.level:HEADERS}")
    public void setLoggingInterceptorLevel(HttpLoggingInterceptor.Level level) {
        // Spring applies setter injection when it creates this configuration instance, which is
        // before it calls any of the instance's bean methods. The field is therefore set before
        // any API client is built. Spring converts the property text to the enum, so the valid
        // values are NONE, BASIC, HEADERS and BODY.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(level);
        // keep credentials out of the log
        interceptor.redactHeader(AUTHORIZATION_HEADER);
        // The session id is redacted too because the auth interceptor adds it to every request and
        // this interceptor runs after it in each client.
        interceptor.redactHeader(SESSION_ID_HEADER);
        // Replacing the static field affects only clients built afterwards. Clients already built
        // keep the interceptor instance they were given.
        loggingInterceptor = interceptor;
    }

    /**
     * Registered first in every Retrofit builder, so String, primitive and boxed-primitive bodies
     * are handled as plain text before the custom or Jackson factories are asked.
     */
    @Bean
    public ScalarsConverterFactory scalarRequestBodyConverterFactory() {
        // Spring injects this bean into the API methods through their parameter named
        // scalarRequestBodyConverterFactory. Three beans share the Converter.Factory type, so the
        // parameter name is what tells them apart.
        return ScalarsConverterFactory.create();
    }

    /**
     * Bean name extendedConverterFactory must match the parameter name in the API bean methods.
     * Renaming either side leaves Spring with three Converter.Factory candidates and no way to
     * choose.
     */
    @Bean
    public Converter.Factory extendedConverterFactory() {
        // Overrides two of Converter.Factory's hooks. requestBodyConverter keeps its default,
        // which returns null, so request bodies pass on to the Jackson factory.
        return new Converter.Factory() {
            // Retrofit calls this for values bound to @Query, @Path, @Header and similar string
            // parameters; request and response bodies do not pass through here.
            @Override
            public Converter<?, String> stringConverter(final Type type, final Annotation[] annotations,
                                                        final Retrofit retrofit) {
                // Matches only the exact OffsetDateTime class; any other parameter type takes the
                // super call below.
                if (type.equals(OffsetDateTime.class)) {
                    // The pattern gives three-digit milliseconds and an offset without a colon, so
                    // an offset of +03:00 is written as +0300 and UTC as +0000. A new formatter is
                    // built for each conversion.
                    return value -> ((OffsetDateTime) value).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
                }
                // For every other type the default returns null. Retrofit then tries later
                // factories and finally falls back to its own toString conversion.
                return super.stringConverter(type, annotations, retrofit);
            }

            // an empty response body is converted to null instead of being passed to the next converter
            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                        Retrofit retrofit) {
                // nextResponseBodyConverter skips this factory and every factory registered before
                // it, so the delegate comes from the Jackson factory added after this one. Scalars
                // is asked before this factory, so String and primitive return types never reach
                // the wrapper.
                final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
                // A raw Converter with casts. Retrofit only uses it for response bodies, so the
                // value it receives is always a ResponseBody.
                return new Converter() {
                    @Override
                    public Object convert(Object value) throws IOException {
                        // contentLength is -1 when the length is unknown, for example in a chunked
                        // reply, and such bodies still go to the delegate; only an explicit zero
                        // returns null. For example, Content-Length: 0 gives null, while a length
                        // of 15 or -1 gives the object Jackson parsed.
                        return ((ResponseBody) value).contentLength() != 0 ? delegate.convert((ResponseBody) value) : null;
                    }
                };

            }
        };
    }

    /**
     * Built from a private ObjectMapper, not from any shared application mapper, so these settings
     * affect only these REST clients. The bean name must match the jacksonConverterFactory
     * parameter in the API methods.
     */
    @Bean
    public JacksonConverterFactory jacksonConverterFactory() {

        ObjectMapper mapper = new ObjectMapper();
        // Null fields are left out of request JSON altogether, so the server receives an absent
        // field where the Java object held null.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        // Registers support for java.time types such as OffsetDateTime in both request and
        // response bodies.
        mapper.registerModule(new JavaTimeModule());
        // Dates in bodies are written by Jackson as ISO-8601 text instead of numbers. Query and
        // path dates use the separate pattern in extendedConverterFactory, so the two may differ
        // in offset format.
        mapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);

        // JacksonConverterFactory accepts any type, so placed last it handles every body the
        // earlier factories decline.
        return JacksonConverterFactory.create(mapper);
    }

    /**
     * Builds the AccountingDockingsApi proxy over a client of its own. The read timeout comes from
     * readTimeoutAccountingDockingsApi; if that is set to 90, reads wait up to 90 s. Unset, the
     * global readTimeoutRestGlobal value applies, and 30 s if that is unset too.
     */
    @Bean
    @VaadinSessionScope
    public AccountingDockingsApi accountingDockingsApi(ConnectionsDistributingService connectionsDistributingService,
                                                       Converter.Factory scalarRequestBodyConverterFactory,
                                                       Converter.Factory extendedConverterFactory,
                                                       Converter.Factory jacksonConverterFactory,
                                                       SessionInfoStore infoStore) {
        // Auth is added before logging, so the logger records the headers the auth interceptor
        // adds, minus the redacted ones. The connect timeout stays at 1 s whatever the properties
        // say.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutAccountingDockingsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // The base URL is read once, here. If the distributing service later returns a different
        // URL, this existing bean keeps using the old one.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(AccountingDockingsApi.class);
    }

    /**
     * Same construction for AccountingTerminalIdCreationInfosApi, tuned by
     * readTimeoutAccountingTerminalIdCreationInfosApi. For example, a value of 120 lets slow
     * replies take two minutes between reads before the call fails.
     */
    @Bean
    @VaadinSessionScope
    public AccountingTerminalIdCreationInfosApi accountingTerminalIdCreationInfosApi(ConnectionsDistributingService connectionsDistributingService,
                                                                                     Converter.Factory scalarRequestBodyConverterFactory,
                                                       Converter.Factory extendedConverterFactory,
                                                       Converter.Factory jacksonConverterFactory,
                                                       SessionInfoStore infoStore) {
        // OkHttp's read timeout limits the gap between socket reads, not the whole call. A steady
        // reply can therefore run longer than the configured seconds.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutAccountingTerminalIdCreationInfosApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Converter order matters: scalars first, then the empty-body and date factory, then
        // Jackson. Moving Jackson earlier would bypass the empty-body handling, because Jackson
        // accepts every type.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(AccountingTerminalIdCreationInfosApi.class);
    }

    /**
     * Builds ActionPanelItemsApi. With readTimeoutActionPanelItemsApi unset and
     * readTimeoutRestGlobal=45, reads on this client time out after 45 s of silence.
     */
    @Bean
    @VaadinSessionScope
    public ActionPanelItemsApi actionPanelItemsApi(ConnectionsDistributingService connectionsDistributingService,
                                                    Converter.Factory scalarRequestBodyConverterFactory,
                                                    Converter.Factory extendedConverterFactory,
                                                    Converter.Factory jacksonConverterFactory,
                                                    SessionInfoStore infoStore) {
        // Each client starts from a fresh OkHttpClient, so it does not share a connection pool or
        // dispatcher with the other API clients built here.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutActionPanelItemsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Retrofit requires the base URL to end with a slash. The path from
        // getMainUrlPathWithSuffix must keep that form, or building fails.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(ActionPanelItemsApi.class);
    }

    /**
     * Builds ActionPanelsApi. The parameters typed Converter.Factory are matched to beans by name,
     * so scalarRequestBodyConverterFactory, extendedConverterFactory and jacksonConverterFactory
     * must keep these exact names.
     */
    @Bean
    @VaadinSessionScope
    public ActionPanelsApi actionPanelsApi(ConnectionsDistributingService connectionsDistributingService,
                                                   Converter.Factory scalarRequestBodyConverterFactory,
                                                   Converter.Factory extendedConverterFactory,
                                                   Converter.Factory jacksonConverterFactory,
                                                   SessionInfoStore infoStore) {
        // Setting readTimeoutActionPanelsApi=0 means OkHttp applies no read timeout at all to this
        // client.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutActionPanelsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // create returns a proxy; no request is sent until a method of the interface is called and
        // executed.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(ActionPanelsApi.class);
    }

    /**
     * Builds ActionParametersApi with its own key, readTimeoutActionParametersApi. For example,
     * with a value of 15, a server pause of 20 s between bytes ends the call with a timeout.
     */
    @Bean
    @VaadinSessionScope
    public ActionParametersApi actionParametersApi(ConnectionsDistributingService connectionsDistributingService,
                                           Converter.Factory scalarRequestBodyConverterFactory,
                                           Converter.Factory extendedConverterFactory,
                                           Converter.Factory jacksonConverterFactory,
                                           SessionInfoStore infoStore) {
        // The auth interceptor holds the injected SessionInfoStore, so credentials follow whatever
        // that store holds at the time of each request.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutActionParametersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // All three converter factories are the singleton beans defined above and are shared by
        // every API proxy.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(ActionParametersApi.class);
    }

    /**
     * Builds AgentTmcsApi. Its read timeout key is readTimeoutAgentTmcsApi; the global value
     * readTimeoutRestGlobal, 30 by default, is used when the key is missing.
     */
    @Bean
    @VaadinSessionScope
    public AgentTmcsApi agentTmcsApi(ConnectionsDistributingService connectionsDistributingService,
                                                           Converter.Factory scalarRequestBodyConverterFactory,
                                                           Converter.Factory extendedConverterFactory,
                                                           Converter.Factory jacksonConverterFactory,
                                                           SessionInfoStore infoStore) {
        // The connect timeout of 1 s is fixed in code. A slower network path needs a code change,
        // because no property reaches it.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutAgentTmcsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // The base URL is read when the bean is created and stays fixed for the life of this
        // proxy.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(AgentTmcsApi.class);
    }

    /**
     * Builds AgentsApi. For example, with readTimeoutAgentsApi=60 and readTimeoutRestGlobal=10,
     * this client waits 60 s while the others wait 10 s.
     */
    @Bean
    @VaadinSessionScope
    public AgentsApi agentsApi(ConnectionsDistributingService connectionsDistributingService,
                                                                      Converter.Factory scalarRequestBodyConverterFactory,
                                                                      Converter.Factory extendedConverterFactory,
                                                                      Converter.Factory jacksonConverterFactory,
                                                                      SessionInfoStore infoStore) {
        // The logging interceptor is the static shared instance, so changing its level would
        // affect this client together with all the others.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutAgentsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // The converter factories are added in the same order as in every other API bean here,
        // which keeps date and empty-body handling consistent.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(AgentsApi.class);
    }

    /**
     * Builds AgerestrictsApi, tuned by readTimeoutAgerestrictsApi. Unset, it inherits the global
     * read timeout.
     */
    @Bean
    @VaadinSessionScope
    public AgerestrictsApi agerestrictsApi(ConnectionsDistributingService connectionsDistributingService,
                                                        Converter.Factory scalarRequestBodyConverterFactory,
                                                        Converter.Factory extendedConverterFactory,
                                                        Converter.Factory jacksonConverterFactory,
                                                        SessionInfoStore infoStore) {
        // A bearer token in the store also adds x-forwarded-proto: https to every call from this
        // client; Basic login does not.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutAgerestrictsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Retrofit looks for converters in registration order, after its built-in ones, for each
        // request and response type of the interface.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(AgerestrictsApi.class);
    }

    /**
     * Builds AspectSchemesApi. readTimeoutAspectSchemesApi=5 would make reads fail after 5 s of
     * silence, while other APIs keep their own values.
     */
    @Bean
    @VaadinSessionScope
    public AspectSchemesApi aspectSchemesApi(ConnectionsDistributingService connectionsDistributingService,
                                                               Converter.Factory scalarRequestBodyConverterFactory,
                                                               Converter.Factory extendedConverterFactory,
                                                               Converter.Factory jacksonConverterFactory,
                                                               SessionInfoStore infoStore) {
        // The auth and logging interceptors are application interceptors, each run once per call
        // in the order they were added.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutAspectSchemesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // An empty response body reaches the caller as null through the extended factory, so
        // callers of this interface must handle null results.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(AspectSchemesApi.class);
    }

    /**
     * Builds AspectValueSetsApi. Read timeout key readTimeoutAspectValueSetsApi; absent,
     * readTimeoutRestGlobal applies, and 30 s if that is absent as well.
     */
    @Bean
    @VaadinSessionScope
    public AspectValueSetsApi aspectValueSetsApi(ConnectionsDistributingService connectionsDistributingService,
                                                                 Converter.Factory scalarRequestBodyConverterFactory,
                                                                 Converter.Factory extendedConverterFactory,
                                                                 Converter.Factory jacksonConverterFactory,
                                                                 SessionInfoStore infoStore) {
        // A new auth interceptor is created for this client but reads the same injected store as
        // the others.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutAspectValueSetsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // OffsetDateTime query or path parameters of this interface are formatted with the +HHMM
        // offset pattern.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(AspectValueSetsApi.class);
    }

    /**
     * Builds AttributeBasedAccessControlsApi with key readTimeoutAttributeBasedAccessControlsApi.
     * For example, a value of 180 gives three minutes between reads.
     */
    @Bean
    @VaadinSessionScope
    public AttributeBasedAccessControlsApi attributeBasedAccessControlsApi(ConnectionsDistributingService connectionsDistributingService,
                                                                      Converter.Factory scalarRequestBodyConverterFactory,
                                                                      Converter.Factory extendedConverterFactory,
                                                                      Converter.Factory jacksonConverterFactory,
                                                                      SessionInfoStore infoStore) {
        // Environment converts the property text to Integer; the Integer is then unboxed and
        // widened to the long that readTimeout takes.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutAttributeBasedAccessControlsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Request bodies are serialized by Jackson with null fields omitted.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(AttributeBasedAccessControlsApi.class);
    }

    /**
     * Builds AuditsApi. Setting readTimeoutAuditsApi overrides only this client, for example 300
     * for long audit queries, while others keep the global value.
     */
    @Bean
    @VaadinSessionScope
    public AuditsApi auditsApi(ConnectionsDistributingService connectionsDistributingService,
                                                           Converter.Factory scalarRequestBodyConverterFactory,
                                                           Converter.Factory extendedConverterFactory,
                                                           Converter.Factory jacksonConverterFactory,
                                                           SessionInfoStore infoStore) {
        // Headers added by the auth interceptor appear in the log, except Authorization and
        // sessionId, which the logger redacts.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutAuditsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // This Retrofit instance is built for one proxy and is not shared with any other bean.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(AuditsApi.class);
    }

    /**
     * Builds BarcodessApi. readTimeoutBarcodessApi unset and readTimeoutRestGlobal unset gives a
     * 30 s read timeout.
     */
    @Bean
    @VaadinSessionScope
    public BarcodessApi barcodessApi(ConnectionsDistributingService connectionsDistributingService,
                                                      Converter.Factory scalarRequestBodyConverterFactory,
                                                      Converter.Factory extendedConverterFactory,
                                                      Converter.Factory jacksonConverterFactory,
                                                      SessionInfoStore infoStore) {
        // Each bean creation builds a fresh client, so every new scope instance gets its own
        // connection pool.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutBarcodessApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Converter factories are shared bean instances; only the OkHttpClient and the base URL
        // differ between API beans.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(BarcodessApi.class);
    }

    /**
     * Builds CardGroupsApi. With readTimeoutCardGroupsApi=20, the 1 s connect and 20 s read limits
     * apply separately.
     */
    @Bean
    @VaadinSessionScope
    public CardGroupsApi cardGroupsApi(ConnectionsDistributingService connectionsDistributingService,
                                                         Converter.Factory scalarRequestBodyConverterFactory,
                                                         Converter.Factory extendedConverterFactory,
                                                         Converter.Factory jacksonConverterFactory,
                                                         SessionInfoStore infoStore) {
        // The connect timeout covers only establishing the connection; once connected, the read
        // timeout governs.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCardGroupsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // String return types on this interface are read as text by scalars, so they never reach
        // the empty-body wrapper.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(CardGroupsApi.class);
    }

    /**
     * Builds CardsApi. For example, readTimeoutRestGlobal=60 with no readTimeoutCardsApi gives
     * this client 60 s.
     */
    @Bean
    @VaadinSessionScope
    public CardsApi cardsApi(ConnectionsDistributingService connectionsDistributingService,
                                       Converter.Factory scalarRequestBodyConverterFactory,
                                       Converter.Factory extendedConverterFactory,
                                       Converter.Factory jacksonConverterFactory,
                                       SessionInfoStore infoStore) {
        // If the store holds neither a token nor a login, requests from this client carry no
        // Authorization header.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCardsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // The base URL comes from the distributing service as it stands when this bean is created.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(CardsApi.class);
    }

    /**
     * Builds CashBooksApi, keyed by readTimeoutCashBooksApi. The parameter names must match the
     * three converter bean names for injection to choose the right factory.
     */
    @Bean
    @VaadinSessionScope
    public CashBooksApi cashBooksApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        // The 1 s connect timeout and the configurable read timeout are set independently;
        // changing one does not affect the other.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCashBooksApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Jackson handles any body type that scalars declines, so the factory order here decides
        // how plain strings are parsed.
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
     * Builds CashDocumentsApi. readTimeoutCashDocumentsApi=0 turns off the read timeout for this
     * client only.
     */
    @Bean
    @VaadinSessionScope
    public CashDocumentsApi cashDocumentsApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        // Auth is added first, logging second; reversing them would log requests before the
        // credentials are added.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCashDocumentsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Retrofit validates the interface when create is called and each method when it is first
        // used, so annotation errors surface at those points.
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
     * Builds CashesApi, with read timeout key readTimeoutCashesApi and the global fallback
     * described for readTimeout.
     */
    @Bean
    @VaadinSessionScope
    public CashesApi cashesApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        // The fresh client here does not reuse connections opened by the other API clients.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCashesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // OffsetDateTime parameters are formatted by the extended factory, while OffsetDateTime
        // fields in bodies go through Jackson.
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
     * Builds CashierResponsesApi. For example, readTimeoutCashierResponsesApi=10 means a reply
     * stalled for 11 s fails with a timeout.
     */
    @Bean
    @VaadinSessionScope
    public CashierResponsesApi cashierResponsesApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        // The interceptors read the session store per call, so a logout that clears the token
        // takes effect on the next request.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCashierResponsesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // A Content-Length: 0 reply from this API is returned as null, not as an error.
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
     * Builds CashiersApi; its own key readTimeoutCashiersApi wins over readTimeoutRestGlobal when
     * both are set.
     */
    @Bean
    @VaadinSessionScope
    public CashiersApi cashiersApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        // Logging uses whatever level su.obvaza.loggingInterceptor.level held when the setter ran.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCashiersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // The proxy's methods build requests against the base URL captured here.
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
     * Builds CatalogAttributesApi. With readTimeoutCatalogAttributesApi unset, this client
     * inherits the global default of 30 s unless readTimeoutRestGlobal changes it.
     */
    @Bean
    @VaadinSessionScope
    public CatalogAttributesApi catalogAttributesApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        // A chunked reply, reported with length -1, still goes to Jackson; only a known zero
        // length is mapped to null.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCatalogAttributesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // The scalars factory must stay first, or Jackson would try to parse plain-text String
        // replies as JSON.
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
     * Builds CatalogRestrictsApi with key readTimeoutCatalogRestrictsApi. A value of 45 allows 45
     * s between reads.
     */
    @Bean
    @VaadinSessionScope
    public CatalogRestrictsApi catalogRestrictsApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        // The auth interceptor adds remoteAddress and sessionId from the store on every call of
        // this client.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCatalogRestrictsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // The converter chain is the same as for every API here: scalars, then the extended
        // factory, then Jackson.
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
     * Builds CatalogsApi. For example, readTimeoutCatalogsApi=120 and readTimeoutRestGlobal=30
     * give 120 s here and 30 s elsewhere.
     */
    @Bean
    @VaadinSessionScope
    public CatalogsApi catalogsApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        // The connect timeout of 1 s applies to each connection attempt made by this client.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCatalogsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // The base URL is read once at bean creation; later changes in the distributing service do
        // not reach this proxy.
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
     * Builds CategoriesApi, keyed by readTimeoutCategoriesApi with the usual fallback to the
     * global value.
     */
    @Bean
    @VaadinSessionScope
    public CategoriesApi categoriesApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        // The logging interceptor is shared, but the auth interceptor is created anew for this
        // client.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCategoriesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Null fields in request objects are omitted by the Jackson mapper used here.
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
     * Builds ClientsApi. readTimeoutClientsApi=15 means the call fails when the server sends
     * nothing for 15 s.
     */
    @Bean
    @VaadinSessionScope
    public ClientsApi clientsApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        // With a bearer token present, the login in the store is ignored by this client.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutClientsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // The proxy is cached as the bean for its scope, so the base URL stays the same for as
        // long as the bean lives.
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
     * Builds ClustersApi with read timeout key readTimeoutClustersApi; 0 disables the read timeout
     * for it.
     */
    @Bean
    @VaadinSessionScope
    public ClustersApi clustersApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        // Header redaction happens in the shared logger, so this client's Authorization value
        // never appears in the log.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutClustersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Empty replies become null through the extended factory before Jackson sees them.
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
     * Builds CmActionsApi. For example, with readTimeoutCmActionsApi absent and
     * readTimeoutRestGlobal=20, the read timeout is 20 s.
     */
    @Bean
    @VaadinSessionScope
    public CmActionsApi cmActionsApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        // Every request passes through the auth interceptor first, so interface-level headers are
        // kept beside the added ones, not replaced.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCmActionsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // The converter factory beans are injected by parameter name and added here in the fixed
        // order.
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
     * Builds CmEventsApi; the key readTimeoutCmEventsApi tunes only this client's read timeout.
     */
    @Bean
    @VaadinSessionScope
    public CmEventsApi cmEventsApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        // The fresh OkHttpClient means its own threads and connection pool, separate from the
        // other API beans.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCmEventsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // OffsetDateTime path or query values go out in the yyyy-MM-dd'T'HH:mm:ss.SSSZ form.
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
     * Builds CommandOperationsApi. readTimeoutCommandOperationsApi=600 would allow ten minutes
     * between reads.
     */
    @Bean
    @VaadinSessionScope
    public CommandOperationsApi commandOperationsApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        // The 1 s connect limit applies even when the read timeout is raised.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCommandOperationsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // The base URL is taken from the distributing service at the moment this bean is created.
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
     * Builds ConfigTagsApi, keyed by readTimeoutConfigTagsApi; unset, it uses the global timeout.
     */
    @Bean
    @VaadinSessionScope
    public ConfigTagsApi configTagsApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        // Credentials are looked up in the store per request, not copied into the client.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutConfigTagsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // String results are returned as raw text by the scalars factory.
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
     * Builds ConfigTagsGroupsApi. For example, readTimeoutConfigTagsGroupsApi=25 gives 25 s here
     * regardless of readTimeoutRestGlobal.
     */
    @Bean
    @VaadinSessionScope
    public ConfigTagsGroupsApi configTagsGroupsApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        // The logger sees the final headers because it is added after the auth interceptor.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutConfigTagsGroupsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Retrofit tries the factories in the order added here and uses the first one that returns
        // a converter.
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
     * Builds ConnectionStatusApi with its own key readTimeoutConnectionStatusApi. Like every
     * client here, it gets only 1 s to connect.
     */
    @Bean
    @VaadinSessionScope
    public ConnectionStatusApi connectionStatusApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        // A short read timeout here, for example 3 s, would make a status check fail fast when the
        // server stalls.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutConnectionStatusApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Base URL and converters are set as for the other APIs; only the interface and timeout
        // key differ.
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
     * Builds ConsultantsApi. readTimeoutConsultantsApi unset with readTimeoutRestGlobal=40 gives
     * 40 s.
     */
    @Bean
    @VaadinSessionScope
    public ConsultantsApi consultantsApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        // The auth interceptor's ccVersion header carries the same fixed value for this client as
        // for every other.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutConsultantsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // An empty reply body is returned as null to the caller.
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
     * Builds CountriesApi; its read timeout key is readTimeoutCountriesApi, falling back to the
     * global value.
     */
    @Bean
    @VaadinSessionScope
    public CountriesApi countriesApi(
            ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactory,
            Converter.Factory extendedConverterFactory,
            Converter.Factory jacksonConverterFactory,
            SessionInfoStore infoStore) {
        // The connect and read timeouts are given in seconds, so a value of 2 here means 2000 ms.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCountriesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // The Retrofit instance is built per bean and then discarded after create; the proxy keeps
        // what it needs.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(CountriesApi.class);
    }

	/**
	 * Builds DeptsApi. For example, readTimeoutDeptsApi=50 gives this client 50 s between reads,
	 * and other APIs are not affected.
	 */
	@VaadinSessionScope
	@Bean
	public DeptsApi deptsApi(ConnectionsDistributingService connectionsDistributingService,
	                         Converter.Factory scalarRequestBodyConverterFactory,
	                         Converter.Factory extendedConverterFactory,
	                         Converter.Factory jacksonConverterFactory,
	                         SessionInfoStore infoStore) {
		// The read timeout lookup is split over several lines but works as elsewhere: key first,
		// then the readTimeout field.
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutDeptsApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		// The base URL is captured once, at construction.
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
	 * Builds DictBackOfficesApi with key readTimeoutDictBackOfficesApi; 0 means no read timeout.
	 */
	@VaadinSessionScope
	@Bean
	public DictBackOfficesApi dictBackOfficesApi(ConnectionsDistributingService connectionsDistributingService,
	                                             Converter.Factory scalarRequestBodyConverterFactory,
	                                             Converter.Factory extendedConverterFactory,
	                                             Converter.Factory jacksonConverterFactory,
	                                             SessionInfoStore infoStore) {
		// A new auth interceptor closes over the injected store and adds the session headers per
		// call.
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutDictBackOfficesApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		// Jackson here omits null fields and writes dates as ISO text in request bodies.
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
	 * Builds DictCashLoadsApi. readTimeoutDictCashLoadsApi=240 allows four minutes of silence
	 * between reads.
	 */
	@VaadinSessionScope
	@Bean
	public DictCashLoadsApi dictCashLoadsApi(ConnectionsDistributingService connectionsDistributingService,
	                                         Converter.Factory scalarRequestBodyConverterFactory,
	                                         Converter.Factory extendedConverterFactory,
	                                         Converter.Factory jacksonConverterFactory,
	                                         SessionInfoStore infoStore) {
		// The shared logging interceptor records this client's calls at the configured level.
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutDictCashLoadsApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		// The converter factory order puts scalars first, the date and empty-body factory second
		// and Jackson last.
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
	 * Builds DictCsLoadsApi, keyed by readTimeoutDictCsLoadsApi; unset, it uses
	 * readTimeoutRestGlobal or 30.
	 */
	@VaadinSessionScope
	@Bean
	public DictCsLoadsApi dictCsLoadsApi(ConnectionsDistributingService connectionsDistributingService,
	                                     Converter.Factory scalarRequestBodyConverterFactory,
	                                     Converter.Factory extendedConverterFactory,
	                                     Converter.Factory jacksonConverterFactory,
	                                     SessionInfoStore infoStore) {
		// This client does not share a connection pool with DictCashLoadsApi or any other bean
		// here.
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutDictCsLoadsApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		// Empty response bodies from this API reach the caller as null.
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
	 * Builds DictGeneratesApi. For example, with readTimeoutDictGeneratesApi=75, a 70 s pause
	 * still succeeds and an 80 s pause times out.
	 */
	@VaadinSessionScope
	@Bean
	public DictGeneratesApi dictGeneratesApi(ConnectionsDistributingService connectionsDistributingService,
	                                         Converter.Factory scalarRequestBodyConverterFactory,
	                                         Converter.Factory extendedConverterFactory,
	                                         Converter.Factory jacksonConverterFactory,
	                                         SessionInfoStore infoStore) {
		// The 1 s connect timeout is hard-coded like everywhere else.
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutDictGeneratesApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		// The base URL must end with a slash for Retrofit to accept it.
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
	 * Builds DictStatusesApi with key readTimeoutDictStatusesApi and the global fallback.
	 */
	@VaadinSessionScope
	@Bean
	public DictStatusesApi dictStatusesApi(ConnectionsDistributingService connectionsDistributingService,
	                                       Converter.Factory scalarRequestBodyConverterFactory,
	                                       Converter.Factory extendedConverterFactory,
	                                       Converter.Factory jacksonConverterFactory,
	                                       SessionInfoStore infoStore) {
		// With a token in the store, the request also gets x-forwarded-proto: https.
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutDictStatusesApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		// OffsetDateTime parameters are formatted with a +HHMM offset, for example +0000 for UTC.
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
	 * Builds DictionaryInfoApi. readTimeoutDictionaryInfoApi unset and readTimeoutRestGlobal=35
	 * gives 35 s.
	 */
	@VaadinSessionScope
	@Bean
	public DictionaryInfoApi dictionaryInfoApi(ConnectionsDistributingService connectionsDistributingService,
	                                           Converter.Factory scalarRequestBodyConverterFactory,
	                                           Converter.Factory extendedConverterFactory,
	                                           Converter.Factory jacksonConverterFactory,
	                                           SessionInfoStore infoStore) {
		// Basic credentials are built from the store's login and password only when no token is
		// present.
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutDictionaryInfoApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		// Plain String results are read as text by scalars, not parsed as JSON.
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
	 * Builds DictionaryTaskApi; readTimeoutDictionaryTaskApi tunes only this client.
	 */
	@VaadinSessionScope
	@Bean
	public DictionaryTaskApi dictionaryTaskApi(ConnectionsDistributingService connectionsDistributingService,
	                                           Converter.Factory scalarRequestBodyConverterFactory,
	                                           Converter.Factory extendedConverterFactory,
	                                           Converter.Factory jacksonConverterFactory,
	                                           SessionInfoStore infoStore) {
		// The logging interceptor is the static instance set by the level setter.
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutDictionaryTaskApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		// This proxy is created once per bean instance and reused for every call within that
		// scope.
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
	 * Builds DockerEnginesApi. For example, readTimeoutDockerEnginesApi=150 gives 150 s between
	 * reads.
	 */
	@VaadinSessionScope
	@Bean
	public DockerEnginesApi dockerEnginesApi(ConnectionsDistributingService connectionsDistributingService,
	                                         Converter.Factory scalarRequestBodyConverterFactory,
	                                         Converter.Factory extendedConverterFactory,
	                                         Converter.Factory jacksonConverterFactory,
	                                         SessionInfoStore infoStore) {
		// Each bean instance gets a fresh client, and so separate connections.
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutDockerEnginesApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		// The factory order is the same as in the other beans, so empty bodies are handled the
		// same way here.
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
	 * Builds DocumentReasonsApi with key readTimeoutDocumentReasonsApi; absent, the global timeout
	 * is used.
	 */
	@VaadinSessionScope
	@Bean
	public DocumentReasonsApi documentReasonsApi(ConnectionsDistributingService connectionsDistributingService,
	                                             Converter.Factory scalarRequestBodyConverterFactory,
	                                             Converter.Factory extendedConverterFactory,
	                                             Converter.Factory jacksonConverterFactory,
	                                             SessionInfoStore infoStore) {
		// The auth interceptor runs before logging, so its headers are logged, with Authorization
		// and sessionId redacted.
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutDocumentReasonsApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		// Request bodies are written by the private Jackson mapper with null fields omitted.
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
	 * Builds EncashmentsApi. readTimeoutEncashmentsApi=0 disables its read timeout.
	 */
	@VaadinSessionScope
	@Bean
	public EncashmentsApi encashmentsApi(ConnectionsDistributingService connectionsDistributingService,
	                                     Converter.Factory scalarRequestBodyConverterFactory,
	                                     Converter.Factory extendedConverterFactory,
	                                     Converter.Factory jacksonConverterFactory,
	                                     SessionInfoStore infoStore) {
		// The 1 s connect timeout applies to each connection this client opens.
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutEncashmentsApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		// The base URL is a snapshot taken at bean creation.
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
	 * Builds EnvironmentSnapshotsApi. For example, readTimeoutEnvironmentSnapshotsApi=90 with
	 * readTimeoutRestGlobal=30 gives 90 s here.
	 */
	@VaadinSessionScope
	@Bean
	public EnvironmentSnapshotsApi environmentSnapshotsApi(ConnectionsDistributingService connectionsDistributingService,
	                                                       Converter.Factory scalarRequestBodyConverterFactory,
	                                                       Converter.Factory extendedConverterFactory,
	                                                       Converter.Factory jacksonConverterFactory,
	                                                       SessionInfoStore infoStore) {
		// Credentials are read per request from the injected SessionInfoStore.
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutEnvironmentSnapshotsApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		// An empty body becomes null before Jackson is asked to parse it.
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
	 * Builds EnvironmentsApi, keyed by readTimeoutEnvironmentsApi and falling back to the global
	 * read timeout.
	 */
	@VaadinSessionScope
	@Bean
	public EnvironmentsApi environmentsApi(ConnectionsDistributingService connectionsDistributingService,
	                                       Converter.Factory scalarRequestBodyConverterFactory,
	                                       Converter.Factory extendedConverterFactory,
	                                       Converter.Factory jacksonConverterFactory,
	                                       SessionInfoStore infoStore) {
		// The shared logger's level applies here as well.
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutEnvironmentsApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		// Converters are tried in the order added; Jackson takes whatever the earlier two decline.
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
	 * Builds ExchangeTypeIdsApi. readTimeoutExchangeTypeIdsApi=12 gives 12 s between reads.
	 */
	@VaadinSessionScope
	@Bean
	public ExchangeTypeIdsApi exchangeTypeIdsApi(ConnectionsDistributingService connectionsDistributingService,
	                                             Converter.Factory scalarRequestBodyConverterFactory,
	                                             Converter.Factory extendedConverterFactory,
	                                             Converter.Factory jacksonConverterFactory,
	                                             SessionInfoStore infoStore) {
		// A fresh OkHttpClient keeps this API's connections apart from the rest.
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutExchangeTypeIdsApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		// OffsetDateTime parameters use the custom pattern; body dates use Jackson's ISO text.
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
	 * Builds ExchangeTypesApi with key readTimeoutExchangeTypesApi; unset, it uses
	 * readTimeoutRestGlobal or 30.
	 */
	@VaadinSessionScope
	@Bean
	public ExchangeTypesApi exchangeTypesApi(ConnectionsDistributingService connectionsDistributingService,
	                                         Converter.Factory scalarRequestBodyConverterFactory,
	                                         Converter.Factory extendedConverterFactory,
	                                         Converter.Factory jacksonConverterFactory,
	                                         SessionInfoStore infoStore) {
		// The auth interceptor adds remoteAddress, sessionId and ccVersion on every request.
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutExchangeTypesApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		// The base URL comes from getMainUrlPathWithSuffix at creation time.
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
	 * Builds ExciseMarksApi. For example, readTimeoutExciseMarksApi=60 gives 60 s here while the
	 * global value applies elsewhere.
	 */
	@VaadinSessionScope
	@Bean
	public ExciseMarksApi exciseMarksApi(ConnectionsDistributingService connectionsDistributingService,
	                                     Converter.Factory scalarRequestBodyConverterFactory,
	                                     Converter.Factory extendedConverterFactory,
	                                     Converter.Factory jacksonConverterFactory,
	                                     SessionInfoStore infoStore) {
		// The read timeout measures inactivity between reads, not total call time.
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutExciseMarksApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		// Empty replies from this API yield null results.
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
	 * Builds ExtendedUserRolesApi with key readTimeoutExtendedUserRolesApi and the usual fallback.
	 */
	@VaadinSessionScope
	@Bean
	public ExtendedUserRolesApi extendedUserRolesApi(ConnectionsDistributingService connectionsDistributingService,
	                                                 Converter.Factory scalarRequestBodyConverterFactory,
	                                                 Converter.Factory extendedConverterFactory,
	                                                 Converter.Factory jacksonConverterFactory,
	                                                 SessionInfoStore infoStore) {
		// Token auth takes precedence over login auth in this client's interceptor, as in all the
		// others.
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutExtendedUserRolesApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		// The three converter beans are matched by parameter name and added in fixed order.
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
	 * Builds HotKeyInventsApi. readTimeoutHotKeyInventsApi=8 gives an 8 s read limit.
	 */
	@VaadinSessionScope
	@Bean
	public HotKeyInventsApi hotKeyInventsApi(ConnectionsDistributingService connectionsDistributingService,
	                                         Converter.Factory scalarRequestBodyConverterFactory,
	                                         Converter.Factory extendedConverterFactory,
	                                         Converter.Factory jacksonConverterFactory,
	                                         SessionInfoStore infoStore) {
		// The 1 s connect limit is the same here as in every other client.
		OkHttpClient client = new OkHttpClient().newBuilder()
				.addInterceptor(getAuthInterceptor(infoStore))
				.addInterceptor(loggingInterceptor)
				.connectTimeout(1, TimeUnit.SECONDS)
				.readTimeout(env.getProperty(
						"readTimeoutHotKeyInventsApi", Integer.class, readTimeout),
						TimeUnit.SECONDS)
				.build();

		// Plain-text String results are handled by scalars.
		return new Retrofit.Builder()
				.baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
				.addConverterFactory(scalarRequestBodyConverterFactory)
				.addConverterFactory(extendedConverterFactory)
				.addConverterFactory(jacksonConverterFactory)
				.client(client)
				.build()
				.create(HotKeyInventsApi.class);
	}

    /* HTTP (REST) */
    @Bean
    @VaadinSessionScope
    public HotKeysApi hotKeysApi(final ConnectionsDistributingService connectionsDistributingService,
                                 final Converter.Factory scalarRequestBodyConverterFactory,
                                 final Converter.Factory extendedConverterFactory,
                                 final Converter.Factory jacksonConverterFactory,
                                 final SessionInfoStore infoStore) {
        // Builds HotKeysApi's client. Its read timeout comes from readTimeoutHotKeysApi; set to 30
        // or unset with the defaults, calls wait 30 s between reads.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutHotKeysApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Holding the Retrofit instance in a local has the same effect as chaining create
        // directly, as other beans do.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // create returns a proxy whose calls go through the client and converters configured
        // above.
        return retrofit.create(HotKeysApi.class);
    }

    /**
     * Builds KbKeysApi, keyed by readTimeoutKbKeysApi. With the key unset and
     * readTimeoutRestGlobal=25, reads wait 25 s.
     */
    @Bean
    @VaadinSessionScope
    public KbKeysApi kbKeysApi(final ConnectionsDistributingService connectionsDistributingService,
                               final Converter.Factory scalarRequestBodyConverterFactory,
                               final Converter.Factory extendedConverterFactory,
                               final Converter.Factory jacksonConverterFactory,
                               final SessionInfoStore infoStore) {
        // The auth interceptor reads the store on each call, so login changes apply to later
        // requests.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutKbKeysApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // The base URL must end with a slash; Retrofit rejects it otherwise.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // The proxy is the bean; its interface methods send requests only when executed.
        return retrofit.create(KbKeysApi.class);
    }

    /**
     * Builds KeyboardModelsApi. readTimeoutKeyboardModelsApi=0 gives no read timeout.
     */
    @Bean
    @VaadinSessionScope
    public KeyboardModelsApi keyboardModelsApi(final ConnectionsDistributingService connectionsDistributingService,
                                               final Converter.Factory scalarRequestBodyConverterFactory,
                                               final Converter.Factory extendedConverterFactory,
                                               final Converter.Factory jacksonConverterFactory,
                                               final SessionInfoStore infoStore) {
        // The logging interceptor, added second, sees headers the auth interceptor added.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutKeyboardModelsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Converter factories go from scalars to extended to Jackson.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Empty bodies for this API are returned as null.
        return retrofit.create(KeyboardModelsApi.class);
    }

    /**
     * Builds LocalPropertiesApi with key readTimeoutLocalPropertiesApi. For example, a value of 40
     * allows 40 s between reads.
     */
    @Bean
    @VaadinSessionScope
    public LocalPropertiesApi localPropertiesApi(final ConnectionsDistributingService connectionsDistributingService,
                                 final Converter.Factory scalarRequestBodyConverterFactory,
                                 final Converter.Factory extendedConverterFactory,
                                 final Converter.Factory jacksonConverterFactory,
                                 final SessionInfoStore infoStore) {
        // The client is new, with its own connection pool.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutLocalPropertiesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // The base URL is read once at bean creation.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Request bodies are serialized by Jackson without null fields.
        return retrofit.create(LocalPropertiesApi.class);
    }

    /**
     * Builds LocalitiesApi, keyed by readTimeoutLocalitiesApi; absent, readTimeoutRestGlobal or 30
     * applies.
     */
    @Bean
    @VaadinSessionScope
    public LocalitiesApi localitiesApi(final ConnectionsDistributingService connectionsDistributingService,
                                       final Converter.Factory scalarRequestBodyConverterFactory,
                                       final Converter.Factory extendedConverterFactory,
                                       final Converter.Factory jacksonConverterFactory,
                                       final SessionInfoStore infoStore) {
        // Connect timeout 1 s, read timeout from properties.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutLocalitiesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Retrofit uses the first converter that accepts a type, trying them in the order added
        // here.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // OffsetDateTime parameters use the +HHMM offset pattern.
        return retrofit.create(LocalitiesApi.class);
    }

    /**
     * Builds LogRecordsApi. For example, readTimeoutLogRecordsApi=300 suits long log queries
     * without changing the other APIs.
     */
    @Bean
    @VaadinSessionScope
    public LogRecordsApi logRecordsApi(final ConnectionsDistributingService connectionsDistributingService,
                                                           final Converter.Factory scalarRequestBodyConverterFactory,
                                                           final Converter.Factory extendedConverterFactory,
                                                           final Converter.Factory jacksonConverterFactory,
                                                           final SessionInfoStore infoStore) {
        // Headers from the auth interceptor appear in the log, with Authorization and sessionId
        // redacted.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutLogRecordsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Scalars reads plain String results as text.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // The proxy keeps the base URL captured above for its whole life.
        return retrofit.create(LogRecordsApi.class);
    }

    /**
     * Builds MacroParametersApi with key readTimeoutMacroParametersApi and the global fallback.
     */
    @Bean
    @VaadinSessionScope
    public MacroParametersApi macroParametersApi(final ConnectionsDistributingService connectionsDistributingService,
                                                 final Converter.Factory scalarRequestBodyConverterFactory,
                                                 final Converter.Factory extendedConverterFactory,
                                                 final Converter.Factory jacksonConverterFactory,
                                                 final SessionInfoStore infoStore) {
        // The Bearer branch adds x-forwarded-proto for this client too.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutMacroParametersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // An empty reply body yields null instead of a Jackson parse.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // This proxy is independent of MacrosApi's, even though both use the same store.
        return retrofit.create(MacroParametersApi.class);
    }

    /**
     * Builds MacrosApi. readTimeoutMacrosApi=18 with readTimeoutRestGlobal=30 gives 18 s here.
     */
    @Bean
    @VaadinSessionScope
    public MacrosApi macrosApi(final ConnectionsDistributingService connectionsDistributingService,
                               final Converter.Factory scalarRequestBodyConverterFactory,
                               final Converter.Factory extendedConverterFactory,
                               final Converter.Factory jacksonConverterFactory,
                               final SessionInfoStore infoStore) {
        // A separate OkHttpClient, so separate connections.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutMacrosApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // The factories are the shared singleton beans.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Calls on the returned proxy go through both interceptors.
        return retrofit.create(MacrosApi.class);
    }

    /**
     * Builds MedicinesApi, keyed by readTimeoutMedicinesApi; unset, it uses the global value.
     */
    @Bean
    @VaadinSessionScope
    public MedicinesApi medicinesApi(final ConnectionsDistributingService connectionsDistributingService,
                                     final Converter.Factory scalarRequestBodyConverterFactory,
                                     final Converter.Factory extendedConverterFactory,
                                     final Converter.Factory jacksonConverterFactory,
                                     final SessionInfoStore infoStore) {
        // The auth interceptor reads the store per call.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutMedicinesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // The base URL is fixed at creation.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Empty bodies are returned as null.
        return retrofit.create(MedicinesApi.class);
    }

    /**
     * Builds MenuItemsApi. For example, readTimeoutMenuItemsApi=22 gives 22 s between reads.
     */
    @Bean
    @VaadinSessionScope
    public MenuItemsApi menuItemsApi(final ConnectionsDistributingService connectionsDistributingService,
                                     final Converter.Factory scalarRequestBodyConverterFactory,
                                     final Converter.Factory extendedConverterFactory,
                                     final Converter.Factory jacksonConverterFactory,
                                     final SessionInfoStore infoStore) {
        // Logging shares the static interceptor and its level.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutMenuItemsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Converters are ordered scalars, extended, Jackson.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // The proxy is created per bean instance.
        return retrofit.create(MenuItemsApi.class);
    }

    /**
     * Builds MenusApi with key readTimeoutMenusApi; 0 disables the read timeout.
     */
    @Bean
    @VaadinSessionScope
    public MenusApi menusApi(final ConnectionsDistributingService connectionsDistributingService,
                             final Converter.Factory scalarRequestBodyConverterFactory,
                             final Converter.Factory extendedConverterFactory,
                             final Converter.Factory jacksonConverterFactory,
                             final SessionInfoStore infoStore) {
        // The 1 s connect limit cannot be changed by properties.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutMenusApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // OffsetDateTime parameters are formatted by the extended factory.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Nothing is sent until a proxy method is executed.
        return retrofit.create(MenusApi.class);
    }

    /**
     * Builds MiddleServersApi. With readTimeoutMiddleServersApi unset and
     * readTimeoutRestGlobal=55, reads wait 55 s.
     */
    @Bean
    @VaadinSessionScope
    public MiddleServersApi middleServersApi(final ConnectionsDistributingService connectionsDistributingService,
                                                         final Converter.Factory scalarRequestBodyConverterFactory,
                                                         final Converter.Factory extendedConverterFactory,
                                                         final Converter.Factory jacksonConverterFactory,
                                                         final SessionInfoStore infoStore) {
        // The auth interceptor adds the session headers on every call.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutMiddleServersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // The base URL must end in a slash.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Empty replies give null results.
        return retrofit.create(MiddleServersApi.class);
    }

    /**
     * Builds MigrateApi, keyed by readTimeoutMigrateApi. A value of 900 allows fifteen minutes
     * between reads for this client only.
     */
    @Bean
    @VaadinSessionScope
    public MigrateApi migrateApi(final ConnectionsDistributingService connectionsDistributingService,
                                 final Converter.Factory scalarRequestBodyConverterFactory,
                                 final Converter.Factory extendedConverterFactory,
                                 final Converter.Factory jacksonConverterFactory,
                                 final SessionInfoStore infoStore) {
        // Each connection attempt still gets only 1 s, whatever the read timeout.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutMigrateApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // The converter order keeps String results as plain text.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // The proxy keeps the base URL read above.
        return retrofit.create(MigrateApi.class);
    }

    /**
     * Builds MolsApi with key readTimeoutMolsApi and the global fallback.
     */
    @Bean
    @VaadinSessionScope
    public MolsApi molsApi(final ConnectionsDistributingService connectionsDistributingService,
                           final Converter.Factory scalarRequestBodyConverterFactory,
                           final Converter.Factory extendedConverterFactory,
                           final Converter.Factory jacksonConverterFactory,
                           final SessionInfoStore infoStore) {
        // A new client with its own pool.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutMolsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Jackson omits null fields in request bodies.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Empty bodies yield null.
        return retrofit.create(MolsApi.class);
    }

    /**
     * Builds MongoOperationDaysApi. For example, readTimeoutMongoOperationDaysApi=100 gives 100 s
     * between reads.
     */
    @Bean
    @VaadinSessionScope
    public MongoOperationDaysApi mongoOperationDaysApi(final ConnectionsDistributingService connectionsDistributingService,
                                                       final Converter.Factory scalarRequestBodyConverterFactory,
                                                       final Converter.Factory extendedConverterFactory,
                                                       final Converter.Factory jacksonConverterFactory,
                                                       final SessionInfoStore infoStore) {
        // Credentials come from the store on each request.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutMongoOperationDaysApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // The factories are added in the fixed order shared by all these beans.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // The proxy is the bean.
        return retrofit.create(MongoOperationDaysApi.class);
    }

    /**
     * Builds NotesApi, keyed by readTimeoutNotesApi; unset, the global value or 30 applies.
     */
    @Bean
    @VaadinSessionScope
    public NotesApi notesApi(final ConnectionsDistributingService connectionsDistributingService,
                             final Converter.Factory scalarRequestBodyConverterFactory,
                             final Converter.Factory extendedConverterFactory,
                             final Converter.Factory jacksonConverterFactory,
                             final SessionInfoStore infoStore) {
        // The logging interceptor comes after the auth interceptor, so redaction covers the added
        // headers.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutNotesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // The base URL is a creation-time snapshot.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Empty replies become null.
        return retrofit.create(NotesApi.class);
    }

    /**
     * Builds OperationDayShiftsApi. readTimeoutOperationDayShiftsApi=35 gives 35 s.
     */
    @Bean
    @VaadinSessionScope
    public OperationDayShiftsApi operationDayShiftsApi(final ConnectionsDistributingService connectionsDistributingService,
                                       final Converter.Factory scalarRequestBodyConverterFactory,
                                       final Converter.Factory extendedConverterFactory,
                                       final Converter.Factory jacksonConverterFactory,
                                       final SessionInfoStore infoStore) {
        // 1 s connect timeout, fixed in code.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutOperationDayShiftsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // OffsetDateTime parameters are formatted with the custom pattern.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Calls go through both interceptors.
        return retrofit.create(OperationDayShiftsApi.class);
    }

    /**
     * Builds OperationDaysApi with key readTimeoutOperationDaysApi; separate from the key for
     * OperationDayShiftsApi above.
     */
    @Bean
    @VaadinSessionScope
    public OperationDaysApi operationDaysApi(final ConnectionsDistributingService connectionsDistributingService,
                                             final Converter.Factory scalarRequestBodyConverterFactory,
                                             final Converter.Factory extendedConverterFactory,
                                             final Converter.Factory jacksonConverterFactory,
                                             final SessionInfoStore infoStore) {
        // Its own client, not shared with OperationDayShiftsApi.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutOperationDaysApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Converters: scalars, extended, Jackson.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Empty bodies yield null.
        return retrofit.create(OperationDaysApi.class);
    }

    /**
     * Builds OrganizationClientsApi. For example, readTimeoutOrganizationClientsApi=16 gives 16 s
     * between reads.
     */
    @Bean
    @VaadinSessionScope
    public OrganizationClientsApi organizationClientsApi(final ConnectionsDistributingService connectionsDistributingService,
                                             final Converter.Factory scalarRequestBodyConverterFactory,
                                             final Converter.Factory extendedConverterFactory,
                                             final Converter.Factory jacksonConverterFactory,
                                             final SessionInfoStore infoStore) {
        // The auth interceptor picks Bearer or Basic per request from the store's current values.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutOrganizationClientsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // The base URL is read once.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // The proxy is created per bean instance.
        return retrofit.create(OrganizationClientsApi.class);
    }

    /**
     * Builds OrganizationsApi, keyed by readTimeoutOrganizationsApi; unset, the global timeout
     * applies.
     */
    @Bean
    @VaadinSessionScope
    public OrganizationsApi organizationsApi(final ConnectionsDistributingService connectionsDistributingService,
                                             final Converter.Factory scalarRequestBodyConverterFactory,
                                             final Converter.Factory extendedConverterFactory,
                                             final Converter.Factory jacksonConverterFactory,
                                             final SessionInfoStore infoStore) {
        // var infers OkHttpClient here; the chain is the same as in the other beans.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutOrganizationsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // var infers Retrofit; the factories are in the usual order.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Empty replies give null.
        return retrofit.create(OrganizationsApi.class);
    }

    /**
     * Builds PayforbiddancesApi. readTimeoutPayforbiddancesApi=0 means no read timeout for it.
     */
    @Bean
    @VaadinSessionScope
    public PayforbiddancesApi payforbiddancesApi(final ConnectionsDistributingService connectionsDistributingService,
                                                 final Converter.Factory scalarRequestBodyConverterFactory,
                                                 final Converter.Factory extendedConverterFactory,
                                                 final Converter.Factory jacksonConverterFactory,
                                                 final SessionInfoStore infoStore) {
        // Logging uses the shared static interceptor.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPayforbiddancesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // The base URL must end in a slash.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Request bodies are written by Jackson without null fields.
        return retrofit.create(PayforbiddancesApi.class);
    }

    /**
     * Builds PendingChecksApi with key readTimeoutPendingChecksApi. For example, a value of 70
     * gives 70 s.
     */
    @Bean
    @VaadinSessionScope
    public PendingChecksApi pendingChecksApi(final ConnectionsDistributingService connectionsDistributingService,
                                             final Converter.Factory scalarRequestBodyConverterFactory,
                                             final Converter.Factory extendedConverterFactory,
                                             final Converter.Factory jacksonConverterFactory,
                                             final SessionInfoStore infoStore) {
        // A fresh client with its own connections.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPendingChecksApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // OffsetDateTime parameters use the +HHMM offset form.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Empty bodies yield null.
        return retrofit.create(PendingChecksApi.class);
    }

    /**
     * Builds PicklistsApi, keyed by readTimeoutPicklistsApi; unset, readTimeoutRestGlobal or 30.
     */
    @Bean
    @VaadinSessionScope
    public PicklistsApi picklistsApi(final ConnectionsDistributingService connectionsDistributingService,
                                     final Converter.Factory scalarRequestBodyConverterFactory,
                                     final Converter.Factory extendedConverterFactory,
                                     final Converter.Factory jacksonConverterFactory,
                                     final SessionInfoStore infoStore) {
        // Auth headers are added before logging.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPicklistsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Converters are tried in the order added.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // The proxy keeps the captured base URL.
        return retrofit.create(PicklistsApi.class);
    }

    /**
     * Builds PkoDocumentReasonTypesApi. readTimeoutPkoDocumentReasonTypesApi=14 gives 14 s.
     */
    @Bean
    @VaadinSessionScope
    public PkoDocumentReasonTypesApi pkoDocumentReasonTypesApi(final ConnectionsDistributingService connectionsDistributingService,
                                                               final Converter.Factory scalarRequestBodyConverterFactory,
                                                               final Converter.Factory extendedConverterFactory,
                                                               final Converter.Factory jacksonConverterFactory,
                                                               final SessionInfoStore infoStore) {
        // The 1 s connect limit is fixed.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPkoDocumentReasonTypesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Scalars handles plain String results.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Empty replies yield null.
        return retrofit.create(PkoDocumentReasonTypesApi.class);
    }

    /**
     * Builds PlannersApi with key readTimeoutPlannersApi and the global fallback.
     */
    @Bean
    @VaadinSessionScope
    public PlannersApi plannersApi(final ConnectionsDistributingService connectionsDistributingService,
                                   final Converter.Factory scalarRequestBodyConverterFactory,
                                   final Converter.Factory extendedConverterFactory,
                                   final Converter.Factory jacksonConverterFactory,
                                   final SessionInfoStore infoStore) {
        // Credentials are read from the store per call.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPlannersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // The base URL is a creation-time snapshot.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Calls on the proxy go through both interceptors.
        return retrofit.create(PlannersApi.class);
    }

    /**
     * Builds PriceCheckersApi. For example, with readTimeoutPriceCheckersApi unset and
     * readTimeoutRestGlobal=12, reads wait 12 s.
     */
    @Bean
    @VaadinSessionScope
    public PriceCheckersApi priceCheckersApi(final ConnectionsDistributingService connectionsDistributingService,
                                             final Converter.Factory scalarRequestBodyConverterFactory,
                                             final Converter.Factory extendedConverterFactory,
                                             final Converter.Factory jacksonConverterFactory,
                                             final SessionInfoStore infoStore) {
        // A separate client and pool.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPriceCheckersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // The factory order is the same as elsewhere.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Empty bodies are returned as null.
        return retrofit.create(PriceCheckersApi.class);
    }

    /**
     * Builds PricePrintersApi, keyed by readTimeoutPricePrintersApi; 0 disables its read timeout.
     */
    @Bean
    @VaadinSessionScope
    public PricePrintersApi pricePrintersApi(final ConnectionsDistributingService connectionsDistributingService,
                                             final Converter.Factory scalarRequestBodyConverterFactory,
                                             final Converter.Factory extendedConverterFactory,
                                             final Converter.Factory jacksonConverterFactory,
                                             final SessionInfoStore infoStore) {
        // The logger redacts Authorization and sessionId for this client.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPricePrintersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // The base URL must end with a slash.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // The proxy is the bean instance.
        return retrofit.create(PricePrintersApi.class);
    }

    /**
     * Builds PriceTagsApi. readTimeoutPriceTagsApi=65 gives 65 s between reads.
     */
    @Bean
    @VaadinSessionScope
    public PriceTagsApi priceTagsApi(final ConnectionsDistributingService connectionsDistributingService,
                                     final Converter.Factory scalarRequestBodyConverterFactory,
                                     final Converter.Factory extendedConverterFactory,
                                     final Converter.Factory jacksonConverterFactory,
                                     final SessionInfoStore infoStore) {
        // The auth interceptor adds the session headers each call.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPriceTagsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // OffsetDateTime parameters are formatted by the extended factory.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Empty replies yield null.
        return retrofit.create(PriceTagsApi.class);
    }

    /**
     * Builds PricessApi with key readTimeoutPricessApi; unset, the global value applies.
     */
    @Bean
    @VaadinSessionScope
    public PricessApi pricessApi(final ConnectionsDistributingService connectionsDistributingService,
                                 final Converter.Factory scalarRequestBodyConverterFactory,
                                 final Converter.Factory extendedConverterFactory,
                                 final Converter.Factory jacksonConverterFactory,
                                 final SessionInfoStore infoStore) {
        // 1 s connect timeout.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPricessApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Jackson omits null fields in bodies.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // The proxy keeps the base URL read above.
        return retrofit.create(PricessApi.class);
    }

    /**
     * Builds PropertiesApi. For example, readTimeoutPropertiesApi=24 gives 24 s. It is a separate
     * key from readTimeoutLocalPropertiesApi.
     */
    @Bean
    @VaadinSessionScope
    public PropertiesApi propertiesApi(final ConnectionsDistributingService connectionsDistributingService,
                                       final Converter.Factory scalarRequestBodyConverterFactory,
                                       final Converter.Factory extendedConverterFactory,
                                       final Converter.Factory jacksonConverterFactory,
                                       final SessionInfoStore infoStore) {
        // Its own client, apart from LocalPropertiesApi's.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPropertiesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Converters: scalars, extended, Jackson.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Empty bodies yield null.
        return retrofit.create(PropertiesApi.class);
    }

    /**
     * Builds PuppetClassGroupsApi, keyed by readTimeoutPuppetClassGroupsApi with the global
     * fallback.
     */
    @Bean
    @VaadinSessionScope
    public PuppetClassGroupsApi puppetClassGroupsApi(final ConnectionsDistributingService connectionsDistributingService,
                                                     final Converter.Factory scalarRequestBodyConverterFactory,
                                                     final Converter.Factory extendedConverterFactory,
                                                     final Converter.Factory jacksonConverterFactory,
                                                     final SessionInfoStore infoStore) {
        // Bearer or Basic is chosen per request from the store.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPuppetClassGroupsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // The base URL is read once.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // The proxy is created per bean instance.
        return retrofit.create(PuppetClassGroupsApi.class);
    }

    /**
     * Builds PuppetClassInfosApi. readTimeoutPuppetClassInfosApi=80 gives 80 s.
     */
    @Bean
    @VaadinSessionScope
    public PuppetClassInfosApi puppetClassInfosApi(final ConnectionsDistributingService connectionsDistributingService,
                                                   final Converter.Factory scalarRequestBodyConverterFactory,
                                                   final Converter.Factory extendedConverterFactory,
                                                   final Converter.Factory jacksonConverterFactory,
                                                   final SessionInfoStore infoStore) {
        // The shared logging interceptor is added after auth.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPuppetClassInfosApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Factories are tried in order until one accepts the type.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Empty replies give null.
        return retrofit.create(PuppetClassInfosApi.class);
    }

    /**
     * Builds PuppetFactConfigsApi with key readTimeoutPuppetFactConfigsApi; 0 disables its read
     * timeout.
     */
    @Bean
    @VaadinSessionScope
    public PuppetFactConfigsApi puppetFactConfigsApi(final ConnectionsDistributingService connectionsDistributingService,
                                                     final Converter.Factory scalarRequestBodyConverterFactory,
                                                     final Converter.Factory extendedConverterFactory,
                                                     final Converter.Factory jacksonConverterFactory,
                                                     final SessionInfoStore infoStore) {
        // The connect limit stays 1 s.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPuppetFactConfigsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // OffsetDateTime parameters use the custom pattern.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Calls go through both interceptors.
        return retrofit.create(PuppetFactConfigsApi.class);
    }

    /**
     * Builds PuppetFactsApi. For example, with readTimeoutPuppetFactsApi unset and the global
     * value unset, the read timeout is 30 s.
     */
    @Bean
    @VaadinSessionScope
    public PuppetFactsApi puppetFactsApi(final ConnectionsDistributingService connectionsDistributingService,
                                         final Converter.Factory scalarRequestBodyConverterFactory,
                                         final Converter.Factory extendedConverterFactory,
                                         final Converter.Factory jacksonConverterFactory,
                                         final SessionInfoStore infoStore) {
        // A fresh client per bean.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPuppetFactsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // The base URL is a snapshot.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Empty bodies yield null.
        return retrofit.create(PuppetFactsApi.class);
    }

    /**
     * Builds PuppetFilesApi, keyed by readTimeoutPuppetFilesApi. A value of 200 allows 200 s
     * between reads for file transfers on this client.
     */
    @Bean
    @VaadinSessionScope
    public PuppetFilesApi puppetFilesApi(final ConnectionsDistributingService connectionsDistributingService,
                                         final Converter.Factory scalarRequestBodyConverterFactory,
                                         final Converter.Factory extendedConverterFactory,
                                         final Converter.Factory jacksonConverterFactory,
                                         final SessionInfoStore infoStore) {
        // Credentials are read from the store on each request.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPuppetFilesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Scalars reads String results as text.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // The proxy keeps its captured base URL.
        return retrofit.create(PuppetFilesApi.class);
    }

    /**
     * Builds PuppetGlobalParamsApi with key readTimeoutPuppetGlobalParamsApi and the global
     * fallback.
     */
    @Bean
    @VaadinSessionScope
    public PuppetGlobalParamsApi puppetGlobalParamsApi(final ConnectionsDistributingService connectionsDistributingService,
                                                       final Converter.Factory scalarRequestBodyConverterFactory,
                                                       final Converter.Factory extendedConverterFactory,
                                                       final Converter.Factory jacksonConverterFactory,
                                                       final SessionInfoStore infoStore) {
        // Logging is the shared static instance.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPuppetGlobalParamsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Converters are in the usual order.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // Empty replies give null.
        return retrofit.create(PuppetGlobalParamsApi.class);
    }

    /**
     * Builds PuppetParamsApi. readTimeoutPuppetParamsApi=28 gives 28 s.
     */
    @Bean
    @VaadinSessionScope
    public PuppetParamsApi puppetParamsApi(final ConnectionsDistributingService connectionsDistributingService,
                                           final Converter.Factory scalarRequestBodyConverterFactory,
                                           final Converter.Factory extendedConverterFactory,
                                           final Converter.Factory jacksonConverterFactory,
                                           final SessionInfoStore infoStore) {
        // 1 s connect timeout.
        final var client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPuppetParamsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // The base URL must end in a slash.
        final var retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();
        // The proxy is the bean.
        return retrofit.create(PuppetParamsApi.class);
    }

    /**
     * Builds PuppetPropogateObjectsApi, keyed by readTimeoutPuppetPropogateObjectsApi as spelled.
     * Renaming the key would make the property stop applying.
     */
    @Bean
    @VaadinSessionScope
    public PuppetPropogateObjectsApi puppetPropogateObjectsApi(ConnectionsDistributingService connectionsDistributingService,
                                                               Converter.Factory scalarRequestBodyConverterFactory,
                                                               Converter.Factory extendedConverterFactory,
                                                               Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        // 1L is the same one second as 1 elsewhere; connectTimeout takes a long either way.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPuppetPropogateObjectsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // The factory order and base URL handling are the same as in the other beans.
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
     * Builds PuppetReportStatusInfosApi. For example, readTimeoutPuppetReportStatusInfosApi=45
     * gives 45 s between reads.
     */
    @Bean
    @VaadinSessionScope
    public PuppetReportStatusInfosApi puppetReportStatusInfosApi(ConnectionsDistributingService connectionsDistributingService,
                                                                 Converter.Factory scalarRequestBodyConverterFactory,
                                                                 Converter.Factory extendedConverterFactory,
                                                                 Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        // The auth interceptor adds the session headers on each call.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutPuppetReportStatusInfosApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Empty replies yield null.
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
     * Builds QueueMessageApi with key readTimeoutQueueMessageApi; unset, readTimeoutRestGlobal or
     * 30.
     */
    @Bean
    @VaadinSessionScope
    public QueueMessageApi queueMessageApi(ConnectionsDistributingService connectionsDistributingService,
                                           Converter.Factory scalarRequestBodyConverterFactory,
                                           Converter.Factory extendedConverterFactory,
                                           Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        // A separate client and connection pool.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutQueueMessageApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // OffsetDateTime parameters are formatted with the +HHMM offset.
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
     * Builds RegionsApi. readTimeoutRegionsApi=0 means no read timeout.
     */
    @Bean
    @VaadinSessionScope
    public RegionsApi regionsApi(ConnectionsDistributingService connectionsDistributingService,
                                 Converter.Factory scalarRequestBodyConverterFactory,
                                 Converter.Factory extendedConverterFactory,
                                 Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        // The logger sees the auth headers and redacts the sensitive ones.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutRegionsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // The base URL is read once at creation.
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
     * Builds RemainBarcodesApi, keyed by readTimeoutRemainBarcodesApi. For example, a value of 33
     * gives 33 s.
     */
    @Bean
    @VaadinSessionScope
    public RemainBarcodesApi remainBarcodesApi(ConnectionsDistributingService connectionsDistributingService,
                                               Converter.Factory scalarRequestBodyConverterFactory,
                                               Converter.Factory extendedConverterFactory,
                                               Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        // 1 s connect limit.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutRemainBarcodesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Converters: scalars, extended, Jackson.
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
     * Builds RemainDraftBeersApi with key readTimeoutRemainDraftBeersApi and the global fallback.
     */
    @Bean
    @VaadinSessionScope
    public RemainDraftBeersApi remainDraftBeersApi(ConnectionsDistributingService connectionsDistributingService,
                                                   Converter.Factory scalarRequestBodyConverterFactory,
                                                   Converter.Factory extendedConverterFactory,
                                                   Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        // Credentials come from the store per request.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutRemainDraftBeersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Empty bodies yield null.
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
     * Builds RemaintmcsApi. readTimeoutRemaintmcsApi=110 gives 110 s.
     */
    @Bean
    @VaadinSessionScope
    public RemaintmcsApi remaintmcsApi(ConnectionsDistributingService connectionsDistributingService,
                                       Converter.Factory scalarRequestBodyConverterFactory,
                                       Converter.Factory extendedConverterFactory,
                                       Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        // A fresh client per bean instance.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutRemaintmcsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Jackson omits null fields in request bodies.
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
     * Builds ReportDocumentsApi, keyed by readTimeoutReportDocumentsApi. For example, 420 gives
     * seven minutes between reads for slow reports.
     */
    @Bean
    @VaadinSessionScope
    public ReportDocumentsApi reportDocumentsApi(ConnectionsDistributingService connectionsDistributingService,
                                                 Converter.Factory scalarRequestBodyConverterFactory,
                                                 Converter.Factory extendedConverterFactory,
                                                 Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        // Each connection attempt still gets only 1 s.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutReportDocumentsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // The base URL is a creation-time snapshot.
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
     * Builds RestoreDashboardsApi with key readTimeoutRestoreDashboardsApi; unset, the global
     * value applies.
     */
    @Bean
    @VaadinSessionScope
    public RestoreDashboardsApi restoreDashboardsApi(ConnectionsDistributingService connectionsDistributingService,
                                                     Converter.Factory scalarRequestBodyConverterFactory,
                                                     Converter.Factory extendedConverterFactory,
                                                     Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        // The shared logger records calls at the configured level.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutRestoreDashboardsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // String results are read as text by scalars.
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
     * Builds RkoDocumentReasonTypesApi. readTimeoutRkoDocumentReasonTypesApi=14 gives 14 s,
     * separately from the Pko key.
     */
    @Bean
    @VaadinSessionScope
    public RkoDocumentReasonTypesApi rkoDocumentReasonTypesApi(ConnectionsDistributingService connectionsDistributingService,
                                                               Converter.Factory scalarRequestBodyConverterFactory,
                                                               Converter.Factory extendedConverterFactory,
                                                               Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        // The auth interceptor runs first on every call.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutRkoDocumentReasonTypesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Empty replies give null.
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
     * Builds RoleCommandsApi, keyed by readTimeoutRoleCommandsApi with the global fallback.
     */
    @Bean
    @VaadinSessionScope
    public RoleCommandsApi roleCommandsApi(ConnectionsDistributingService connectionsDistributingService,
                                           Converter.Factory scalarRequestBodyConverterFactory,
                                           Converter.Factory extendedConverterFactory,
                                           Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        // A separate client and pool.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutRoleCommandsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // OffsetDateTime parameters use the custom pattern.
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
     * Builds RoleRelationsApi. For example, readTimeoutRoleRelationsApi=26 gives 26 s.
     */
    @Bean
    @VaadinSessionScope
    public RoleRelationsApi roleRelationsApi(ConnectionsDistributingService connectionsDistributingService,
                                             Converter.Factory scalarRequestBodyConverterFactory,
                                             Converter.Factory extendedConverterFactory,
                                             Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        // 1 s connect timeout.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutRoleRelationsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // The base URL must end in a slash.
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
     * Builds RoleUsersApi with key readTimeoutRoleUsersApi; 0 disables its read timeout.
     */
    @Bean
    @VaadinSessionScope
    public RoleUsersApi roleUsersApi(ConnectionsDistributingService connectionsDistributingService,
                                     Converter.Factory scalarRequestBodyConverterFactory,
                                     Converter.Factory extendedConverterFactory,
                                     Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        // Credentials are read from the store per call.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutRoleUsersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Converters in the usual order.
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
     * Builds RolesApi. With readTimeoutRolesApi unset and readTimeoutRestGlobal=48, reads wait 48
     * s.
     */
    @Bean
    @VaadinSessionScope
    public RolesApi rolesApi(ConnectionsDistributingService connectionsDistributingService,
                             Converter.Factory scalarRequestBodyConverterFactory,
                             Converter.Factory extendedConverterFactory,
                             Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        // The logging interceptor is shared and added after auth.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutRolesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Empty bodies yield null.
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
     * Builds SalesUsersApi, keyed by readTimeoutSalesUsersApi and the global fallback.
     */
    @Bean
    @VaadinSessionScope
    public SalesUsersApi salesUsersApi(ConnectionsDistributingService connectionsDistributingService,
                                       Converter.Factory scalarRequestBodyConverterFactory,
                                       Converter.Factory extendedConverterFactory,
                                       Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        // A fresh client per bean.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutSalesUsersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Jackson omits null fields.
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
     * Builds ScalesApi. readTimeoutScalesApi=9 gives 9 s.
     */
    @Bean
    @VaadinSessionScope
    public ScalesApi scalesApi(ConnectionsDistributingService connectionsDistributingService,
                               Converter.Factory scalarRequestBodyConverterFactory,
                               Converter.Factory extendedConverterFactory,
                               Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        // The 1 s connect limit applies.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutScalesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // The base URL is read once.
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
     * Builds SchedulesApi with key readTimeoutSchedulesApi; unset, readTimeoutRestGlobal or 30.
     */
    @Bean
    @VaadinSessionScope
    public SchedulesApi schedulesApi(ConnectionsDistributingService connectionsDistributingService,
                                     Converter.Factory scalarRequestBodyConverterFactory,
                                     Converter.Factory extendedConverterFactory,
                                     Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        // The auth interceptor adds the session headers each request.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutSchedulesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // OffsetDateTime parameters use the +HHMM offset.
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
     * Builds SecurityLogsApi. For example, readTimeoutSecurityLogsApi=240 gives four minutes
     * between reads.
     */
    @Bean
    @VaadinSessionScope
    public SecurityLogsApi securityLogsApi(ConnectionsDistributingService connectionsDistributingService,
                                           Converter.Factory scalarRequestBodyConverterFactory,
                                           Converter.Factory extendedConverterFactory,
                                           Converter.Factory jacksonConverterFactory, SessionInfoStore infoStore) {

        // The logger redacts Authorization and sessionId for these calls as well.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutSecurityLogsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Empty replies yield null.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClient)
                .build()
                .create(SecurityLogsApi.class);
    }

    /**
     * Builds ShopGroupLabelsApi, keyed by readTimeoutShopGlobalLabelsApi's sibling key
     * readTimeoutShopGroupLabelsApi, with the global fallback.
     */
    @Bean
    @VaadinSessionScope
    public ShopGroupLabelsApi shopGroupLabelsApi(final ConnectionsDistributingService connectionsDistributingService,
                                                   final Converter.Factory scalarRequestBodyConverterFactory,
                                                   final Converter.Factory extendedConverterFactory,
                                                   final Converter.Factory jacksonConverterFactory,
                                                   final SessionInfoStore infoStore) {
        // A separate client with its own pool.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutShopGroupLabelsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Converters: scalars, extended, Jackson.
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
     * Builds ShopLabelsApi. readTimeoutShopLabelsApi=19 gives 19 s.
     */
    @Bean
    @VaadinSessionScope
    public ShopLabelsApi shopLabelsApi(final ConnectionsDistributingService connectionsDistributingService,
                                                   final Converter.Factory scalarRequestBodyConverterFactory,
                                                   final Converter.Factory extendedConverterFactory,
                                                   final Converter.Factory jacksonConverterFactory,
                                                   final SessionInfoStore infoStore) {
        // 1 s connect timeout.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutShopLabelsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // The base URL is a snapshot.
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
     * Builds ShopsApi with key readTimeoutShopsApi; 0 disables its read timeout.
     */
    @Bean
    @VaadinSessionScope
    public ShopsApi shopsApi(final ConnectionsDistributingService connectionsDistributingService,
                             final Converter.Factory scalarRequestBodyConverterFactory,
                             final Converter.Factory extendedConverterFactory,
                             final Converter.Factory jacksonConverterFactory,
                             final SessionInfoStore infoStore) {
        // Credentials are read from the store per request.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutShopsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Empty bodies yield null.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(ShopsApi.class);
    }

    /**
     * Builds SmsSenderApi. For example, with readTimeoutSmsSenderApi unset and
     * readTimeoutRestGlobal=30, reads wait 30 s.
     */
    @Bean
    @VaadinSessionScope
    public SmsSenderApi smsSenderApi(final ConnectionsDistributingService connectionsDistributingService,
                                            final Converter.Factory scalarRequestBodyConverterFactory,
                                            final Converter.Factory extendedConverterFactory,
                                            final Converter.Factory jacksonConverterFactory,
                                            final SessionInfoStore infoStore) {
        // The logging interceptor is the shared static one.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutSmsSenderApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // OffsetDateTime parameters use the custom pattern.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(SmsSenderApi.class);
    }

    /**
     * Builds StatusAccountingTerminalSetsApi, keyed by readTimeoutStatusAccountingTerminalSetsApi
     * and the global fallback.
     */
    @Bean
    @VaadinSessionScope
    public StatusAccountingTerminalSetsApi statusAccountingTerminalSetsApi(final ConnectionsDistributingService connectionsDistributingService,
                                             final Converter.Factory scalarRequestBodyConverterFactory,
                                             final Converter.Factory extendedConverterFactory,
                                             final Converter.Factory jacksonConverterFactory,
                                             final SessionInfoStore infoStore) {
        // A fresh client per bean.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutStatusAccountingTerminalSetsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // The base URL must end in a slash.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(StatusAccountingTerminalSetsApi.class);
    }

    /**
     * Builds StructuralTagsApi. readTimeoutStructuralTagsApi=21 gives 21 s.
     */
    @Bean
    @VaadinSessionScope
    public StructuralTagsApi structuralTagsApi(final ConnectionsDistributingService connectionsDistributingService,
                                            final Converter.Factory scalarRequestBodyConverterFactory,
                                            final Converter.Factory extendedConverterFactory,
                                            final Converter.Factory jacksonConverterFactory,
                                            final SessionInfoStore infoStore) {
        // The auth interceptor runs before logging.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutStructuralTagsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Converters in the usual order.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(StructuralTagsApi.class);
    }

    /**
     * Builds StructuralTagsGroupsApi with key readTimeoutStructuralTagsGroupsApi, separate from
     * readTimeoutStructuralTagsApi.
     */
    @Bean
    @VaadinSessionScope
    public StructuralTagsGroupsApi structuralTagsGroupsApi(final ConnectionsDistributingService connectionsDistributingService,
                                               final Converter.Factory scalarRequestBodyConverterFactory,
                                               final Converter.Factory extendedConverterFactory,
                                               final Converter.Factory jacksonConverterFactory,
                                               final SessionInfoStore infoStore) {
        // Its own client, apart from StructuralTagsApi's.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutStructuralTagsGroupsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Empty replies give null.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(StructuralTagsGroupsApi.class);
    }

    /**
     * Builds SuppliersApi. For example, readTimeoutSuppliersApi=42 gives 42 s.
     */
    @Bean
    @VaadinSessionScope
    public SuppliersApi suppliersApi(final ConnectionsDistributingService connectionsDistributingService,
                                               final Converter.Factory scalarRequestBodyConverterFactory,
                                               final Converter.Factory extendedConverterFactory,
                                               final Converter.Factory jacksonConverterFactory,
                                               final SessionInfoStore infoStore) {
        // 1 s connect limit.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutSuppliersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Jackson omits null fields.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(SuppliersApi.class);
    }

    /**
     * Builds SystemInfoApi, keyed by readTimeoutSystemInfoApi; unset, the global value.
     */
    @Bean
    @VaadinSessionScope
    public SystemInfoApi systemInfoApi(final ConnectionsDistributingService connectionsDistributingService,
                                         final Converter.Factory scalarRequestBodyConverterFactory,
                                         final Converter.Factory extendedConverterFactory,
                                         final Converter.Factory jacksonConverterFactory,
                                         final SessionInfoStore infoStore) {
        // Credentials come from the store per call.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutSystemInfoApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // The base URL is read once.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(SystemInfoApi.class);
    }

    /**
     * Builds SystemModeApi. readTimeoutSystemModeApi=0 disables its read timeout.
     */
    @Bean
    @VaadinSessionScope
    public SystemModeApi systemModeApi(final ConnectionsDistributingService connectionsDistributingService,
                                       final Converter.Factory scalarRequestBodyConverterFactory,
                                       final Converter.Factory extendedConverterFactory,
                                       final Converter.Factory jacksonConverterFactory,
                                       final SessionInfoStore infoStore) {
        // The shared logger is added after auth.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutSystemModeApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // String results are read as text by scalars.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(SystemModeApi.class);
    }

    /**
     * Builds TagsApi with key readTimeoutTagsApi and the global fallback.
     */
    @Bean
    @VaadinSessionScope
    public TagsApi tagsApi(final ConnectionsDistributingService connectionsDistributingService,
                                                   final Converter.Factory scalarRequestBodyConverterFactory,
                                                   final Converter.Factory extendedConverterFactory,
                                                   final Converter.Factory jacksonConverterFactory,
                                                   final SessionInfoStore infoStore) {
        // A separate client and pool.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutTagsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Empty bodies yield null.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(TagsApi.class);
    }

    /**
     * Builds TicketTemplatesApi. For example, readTimeoutTicketTemplatesApi=17 gives 17 s.
     */
    @Bean
    @VaadinSessionScope
    public TicketTemplatesApi ticketTemplatesApi(final ConnectionsDistributingService connectionsDistributingService,
                                                   final Converter.Factory scalarRequestBodyConverterFactory,
                                                   final Converter.Factory extendedConverterFactory,
                                                   final Converter.Factory jacksonConverterFactory,
                                                   final SessionInfoStore infoStore) {
        // 1 s connect timeout.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutTicketTemplatesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // OffsetDateTime parameters use the +HHMM offset.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(TicketTemplatesApi.class);
    }

    /**
     * Builds TimeRestrictsApi, keyed by readTimeoutTimeRestrictsApi; unset, readTimeoutRestGlobal
     * or 30.
     */
    @Bean
    @VaadinSessionScope
    public TimeRestrictsApi timeRestrictsApi(final ConnectionsDistributingService connectionsDistributingService,
                                                     final Converter.Factory scalarRequestBodyConverterFactory,
                                                     final Converter.Factory extendedConverterFactory,
                                                     final Converter.Factory jacksonConverterFactory,
                                                     final SessionInfoStore infoStore) {
        // The auth interceptor adds the session headers on every call.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutTimeRestrictsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // The base URL is a snapshot.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(TimeRestrictsApi.class);
    }

    /**
     * Builds TmcCatalogsApi. readTimeoutTmcCatalogsApi=130 gives 130 s.
     */
    @Bean
    @VaadinSessionScope
    public TmcCatalogsApi tmcCatalogsApi(final ConnectionsDistributingService connectionsDistributingService,
                                             final Converter.Factory scalarRequestBodyConverterFactory,
                                             final Converter.Factory extendedConverterFactory,
                                             final Converter.Factory jacksonConverterFactory,
                                             final SessionInfoStore infoStore) {
        // A fresh client per bean.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutTmcCatalogsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Converters: scalars, extended, Jackson.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(TmcCatalogsApi.class);
    }

    /**
     * Builds TmcGroupsApi with key readTimeoutTmcGroupsApi and the global fallback.
     */
    @Bean
    @VaadinSessionScope
    public TmcGroupsApi tmcGroupsApi(final ConnectionsDistributingService connectionsDistributingService,
                                         final Converter.Factory scalarRequestBodyConverterFactory,
                                         final Converter.Factory extendedConverterFactory,
                                         final Converter.Factory jacksonConverterFactory,
                                         final SessionInfoStore infoStore) {
        // Credentials are read from the store per request.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutTmcGroupsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Empty replies give null.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(TmcGroupsApi.class);
    }

    /**
     * Builds TmcKitItemsApi. For example, readTimeoutTmcKitItemsApi=27 gives 27 s.
     */
    @Bean
    @VaadinSessionScope
    public TmcKitItemsApi tmcKitItemsApi(final ConnectionsDistributingService connectionsDistributingService,
                                             final Converter.Factory scalarRequestBodyConverterFactory,
                                             final Converter.Factory extendedConverterFactory,
                                             final Converter.Factory jacksonConverterFactory,
                                             final SessionInfoStore infoStore) {
        // The logging interceptor is shared.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutTmcKitItemsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // Jackson omits null fields.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(TmcKitItemsApi.class);
    }

    /**
     * Builds TmcKitsApi, keyed by readTimeoutTmcKitsApi; 0 disables its read timeout.
     */
    @Bean
    @VaadinSessionScope
    public TmcKitsApi tmcKitsApi(final ConnectionsDistributingService connectionsDistributingService,
                                         final Converter.Factory scalarRequestBodyConverterFactory,
                                         final Converter.Factory extendedConverterFactory,
                                         final Converter.Factory jacksonConverterFactory,
                                         final SessionInfoStore infoStore) {
        // 1 s connect limit.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutTmcKitsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // The base URL must end in a slash.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(TmcKitsApi.class);
    }

    /**
     * Builds TmcSaleRestrictsApi with key readTimeoutTmcSaleRestrictsApi and the global fallback.
     */
    @Bean
    @VaadinSessionScope
    public TmcSaleRestrictsApi tmcSaleRestrictsApi(final ConnectionsDistributingService connectionsDistributingService,
                                                     final Converter.Factory scalarRequestBodyConverterFactory,
                                                     final Converter.Factory extendedConverterFactory,
                                                     final Converter.Factory jacksonConverterFactory,
                                                     final SessionInfoStore infoStore) {
        // A separate client and pool.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutTmcSaleRestrictsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();
        // OffsetDateTime parameters use the custom pattern.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(TmcSaleRestrictsApi.class);
    }

    /**
     * Builds TmcScaleGroupsApi. For example, readTimeoutTmcScaleGroupsApi=36 gives 36 s.
     */
    @Bean
    @VaadinSessionScope
    public TmcScaleGroupsApi tmcScaleGroupsApi(ConnectionsDistributingService connectionsDistributingService,
                                               Converter.Factory scalarRequestBodyConverterFactory,
                                               Converter.Factory extendedConverterFactory,
                                               Converter.Factory jacksonConverterFactory,
                                               SessionInfoStore infoStore) {
        // intValue unboxes explicitly; the result is the same as the implicit unboxing in the
        // earlier beans. With the readTimeout default in place, getProperty returns a non-null
        // Integer here.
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

        // Converters in the usual order.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        // Empty bodies yield null.
        return retrofit.create(TmcScaleGroupsApi.class);
    }

    /**
     * Builds TmcScalesApi, keyed by readTimeoutTmcScalesApi; unset, readTimeoutRestGlobal or 30.
     */
    @Bean
    @VaadinSessionScope
    public TmcScalesApi tmcScalesApi(ConnectionsDistributingService connectionsDistributingService,
                                     Converter.Factory scalarRequestBodyConverterFactory,
                                     Converter.Factory extendedConverterFactory,
                                     Converter.Factory jacksonConverterFactory,
                                     SessionInfoStore infoStore) {
        // The auth interceptor runs before logging.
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

        // The base URL is read once.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        // The proxy is the bean.
        return retrofit.create(TmcScalesApi.class);
    }

    /**
     * Builds TmcSuppliersApi. readTimeoutTmcSuppliersApi=52 gives 52 s.
     */
    @Bean
    @VaadinSessionScope
    public TmcSuppliersApi tmcSuppliersApi(ConnectionsDistributingService connectionsDistributingService,
                                           Converter.Factory scalarRequestBodyConverterFactory,
                                           Converter.Factory extendedConverterFactory,
                                           Converter.Factory jacksonConverterFactory,
                                           SessionInfoStore infoStore) {
        // A fresh client per bean.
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

        // Scalars reads String results as text.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        // Empty replies give null.
        return retrofit.create(TmcSuppliersApi.class);
    }

    /**
     * Builds TmcsApi with key readTimeoutTmcsApi and the global fallback.
     */
    @Bean
    @VaadinSessionScope
    public TmcsApi tmcsApi(ConnectionsDistributingService connectionsDistributingService,
                           Converter.Factory scalarRequestBodyConverterFactory,
                           Converter.Factory extendedConverterFactory,
                           Converter.Factory jacksonConverterFactory,
                           SessionInfoStore infoStore) {
        // Credentials come from the store per request.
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

        // Jackson omits null fields.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        // The proxy keeps the captured base URL.
        return retrofit.create(TmcsApi.class);
    }

    /**
     * Builds TpricesApi. For example, readTimeoutTpricesApi=95 gives 95 s.
     */
    @Bean
    @VaadinSessionScope
    public TpricesApi tpricesApi(ConnectionsDistributingService connectionsDistributingService,
                                 Converter.Factory scalarRequestBodyConverterFactory,
                                 Converter.Factory extendedConverterFactory,
                                 Converter.Factory jacksonConverterFactory,
                                 SessionInfoStore infoStore) {
        // 1 s connect timeout.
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

        // Converters: scalars, extended, Jackson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        // Empty bodies yield null.
        return retrofit.create(TpricesApi.class);
    }

    /**
     * Builds TranslationsApi, keyed by readTimeoutTranslationsApi; 0 disables its read timeout.
     */
    @Bean
    @VaadinSessionScope
    public TranslationsApi translationsApi(ConnectionsDistributingService connectionsDistributingService,
                                           Converter.Factory scalarRequestBodyConverterFactory,
                                           Converter.Factory extendedConverterFactory,
                                           Converter.Factory jacksonConverterFactory,
                                           SessionInfoStore infoStore) {
        // The logger redacts the sensitive headers added by auth.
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

        // The base URL must end in a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        // Calls go through both interceptors.
        return retrofit.create(TranslationsApi.class);
    }

    /**
     * Builds TreeMenuItemsApi with key readTimeoutTreeMenuItemsApi and the global fallback.
     */
    @Bean
    @VaadinSessionScope
    public TreeMenuItemsApi treeMenuItemsApi(ConnectionsDistributingService connectionsDistributingService,
                                             Converter.Factory scalarRequestBodyConverterFactory,
                                             Converter.Factory extendedConverterFactory,
                                             Converter.Factory jacksonConverterFactory,
                                             SessionInfoStore infoStore) {
        // A separate client and pool.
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

        // OffsetDateTime parameters use the custom pattern.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        // Empty replies give null.
        return retrofit.create(TreeMenuItemsApi.class);
    }

    /**
     * Builds TreeObjectsApi. readTimeoutTreeObjectsApi=58 gives 58 s.
     */
    @Bean
    @VaadinSessionScope
    public TreeObjectsApi treeObjectsApi(ConnectionsDistributingService connectionsDistributingService,
                                         Converter.Factory scalarRequestBodyConverterFactory,
                                         Converter.Factory extendedConverterFactory,
                                         Converter.Factory jacksonConverterFactory,
                                         SessionInfoStore infoStore) {
        // The auth interceptor adds the session headers.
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

        // The base URL is read once.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        // The proxy is the bean.
        return retrofit.create(TreeObjectsApi.class);
    }

    /**
     * Builds UnitssApi, keyed by readTimeoutUnitssApi; unset, readTimeoutRestGlobal or 30.
     */
    @Bean
    @VaadinSessionScope
    public UnitssApi unitssApi(ConnectionsDistributingService connectionsDistributingService,
                               Converter.Factory scalarRequestBodyConverterFactory,
                               Converter.Factory extendedConverterFactory,
                               Converter.Factory jacksonConverterFactory,
                               SessionInfoStore infoStore) {
        // 1 s connect limit.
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

        // Converters in the usual order.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        // Empty bodies yield null.
        return retrofit.create(UnitssApi.class);
    }

    /**
     * Builds UnloadElementsApi. For example, readTimeoutUnloadElementsApi=360 gives six minutes
     * between reads.
     */
    @Bean
    @VaadinSessionScope
    public UnloadElementsApi unloadElementsApi(ConnectionsDistributingService connectionsDistributingService,
                                               Converter.Factory scalarRequestBodyConverterFactory,
                                               Converter.Factory extendedConverterFactory,
                                               Converter.Factory jacksonConverterFactory,
                                               SessionInfoStore infoStore) {
        // A fresh client per bean.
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

        // Jackson omits null fields.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        // The proxy keeps its base URL.
        return retrofit.create(UnloadElementsApi.class);
    }

    /**
     * Builds UserCustomFiltersApi with key readTimeoutUserCustomFiltersApi and the global
     * fallback.
     */
    @Bean
    @VaadinSessionScope
    public UserCustomFiltersApi userCustomFiltersApi(ConnectionsDistributingService connectionsDistributingService,
                                                     Converter.Factory scalarRequestBodyConverterFactory,
                                                     Converter.Factory extendedConverterFactory,
                                                     Converter.Factory jacksonConverterFactory,
                                                     SessionInfoStore infoStore) {
        // Credentials are read from the store per call.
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

        // Scalars reads String results as text.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        // Empty replies give null.
        return retrofit.create(UserCustomFiltersApi.class);
    }

    /**
     * Builds UserRolesApi. readTimeoutUserRolesApi=23 gives 23 s, separately from
     * readTimeoutExtendedUserRolesApi.
     */
    @Bean
    @VaadinSessionScope
    public UserRolesApi userRolesApi(ConnectionsDistributingService connectionsDistributingService,
                                     Converter.Factory scalarRequestBodyConverterFactory,
                                     Converter.Factory extendedConverterFactory,
                                     Converter.Factory jacksonConverterFactory,
                                     SessionInfoStore infoStore) {
        // Its own client, apart from ExtendedUserRolesApi's.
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

        // The base URL is a snapshot.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        // The proxy is the bean.
        return retrofit.create(UserRolesApi.class);
    }

    /**
     * Builds UsersApi, keyed by readTimeoutUsersApi; 0 disables its read timeout.
     */
    @Bean
    @VaadinSessionScope
    public UsersApi usersApi(ConnectionsDistributingService connectionsDistributingService,
                             Converter.Factory scalarRequestBodyConverterFactory,
                             Converter.Factory extendedConverterFactory,
                             Converter.Factory jacksonConverterFactory,
                             SessionInfoStore infoStore) {
        // The shared logger is added after auth.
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

        // OffsetDateTime parameters use the +HHMM offset.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        // Empty bodies yield null.
        return retrofit.create(UsersApi.class);
    }

    /**
     * Builds ValutsApi with key readTimeoutValutsApi and the global fallback.
     */
    @Bean
    @VaadinSessionScope
    public ValutsApi valutsApi(ConnectionsDistributingService connectionsDistributingService,
                               Converter.Factory scalarRequestBodyConverterFactory,
                               Converter.Factory extendedConverterFactory,
                               Converter.Factory jacksonConverterFactory,
                               SessionInfoStore infoStore) {
        // 1 s connect timeout.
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

        // Converters: scalars, extended, Jackson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        // Calls go through both interceptors.
        return retrofit.create(ValutsApi.class);
    }

    /**
     * Builds VatsApi. For example, with readTimeoutVatsApi unset and readTimeoutRestGlobal=45,
     * reads wait 45 s.
     */
    @Bean
    @VaadinSessionScope
    public VatsApi vatsApi(ConnectionsDistributingService connectionsDistributingService,
                           Converter.Factory scalarRequestBodyConverterFactory,
                           Converter.Factory extendedConverterFactory,
                           Converter.Factory jacksonConverterFactory,
                           SessionInfoStore infoStore) {
        // A separate client and pool.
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

        // The base URL must end in a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        // Empty replies give null.
        return retrofit.create(VatsApi.class);
    }

    /**
     * Builds VendorsApi, keyed by readTimeoutVendorsApi; unset, readTimeoutRestGlobal or 30.
     */
    @Bean
    @VaadinSessionScope
    public VendorsApi vendorsApi(ConnectionsDistributingService connectionsDistributingService,
                                 Converter.Factory scalarRequestBodyConverterFactory,
                                 Converter.Factory extendedConverterFactory,
                                 Converter.Factory jacksonConverterFactory,
                                 SessionInfoStore infoStore) {
        // The auth interceptor runs first on each call.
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

        // Jackson omits null fields.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        // The proxy is the bean.
        return retrofit.create(VendorsApi.class);
    }

    /**
     * Builds VirtualCashesApi. readTimeoutVirtualCashesApi=31 gives 31 s.
     */
    @Bean
    @VaadinSessionScope
    public VirtualCashesApi virtualCashesApi(ConnectionsDistributingService connectionsDistributingService,
                                             Converter.Factory scalarRequestBodyConverterFactory,
                                             Converter.Factory extendedConverterFactory,
                                             Converter.Factory jacksonConverterFactory,
                                             SessionInfoStore infoStore) {
        // Credentials come from the store per request.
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

        // The base URL is read once.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        // Empty bodies yield null.
        return retrofit.create(VirtualCashesApi.class);
    }
    /**
     * Builds WorkshiftsApi with key readTimeoutWorkshiftsApi and the global fallback.
     */
    @Bean
    @VaadinSessionScope
    public WorkshiftsApi workshiftsApi(ConnectionsDistributingService connectionsDistributingService,
                                       Converter.Factory scalarRequestBodyConverterFactory,
                                       Converter.Factory extendedConverterFactory,
                                       Converter.Factory jacksonConverterFactory,
                                       SessionInfoStore infoStore) {
        // 1 s connect limit; the read timeout comes from the key or the global value.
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

        // Converters in the usual order: scalars, extended, Jackson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build();

        // Empty replies give null; other bodies are parsed by Jackson.
        return retrofit.create(WorkshiftsApi.class);
    }

}
