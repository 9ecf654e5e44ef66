/*
 * Builds the Retrofit clients that the UI uses to call the sales services and several
 * control-center services over HTTP, one set per Vaadin session. Each session-scoped bean method
 * gives its API interface its own OkHttpClient. That client first runs an auth interceptor, which
 * reads the session's SessionInfoStore on every request, then the shared static logging
 * interceptor, and it applies a read timeout chosen per API. Every Retrofit instance takes its
 * base URL from ConnectionsDistributingService and uses the same three converter factories in a
 * fixed order: scalars, then a factory that formats OffsetDateTime parameters and turns empty
 * bodies into null, then Jackson. The logging setter has to run before any bean method, because
 * each one reads the static interceptor field.
 */
package su.obvaza.sales.v1;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.vaadin.spring.annotation.VaadinSessionScope;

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
import su.obvaza.controlcenter.services.v2.SessionInfoStore;
import su.obvaza.controlcenter.services.v2.api.CashInfosApi;
import su.obvaza.controlcenter.services.v2.api.LicenceResponsesApi;
import su.obvaza.controlcenter.services.v2.api.UserSettingsApi;
import su.obvaza.sales.v1.api.AcquiringApi;
import su.obvaza.sales.v1.api.AdvancedSalesReportApi;
import su.obvaza.sales.v1.api.CashFlowsApi;
import su.obvaza.sales.v1.api.CashierWorkSpeedReportsApi;
import su.obvaza.sales.v1.api.DefaultApi;
import su.obvaza.sales.v1.api.DiscountCampaignApi;
import su.obvaza.sales.v1.api.DiscountReportsApi;
import su.obvaza.sales.v1.api.DocumentApi;
import su.obvaza.sales.v1.api.GoodsItemApi;
import su.obvaza.sales.v1.api.KkmsApi;
import su.obvaza.sales.v1.api.LoadingCashesByHoursApi;
import su.obvaza.sales.v1.api.MaxCheckSalesApi;
import su.obvaza.sales.v1.api.MoneyItemApi;
import su.obvaza.sales.v1.api.NotFoundItemsApi;
import su.obvaza.sales.v1.api.QueueByCashForTablesApi;
import su.obvaza.sales.v1.api.QueueByCashesApi;
import su.obvaza.sales.v1.api.RefundByCashiersApi;
import su.obvaza.sales.v1.api.ReportSaleApi;
import su.obvaza.sales.v1.api.RevenueTypesApi;
import su.obvaza.sales.v1.api.SaleByCashiersApi;
import su.obvaza.sales.v1.api.SaleForCashsApi;
import su.obvaza.sales.v1.api.SaleForShopsApi;
import su.obvaza.sales.v1.api.SalesAndRefundByCashiersApi;
import su.obvaza.sales.v1.api.SalesByCashiersApi;
import su.obvaza.sales.v1.api.ShortReportByWorkshiftsApi;
import su.obvaza.sales.v1.api.StornoByPositionsApi;
import su.obvaza.sales.v1.api.SumCashDocumentsApi;
import su.obvaza.sales.v1.api.UnreadableBarcodesApi;
import su.obvaza.sales.v1.api.WaysToAddTmcApi;

/**
 * Configuration for http clients for communicating to sales microservices
 */
@Configuration(value = "salesApiConfig")
public class CsClientConfiguration {

    /**
     * AUTHORIZATION_HEADER and SESSION_ID_HEADER are also handed to the logger's redaction.
     * Renaming either one here changes the header sent on the wire and the header hidden in the
     * log together, so the two stay in step.
     */
    private static final String AUTHORIZATION_HEADER = "Authorization";
    /**
     * remoteAddress and sessionId are custom headers filled from SessionInfoStore on each request.
     * Only sessionId is redacted, so remoteAddress appears in the log as sent at HEADERS level or
     * above.
     */
    private static final String REMOTE_ADDRESS_HEADER = "remoteAddress";
    private static final String SESSION_ID_HEADER = "sessionId";
    /**
     * Carries CC5 when the request was authorised with a bearer token and CC4 in every other case,
     * including requests that carry no Authorization header at all.
     */
    private static final String CC_VERSION_HEADER = "Cc-Version";

