/*
 * Lazily creates one AddInfoService on first request and hands out that same instance on every
 * later call.
 */
package su.obvaza.controlcenter.views.salesadditional;

public abstract class AddInfoServiceFactory {

    private static AddInfoService addInfoService;

    private AddInfoServiceFactory() {
    }

    public static AddInfoService getAddInfoService() {
        if (addInfoService == null) {
            addInfoService = new AddInfoService();
        }
        return addInfoService;
    }

}
