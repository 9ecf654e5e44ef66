/*
 * Builds the Retrofit client for the stuck-pending-check report endpoints. Each request first
 * passes an interceptor that copies the remote address, the session id and, when a username is
 * present, Basic credentials from SessionInfoStore into headers, and then passes a shared logging
 * interceptor. That logging interceptor sits in a static field, filled by a @Value setter when
 * Spring injects this configuration object, before its bean method runs. The base URL comes from
 * ConnectionsDistributingService.
 */
package su.obvaza.controlcenter.services.v1;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.util.StringUtils;

import retrofit2.Converter;
import retrofit2.Retrofit;

import su.obvaza.controlcenter.services.ConnectionsDistributingService;
import su.obvaza.controlcenter.services.v1.api.StuckPendingCheckApi;
import su.obvaza.controlcenter.services.v2.SessionInfoStore;

@Configuration
public class ApiV1Configuration {

    private static final String AUTHORIZATION_HEADER = "Authorization";
    private static final String REMOTE_ADDRESS_HEADER = "remoteAddress";
    private static final String SESSION_ID_HEADER = "sessionId";

    /**
     * Values are read from the store on every request, not when the client is built, so later
     * changes to the store apply to the next call. OkHttp rejects null header values, so the
     * remote address and the session id must be set.
     */
    private static Interceptor getAuthInterceptor(final SessionInfoStore infoStore) {

        final Interceptor authInterceptor = chain -> {
            final String login = infoStore.getUsername();
            final String password = infoStore.getPassword();
            final Request.Builder requestBuilder = chain.request().newBuilder()
                    .addHeader(REMOTE_ADDRESS_HEADER, infoStore.getRemoteAddress())
                    .addHeader(SESSION_ID_HEADER, infoStore.getSessionId());

            // Spring's StringUtils.isEmpty is true for null and "", so a request with no username
            // is sent without an Authorization header.
            if (!StringUtils.isEmpty(login)) {
                final String credential = Credentials.basic(login, password, StandardCharsets.UTF_8);
                requestBuilder.addHeader(AUTHORIZATION_HEADER, credential);
            }
            return chain.proceed(requestBuilder.build());
        };
        return authInterceptor;
    }

    /**
     * Shared by every client built afterwards; it is null until setLoggingInterceptorLevel runs.
     */
    private static Interceptor loggingInterceptor;

    /**
     * The property text is converted to a Level constant such as NONE, BASIC, HEADERS or BODY.
     * The default HEADERS logs headers but not request and response payloads.
     */
    @Value("${su.obvaza.loggingInterceptor.level:HEADERS}")
    public void setLoggingInterceptorLevel(final HttpLoggingInterceptor.Level level) {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(level);
        // keeps basic auth credentials and the session id out of the request log
        interceptor.redactHeader(AUTHORIZATION_HEADER);
        interceptor.redactHeader(SESSION_ID_HEADER);
        // Replaces only the shared reference; clients already built keep the interceptor they were
        // given.
        loggingInterceptor = interceptor;
    }

    @Autowired
    private Environment env;

    @Value("${readTimeoutRestGlobal:30}")
    private Integer readTimeout;

    /**
     * The three Converter.Factory parameters share one type, so Spring matches them to beans by
     * parameter name, and renaming one can inject a different factory. Retrofit asks the factories
     * in the order added and uses the first one that handles a type.
     */
    @Bean
    @VaadinSessionScope
    public StuckPendingCheckApi stuckPendingCheckApi(
            final ConnectionsDistributingService connectionsDistributingService,
            final Converter.Factory scalarRequestBodyConverterFactory,
            final Converter.Factory extendedConverterFactory,
            final Converter.Factory jacksonConverterFactory,
            final SessionInfoStore infoStore) {

        // Auth is added before logging, so the logger sees those headers with Authorization and
        // sessionId redacted. The connect timeout is 1 s. The read timeout comes from
        // readTimeoutStuckPendingCheckApi, then readTimeoutRestGlobal, then 30 s.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(infoStore))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(env.getProperty("readTimeoutStuckPendingCheckApi", Integer.class, readTimeout), TimeUnit.SECONDS)
                .build();

        // Retrofit requires a base URL ending in "/", which the default settings satisfy.
        return new Retrofit.Builder()
                .baseUrl(connectionsDistributingService.getMainUrlPathWithSuffix())
                .addConverterFactory(scalarRequestBodyConverterFactory)
                .addConverterFactory(extendedConverterFactory)
                .addConverterFactory(jacksonConverterFactory)
                .client(client)
                .build()
                .create(StuckPendingCheckApi.class);
    }


}