    /**
     * The field is static so that the instance setter can fill it once and every bean method, in
     * every session, reuses the same interceptor object. It stays null until that setter has run.
     */
    private static Interceptor loggingInterceptor;

    /**
     * Used only for the per-API read timeout lookups. These happen when each session bean is
     * created, not at application startup.
     */
    @Autowired
    private Environment env;

    @Value("${readTimeoutRestGlobal:30}")
    private Integer readTimeout;

    /**
     * A fresh interceptor is returned for each client, but its state lives in infoStore. The
     * username, password and token are read inside the lambda, so each request uses the values
     * current at send time. A login or token change later in the same session therefore applies to
     * the next call without rebuilding the bean.
     */
    private static Interceptor getAuthInterceptor(SessionInfoStore infoStore) {
        return chain -> {
            String login = infoStore.getUsername();
            String password = infoStore.getPassword();
            String token = infoStore.getToken();

            // This value stays when the token is empty, whether the request then gets Basic
            // credentials or no Authorization header at all.
            String ccVersion = "CC4"; // default

            // addHeader appends rather than replaces, so a header of the same name already on the
            // request stays next to the one added here. OkHttp rejects a null header value, so
            // getRemoteAddress() and getSessionId() must return non-null strings, otherwise the
            // call fails before anything is sent.
            Request.Builder requestBuilder = chain.request().newBuilder()
                .addHeader(REMOTE_ADDRESS_HEADER, infoStore.getRemoteAddress())
                .addHeader(SESSION_ID_HEADER, infoStore.getSessionId());

            // The token takes priority over login and password, and StringUtils.isEmpty treats
            // null and "" the same. For example, token "abc" with login "user" sends "Bearer abc"
            // with Cc-Version CC5. A null token with login "user" sends Basic credentials with
            // CC4. If both the token and the login are empty, no Authorization header is added.
            if (!StringUtils.isEmpty(token)) {
                requestBuilder.addHeader(AUTHORIZATION_HEADER, "Bearer " + token);
                ccVersion = "CC5";
            } else if (!StringUtils.isEmpty(login)) {
                // Credentials.basic encodes "login:password" in Base64, using UTF-8.
                String credential = Credentials.basic(login, password, StandardCharsets.UTF_8);
                // Reached only when the token is empty and the login is not. The password is taken
                // from the store as it is, with no emptiness check of its own.
                requestBuilder.addHeader(AUTHORIZATION_HEADER, credential);
            }

            // Added on every request, whichever branch ran above, so the server always receives a
            // Cc-Version header from these clients.
            requestBuilder.addHeader(CC_VERSION_HEADER, ccVersion);
            // The response from the rest of the chain is returned unchanged. No retry or
            // re-authentication happens here, so a 401 reaches the caller as an ordinary response.
            return chain.proceed(requestBuilder.build());
        };
    }

    /**
     * The property must name a HttpLoggingInterceptor.Level constant: NONE, BASIC, HEADERS or
     * BODY. The default HEADERS logs headers but not the bodies. The field is static, so one
     * interceptor serves every client in every session, and the last call to this setter wins.
     */
    @Value("${su.obvaza.loggingInterceptor.level:HEADERS}")
    public void setLoggingInterceptorLevel(HttpLoggingInterceptor.Level level) {
        // Each call builds a new interceptor and replaces the static one. Clients already built
        // keep the instance they were given, because an OkHttpClient holds its own list of
        // interceptors once built.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // keep credentials and tokens out of the request log
        interceptor.redactHeader(AUTHORIZATION_HEADER);
        // At HEADERS or BODY level the redacted header names are still logged, but their values
        // are masked. The other headers added by the auth interceptor, remoteAddress and
        // Cc-Version, are logged with their real values.
        interceptor.redactHeader(SESSION_ID_HEADER);
        // setLevel returns the same interceptor it was called on, so the stored object is the one
        // configured with both redactions and the chosen level.
        loggingInterceptor = interceptor.setLevel(level);
    }

