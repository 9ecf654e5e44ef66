/*
 * Builds Spring beans for Retrofit clients of 25 HTTP API interfaces, each marked
 * @VaadinSessionScope. Every bean method gives its interface its own OkHttpClient with two
 * interceptors, a fixed one-second connect timeout and a read timeout looked up per API. The first
 * interceptor adds session and auth headers read from the injected SessionInfoStore on each
 * request; the second is one logging interceptor shared by all clients. The clients then use a
 * Retrofit instance whose base URL comes from ConnectionsDistributingService. Three
 * converter-factory beans are defined once and chained in a fixed order: scalars, a custom factory
 * for OffsetDateTime parameters and empty bodies, then Jackson. The static logging interceptor is
 * set by a @Value setter, which Spring runs while populating this configuration before any @Bean
 * method is called.
 */
package su.obvaza.clickhouse.v1;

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

import su.obvaza.clickhouse.v1.api.CashFlowsApi;
import su.obvaza.clickhouse.v1.api.CashierWorkSpeedReportsApi;
import su.obvaza.clickhouse.v1.api.DefaultApi;
import su.obvaza.clickhouse.v1.api.DiscountCampaignApi;
import su.obvaza.clickhouse.v1.api.DiscountReportsApi;
import su.obvaza.clickhouse.v1.api.DocumentApi;
import su.obvaza.clickhouse.v1.api.GoodsItemApi;
import su.obvaza.clickhouse.v1.api.KkmsApi;
import su.obvaza.clickhouse.v1.api.LoadingCashesByHoursApi;
import su.obvaza.clickhouse.v1.api.MoneyItemApi;
import su.obvaza.clickhouse.v1.api.NotFoundItemsApi;
import su.obvaza.clickhouse.v1.api.QueueByCashForTablesApi;
import su.obvaza.clickhouse.v1.api.QueueByCashesApi;
import su.obvaza.clickhouse.v1.api.RefundByCashiersApi;
import su.obvaza.clickhouse.v1.api.ReportSaleApi;
import su.obvaza.clickhouse.v1.api.SaleByCashiersApi;
import su.obvaza.clickhouse.v1.api.SaleForCashsApi;
import su.obvaza.clickhouse.v1.api.SaleForShopsApi;
import su.obvaza.clickhouse.v1.api.SalesAndRefundByCashiersApi;
import su.obvaza.clickhouse.v1.api.SalesByCashiersApi;
import su.obvaza.clickhouse.v1.api.ShortReportByWorkshiftsApi;
import su.obvaza.clickhouse.v1.api.StornoByPositionsApi;
import su.obvaza.clickhouse.v1.api.SumCashDocumentsApi;
import su.obvaza.clickhouse.v1.api.UnreadableBarcodesApi;
import su.obvaza.clickhouse.v1.api.WaysToAddTmcApi;
import su.obvaza.controlcenter.services.ConnectionsDistributingService;
import su.obvaza.controlcenter.services.v2.SessionInfoStore;

/**
 * The bean name given here is the same text that ends every converter-factory bean method name
 * below, and those method names are also the parameter names that the API bean methods use to pick
 * each factory.
 */
@Configuration("clickhouseConfig")
public class CsClientConfiguration {

    /**
     * Names of the headers the auth interceptor adds. Authorization and sessionId are redacted from
     * the log.
     */
    private static final String AUTHORIZATION_HEADER = "Authorization";
    /**
     * Always sent, with the remote address taken from the session store on each request.
     */
    private static final String REMOTE_ADDRESS_HEADER = "remoteAddress";
    /**
     * Always sent; its value is hidden in the request log by the redaction set up in
     * setLoggingInterceptorLevel.
     */
    private static final String SESSION_ID_HEADER = "sessionId";
    /**
     * Always sent with the fixed value "CC4", whatever the login state.
     */
    private static final String CC_VERSION_HEADER = "ccVersion";
    /**
     * Sent only together with a bearer token, never with Basic credentials.
     */
    private static final String X_FORWARDED_PROTO_HEADER = "x-forwarded-proto";

