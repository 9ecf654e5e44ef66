package su.obvaza.controlcenter.services.v2;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.vaadin.flow.spring.annotation.VaadinSessionScope;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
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

// Wires the HTTP clients and the session-scoped Retrofit API beans: header constants,
// the shared authorization and logging interceptors and the custom converters.
@Configuration
public class CsClientConfiguration {

    /**
     * Header names sent to the server. The logging interceptor also uses the Authorization name to
     * redact it.
     */
    private static final String AUTHORIZATION_HEADER = "Authorization";
    private static final String REMOTE_ADDRESS_HEADER = "remoteAddress";
    private static final String SESSION_ID_HEADER = "sessionId";
    private static final String CC_VERSION_HEADER = "ccVersion";
    private static final String X_FORWARDED_PROTO_HEADER = "x-forwarded-proto";
    private static Interceptor loggingInterceptor;

    @Autowired
    private Environment env;
    /**
     * Global read timeout in seconds, defaulting to 30. Each API bean uses it only when its own
     * readTimeout<ApiName> property is absent.
     */
    @Value("${readTimeoutRestGlobal:30}")
    private Integer readTimeout;

    /**
     * Builds one interceptor per session-scoped bean. It reads the store on every request, not at
     * build time, so a login, logout or token change takes effect on the next call without
     * rebuilding the client.
     */
    private static Interceptor getAuthInterceptor(final SessionInfoStore infoStore) {
        Interceptor interceptor = chain -> {

            String login = infoStore.getUsername();
            String password = infoStore.getPassword();
            String token = infoStore.getToken();

            // These three headers go on every request, authenticated or not. The version value is
            // fixed.
            Request.Builder requestBuilder = chain.request().newBuilder()
                    .addHeader(REMOTE_ADDRESS_HEADER, infoStore.getRemoteAddress())
                    .addHeader(SESSION_ID_HEADER, infoStore.getSessionId())
                    .addHeader(CC_VERSION_HEADER, "CC4");

            // a bearer token wins over basic credentials
            if (!StringUtils.isEmpty(token)) {
                // The token path also sends the forwarded-proto header as https. Basic credentials
                // never carry it.
                requestBuilder.addHeader(AUTHORIZATION_HEADER, "Bearer " + token);
                requestBuilder.addHeader(X_FORWARDED_PROTO_HEADER, "https");
            } else if (!StringUtils.isEmpty(login)) {
                // A null or empty login sends no Authorization header at all. StringUtils.isEmpty
                // treats null and "" alike.
                String credential = Credentials.basic(login, password);
                requestBuilder.addHeader(AUTHORIZATION_HEADER, credential);
            }

            // This interceptor is added before the logging one, and application interceptors run
            // in the order added. So the logger sees the Authorization header set here, which is
            // why the logger redacts it.
            return chain.proceed(requestBuilder.build());
        };
        return interceptor;
    }

