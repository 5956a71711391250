/*
 * A single shared instance that forwards to ServiceClient with a fixed third argument of 1.
 */
package unnamed;

public final class BaseRequestSender extends ServiceClient {

    private static final BaseRequestSender instance = new BaseRequestSender();

    public static BaseRequestSender getInstance() {
        return instance;
    }

    /**
     * sendGet goes through sendSignedServiceRequest, while sendPost uses sendServiceRequest; both
     * return the parent call's int.
     */
    public final int sendGet(String url, String params, String paths, ResultCallback callback) {
        return super.sendSignedServiceRequest(url, params, 1, paths, callback);
    }

    public final int sendPost(String url, String params, String paths, ResultCallback callback) {
        return super.sendServiceRequest(url, params, 1, paths, callback);
    }
}