    @Autowired
    private Environment env;

    /**
     * Static and shared by every OkHttpClient built in this class; it is null until the setter
     * below has run, and each bean method passes it straight to addInterceptor.
     */
    private static Interceptor loggingInterceptor;

    /**
     * Global read timeout in seconds, used whenever no per-API key is set. With no property at all
     * it is 30, so a call whose server stays silent for over 30 seconds between reads fails.
     */
    @Value("${readTimeoutRestGlobal:30}")
    private Integer readTimeout;

    /**
     * Returns an interceptor that keeps no state of its own: it reads login, password, token,
     * remote address and session id from the store on every request. A store that changes later,
     * for example after a login, therefore affects the next request without rebuilding the client.
     * Each API bean gets its own interceptor instance over the same injected store.
     */
    private static Interceptor getAuthInterceptor(final SessionInfoStore infoStore) {
        // The values are read inside the lambda, not when the interceptor is created, so each
        // request sees the store as it is at that moment.
        Interceptor i = chain -> {
            String login = infoStore.getUsername();
            String password = infoStore.getPassword();
            String token = infoStore.getToken();
            // addHeader appends rather than replaces, so a header of the same name already on the
            // request would be sent twice.
            final Request.Builder requestBuilder = chain.request()
                    .newBuilder()
                    .addHeader(REMOTE_ADDRESS_HEADER, infoStore.getRemoteAddress())
                    .addHeader(SESSION_ID_HEADER, infoStore.getSessionId())
                    .addHeader(CC_VERSION_HEADER, "CC4");
            // A token wins over a login: when both are set only the Bearer header is sent, and
            // Basic credentials are never built. StringUtils.isEmpty treats null and "" alike, so
            // a token of "" falls through to the login branch.
            if (!StringUtils.isEmpty(token)) {
                requestBuilder.addHeader(AUTHORIZATION_HEADER, "Bearer " + token);
                // x-forwarded-proto is sent as "https" only on the token branch; requests with
                // Basic credentials or with neither value do not carry it.
                requestBuilder.addHeader(X_FORWARDED_PROTO_HEADER, "https");
            } else if (!StringUtils.isEmpty(login)) {
                // Credentials.basic produces "Basic " followed by Base64 of login:password,
                // encoded as UTF-8.
                String credential = Credentials.basic(login, password, StandardCharsets.UTF_8);
                // Reached only when the token is null or empty and the login is non-empty. When
                // both are empty, the request goes out with no Authorization header at all.
                requestBuilder.addHeader(AUTHORIZATION_HEADER, credential);
            }
            // Hands the rebuilt request to the next interceptor, which is the logging interceptor
            // because it was added after this one. The log therefore shows the added headers, with
            // the redacted ones hidden.
            return chain.proceed(requestBuilder.build());
        };
        return i;
    }

    /**
     * Spring converts the property text to the enum by name: NONE, BASIC, HEADERS or BODY. The
     * default HEADERS logs the headers but not the bodies of every request and response.
     */
    @Value("${su.obvaza.loggingInterceptor.level:HEADERS}")
    public void setLoggingInterceptorLevel(HttpLoggingInterceptor.Level level) {
        // A level name that matches no enum constant cannot be converted, so creating this
        // configuration fails at startup rather than at the first request.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(level);
        // keep credentials and tokens out of the request log
        interceptor.redactHeader(AUTHORIZATION_HEADER);
        // redactHeader only affects what is printed; the header is still sent with its real value.
        interceptor.redactHeader(SESSION_ID_HEADER);
        // An instance setter writing a static field: if a second instance of this configuration
        // were created, its level would replace the interceptor used by clients built after that
        // point.
        loggingInterceptor = interceptor;
    }

