/*
 * Turns each UsersApi call into a blocking method that runs the request on the caller's thread and
 * returns the decoded body. Every method follows one pattern: build the Call, execute it, and
 * return the body on a 2xx status. A non-2xx status becomes a CsApiException through
 * CsApiException.get(Response), and a transport IOException becomes one through
 * CsApiException.get(IOException). No method declares throws, so CsApiException must be unchecked;
 * the exception thrown for a bad status is therefore not an IOException and passes straight out of
 * the catch block. The only state is the injected UsersApi proxy.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.PropertiesUserRight;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;
import su.obvaza.controlcenter.services.v2.models.User;

@Component
@VaadinSessionScope
public class UsersApiImpl implements Serializable, CRUDApi<User, String> {
    /**
     * Field injection means the proxy stays null until Spring wires the bean, so an instance built
     * with new fails with NullPointerException on its first call.
     */
    @Autowired
    private UsersApi usersApi;

    @Override
    public SimpleString add(User body) {
        try {
            // execute() blocks until the response arrives. A connection failure or socket timeout
            // surfaces as an IOException and lands in the catch below.
            Response<SimpleString> result = usersApi.add(body).execute();
            // isSuccessful is true only for statuses 200 to 299. Any other status, for example 409
            // or 500, is handed to CsApiException.get together with the whole Response.
            if(!result.isSuccessful()){
                throw CsApiException.get(result);
            }
            // Retrofit returns a null body for a 204 or 205 reply, so callers can receive null
            // even on success.
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }

    }

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = usersApi.count(body).execute();
            if(!result.isSuccessful()){
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void delete(String body) {
        try {
            // The String id is passed through unchanged as the text/plain body.
            Response<Void> result = usersApi.delete(body).execute();
            if(!result.isSuccessful()){
                throw CsApiException.get(result);
            }
            // For a Void response this reads null and the value is dropped. The method completes
            // normally whenever the status check above passed.
            result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<User> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            // offset, size and converterType are forwarded unchanged; a null argument omits that
            // query parameter.
            Response<List<User>> result = usersApi.find(body, offset, size, converterType).execute();
            if(!result.isSuccessful()){
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<User> findAll() {
        try {
            Response<List<User>> result = usersApi.findAll().execute();
            if(!result.isSuccessful()){
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> result = usersApi.findFieldMap(body, offset, size, field).execute();
            if(!result.isSuccessful()){
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<User> findUsed(String field, String value) {
        try {
            Response<List<User>> result = usersApi.findUsed(field, value).execute();
            if(!result.isSuccessful()){
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public User get(String body) {
        try {
            Response<User> result = usersApi.get(body).execute();
            if(!result.isSuccessful()){
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public Map<String, PropertiesUserRight> getListUserRight() {
        try {
            Response<Map<String, PropertiesUserRight>> result = usersApi.getListUserRight().execute();
            if(!result.isSuccessful()){
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleBoolean isUnique(User body, String field, String value) {
        try {
            Response<SimpleBoolean> result = usersApi.isUnique(body, field, value).execute();
            if(!result.isSuccessful()){
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }

    }

    public User login(User body) {
        try {
            // Any non-2xx status from the login endpoint reaches the caller as a CsApiException,
            // not as a null User.
            Response<User> result = usersApi.login(body).execute();
            if(!result.isSuccessful()){
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void multiUpdate(User body, List<String> ids, List<String> fields) {
        try {
            // Retrofit expands ids and fields into repeated query parameters, and an empty list
            // adds no parameter of that name.
            Response<Void> result = usersApi.multiUpdate(body, ids, fields).execute();
            if(!result.isSuccessful()){
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void update(UpdateContent body, List<String> fields) {
        try {
            Response<Void> result = usersApi.update(body, fields).execute();
            if(!result.isSuccessful()){
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }

    }

    public void updatePasswordOnLogin(String login, String password, String newPassword) {
        try {
            // The three strings are forwarded as given and end up in the URL query string.
            Response<Void> result = usersApi.updatePasswordOnLogin(login, password, newPassword).execute();
            if(!result.isSuccessful()){
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }

    }
}
