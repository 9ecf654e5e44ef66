/*
 * Turns each remote tree-object operation of the Retrofit interface TreeObjectsApi into a blocking
 * Java call that either yields the decoded reply or throws. Every public method builds a fresh
 * Call, passing its arguments unchanged and in the same order, runs it with execute() on the
 * calling thread, and checks the HTTP status. A 2xx reply returns the body, or just returns for
 * the Void operations. Any other status goes to CsApiException.get(response), and an IOException
 * from the transport goes to CsApiException.get(e). No state is kept between calls apart from the
 * injected client, so the methods can be called in any order.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.time.OffsetDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.ChartElementWithExchangeStatus;
import su.obvaza.controlcenter.services.v2.models.DictGenerate;
import su.obvaza.controlcenter.services.v2.models.DirectoryWithUnloadingFull;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FindUnloadElementResult;
import su.obvaza.controlcenter.services.v2.models.Owner;
import su.obvaza.controlcenter.services.v2.models.PuppetCertificateStatus;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.StatusLoadingSales;
import su.obvaza.controlcenter.services.v2.models.StatusUnloadingDictionaryForShop;
import su.obvaza.controlcenter.services.v2.models.StatusUnloadingDictionaryForShopsChildObject;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;

/**
 * Spring creates this bean and fills the client below by field injection. The bean implements
 * Serializable, and that client reference is its only instance field.
 */
@VaadinSessionScope
@Component
public class TreeObjectsApiImpl implements Serializable {

    /**
     * Retrofit-built proxy shared by all methods. It is used only to create Call objects, each
     * executed once and then dropped, so no per-request state lives here.
     */
    @Autowired
    private TreeObjectsApi treeObjectsApi;

    /**
     * Passes objectId and dictionaryName straight through and returns the server's
     * FindUnloadElementResult. The wrapper adds no argument checks, so a null reaches the
     * interface method as is.
     */
    public FindUnloadElementResult checkHasUnloadElements(final String objectId, final String dictionaryName) {
        try {
            // execute() blocks until the reply arrives or the connection fails, so the caller's
            // thread waits for the full round trip.
            final Response<FindUnloadElementResult> response = treeObjectsApi.checkHasUnloadElements(objectId, dictionaryName).execute();
            // isSuccessful() is true only for status codes 200 to 299. For example, a 200 reply
            // reaches the return below, while a 404 or 500 falls through to the throw.
            if (response.isSuccessful()) {
                // For a 204 or 205 reply Retrofit gives a null body, so every body-returning
                // method here can return null even on success.
                return response.body();
            }
            // The failed Response is handed over whole, so the factory has the status code and
            // error body to build the exception from.
            throw CsApiException.get(response);
        } catch (IOException e) {
            // IOException covers network failures and failures to read or decode the reply.
            // Transport errors and HTTP errors both leave through the same CsApiException factory.
            throw CsApiException.get(e);
        }
    }

