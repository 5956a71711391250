package unnamed;

/**
 * ServiceClient sends requests for the store session through NavServiceManager2
 * and hands each response to the matching response handler.
 */
public class ServiceClient {

    private ResultCallback2 transactionHandler = new TransactionResponseHandler();
    private ResultCallback2 drmHandler = new DrmContentResponseHandler();
    private ResultCallback2 creditCardHandler = new CreditCardResponseHandler();
    private ResultCallback2 voidHandler = new VoidResponseHandler();
    private ResultCallback2 accountDetailHandler = new AccountDetailResponseHandler();
    private ResultCallback2 accountServicesHandler = new AccountServicesResponseHandler();
    private ResultCallback2 emptyHandler = new EmptyResponseHandler();
    
    public ServiceClient() {}

    /**
     * Sends a login request; the result is delivered through the account detail handler.
     * 
     * @param language the language of the request
     * @param country the country value of the request
     * @param callback receives the result, or null
     * @return the request ID
     * @throws UnsupportedOperationException if the store session is not signed-in
     */
    public final int sendRequest(String language, int country, ResultCallback callback) {
        NavSessionManager2 nsm = SessionRegistry.getStoreSession();
        // Each signed request checks the store session first and throws instead of sending
        // anonymously.
        if (!nsm.isSignedIn()) {
            throw new UnsupportedOperationException();
        }

        NavServiceManager2 serviceManager = NavServiceManager2.getInstance();
        // The account id is fetched here but not used; the login request carries no account id.
        nsm.getAccountId();
        // The reply goes to the account detail handler, which unwraps an
        // AccountServiceDetailResult.
        return serviceManager.sendLoginRequest(callback, language, country, accountDetailHandler);
    }

    /**
     * Sends a request to the given service with the given sub-service ID and command.
     * 
     * @param serviceID the service ID of the service the client wants to access
     * @param subServiceID the sub-service ID of the service the client wants to access
     * @param commandID the command ID of the operation
     * @param language the language of the request
     * @param callback receives the result, or null
     * @return the request ID
     * @throws UnsupportedOperationException if the store session is not signed-in.
     */
    public final int sendServiceRequest(String serviceID, String subServiceID, int commandID, String language, ResultCallback callback) {
        NavSessionManager2 nsm = SessionRegistry.getStoreSession();
        if (!nsm.isSignedIn()) {
            throw new UnsupportedOperationException();
        }
        
        // The account id comes from the store session at send time, so a later account switch does
        // not affect this request.
        return NavServiceManager2.getInstance().sendAccountRequest(callback, nsm.getAccountId(), serviceID, subServiceID, commandID, language, transactionHandler);
    }

    /**
     * Sends a request to the given service with the given command.
     * @param serviceID the service ID of the service the client wants to access
     * @param commandID the command ID of the operation
     * @param callback receives the result, or null
     * @return the request ID
     * @throws UnsupportedOperationException if the store session is not signed-in.
     */
    public final int sendServiceRequestBasic(String serviceID, String commandID, ResultCallback callback) {
        NavSessionManager2 nsm = SessionRegistry.getStoreSession();
        if (!nsm.isSignedIn()) {
            throw new UnsupportedOperationException();
        }

        // Shares the transaction handler, so the callback receives a TransactionResult.
        return NavServiceManager2.getInstance().sendTokenRequest(callback, nsm.getAccountId(), serviceID, commandID, transactionHandler);
    }

    /**
     * Sends a request with the given command.
     * 
     * @param cmd a service command id
     * @param callback receives the result, or null
     * @return the request ID
     * @throws UnsupportedOperationException if the store session is not signed-in
     */
    public final int sendUserRequest(String cmd, ResultCallback callback) {
        NavSessionManager2 nsm = SessionRegistry.getStoreSession();
        if (!nsm.isSignedIn()) {
            throw new UnsupportedOperationException();
        }

        // The reply also goes through the transaction handler.
        return NavServiceManager2.getInstance().sendNameRequest(callback, nsm.getAccountId(), cmd, transactionHandler);        
    }

    /**
     * Sends a reset request; no signed-in session is required.
     * 
     * @param callback receives the result, or null
     * @return the request ID
     */
    public final int sendRequestDefault(ResultCallback callback) {
        // Sent without a sign-in check; the empty handler completes the callback with null.
        return NavServiceManager2.getInstance().sendResetRequest(callback, emptyHandler);
    }

    /**
     * Sends a data request for the given service.
     * 
     * @param serviceId the service ID
     * @param subId the service sub-ID
     * @param valid the numeric value passed with the request
     * @param language the language of the request
     * @param callback receives the result, or null
     * @return the request ID
     * @throws UnsupportedOperationException if the store session is not signed-in
     */
    public final int sendSignedServiceRequest(String serviceId, String subId, int valid, String language, ResultCallback callback) {
        NavSessionManager2 nsm = SessionRegistry.getStoreSession();
        if (!nsm.isSignedIn()) {
            throw new UnsupportedOperationException();
        }

        // Also uses the transaction handler, so on error the callback can still receive a partial
        // TransactionResult.
        return NavServiceManager2.getInstance().sendDataRequest(callback, nsm.getAccountId(), serviceId, subId, valid, language, transactionHandler);
    }

}