    /**
     * Setter injection fills the static interceptor. Level comes from
     * su.obvaza.loggingInterceptor.level and defaults to BODY, which logs headers and full bodies
     * of every call.
     */
    @Value("${su.obvaza.loggingInterceptor.level:BODY}")
    public void setLoggingInterceptorLevel(HttpLoggingInterceptor.Level level) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(level);
        // keep credentials out of the log
        interceptor.redactHeader(AUTHORIZATION_HEADER);
        // Every client is given this same instance, so a level change here affects all of them.
        loggingInterceptor = interceptor;
    }

    /**
     * Added first to every Retrofit builder, so String and primitive bodies are handled as plain
     * text before the other factories see them. Such responses bypass the empty-body check.
     */
    @Bean
    public ScalarsConverterFactory scalarRequestBodyConverterFactory() {
        return ScalarsConverterFactory.create();
    }

    /**
     * Sits between the scalars and Jackson factories. Retrofit asks factories in the order they
     * were added, so its string converter wins over Jackson for query and path values.
     */
    @Bean
    public Converter.Factory extendedConverterFactory() {
        return new Converter.Factory() {
            @Override
            public Converter<?, String> stringConverter(final Type type, final Annotation[] annotations,
                                                        final Retrofit retrofit) {
                // Only OffsetDateTime is formatted here. Every other type falls through to the
                // default, which lets Retrofit use toString().
                if (type.equals(OffsetDateTime.class)) {
                    // Z writes the offset without a colon, as +0300, and SSS keeps milliseconds.
                    // Query and path values therefore differ from JSON bodies, which use
                    // JavaTimeModule's ISO form.
                    return value -> ((OffsetDateTime) value).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
                }
                return super.stringConverter(type, annotations, retrofit);
            }

            // an empty response body is converted to null instead of being passed to the next converter
            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                        Retrofit retrofit) {
                // nextResponseBodyConverter skips this factory and returns the first later one
                // that accepts the type, normally the Jackson factory.
                final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
                return new Converter() {
                    @Override
                    public Object convert(Object value) throws IOException {
                        // contentLength() is -1 when the length is unknown, for example with
                        // chunked responses. Only a declared length of 0 yields null. A -1 body
                        // still goes to the delegate, which fails if the body is actually empty.
                        return ((ResponseBody) value).contentLength() != 0 ? delegate.convert((ResponseBody) value) : null;
                    }
                };

            }
        };
    }

    /**
     * Added last, so it handles every type that the earlier factories decline.
     */
    @Bean
    public JacksonConverterFactory jacksonConverterFactory() {

        ObjectMapper mapper = new ObjectMapper();
        // Null fields are left out of request bodies, so the server cannot tell a field set to
        // null from a field not sent.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        mapper.registerModule(new JavaTimeModule());
        // Without this, JavaTimeModule writes dates as numeric timestamps. With it they go out as
        // ISO strings.
        mapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);

        return JacksonConverterFactory.create(mapper);
    }

    /**
     * Session scope gives each Vaadin session its own client, interceptor and SessionInfoStore, so
     * credentials never cross sessions. The three Converter.Factory parameters share one type, so
     * Spring matches them to beans by parameter name. Renaming a parameter or a factory bean
     * breaks injection.
     */
    @Bean
    @VaadinSessionScope
    public AccountingDockingsApi accountingDockingsApi(ConnectionsDistributingService connectionsDistributingService,
                                                       Converter.Factory scalarRequestBodyConverterFactory,
                                                       Converter.Factory extendedConverterFactory,
                                                       Converter.Factory jacksonConverterFactory,
                                                       SessionInfoStore infoStore) {
        // Each bean creates a fresh OkHttpClient, so connection pools and dispatchers are not
        // shared between APIs or sessions. Connect timeout is fixed at 1 second. Read timeout
        // comes from readTimeoutAccountingDockingsApi, else readTimeoutRestGlobal, else 30, in
        // seconds, and OkHttp treats 0 as no limit.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutAccountingDockingsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // The base URL is read once, when the bean is created for the session. A later change in
        // the distributing service does not reach this bean. Retrofit rejects a base URL that does
        // not end in "/". Converter order matters: scalars, extended, then Jackson.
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
     * Same wiring as accountingDockingsApi. Read timeout key is
     * readTimeoutAccountingTerminalIdCreationInfosApi.
     */
    @Bean
    @VaadinSessionScope
    public AccountingTerminalIdCreationInfosApi accountingTerminalIdCreationInfosApi(ConnectionsDistributingService connectionsDistributingService,
                                                                                     Converter.Factory scalarRequestBodyConverterFactory,
                                                       Converter.Factory extendedConverterFactory,
                                                       Converter.Factory jacksonConverterFactory,
                                                       SessionInfoStore infoStore) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutAccountingTerminalIdCreationInfosApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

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
     * Same wiring as accountingDockingsApi. Read timeout key is readTimeoutActionPanelItemsApi.
     */
    @Bean
    @VaadinSessionScope
    public ActionPanelItemsApi actionPanelItemsApi(ConnectionsDistributingService connectionsDistributingService,
                                                    Converter.Factory scalarRequestBodyConverterFactory,
                                                    Converter.Factory extendedConverterFactory,
                                                    Converter.Factory jacksonConverterFactory,
                                                    SessionInfoStore infoStore) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutActionPanelItemsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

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
     * Same wiring as accountingDockingsApi. Read timeout key is readTimeoutActionPanelsApi.
     */
    @Bean
    @VaadinSessionScope
    public ActionPanelsApi actionPanelsApi(ConnectionsDistributingService connectionsDistributingService,
                                                   Converter.Factory scalarRequestBodyConverterFactory,
                                                   Converter.Factory extendedConverterFactory,
                                                   Converter.Factory jacksonConverterFactory,
                                                   SessionInfoStore infoStore) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutActionPanelsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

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
     * Same wiring as accountingDockingsApi. Read timeout key is readTimeoutActionParametersApi.
     */
    @Bean
    @VaadinSessionScope
    public ActionParametersApi actionParametersApi(ConnectionsDistributingService connectionsDistributingService,
                                           Converter.Factory scalarRequestBodyConverterFactory,
                                           Converter.Factory extendedConverterFactory,
                                           Converter.Factory jacksonConverterFactory,
                                           SessionInfoStore infoStore) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutActionParametersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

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
     * Same wiring as accountingDockingsApi. Read timeout key is readTimeoutAgentTmcsApi.
     */
    @Bean
    @VaadinSessionScope
    public AgentTmcsApi agentTmcsApi(ConnectionsDistributingService connectionsDistributingService,
                                                           Converter.Factory scalarRequestBodyConverterFactory,
                                                           Converter.Factory extendedConverterFactory,
                                                           Converter.Factory jacksonConverterFactory,
                                                           SessionInfoStore infoStore) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutAgentTmcsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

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
     * Same wiring as accountingDockingsApi. Read timeout key is readTimeoutAgentsApi.
     */
    @Bean
    @VaadinSessionScope
    public AgentsApi agentsApi(ConnectionsDistributingService connectionsDistributingService,
                                                                      Converter.Factory scalarRequestBodyConverterFactory,
                                                                      Converter.Factory extendedConverterFactory,
                                                                      Converter.Factory jacksonConverterFactory,
                                                                      SessionInfoStore infoStore) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutAgentsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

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
     * Same wiring as accountingDockingsApi. Read timeout key is readTimeoutAgerestrictsApi.
     */
    @Bean
    @VaadinSessionScope
    public AgerestrictsApi agerestrictsApi(ConnectionsDistributingService connectionsDistributingService,
                                                        Converter.Factory scalarRequestBodyConverterFactory,
                                                        Converter.Factory extendedConverterFactory,
                                                        Converter.Factory jacksonConverterFactory,
                                                        SessionInfoStore infoStore) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutAgerestrictsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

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
     * Same wiring as accountingDockingsApi. Read timeout key is readTimeoutAspectSchemesApi.
     */
    @Bean
    @VaadinSessionScope
    public AspectSchemesApi aspectSchemesApi(ConnectionsDistributingService connectionsDistributingService,
                                                               Converter.Factory scalarRequestBodyConverterFactory,
                                                               Converter.Factory extendedConverterFactory,
                                                               Converter.Factory jacksonConverterFactory,
                                                               SessionInfoStore infoStore) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutAspectSchemesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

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
     * Same wiring as accountingDockingsApi. Read timeout key is readTimeoutAspectValueSetsApi.
     */
    @Bean
    @VaadinSessionScope
    public AspectValueSetsApi aspectValueSetsApi(ConnectionsDistributingService connectionsDistributingService,
                                                                 Converter.Factory scalarRequestBodyConverterFactory,
                                                                 Converter.Factory extendedConverterFactory,
                                                                 Converter.Factory jacksonConverterFactory,
                                                                 SessionInfoStore infoStore) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutAspectValueSetsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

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
     * Same wiring as accountingDockingsApi. Read timeout key is
     * readTimeoutAttributeBasedAccessControlsApi.
     */
    @Bean
    @VaadinSessionScope
    public AttributeBasedAccessControlsApi attributeBasedAccessControlsApi(ConnectionsDistributingService connectionsDistributingService,
                                                                      Converter.Factory scalarRequestBodyConverterFactory,
                                                                      Converter.Factory extendedConverterFactory,
                                                                      Converter.Factory jacksonConverterFactory,
                                                                      SessionInfoStore infoStore) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutAttributeBasedAccessControlsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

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
     * Same wiring as accountingDockingsApi. Read timeout key is readTimeoutAuditsApi.
     */
    @Bean
    @VaadinSessionScope
    public AuditsApi auditsApi(ConnectionsDistributingService connectionsDistributingService,
                                                           Converter.Factory scalarRequestBodyConverterFactory,
                                                           Converter.Factory extendedConverterFactory,
                                                           Converter.Factory jacksonConverterFactory,
                                                           SessionInfoStore infoStore) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutAuditsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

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
     * Same wiring as accountingDockingsApi. Read timeout key is readTimeoutBarcodessApi, spelled
     * as the interface is.
     */
    @Bean
    @VaadinSessionScope
    public BarcodessApi barcodessApi(ConnectionsDistributingService connectionsDistributingService,
                                                      Converter.Factory scalarRequestBodyConverterFactory,
                                                      Converter.Factory extendedConverterFactory,
                                                      Converter.Factory jacksonConverterFactory,
                                                      SessionInfoStore infoStore) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutBarcodessApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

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
     * Same wiring as accountingDockingsApi. Read timeout key is readTimeoutCardGroupsApi.
     */
    @Bean
    @VaadinSessionScope
    public CardGroupsApi cardGroupsApi(ConnectionsDistributingService connectionsDistributingService,
                                                         Converter.Factory scalarRequestBodyConverterFactory,
                                                         Converter.Factory extendedConverterFactory,
                                                         Converter.Factory jacksonConverterFactory,
                                                         SessionInfoStore infoStore) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCardGroupsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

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
     * Same wiring as accountingDockingsApi. Read timeout key is readTimeoutCardsApi.
     */
    @Bean
    @VaadinSessionScope
    public CardsApi cardsApi(ConnectionsDistributingService connectionsDistributingService,
                                       Converter.Factory scalarRequestBodyConverterFactory,
                                       Converter.Factory extendedConverterFactory,
                                       Converter.Factory jacksonConverterFactory,
                                       SessionInfoStore infoStore) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCardsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(CardsApi.class);
    }

}