    /**
     * Listed first in every Retrofit builder below, so String and primitive or boxed request and
     * response bodies are handled here and never reach Jackson or the empty-body wrapper.
     */
    @Bean
    public ScalarsConverterFactory scalarRequestBodyConverterFactoryclickhouseConfig() {
        return ScalarsConverterFactory.create();
    }

    /**
     * Only two of the factory's hooks are overridden; it returns no request-body converter, so
     * request bodies that are not scalars go on to the Jackson factory.
     */
    @Bean
    public Converter.Factory extendedConverterFactoryclickhouseConfig() {
        return new Converter.Factory() {
            @Override
            public Converter<?, String> stringConverter(final Type type, final Annotation[] annotations, final Retrofit retrofit) {
                // Matches only the exact class OffsetDateTime, used for parameters turned into
                // strings such as query or path values; other types fall to the super call.
                if (type.equals(OffsetDateTime.class)) {
                    // The pattern always gives three millisecond digits and an offset written as
                    // sign plus four digits with no colon, such as +0300. JSON bodies written by
                    // the Jackson bean use the ISO form from JavaTimeModule instead, so the same
                    // value is formatted differently in a query than in a body.
                    return dateTime -> ((OffsetDateTime)dateTime).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
                }

                // The base Converter.Factory returns null here, so Retrofit keeps looking at later
                // factories and, if none supplies a converter, falls back to toString.
                return super.stringConverter(type, annotations, retrofit);
            }

            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                // nextResponseBodyConverter starts searching after this factory, so the delegate
                // is the Jackson converter; if no later factory can handle the type, Retrofit
                // throws IllegalArgumentException when the call method is first set up.
                final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
                // A wrapper is returned for every type that reaches this factory, so Jackson is
                // never asked for response converters directly and only ever runs through this
                // delegate.
                return new Converter<ResponseBody, Object>() {
                    @Override
                    public Object convert(final ResponseBody value) throws IOException {
                        // A declared Content-Length of zero gives a null result, which Jackson
                        // would otherwise reject as having no content. An unknown length, reported
                        // as -1 for example with chunked transfer, is not caught here and goes to
                        // the delegate.
                        if (value.contentLength() == 0)
                            return null;
                        // The body is read and closed by the delegate; the empty-body branch above
                        // returns without reading it.
                        return delegate.convert(value);
                    }
                };
            }
        };
    }

    /**
     * Last in the chain, so it handles every request body that the scalars factory did not take,
     * and every response body, through the wrapper above.
     */
    @Bean
    public JacksonConverterFactory jacksonConverterFactoryclickhouseConfig() {
        // A new mapper used only by this factory, so these settings do not affect any other
        // ObjectMapper in the application.
        ObjectMapper mapper = new ObjectMapper();
        // Fields whose value is null are left out of request JSON entirely rather than being sent
        // as null.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        // Without this module Jackson cannot read or write java.time types such as OffsetDateTime
        // in request and response bodies.
        mapper.registerModule(new JavaTimeModule());
        // Dates are written as ISO-8601 text instead of numeric timestamps, which is what
        // WRITE_DATES_AS_TIMESTAMPS would otherwise produce with JavaTimeModule.
        mapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
        return JacksonConverterFactory.create(mapper);
    }
    
    /**
     * Three beans share the type Converter.Factory, so Spring matches each factory parameter to
     * the bean whose method name equals the parameter name; renaming either side breaks the
     * injection or swaps the factories. The same holds for every API bean below.
     */
    @Bean
    @VaadinSessionScope
    public CashFlowsApi cashFlowsApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // new OkHttpClient() creates its own connection pool and dispatcher, and newBuilder
        // carries them into this client, so no API bean here shares connections with another.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCashFlowsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // The base URL is read once, when the bean is created; a later change in
        // ConnectionsDistributingService does not reach a proxy that already exists. Retrofit
        // rejects a base URL with a path that does not end in "/".
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(CashFlowsApi.class);
    }
 
    /**
     * The read timeout comes from readTimeoutCashierWorkSpeedReportsApi when set, so setting it to
     * 120 lets this report's calls wait 120 seconds between reads while other APIs keep
     * readTimeoutRestGlobal.
     */
    @Bean
    @VaadinSessionScope
    public CashierWorkSpeedReportsApi cashierWorkSpeedReportsApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // The connect timeout is fixed at one second here as in every bean; unlike the read
        // timeout it has no property, so an unreachable host fails after about a second.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutCashierWorkSpeedReportsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(CashierWorkSpeedReportsApi.class);
    }
 
    /**
     * Built like the others; the read timeout is taken from readTimeoutDefaultApi, then
     * readTimeoutRestGlobal, then 30 seconds, in that order.
     */
    @Bean
    @VaadinSessionScope
    public DefaultApi defaultApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // A property value of 0 for readTimeoutDefaultApi disables OkHttp's read timeout for this
        // client, and a negative value makes the builder throw when the bean is created.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutDefaultApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(DefaultApi.class);
    }
 
    /**
     * When the discount-campaign key is absent, env.getProperty returns the readTimeout field, so
     * with no properties at all this client waits 30 seconds between reads.
     */
    @Bean
    @VaadinSessionScope
    public DiscountCampaignApi discountCampaignApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // The read timeout limits each wait for incoming bytes, not the whole call, so a slow
        // response that keeps sending data can run longer than the configured seconds.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutDiscountCampaignApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(DiscountCampaignApi.class);
    }
 
    /**
     * Its OkHttpClient is separate from the DiscountCampaignApi client even though both are built
     * the same way, so their read timeouts can be tuned separately.
     */
    @Bean
    @VaadinSessionScope
    public DiscountReportsApi discountReportsApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // A readTimeoutDiscountReportsApi value that is not an integer fails conversion in
        // env.getProperty, and the bean is not created.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutDiscountReportsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(DiscountReportsApi.class);
    }
 
    /**
     * The document client goes through the same converter chain; a call declared to return String
     * is answered by the scalars factory and bypasses the empty-body check.
     */
    @Bean
    @VaadinSessionScope
    public DocumentApi documentApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // The auth interceptor comes before the logging interceptor here as in every bean, so the
        // log records the headers that were actually sent.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutDocumentApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(DocumentApi.class);
    }
 
    /**
     * Read timeout key is readTimeoutGoodsItemApi; with readTimeoutRestGlobal=60 and no per-API
     * key, this client waits 60 seconds.
     */
    @Bean
    @VaadinSessionScope
    public GoodsItemApi goodsItemApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // A read that exceeds the timeout makes the call fail with an I/O error rather than return
        // a partial result.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutGoodsItemApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Retrofit checks the annotations on the interface methods when each method is first
        // called, not here, so a badly declared method only shows up on use.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(GoodsItemApi.class);
    }
 
    /**
     * The read timeout key is built from the interface name as readTimeoutKkmsApi; a key under any
     * other spelling is ignored and the global value applies.
     */
    @Bean
    @VaadinSessionScope
    public KkmsApi kkmsApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // Headers on this client depend on the session store at request time: a token gives Bearer
        // plus x-forwarded-proto, a login without a token gives Basic, and neither gives no
        // Authorization header.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutKkmsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(KkmsApi.class);
    }
 
    /**
     * The hourly-loading API uses readTimeoutLoadingCashesByHoursApi and falls back to
     * readTimeoutRestGlobal.
     */
    @Bean
    @VaadinSessionScope
    public LoadingCashesByHoursApi loadingCashesByHoursApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // Like the other clients, this one keeps its own copy of the connect and read timeouts;
        // changing a property after the bean exists has no effect until a new bean is created.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutLoadingCashesByHoursApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(LoadingCashesByHoursApi.class);
    }
 
    /**
     * A money-item response that arrives with Content-Length 0 is returned to the caller as null,
     * so callers must allow for null on those calls.
     */
    @Bean
    @VaadinSessionScope
    public MoneyItemApi moneyItemApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // Timeout key readTimeoutMoneyItemApi; only whole seconds can be set, because the value is
        // read as an Integer and passed with TimeUnit.SECONDS.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutMoneyItemApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(MoneyItemApi.class);
    }
 
    /**
     * The not-found-items client has the same shape as the others; its own timeout key is
     * readTimeoutNotFoundItemsApi.
     */
    @Bean
    @VaadinSessionScope
    public NotFoundItemsApi notFoundItemsApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // The interceptor list is built fresh for each bean, but the logging interceptor in it is
        // the single static instance, so its level is the same for every client.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutNotFoundItemsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(NotFoundItemsApi.class);
    }
 
    /**
     * Read timeout from readTimeoutQueueByCashForTablesApi, then the global value; this key is
     * separate from the readTimeoutQueueByCashesApi key used by the next bean.
     */
    @Bean
    @VaadinSessionScope
    public QueueByCashForTablesApi queueByCashForTablesApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // If the session store gives a login but a null password, the Basic credentials are still
        // built from those values on the login branch of the auth interceptor.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutQueueByCashForTablesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(QueueByCashForTablesApi.class);
    }
 
    /**
     * The queue-by-cashes client reads readTimeoutQueueByCashesApi, so the two queue clients can
     * be given different limits.
     */
    @Bean
    @VaadinSessionScope
    public QueueByCashesApi queueByCashesApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // This client adds no retry or interceptor of its own beyond the shared pair, so a failure
        // after the one-second connect limit reaches the caller directly.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutQueueByCashesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(QueueByCashesApi.class);
    }
 
    /**
     * Refunds by cashier use readTimeoutRefundByCashiersApi; the order scalars, extended, Jackson
     * is kept so that empty-body handling still wraps Jackson.
     */
    @Bean
    @VaadinSessionScope
    public RefundByCashiersApi refundByCashiersApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutRefundByCashiersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Moving the Jackson factory ahead of the extended one would let Jackson answer first, and
        // empty bodies with Content-Length 0 would then fail instead of becoming null.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(RefundByCashiersApi.class);
    }
 
    /**
     * The sales-report client takes its read timeout from readTimeoutReportSaleApi, else the
     * global 30-second default.
     */
    @Bean
    @VaadinSessionScope
    public ReportSaleApi reportSaleApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // OffsetDateTime query values sent through this client use the millisecond pattern from
        // the extended factory, while any OffsetDateTime inside a JSON body uses Jackson's ISO
        // text.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutReportSaleApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(ReportSaleApi.class);
    }
 
    /**
     * Note the near-duplicate names: this bean reads readTimeoutSaleByCashiersApi, while
     * SalesByCashiersApi further down reads readTimeoutSalesByCashiersApi, so each needs its own
     * key.
     */
    @Bean
    @VaadinSessionScope
    public SaleByCashiersApi saleByCashiersApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // Bodies written as JSON here omit null fields because of the NON_NULL setting on the
        // shared Jackson mapper.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutSaleByCashiersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(SaleByCashiersApi.class);
    }
 
    /**
     * Timeout key readTimeoutSaleForCashsApi, spelled exactly as in the interface name.
     */
    @Bean
    @VaadinSessionScope
    public SaleForCashsApi saleForCashsApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // The logging level from su.obvaza.loggingInterceptor.level applies here as to every
        // client; at BODY, full request and response bodies for this API would be logged.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutSaleForCashsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(SaleForCashsApi.class);
    }
 
    /**
     * The sales-by-shop client uses readTimeoutSaleForShopsApi; when that key is absent,
     * env.getProperty returns the readTimeout field.
     */
    @Bean
    @VaadinSessionScope
    public SaleForShopsApi saleForShopsApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutSaleForShopsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // The base URL is fetched separately in each bean method, so two API beans created at
        // different times may point at different addresses.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(SaleForShopsApi.class);
    }
 
    /**
     * Read timeout key readTimeoutSalesAndRefundByCashiersApi, distinct from both the sale and
     * refund per-cashier keys above.
     */
    @Bean
    @VaadinSessionScope
    public SalesAndRefundByCashiersApi salesAndRefundByCashiersApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // All session headers are attached by the auth interceptor on each request, so this method
        // only wires the client and needs no header values at build time.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutSalesAndRefundByCashiersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(SalesAndRefundByCashiersApi.class);
    }
 
    /**
     * Reads readTimeoutSalesByCashiersApi, with an "s" after Sale; see SaleByCashiersApi above for
     * the similar key.
     */
    @Bean
    @VaadinSessionScope
    public SalesByCashiersApi salesByCashiersApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // With a read timeout of 30 and a connect timeout of 1, a call can wait about a second to
        // connect and then up to 30 seconds for each read.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutSalesByCashiersApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(SalesByCashiersApi.class);
    }
 
    /**
     * The shift short-report client uses readTimeoutShortReportByWorkshiftsApi and otherwise the
     * global value.
     */
    @Bean
    @VaadinSessionScope
    public ShortReportByWorkshiftsApi shortReportByWorkshiftsApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // The Authorization and sessionId values sent by this client are hidden in the log, but
        // remoteAddress and ccVersion are printed as sent.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutShortReportByWorkshiftsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(ShortReportByWorkshiftsApi.class);
    }
 
    /**
     * Read timeout key readTimeoutStornoByPositionsApi; the proxy it returns is produced by the
     * same converter chain as the others.
     */
    @Bean
    @VaadinSessionScope
    public StornoByPositionsApi stornoByPositionsApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // Empty bodies are detected only through Content-Length; a response with no length header
        // and no content still goes to Jackson.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutStornoByPositionsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(StornoByPositionsApi.class);
    }
 
    /**
     * The cash-document sums client reads readTimeoutSumCashDocumentsApi before the global
     * setting.
     */
    @Bean
    @VaadinSessionScope
    public SumCashDocumentsApi sumCashDocumentsApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // Scalar responses such as a bare number are converted by the scalars factory ahead of the
        // extended factory, so a zero-length body for those types is not turned into null.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutSumCashDocumentsApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(SumCashDocumentsApi.class);
    }
 
    /**
     * The unreadable-barcodes client uses readTimeoutUnreadableBarcodesApi, then
     * readTimeoutRestGlobal, then 30 seconds.
     */
    @Bean
    @VaadinSessionScope
    public UnreadableBarcodesApi unreadableBarcodesApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // The token in the session store is read as each request is sent, so a token that changes
        // between two calls to this client is picked up by the second call.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutUnreadableBarcodesApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(UnreadableBarcodesApi.class);
    }
 
    /**
     * Last of the API beans; its read timeout key is readTimeoutWaysToAddTmcApi, used as it
     * stands.
     */
    @Bean
    @VaadinSessionScope
    public WaysToAddTmcApi waysToAddTmcApi(ConnectionsDistributingService connectionsDistributingService,
            Converter.Factory scalarRequestBodyConverterFactoryclickhouseConfig,
            Converter.Factory extendedConverterFactoryclickhouseConfig,
            Converter.Factory jacksonConverterFactoryclickhouseConfig, final SessionInfoStore infoStore) {
        // It relies on loggingInterceptor being set like the others; the setter runs when the
        // configuration instance is populated, before this method is called.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutWaysToAddTmcApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // create returns a Retrofit proxy of WaysToAddTmcApi; each method call on it goes through
        // the client above, with its interceptors and timeouts.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactoryclickhouseConfig)
                .addConverterFactory(extendedConverterFactoryclickhouseConfig)
                .addConverterFactory(jacksonConverterFactoryclickhouseConfig)
                .client(client)
                .build()
                .create(WaysToAddTmcApi.class);
    }
 
}