    /**
     * Retrofit asks converter factories in the order they were added and uses the first one that
     * returns a non-null converter. This factory is added first, so String and primitive or boxed
     * values go out and come back as plain text before Jackson can claim them as JSON.
     */
    @Bean
    public ScalarsConverterFactory scalarRequestBodyConverterFactorysalesApiConfig() {
        return ScalarsConverterFactory.create();
    }

    @Bean
    public Converter.Factory extendedConverterFactorysalesApiConfig() {
        return new Converter.Factory() {
            @Override
            public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                // Only the exact OffsetDateTime type matches. Any other type goes to super, which
                // returns null, and Retrofit then tries later factories or falls back to calling
                // toString on the value.
                if(type.equals(OffsetDateTime.class)) {
                    return value -> {
                        OffsetDateTime odt = (OffsetDateTime) value;
                        // The pattern always writes three millisecond digits and drops any finer
                        // nanoseconds. The Z letter prints the offset as +HHMM without a colon, so
                        // an offset of three hours east becomes +0300 and UTC becomes +0000. Plain
                        // toString would give +03:00 or Z and a fraction of varying length
                        // instead. The formatter is built anew on each conversion.
                        return odt.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
                    };
                }

                return super.stringConverter(type, annotations, retrofit);
            }

            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

                // The lookup happens once, when Retrofit builds the converter for a service
                // method. Passing this starts the search after this factory. If no later factory
                // can read the type, this throws IllegalArgumentException at that point rather
                // than at the first response.
                final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
                // A raw Converter lets one wrapper serve every target type. Returning null skips
                // the delegate entirely, so a zero-length body never reaches the JSON parser.
                return new Converter() {
                    @Override
                    public Object convert(Object value) throws IOException {
                        // contentLength is 0 only when the response declares an empty body, for
                        // example with Content-Length: 0. An unknown length is reported as -1, and
                        // such a body is still handed to the delegate.
                        if (((ResponseBody) value).contentLength() == 0) {
                            // The call then yields a null body. Callers of these APIs get null for
                            // empty replies even when the declared return type is a model object.
                            return null;
                        }

                        // The cast is needed because the wrapper is a raw Converter, while the
                        // delegate expects a ResponseBody.
                        return delegate.convert((ResponseBody) value);
                    }
                };
            }
        };
    }

    @Bean
    public JacksonConverterFactory jacksonConverterFactorysalesApiConfig() {
        // A new mapper is created here rather than taken from the Spring context, so changes to
        // the application's own Jackson settings do not reach these clients.
        ObjectMapper mapper = new ObjectMapper();
        // Null fields are left out of request bodies entirely, so the server sees a missing
        // property rather than an explicit null.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        // Without this module Jackson cannot serialize or deserialize java.time types such as
        // OffsetDateTime in request and response models.
        mapper.registerModule(new JavaTimeModule());
        // Dates go out as ISO-8601 text instead of numeric epoch values. This JSON form keeps the
        // colon in the offset, unlike the query-parameter pattern above. Deserialization keeps
        // Jackson's defaults, so a response with a property the model class does not know fails
        // conversion.
        mapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
        // JacksonConverterFactory accepts any type. It has to stay after the other two factories,
        // otherwise it would claim Strings and the empty-body wrapper would never run.
        return JacksonConverterFactory.create(mapper);
    }

    /**
     * Three beans are assignable to Converter.Factory, so Spring resolves each of the three
     * parameters by matching its name to a bean method name. Renaming one side without the other
     * leaves the injection ambiguous. Session scope gives each Vaadin session its own proxy,
     * client and connection pool.
     */
    @Bean
    @VaadinSessionScope
    public AcquiringApi acquiringApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        // The auth interceptor is added before logging, so the logged request already carries the
        // added headers, with Authorization and sessionId redacted. loggingInterceptor must not be
        // null here.
        // Its setter runs while this configuration is initialised, which is before any of its bean
        // methods are called. The connect timeout is fixed at 1 second. The read timeout comes
        // from readTimeoutAcquiringApi, otherwise from readTimeoutRestGlobal, otherwise 30
        // seconds.
        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutAcquiringApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        // The base URL is read once, when the bean is first created in a session. Later changes in
        // ConnectionsDistributingService do not move an existing client. Retrofit requires a base
        // URL that has a path to end in "/", and throws IllegalArgumentException otherwise.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        // create returns a dynamic proxy. Retrofit parses each interface method's annotations on
        // that method's first call, so an annotation error shows up then, not when the bean is
        // created.
        return retrofit.create(AcquiringApi.class);
    }

    /**
     * Built the same way as acquiringApi. Only the interface and the
     * readTimeoutAdvancedSalesReportApi key differ.
     */
    @Bean
    @VaadinSessionScope
    public AdvancedSalesReportApi advancedSalesReportApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        // For example, setting readTimeoutAdvancedSalesReportApi=120 gives this client 120 seconds
        // for each read, while every client without its own key keeps readTimeoutRestGlobal.
        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutAdvancedSalesReportApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        // The three factories are the same singleton beans for every client. Only the
        // OkHttpClient, the Retrofit instance and the proxy are per session.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(AdvancedSalesReportApi.class);
    }

    @Bean
    @VaadinSessionScope
    public CashFlowsApi cashFlowsApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        // OkHttp treats a read timeout of 0 as no timeout, so readTimeoutCashFlowsApi=0 would let
        // a call wait for data without limit. A negative value makes readTimeout throw
        // IllegalArgumentException, and the bean cannot be created.
        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutCashFlowsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(CashFlowsApi.class);
    }

    @Bean
    @VaadinSessionScope
    public CashierWorkSpeedReportsApi cashierWorkSpeedReportsApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        // A property value that cannot be converted to Integer, such as "30s", makes
        // env.getProperty throw, and this session bean cannot be created.
        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutCashierWorkSpeedReportsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(CashierWorkSpeedReportsApi.class);
    }

    @Bean
    @VaadinSessionScope
    public DefaultApi defaultApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        // Calling new OkHttpClient() and then newBuilder() gives each client its own connection
        // pool and dispatcher. None are shared between the API beans of a session.
        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutDefaultApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(DefaultApi.class);
    }

    @Bean
    @VaadinSessionScope
    public DiscountCampaignApi discountCampaignApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        // addInterceptor registers application interceptors, which OkHttp calls once per call even
        // when it follows redirects or retries underneath. No network interceptors are used here.
        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutDiscountCampaignApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(DiscountCampaignApi.class);
    }

    /**
     * Session scope needs a current Vaadin session when this bean is first resolved. Outside one,
     * Spring cannot create or find the scoped instance.
     */
    @Bean
    @VaadinSessionScope
    public DiscountReportsApi discountReportsApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutDiscountReportsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(DiscountReportsApi.class);
    }

    @Bean
    @VaadinSessionScope
    public DocumentApi documentApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        // Only the read timeout can be set per API. Write and whole-call timeouts are not set
        // here, so they keep OkHttp's defaults: ten seconds for writes and no overall call limit.
        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutDocumentApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(DocumentApi.class);
    }

    @Bean
    @VaadinSessionScope
    public GoodsItemApi goodsItemApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        // The read timeout limits each wait for data, not the whole response. A slow reply that
        // delivers a chunk every few seconds never hits a 30-second limit.
        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutGoodsItemApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(GoodsItemApi.class);
    }

    @Bean
    @VaadinSessionScope
    public KkmsApi kkmsApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        // readTimeoutKkmsApi is read through Environment, so it can come from any property source
        // Spring knows, such as application properties, system properties or environment
        // variables. It overrides readTimeoutRestGlobal for this client only.
        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutKkmsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(KkmsApi.class);
    }

    @Bean
    @VaadinSessionScope
    public LoadingCashesByHoursApi loadingCashesByHoursApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        // If readTimeoutLoadingCashesByHoursApi is absent, the default is the already-resolved
        // readTimeout field, not a second lookup of readTimeoutRestGlobal.
        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutLoadingCashesByHoursApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(LoadingCashesByHoursApi.class);
    }

    @Bean
    @VaadinSessionScope
    public MaxCheckSalesApi maxCheckSalesApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutMaxCheckSalesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        // A String return type is read as text by the scalars factory and never reaches the
        // empty-body check. Model return types go through that check first and then through
        // Jackson.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(MaxCheckSalesApi.class);
    }

    @Bean
    @VaadinSessionScope
    public MoneyItemApi moneyItemApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutMoneyItemApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        // Request bodies follow the same order. A String or primitive @Body is sent as plain text
        // by the scalars factory, and anything else is serialized to JSON by Jackson, because the
        // extended factory offers no request body converter.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(MoneyItemApi.class);
    }

    @Bean
    @VaadinSessionScope
    public NotFoundItemsApi notFoundItemsApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        // A TCP connect that takes longer than one second fails the call with an exception before
        // the read timeout ever applies.
        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutNotFoundItemsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(NotFoundItemsApi.class);
    }

    @Bean
    @VaadinSessionScope
    public QueueByCashForTablesApi queueByCashForTablesApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        // At BODY level the shared logging interceptor logs whole request and response bodies for
        // this client too, loading each body into memory to print it.
        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutQueueByCashForTablesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(QueueByCashForTablesApi.class);
    }

    @Bean
    @VaadinSessionScope
    public QueueByCashesApi queueByCashesApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutQueueByCashesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        // Each API gets its own Retrofit instance, and with it Retrofit's own cache of parsed
        // service methods, because each one is tied to a different OkHttpClient.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(QueueByCashesApi.class);
    }

    @Bean
    @VaadinSessionScope
    public RefundByCashiersApi refundByCashiersApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        // retryOnConnectionFailure keeps OkHttp's default of true, so a failed connection may be
        // tried again on another route before an error reaches the caller.
        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutRefundByCashiersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(RefundByCashiersApi.class);
    }

    @Bean
    @VaadinSessionScope
    public ReportSaleApi reportSaleApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        // Each client in a session captures the infoStore it was given at creation. All API beans
        // of that session therefore read the same store, and the same identity and session id, as
        // long as Spring injects the same object into each.
        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutReportSaleApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(ReportSaleApi.class);
    }

    @Bean
    @VaadinSessionScope
    public RevenueTypesApi revenueTypesApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig,
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        // The value is in seconds, so readTimeoutRevenueTypesApi=5 means five seconds, not five
        // milliseconds.
        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutRevenueTypesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(RevenueTypesApi.class);
    }

    @Bean
    @VaadinSessionScope
    public SaleByCashiersApi saleByCashiersApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutSaleByCashiersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        // When a method of this API takes an OffsetDateTime as a query, path or header value, it
        // is sent in the millisecond +HHMM pattern of the extended factory. A String parameter is
        // sent exactly as given.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(SaleByCashiersApi.class);
    }

    @Bean
    @VaadinSessionScope
    public SaleForCashsApi saleForCashsApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        // Creating this bean makes no network call. The first request, and the first connection,
        // happen only when a proxy method is invoked.
        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutSaleForCashsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(SaleForCashsApi.class);
    }

    @Bean
    @VaadinSessionScope
    public SaleForShopsApi saleForShopsApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutSaleForShopsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        // No call adapter factory is added, so the interface methods can return only types handled
        // by Retrofit's built-in adapters, such as Call.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(SaleForShopsApi.class);
    }

    @Bean
    @VaadinSessionScope
    public SalesAndRefundByCashiersApi salesAndRefundByCashiersApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        // The token check runs per request, so if the store gains or loses a token between calls,
        // consecutive requests from this client carry different Cc-Version values and
        // Authorization schemes.
        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutSalesAndRefundByCashiersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(SalesAndRefundByCashiersApi.class);
    }

    @Bean
    @VaadinSessionScope
    public SalesByCashiersApi salesByCashiersApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutSalesByCashiersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        // Every API here takes its base URL from getMainUrlPathWithSuffix, so the clients share
        // one base URL as long as that method returns the same value. Per-API paths come from each
        // interface's annotations.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(SalesByCashiersApi.class);
    }

    @Bean
    @VaadinSessionScope
    public ShortReportByWorkshiftsApi shortReportByWorkshiftsApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        // Raising readTimeoutRestGlobal changes this client and every other one without its own
        // key. Setting readTimeoutShortReportByWorkshiftsApi changes only this one.
        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutShortReportByWorkshiftsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(ShortReportByWorkshiftsApi.class);
    }

    @Bean
    @VaadinSessionScope
    public StornoByPositionsApi stornoByPositionsApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutStornoByPositionsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(StornoByPositionsApi.class);
    }

    @Bean
    @VaadinSessionScope
    public SumCashDocumentsApi sumCashDocumentsApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        // readTimeoutSumCashDocumentsApi is looked up when the bean is created in a session. A
        // later change in the property sources therefore affects only sessions that create this
        // bean afterwards.
        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutSumCashDocumentsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(SumCashDocumentsApi.class);
    }

    @Bean
    @VaadinSessionScope
    public UnreadableBarcodesApi unreadableBarcodesApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutUnreadableBarcodesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        // The anonymous extended factory has no fields, so the single instance passed here serves
        // all clients and sessions alike.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(UnreadableBarcodesApi.class);
    }

    @Bean
    @VaadinSessionScope
    public WaysToAddTmcApi waysToAddTmcApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutWaysToAddTmcApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        // Every other API bean here has this same shape: a session-scoped method with the same
        // five parameters, a readTimeout<Name>Api key, and retrofit.create for its interface.
        return retrofit.create(WaysToAddTmcApi.class);
    }

    /**
     * Built like acquiringApi, for the services v2 cash info client, which only the Control Center has.
     * The read timeout comes from readTimeoutCashInfosApi, otherwise from readTimeoutRestGlobal.
     */
    @Bean
    @VaadinSessionScope
    public CashInfosApi cashInfosApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        // CashInfosApi comes from a different package than the sales APIs, yet it gets the same
        // interceptors, fixed connect timeout and converter order as they do.
        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutCashInfosApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(CashInfosApi.class);
    }

    /**
     * Built like acquiringApi, for the services v2 licence client, which only the Control Center has.
     * The read timeout comes from readTimeoutLicenceResponsesApi, otherwise from readTimeoutRestGlobal.
     */
    @Bean
    @VaadinSessionScope
    public LicenceResponsesApi licenceResponsesApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        // The Authorization scheme for these calls is chosen per request by the same token check
        // as on the sales calls: Bearer when a token is present, otherwise Basic when a login is
        // present.
        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutLicenceResponsesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        return retrofit.create(LicenceResponsesApi.class);
    }

    /**
     * Built like acquiringApi, for the services v2 user settings client, which only the Control Center has.
     * The read timeout comes from readTimeoutUserSettingsApi, otherwise from readTimeoutRestGlobal.
     */
    @Bean
    @VaadinSessionScope
    public UserSettingsApi userSettingsApi (
        ConnectionsDistributingService connectionsDistributingService,
        Converter.Factory scalarRequestBodyConverterFactorysalesApiConfig,
        Converter.Factory extendedConverterFactorysalesApiConfig, 
        Converter.Factory jacksonConverterFactorysalesApiConfig, 
        SessionInfoStore infoStore) {

        // Any JSON request body sent through this API goes through the NON_NULL mapper, so a field
        // left null in such an object is omitted from the JSON.
        final OkHttpClient client = new OkHttpClient().newBuilder()
            .addInterceptor(getAuthInterceptor(infoStore))
            .addInterceptor(loggingInterceptor)
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(env.getProperty("readTimeoutUserSettingsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
            .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactorysalesApiConfig)
                .addConverterFactory(extendedConverterFactorysalesApiConfig)
                .addConverterFactory(jacksonConverterFactorysalesApiConfig)
                .client(client)
                .build();

        // The proxy returned here is what the session scope stores and hands out for the rest of
        // the session.
        return retrofit.create(UserSettingsApi.class);
    }
}