    /**
     * Loads the children of the node given by parentType and parentId, narrowed by
     * filteredRequest. The list is returned exactly as decoded, without copying or sorting.
     */
    public List<TreeObject> fetchChildrenFromBackEnd(final FilteredRequest filteredRequest, final TreeObjectType parentType, final String parentId) {
        try {
            final Response<List<TreeObject>> response = treeObjectsApi.fetchChildrenFromBackEnd(filteredRequest, parentType, parentId).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Paged search. offset, size and converterType are forwarded untouched, so the server decides
     * how a page is counted and how converterType shapes the results.
     */
    public List<TreeObject> find(final FilteredRequest filteredRequest, final Integer offset, final Integer size, final String converterType) {
        try {
            final Response<List<TreeObject>> response = treeObjectsApi.find(filteredRequest, offset, size, converterType).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Reverse lookup that takes a field name and a value and returns the tree objects the server
     * reports for that pair.
     */
    public List<TreeObject> findUsed(final String field, final String value) {
        try {
            final Response<List<TreeObject>> response = treeObjectsApi.findUsed(field, value).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Takes no arguments, so the whole selection is made by the server.
     */
    public List<TreeObject> findVirtualCashesAndTheirParents() {
        try {
            final Response<List<TreeObject>> response = treeObjectsApi.findVirtualCashesAndTheirParents().execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Five arguments, three of them lists, are passed in the order the interface method expects.
     * endPointIds and tagIds are both List<String>, so swapping them would still compile and send
     * the wrong ids.
     */
    public List<DictGenerate> generateByDictionaryClasses(final String objectId, final Owner owner, final List<String> dictClasses, final List<String> endPointIds, final List<String> tagIds) {
        try {
            final Response<List<DictGenerate>> response = treeObjectsApi.generateByDictionaryClasses(objectId, owner, dictClasses, endPointIds, tagIds).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Fetches one TreeObject by id. A non-2xx status never yields null here; it always ends in the
     * exception below.
     */
    public TreeObject get(final String id) {
        try {
            final Response<TreeObject> response = treeObjectsApi.get(id).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public PuppetCertificateStatus getCertificateById(final String treeObjectId) {
        try {
            final Response<PuppetCertificateStatus> response = treeObjectsApi.getCertificateById(treeObjectId).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * The count comes wrapped in SimpleLong, and per the body rule above the wrapper itself may be
     * null on a 204 or 205 reply.
     */
    public SimpleLong getChildCount(final FilteredRequest filteredRequest) {
        try {
            final Response<SimpleLong> response = treeObjectsApi.getChildCount(filteredRequest).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Takes both objectId and parentId, while getDictionaryInfoShop below takes only objectId and
     * returns a different status type.
     */
    public StatusUnloadingDictionaryForShopsChildObject getDictionaryInfo(final String objectId, final String parentId) {
        try {
            final Response<StatusUnloadingDictionaryForShopsChildObject> response = treeObjectsApi.getDictionaryInfo(objectId, parentId).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public StatusUnloadingDictionaryForShop getDictionaryInfoShop(final String objectId) {
        try {
            final Response<StatusUnloadingDictionaryForShop> response = treeObjectsApi.getDictionaryInfoShop(objectId).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public SimpleLong getEndpointsCountWithCategory(final String categoryId) {
        try {
            final Response<SimpleLong> response = treeObjectsApi.getEndpointsCountWithCategory(categoryId).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Same shape as the final-status method below, differing only in the interface method called.
     * Calling the wrong one compiles and returns the other grouping.
     */
    public List<ChartElementWithExchangeStatus> getGroupTreeObjectCountByStatusUnloadDict(final TreeObjectType typeObject) {
        try {
            final Response<List<ChartElementWithExchangeStatus>> response = treeObjectsApi.getGroupTreeObjectCountByStatusUnloadDict(typeObject).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public List<ChartElementWithExchangeStatus> getGroupTreeObjectCountByFinalStatusUnloadDict(final TreeObjectType typeObject) {
        try {
            final Response<List<ChartElementWithExchangeStatus>> response = treeObjectsApi.getGroupTreeObjectCountByFinalStatusUnloadDict(typeObject).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * cashId is the only input, sent through unchanged.
     */
    public StatusLoadingSales getSalesInfo(final String cashId) {
        try {
            final Response<StatusLoadingSales> response = treeObjectsApi.getSalesInfo(cashId).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * On a 2xx status this Void operation simply returns, so the caller learns of failure only
     * through the thrown exception.
     */
    public void groupUpdatePuppetConfig(final List<String> treeObjectsIds, final TreeObjectType treeObjectType) {
        try {
            final Response<Void> response =
                    treeObjectsApi.groupUpdatePuppetConfig(treeObjectsIds, treeObjectType).execute();
            if (response.isSuccessful()) {
                return;
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Returns the SimpleBoolean wrapper rather than a primitive boolean, so there is no default
     * value if the body is null.
     */
    public SimpleBoolean hasChildren(final TreeObjectType typeObject, final String id) {
        try {
            final Response<SimpleBoolean> response = treeObjectsApi.hasChildren(typeObject, id).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * The OffsetDateTime bounds are passed as objects; their text form on the wire depends on the
     * converters configured on the Retrofit client.
     */
    public void loadSales(final List<String> objectsIds, final OffsetDateTime dateStart, final OffsetDateTime dateEnd, final String user) {
        try {
            final Response<Void> response = treeObjectsApi.loadSales(objectsIds, dateStart, dateEnd, user).execute();
            if (response.isSuccessful()) {
                return;
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Six arguments, four of them Strings (serverId, user, shopId, cashId), so a misordered call
     * still compiles. Note that shopId comes before cashId here.
     */
    public void loadSalesFromMiddleServer(final String serverId, final OffsetDateTime dateStart, final OffsetDateTime dateEnd, final String user, final String shopId, final String cashId) {
        try {
            final Response<Void> response = treeObjectsApi.loadSalesFromMiddleServer(serverId, dateStart, dateEnd, user, shopId, cashId).execute();
            if (response.isSuccessful()) {
                return;
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Returns the server's SimpleBoolean as is.
     */
    public SimpleBoolean removeSslCertificateFromClient(final String id) {
        try {
            final Response<SimpleBoolean> response = treeObjectsApi.removeSslCertificateFromClient(id).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Single-object revoke with no body on success. Compare revokePuppetCertificates below, which
     * returns a SimpleMap.
     */
    public void revokePuppetCertificate(final String treeObjectId) {
        try {
            final Response<Void> response = treeObjectsApi.revokePuppetCertificate(treeObjectId).execute();
            if (response.isSuccessful()) {
                return;
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * The whole id list goes in one request, so one non-2xx status fails the entire batch with a
     * single exception.
     */
    public SimpleMap revokePuppetCertificates(final List<String> treeObjectIds) {
        try {
            final Response<SimpleMap> response = treeObjectsApi.revokePuppetCertificates(treeObjectIds).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * A 2xx status only means the server accepted the request; nothing in the reply is read.
     */
    public void putToQueueRemoveSslTask(final List<String> treeObjectIds) {
        try {
            final Response<Void> response = treeObjectsApi.putToQueueRemoveSslTask(treeObjectIds).execute();
            if (response.isSuccessful()) {
                return;
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * All objectsIds go in one request; the result is success or an exception.
     */
    public void startExchange(final List<String> objectsIds) {
        try {
            final Response<Void> response = treeObjectsApi.startExchange(objectsIds).execute();
            if (response.isSuccessful()) {
                return;
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * directories, objectsIds and user are sent together in a single call.
     */
    public void unloadDictionary(final List<DirectoryWithUnloadingFull> directories, final List<String> objectsIds, final String user) {
        try {
            final Response<Void> response = treeObjectsApi.unloadDictionary(directories, objectsIds, user).execute();
            if (response.isSuccessful()) {
                return;
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Date range plus shop and cash id lists, forwarded in the order the interface declares.
     */
    public void unloadSalesByDates(final OffsetDateTime dateStart, final OffsetDateTime dateEnd, final List<String> shopIds, final List<String> cashIds) {
        try {
            final Response<Void> response = treeObjectsApi.unloadSalesByDates(dateStart, dateEnd, shopIds, cashIds).execute();
            if (response.isSuccessful()) {
                return;
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Here cashId comes before shopId, the reverse of loadSalesFromMiddleServer. Callers must
     * follow each method's own order.
     */
    public void unloadSalesByShifts(final List<Integer> shiftNumbers, final String cashId, final String shopId) {
        try {
            final Response<Void> response = treeObjectsApi.unloadSalesByShifts(shiftNumbers, cashId, shopId).execute();
            if (response.isSuccessful()) {
                return;
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Single-object counterpart of groupUpdatePuppetConfig. Unlike the group version, it returns a
     * SimpleBoolean body instead of Void.
     */
    public SimpleBoolean updatePuppetConfig(final String treeObjectId, final TreeObjectType treeObjectType) {
        try {
            final Response<SimpleBoolean> response =
                    treeObjectsApi.updatePuppetConfig(treeObjectId, treeObjectType).execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            throw CsApiException.get(response);
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

}
