/*
 * Wraps the profiling endpoints in blocking calls for one Vaadin session. The constructor builds
 * an OkHttp client whose interceptor adds to each request the session's address, session id, a
 * version header and, when a login is stored, Basic credentials; it then binds Retrofit to the
 * host and port taken from configuration. Each public method executes its call synchronously.
 * Checked IO errors escape unchecked through SneakyThrows, while HTTP error statuses are not
 * checked, so start and stop ignore the response.
 */
package su.obvaza.controlcenter.services.profiling;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.nio.charset.StandardCharsets;

import lombok.SneakyThrows;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import su.obvaza.controlcenter.services.v2.SessionInfoStore;

@Service
@VaadinSessionScope
public class ProfilingClient {

    private final ProfilingApi api;

    public ProfilingClient(@Value("${cs.host:127.0.0.1}") String csHost, @Value("${cs.port:38051}") String csPort, @Autowired SessionInfoStore infoStore) {
        OkHttpClient client = new OkHttpClient().newBuilder().addInterceptor(AuthInterceptorFactory.resolve(infoStore)).build();
        // The scalars converter is registered before Jackson so String and Boolean bodies are read
        // as plain text, because Retrofit tries converters in registration order.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://" + csHost + ":" + csPort + "/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .addConverterFactory(JacksonConverterFactory.create())
                .build();
        this.api = retrofit.create(ProfilingApi.class);
    }

    @SneakyThrows
    public void start(ProfType type, Long samplingRate) {
        api.start(type.getValue(), samplingRate).execute();
    }

    @SneakyThrows
    public boolean isRun() {
        // A null body, as on an error status, counts as not running.
        return Boolean.TRUE.equals(api.isRun().execute().body());
    }

    @SneakyThrows
    public void stop() {
        api.stop().execute();
    }

    @SneakyThrows
    public String dump(boolean reverse) {
        // Returns null when the server answers with an error status, since body() is only filled
        // on success.
        return api.dump(reverse).execute().body();
    }

    private static final class AuthInterceptorFactory {

        private AuthInterceptorFactory() {
            throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
        }

        private static final String AUTHORIZATION_HEADER = "Authorization";
        private static final String REMOTE_ADDRESS_HEADER = "remoteAddress";
        private static final String SESSION_ID_HEADER = "sessionId";
        private static final String CC_VERSION_HEADER = "Cc-Version";

        public static Interceptor resolve(SessionInfoStore infoStore) {
            // Credentials are read on every request, not captured when the client is built, so a
            // later login in the same session is picked up.
            return chain -> {
                final String login = infoStore.getUsername();
                final String password = infoStore.getPassword();

                Request.Builder requestBuilder = chain.request()
                        .newBuilder()
                        .addHeader(REMOTE_ADDRESS_HEADER, infoStore.getRemoteAddress())
                        .addHeader(SESSION_ID_HEADER, infoStore.getSessionId())
                        .addHeader(CC_VERSION_HEADER, "CC4");

                if (!StringUtils.isEmpty(login)) {
                    String credential = Credentials.basic(login, password, StandardCharsets.UTF_8);

                    requestBuilder.addHeader(AUTHORIZATION_HEADER, credential);
                }

                return chain.proceed(requestBuilder.build());
            };
        }
    }

}
