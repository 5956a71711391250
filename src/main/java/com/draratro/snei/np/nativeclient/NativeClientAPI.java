/*
 * Static entry points that each run one remote operation of the client library and return the
 * request object that carried it. Each method doing the work follows one sequence: it writes a
 * banner through logDebug, builds the matching request type around the supplied NativeClient,
 * fills it through setParams when the operation takes inputs, calls execute, and then lets
 * logResult print the outcome when logging is on. The class keeps no state of its own; all state
 * sits in the NativeClient and in the returned object, which the caller reads for results. Shorter
 * overloads fill the arguments they leave out, usually with null, and call the longer form.
 */
package com.draratro.snei.np.nativeclient;

import com.draratro.snei.np.nativeclient.exception.HttpResponseException;
import com.draratro.snei.np.nativeclient.exception.NativeServerException;
import com.draratro.snei.np.nativeclient.exception.UndefinedServerException;
import com.draratro.snei.np.nativeclient.api.APIBase;
import com.draratro.snei.np.nativeclient.api.AcceptEula;
import com.draratro.snei.np.nativeclient.api.ActivationType;
import com.draratro.snei.np.nativeclient.api.AddCartItem;
import com.draratro.snei.np.nativeclient.api.Authenticate;
import com.draratro.snei.np.nativeclient.api.AuthenticateMasterAccount;
import com.draratro.snei.np.nativeclient.api.BindAccount;
import com.draratro.snei.np.nativeclient.api.CancelSubscription;
import com.draratro.snei.np.nativeclient.api.ChangeSubscription;
import com.draratro.snei.np.nativeclient.api.ClearCartItems;
import com.draratro.snei.np.nativeclient.api.ConsoleType;
import com.draratro.snei.np.nativeclient.api.CreateGuestSession;
import com.draratro.snei.np.nativeclient.api.CreateSession;
import com.draratro.snei.np.nativeclient.api.CreateSessionByTicket;
import com.draratro.snei.np.nativeclient.api.DeleteSession;
import com.draratro.snei.np.nativeclient.api.DeregisterDevice;
import com.draratro.snei.np.nativeclient.api.DoTopupFromCreditCard;
import com.draratro.snei.np.nativeclient.api.DoTopupFromEdy;
import com.draratro.snei.np.nativeclient.api.GetAccountServiceDetail;
import com.draratro.snei.np.nativeclient.api.GetAccountServices;
import com.draratro.snei.np.nativeclient.api.GetAccountSubscriptions;
import com.draratro.snei.np.nativeclient.api.GetActivationCode;
import com.draratro.snei.np.nativeclient.api.GetAddressFromPostalCode;
import com.draratro.snei.np.nativeclient.api.GetBillingAddress;
import com.draratro.snei.np.nativeclient.api.GetBillingInfo;
import com.draratro.snei.np.nativeclient.api.GetCartItems;
import com.draratro.snei.np.nativeclient.api.GetCategoryContents;
import com.draratro.snei.np.nativeclient.api.GetConsoleActivationStatus;
import com.draratro.snei.np.nativeclient.api.GetCreditCardInfo;
import com.draratro.snei.np.nativeclient.api.GetDrmContentInfo;
import com.draratro.snei.np.nativeclient.api.GetEncryptedPassword;
import com.draratro.snei.np.nativeclient.api.GetMasterBillingInfo;
import com.draratro.snei.np.nativeclient.api.GetMasterResidentialAddress;
import com.draratro.snei.np.nativeclient.api.GetName;
import com.draratro.snei.np.nativeclient.api.GetOptIn;
import com.draratro.snei.np.nativeclient.api.GetPaymentMethods;
import com.draratro.snei.np.nativeclient.api.GetPivotsForProduct;
import com.draratro.snei.np.nativeclient.api.GetProductIds;
import com.draratro.snei.np.nativeclient.api.GetProductInfo;
import com.draratro.snei.np.nativeclient.api.GetProductInfoList;
import com.draratro.snei.np.nativeclient.api.GetProductsForPivots;
import com.draratro.snei.np.nativeclient.api.GetProvinces;
import com.draratro.snei.np.nativeclient.api.GetRecommendedProducts;
import com.draratro.snei.np.nativeclient.api.GetResidentialAddress;
import com.draratro.snei.np.nativeclient.api.GetRewardInfo;
import com.draratro.snei.np.nativeclient.api.GetSecurityQuestions;
import com.draratro.snei.np.nativeclient.api.GetSkuInfoList;
import com.draratro.snei.np.nativeclient.api.GetSupportedCountries;
import com.draratro.snei.np.nativeclient.api.GetTransactionDetail;
import com.draratro.snei.np.nativeclient.api.GetTransactionHistory;
import com.draratro.snei.np.nativeclient.api.GetUsersFromConsoleID;
import com.draratro.snei.np.nativeclient.api.GetWalletInfo;
import com.draratro.snei.np.nativeclient.api.GetWalletOptions;
import com.draratro.snei.np.nativeclient.api.PostEventLog;
import com.draratro.snei.np.nativeclient.api.Purchase;
import com.draratro.snei.np.nativeclient.api.PurchasePreview;
import com.draratro.snei.np.nativeclient.api.RegisterCreditCardInfo;
import com.draratro.snei.np.nativeclient.api.RegisterDevice;
import com.draratro.snei.np.nativeclient.api.RemoveCartItem;
import com.draratro.snei.np.nativeclient.api.RemovePaymentInfo;
import com.draratro.snei.np.nativeclient.api.ResetAccountPassword;
import com.draratro.snei.np.nativeclient.api.ResetSubAccountPassword;
import com.draratro.snei.np.nativeclient.api.ReverifyBillingInfo;
import com.draratro.snei.np.nativeclient.api.SearchProducts;
import com.draratro.snei.np.nativeclient.api.SendConsentEmail;
import com.draratro.snei.np.nativeclient.api.SendPasswordResetEmail;
import com.draratro.snei.np.nativeclient.api.SendResultOfTopupFromEdy;
import com.draratro.snei.np.nativeclient.api.SetAccountCredentials;
import com.draratro.snei.np.nativeclient.api.SetAccountLanguage;
import com.draratro.snei.np.nativeclient.api.SetLoginId;
import com.draratro.snei.np.nativeclient.api.SetName;
import com.draratro.snei.np.nativeclient.api.SetOnlineId;
import com.draratro.snei.np.nativeclient.api.SetOptIn;
import com.draratro.snei.np.nativeclient.api.SetRRN;
import com.draratro.snei.np.nativeclient.api.SetResidentialAddress;
import com.draratro.snei.np.nativeclient.api.SetSecurityQuestion;
import com.draratro.snei.np.nativeclient.api.SetSubAccountControls;
import com.draratro.snei.np.nativeclient.api.SetWalletOptions;
import com.draratro.snei.np.nativeclient.api.StartRegistration;
import com.draratro.snei.np.nativeclient.api.SubmitRegistration;
import com.draratro.snei.np.nativeclient.api.SubmitUpgrade;
import com.draratro.snei.np.nativeclient.api.UpdatePassword;
import com.draratro.snei.np.nativeclient.api.VerifyBillingInfo;
import com.draratro.snei.np.nativeclient.api.VerifyDoB;
import com.draratro.snei.np.nativeclient.api.VerifyMasterBillingInfo;
import com.draratro.snei.np.nativeclient.api.VerifyOnlineId;
import com.draratro.snei.np.nativeclient.api.VerifySecurityAnswer;
import com.draratro.snei.np.nativeclient.api.VoucherRedemption;
import com.draratro.snei.np.nativeclient.api.VoucherRedemptionPreview;

/**
 * Has no fields and only static methods, so nothing in this class is shared between calls. Whether
 * two calls on the same NativeClient may overlap is decided by that client and by the request
 * types, not here. Every public method declares the same four checked exceptions, so callers
 * handle failures the same way for each operation.
 */
public class NativeClientAPI {
	
	/**
	 * Capitalised, unlike every other entry point here, so callers must write
	 * NativeClientAPI.SetAccountLanguage. The language string goes to setParams unchanged; nothing
	 * here rejects null or empty text, so any such value reaches the request object as given.
	 */
	public static SetAccountLanguage SetAccountLanguage(NativeClient nativeClient, String language) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		// The banner is written before the request object exists, so it shows even when
		// construction, setParams or execute throws later. A null nativeClient fails at this point
		// with a NullPointerException from getLog, before any request is built.
		logDebug(nativeClient, "[ SetAccountLanguage ] --------------------------------------------------------------------------\n"); 
		SetAccountLanguage af = new SetAccountLanguage(nativeClient);
		af.setParams(language);
		af.execute();
		// Runs only after execute returns normally. If execute throws, the exception leaves this
		// method at once, nothing is printed and no request object is returned to the caller.
		logResult(af);
		return af;	
	}

	/**
	 * Logging is optional: a client whose getLog returns null skips the banner without error.
	 * getLog is read once for the null test and again for the write. Every entry point calls this
	 * first with a label in square brackets followed by a run of dashes.
	 */
	private static void logDebug(NativeClient nativeClient, String string) {
		if(nativeClient.getLog() != null) {
			nativeClient.getLog().debug(string);
		}
		
	}

	/**
	 * Checks the log of the client that the request reports through getClient, so no separate
	 * client argument is needed. printResult is declared to throw NativeClientException; if it
	 * does, the caller gets that exception even though execute has already finished, and the
	 * request object is not returned.
	 */
	private static void logResult(APIBase af) throws NativeClientException {
		if(af.getClient().getLog() != null) af.printResult();
	}

	/**
	 * Takes no inputs beyond the client, so setParams is never called; execute runs on the
	 * AcceptEula object exactly as its constructor left it.
	 */
	public static AcceptEula acceptEula(NativeClient nativeClient) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ acceptEula ] --------------------------------------------------------------------------\n"); 
		AcceptEula ae = new AcceptEula(nativeClient);
		ae.execute();
		logResult(ae);
		return ae;	
	}

	/**
	 * quantity is a String, not a number, and goes to setParams without parsing. This method
	 * therefore does not reject zero, negative or non-numeric text; any check has to happen inside
	 * AddCartItem or on the server.
	 */
	public static AddCartItem addCartItem(NativeClient nativeClient, String productId, String quantity)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ addCartItems ] --------------------------------------------------------------------------\n");
		
		AddCartItem aci = new AddCartItem(nativeClient);
		aci.setParams(productId, quantity );
		aci.execute();
		logResult(aci);
		return aci;	
	}

	/**
	 * Same flow as the two-argument form, but adds iccid as a third argument, which picks a
	 * different setParams overload on AddCartItem. The two-argument form sends no iccid at all
	 * rather than a null one, so the two forms are not interchangeable by passing null.
	 */
	public static AddCartItem addCartItem(NativeClient nativeClient, String productId, String quantity, String iccid)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ addCartItems ] --------------------------------------------------------------------------\n"); 
		AddCartItem af = new AddCartItem(nativeClient);
		af.setParams(productId, quantity, iccid );
		af.execute();
		logResult(af);
		return af;	
	}

	/**
	 * Passes a null scope to the six-argument overload, so both forms share one logging and
	 * execution path. What a null scope leads to is decided inside Authenticate, not here.
	 */
	public static Authenticate authenticate(
		NativeClient nativeClient,
		String onlineId,
		String password,
		String clientId, 
		String clientSecret) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		return authenticate(nativeClient, onlineId, password, clientId, clientSecret, null);
	}

	public static Authenticate authenticate(
		NativeClient nativeClient,
		String onlineId,
		String password,
		String clientId,
		String clientSecret,
		String scope)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ authenticate ] --------------------------------------------------------------------------\n");
		Authenticate af = new Authenticate(nativeClient);
		// The five values go to setParams by position. All five are Strings, so a swap, such as
		// clientId with clientSecret, still compiles; the parameter list and this call must change
		// together.
		af.setParams(onlineId, password, clientId, clientSecret, scope);
		af.execute();
		logResult(af);
		return af;
	}

	/**
	 * Passes a null scope to the four-argument overload. Unlike authenticate, no clientId or
	 * clientSecret is taken, so the master-account request gets only the online id, the password
	 * and the scope.
	 */
	public static AuthenticateMasterAccount authenticateMasterAccount(
		NativeClient nativeClient,
		String onlineId,
		String password) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		return authenticateMasterAccount(nativeClient, onlineId, password, null);
	}

	public static AuthenticateMasterAccount authenticateMasterAccount(
		NativeClient nativeClient,
		String onlineId,
		String password,
		String scope)
			throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ authenticateMasterAccount ] --------------------------------------------------------------------------\n");
		AuthenticateMasterAccount af = new AuthenticateMasterAccount(nativeClient);
		af.setParams(onlineId, password, scope);
		af.execute();
		logResult(af);
		return af;
	}

	/**
	 * Has the same signature and defaulting as authenticate: the five-argument form passes null
	 * for scope. Only the request type differs, BindAccount instead of Authenticate, so a change
	 * to the parameters of one usually applies to the other.
	 */
	public static BindAccount bindAccount(
		NativeClient nativeClient,
		String onlineId,
		String password,
		String clientId, 
		String clientSecret) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		return bindAccount(nativeClient, onlineId, password, clientId, clientSecret, null);
	}

	public static BindAccount bindAccount(
		NativeClient nativeClient,
		String onlineId,
		String password,
		String clientId,
		String clientSecret,
		String scope)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ bindAccount ] --------------------------------------------------------------------------\n");
		BindAccount af = new BindAccount(nativeClient);
		// Same positional order as Authenticate.setParams: onlineId, password, clientId,
		// clientSecret, scope.
		af.setParams(onlineId, password, clientId, clientSecret, scope);
		af.execute();
		logResult(af);
		return af;
	}



	/**
	 * <b>Description</b>
	 * <p>This method cancels Subscription.</p>
	 * 
	 * @param nativeClient
	 * @param subscriptionId
	 * @throws NativeClientException
	 */
	public static CancelSubscription cancelSubscription(
		NativeClient nativeClient,
		String subscriptionId) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ cancelSubscription ] --------------------------------------------------------------------------\n");
		// Only the subscription id is passed in, so any account context for the cancellation can
		// only come from nativeClient or from CancelSubscription itself.
		CancelSubscription cs = new CancelSubscription(nativeClient);
		cs.setParams(subscriptionId);
		cs.execute();
		logResult(cs);
		return cs;
	}	


	/**
	 * <b>Description</b>
	 * <p>This method changes Subscription.</p>
	 * 
	 * @param nativeClient
	 * @param subscriptionId
	 * @throws NativeClientException
	 */
	public static ChangeSubscription changeSubscription(
		NativeClient nativeClient,
		String subscriptionId) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ changeSubscriptions ] --------------------------------------------------------------------------\n");
		ChangeSubscription cs = new ChangeSubscription(nativeClient);
		// Receives the same single argument as cancelSubscription. No target plan or option is
		// passed, so ChangeSubscription gets nothing beyond the subscription id and the client.
		cs.setParams(subscriptionId);
		cs.execute();
		logResult(cs);
		return cs;
	}	

	/**
	 * <b>Description</b>
	 * <p>This method is for clearing the cart specific to the user and the cart-items
	 * mapped to it.</p>
	 * 
	 * @param nativeClient
	 * @throws NativeClientException
	 */
	public static ClearCartItems clearCartItems(
		NativeClient nativeClient) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ clearCartItems ] --------------------------------------------------------------------------\n");
		// No setParams call: the request is built and executed at once, as in getCartItems. No
		// argument names the cart, so which cart is cleared depends on the state held by
		// nativeClient.
		ClearCartItems aci = new ClearCartItems(nativeClient);
		aci.execute();
		logResult(aci);
		return aci;
		
	}

	/**
	 * <b>Description</b>
	 * <p>Create guest session with activation information</p>
	 * 
	 * @param nativeClient
	 * @param login
	 * @param password
	 * @param npauthToken
	 * @param zipcode
	 * @param username
	 * @param msisdn
	 * @param countryCode
	 * @throws NativeClientException
	 */
	public static CreateGuestSession createGuestSession(
		NativeClient nativeClient, 
		String login,
		String password,
		String npauthToken,
		String zipcode, 
		String username,
		String msisdn, 
		String countryCode)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ createGuestSession ] --------------------------------------------------------------------------\n");
		CreateGuestSession cgs = new CreateGuestSession(nativeClient);
		// Seven Strings go to setParams by position in the order login, password, npauthToken,
		// zipcode, username, msisdn, countryCode. The compiler cannot catch a reordering among
		// String arguments, so the signature and this call must be edited together.
		cgs.setParams(login, password, npauthToken, zipcode, username, msisdn, countryCode);
		cgs.execute();
		logResult(cgs);
		return cgs;
		
	}

	/**
	 * Passes a null scope to the six-argument overload, following the same pattern as authenticate
	 * and bindAccount.
	 */
	public static CreateSession createSession(
		NativeClient nativeClient,
		String onlineId, 
		String password,
		String clientId,
		String clientSecret) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		return createSession(nativeClient, onlineId, password, clientId, clientSecret, null);
	}

	public static CreateSession createSession(
		NativeClient nativeClient,
		String onlineId, 
		String password,
		String clientId,
		String clientSecret,
		String scope) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ createSession ] --------------------------------------------------------------------------\n");
		CreateSession af = new CreateSession(nativeClient);
		af.setParams(onlineId, password, clientId, clientSecret, scope);
		af.execute();
		logResult(af);
		return af;
	}

	/**
	 * Needs no onlineId or password: the ticket, together with the client and consumer
	 * credentials, is all that reaches setParams. No shorter overload exists, so callers must
	 * supply both consumerKey and consumerSecret, even if only as null.
	 */
	public static CreateSessionByTicket createSessionByTicket(
		NativeClient nativeClient,
		String clientId,
		String clientSecret, 
		String ticket,
		String consumerKey,
		String consumerSecret) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ createSessionByTicket ] --------------------------------------------------------------------------\n");
		CreateSessionByTicket af = new CreateSessionByTicket(nativeClient);
		af.setParams(clientId, clientSecret, ticket, consumerKey, consumerSecret);
		af.execute();
		logResult(af);
		return af;
	}

	/**
	 * Takes no arguments, so which session is deleted depends on what nativeClient holds. Nothing
	 * in this method clears any state on the client; the returned DeleteSession object is the only
	 * record of the outcome.
	 */
	public static DeleteSession deleteSession(
		NativeClient nativeClient) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ deleteSession ] --------------------------------------------------------------------------\n");
		DeleteSession af = new DeleteSession(nativeClient);
		af.execute();
		logResult(af);
		return af;
	}

	/**
	 * Takes the same five inputs as registerDevice, in the same order, so both calls can be made
	 * with identical arguments. deviceID goes last to setParams.
	 */
	public static DeregisterDevice deregisterDevice(NativeClient nativeClient, String onlineID, String password,
		String clientID,
			String clientSecret, String deviceID) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient,
			"[ deregisterDevice ] --------------------------------------------------------------------------\n");
		DeregisterDevice af = new DeregisterDevice(nativeClient);
		af.setParams(onlineID, password, clientID, clientSecret, deviceID);
		af.execute();
		logResult(af);
		return af;
	}

	/**
	 * amount is an int handed to setParams with no range check, so zero, a negative value or a
	 * very large one is forwarded as given. Any rejection has to come from DoTopupFromCreditCard
	 * or from the server.
	 */
	public static DoTopupFromCreditCard doTopupFromCreditCard(NativeClient nativeClient, int amount) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ doTopupFromCreditCard ] --------------------------------------------------------------------------\n");
		DoTopupFromCreditCard af = new DoTopupFromCreditCard(nativeClient);
		af.setParams(amount);
		af.execute();
		logResult(af);
		return af;
	}
	
    /**
     * Same shape as doTopupFromCreditCard, with an unchecked int amount; only the request type
     * differs.
     */
    public static DoTopupFromEdy doTopupFromEdy(NativeClient nativeClient, int amount) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ doTopupFromEdy ] --------------------------------------------------------------------------\n");
		DoTopupFromEdy af = new DoTopupFromEdy(nativeClient);
		af.setParams(amount);
		af.execute();
		logResult(af);
		return af;
    }

	/**
	 * offset and count travel as ints here, unlike getProductIds and getRecommendedProducts, which
	 * take paging values as Strings. No bounds check happens in this class, so a negative offset
	 * or a zero count reaches setParams unchanged.
	 */
	public static GetAccountServiceDetail getAccountServiceDetail(NativeClient nativeClient, String serviceId,
		int offset, int count) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getAccountServices ] --------------------------------------------------------------------------\n");
		GetAccountServiceDetail gcs = new GetAccountServiceDetail(nativeClient);
		gcs.setParams(serviceId, offset, count);
		gcs.execute();
		logResult(gcs);
		return gcs;
	}

	/**
	 * Same int paging pair as getAccountServiceDetail but with no serviceId, so this calls a
	 * two-argument setParams on GetAccountServices.
	 */
	public static GetAccountServices getAccountServices(NativeClient nativeClient, int offset, int count) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getAccountServices ] --------------------------------------------------------------------------\n");
		GetAccountServices gcs = new GetAccountServices(nativeClient);
		gcs.setParams(offset, count);
		gcs.execute();
		logResult(gcs);
		return gcs;
	}

	/**
	 * Unlike most calls, this passes an explicit accessToken alongside the client, together with
	 * the master and sub values. The method does not compare the token with anything the client
	 * already holds.
	 */
	public static GetAccountSubscriptions getAccountSubscriptions(NativeClient nativeClient,
		String accessToken, String master, String sub) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getAccountSubscriptions ] --------------------------------------------------------------------------\n");
		GetAccountSubscriptions af = new GetAccountSubscriptions(nativeClient);
		af.setParams(accessToken, master, sub);
		af.execute();
		logResult(af);
		return af;
	}

	/**
	 * Four Strings go to setParams in the order productId, voucherCode, iccid, email; none is
	 * checked for null here.
	 */
	public static GetActivationCode getActivationCode(NativeClient nativeClient, String productId,
		String voucherCode, String iccid, String email) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getActivationCode ] --------------------------------------------------------------------------\n");
		GetActivationCode ai = new GetActivationCode(nativeClient);
		ai.setParams(productId, voucherCode, iccid, email);
		ai.execute();
		logResult(ai);
		return ai;
	}

	/**
	 * The postal code stays a String and is never parsed here, so letters, spaces and leading
	 * zeros reach setParams unchanged.
	 */
	public static GetAddressFromPostalCode getAddressFromPostalCode(NativeClient nativeClient, String postalCode)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getAddressFromPostalCode ] --------------------------------------------------------------------------\n");
		GetAddressFromPostalCode af = new GetAddressFromPostalCode(nativeClient);
		af.setParams(postalCode);
		af.execute();
		logResult(af);
		return af;
	}

	/**
	 * <b>Description</b>
	 * <p>This method returns information related to the user's billing address, such as address, city, state, country etc.</p>
	 * 
	 * @param nativeClient
	 * @throws NativeClientException
	 */
	public static GetBillingAddress getBillingAddress(NativeClient nativeClient)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getBillingAddress ] --------------------------------------------------------------------------\n");
		// A read-only lookup with no setParams call; compare getBillingInfo, which takes an iccid.
		GetBillingAddress af = new GetBillingAddress(nativeClient);
		af.execute();
		logResult(af);
		return af;
	}

	/**
	 * <b>Description</b>
	 * <p>This method returns billing information inputted by the user.</p>
	 * 
	 * @param nativeClient
	 * @param iccid
	 * @throws NativeClientException
	 */
	public static GetBillingInfo getBillingInfo(NativeClient nativeClient, String iccid)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getBillingInfo ] --------------------------------------------------------------------------\n");
		GetBillingInfo af = new GetBillingInfo(nativeClient);
		// iccid is the only input and is forwarded as given.
		af.setParams(iccid);
		af.execute();
		logResult(af);
		return af;
	}

	/**
	 * <b>Description</b>
	 * <p>This method is for viewing the cart specific to the user and the cart-items
	 * mapped to it.</p>
	 * 
	 * @param nativeClient
	 * @throws NativeClientException
	 */
	public static GetCartItems getCartItems(
		NativeClient nativeClient) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getCartItems ] --------------------------------------------------------------------------\n");
		// No setParams call, like clearCartItems; the cart read depends on the state held by
		// nativeClient.
		GetCartItems aci = new GetCartItems(nativeClient);
		aci.execute();
		logResult(aci);
		return aci;
		
	}

	/**
	 * Calls the same five-argument setParams as the newer overload with null in the consoleType
	 * position, so it behaves exactly like getCategoryContents(nativeClient, categoryId, start,
	 * size, apiToken, null).
	 */
	@Deprecated
	public static GetCategoryContents getCategoryContents(NativeClient nativeClient, String categoryId,
		String start, String size, String apiToken) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getCategoryContents ] --------------------------------------------------------------------------\n");
		GetCategoryContents gcc = new GetCategoryContents(nativeClient);
		gcc.setParams(categoryId, start, size, apiToken, null);
		gcc.execute();
		logResult(gcc);
		return gcc;	
	}

	/**
	 * start and size are Strings and are forwarded without parsing. consoleType is the only
	 * difference from the deprecated form above.
	 */
	public static GetCategoryContents getCategoryContents(NativeClient nativeClient, String categoryId,
		String start, String size, String apiToken, String consoleType)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getCategoryContents ] --------------------------------------------------------------------------\n");
		GetCategoryContents gcc = new GetCategoryContents(nativeClient);
		gcc.setParams(categoryId, start, size, apiToken, consoleType);
		gcc.execute();
		logResult(gcc);
		return gcc;	
	}

	public static GetConsoleActivationStatus getConsoleActivationStatus(NativeClient nativeClient)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getConsoleActivationStatus ] --------------------------------------------------------------------------\n");
		GetConsoleActivationStatus ai = new GetConsoleActivationStatus(nativeClient);
		// Some operations without inputs call an empty setParams, as here, while others, such as
		// getCreditCardInfo, skip it. Which of the two a request type gets is fixed by its class,
		// so the existing call should be kept as it is when editing.
		ai.setParams();
		ai.execute();
		logResult(ai);
		return ai;
	}

	public static GetCreditCardInfo getCreditCardInfo(NativeClient nativeClient) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getCreditCardInfo ] --------------------------------------------------------------------------\n");
		// Built and executed with no setParams call; the card data returned depends only on the
		// client's state.
		GetCreditCardInfo ai = new GetCreditCardInfo(nativeClient);
		ai.execute();
		logResult(ai);
		return ai;
	}

	/**
	 * Calls the six-argument setParams, a separate overload from the one the newer form uses,
	 * instead of passing a null consoleType. So, unlike getCategoryContents, this form is not
	 * shown to match the newer one called with a null consoleType.
	 */
	@Deprecated
	public static GetDrmContentInfo getDrmContentInfo(
		NativeClient nativeClient,
		String contentId,
		String platformName,
		String consoleId,
		String offset,
		String size,
		String accessToken
		) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getDrmContentInfo ] --------------------------------------------------------------------------\n");
		GetDrmContentInfo ai = new GetDrmContentInfo(nativeClient);
		ai.setParams(contentId, platformName, consoleId, offset, size, accessToken);
		ai.execute();
		logResult(ai);
		return ai;
	}

	/**
	 * consoleType is a String here, while getUsersFromConsoleID takes a ConsoleType value. offset
	 * and size are Strings as well and go through unparsed.
	 */
	public static GetDrmContentInfo getDrmContentInfo(
		NativeClient nativeClient,
		String contentId,
		String platformName,
		String consoleId,
		String offset,
		String size,
		String accessToken,
		String consoleType
		) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getDrmContentInfo ] --------------------------------------------------------------------------\n");
		GetDrmContentInfo ai = new GetDrmContentInfo(nativeClient);
		ai.setParams(contentId, platformName, consoleId, offset, size, accessToken, consoleType);
		ai.execute();
		logResult(ai);
		return ai;
	}

	/**
	 * No password or other input is passed in; the request is built from the client alone and
	 * setParams takes nothing, so the result depends only on what nativeClient holds.
	 */
	public static GetEncryptedPassword getEncryptedPassword(NativeClient nativeClient)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getEncryptedPassword ] --------------------------------------------------------------------------\n");
		GetEncryptedPassword af = new GetEncryptedPassword(nativeClient);
		af.setParams();
		af.execute();
		logResult(af);
		return af;
	}

	/**
	 * Takes the same single iccid input as getBillingInfo but builds GetMasterBillingInfo. No
	 * access token is passed, whereas verifyMasterBillingInfo takes one explicitly.
	 */
	public static GetMasterBillingInfo getMasterBillingInfo(NativeClient nativeClient, String iccid)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getMasterBillingInfo ] --------------------------------------------------------------------------\n");
		GetMasterBillingInfo af = new GetMasterBillingInfo(nativeClient);
		af.setParams(iccid);
		af.execute();
		logResult(af);
		return af;
	}

	public static GetMasterResidentialAddress getMasterResidentialAddress(NativeClient nativeClient)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getMasterResidentialAddress ] --------------------------------------------------------------------------\n");
		GetMasterResidentialAddress af = new GetMasterResidentialAddress(nativeClient);
		// Unlike getName, no setParams call precedes execute.
		af.execute();
		logResult(af);
		return af;
	}

	public static GetName getName(NativeClient nativeClient) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getName ] --------------------------------------------------------------------------\n");
		GetName af = new GetName(nativeClient);
		// Empty setParams call before execute; no input selects whose name is returned beyond the
		// client itself.
		af.setParams();
		af.execute();
		logResult(af);
		return af;
	}

	public static GetOptIn getOptIn(NativeClient nativeClient) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getOptIn ] --------------------------------------------------------------------------\n");
		GetOptIn af = new GetOptIn(nativeClient);
		// Empty setParams call. The matching setter, setOptIn, takes the opt-in value as a String
		// together with an iccid.
		af.setParams();
		af.execute();
		logResult(af);
		return af;
	}

	public static GetPaymentMethods getPaymentMethods(NativeClient nativeClient, String iccid)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getPaymentMethods ] --------------------------------------------------------------------------\n");
		GetPaymentMethods af = new GetPaymentMethods(nativeClient);
		// iccid is forwarded as the only argument, the same input that getBillingInfo uses.
		af.setParams(iccid);
		af.execute();
		logResult(af);
		return af;
	}

	/**
	 * With a categoryId the three values go to a three-argument setParams. The overload below
	 * leaves categoryId out and calls a two-argument setParams, rather than passing null here.
	 */
	public static GetPivotsForProduct getPivotsForProduct(
		NativeClient nativeClient, String categoryId, String productId, boolean showProductCount) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getPivotsForProduct ] --------------------------------------------------------------------------\n");
		GetPivotsForProduct gpfp = new GetPivotsForProduct(nativeClient);
		gpfp.setParams(categoryId, productId, showProductCount);
		gpfp.execute();
		logResult(gpfp);
		return gpfp;
	}

	public static GetPivotsForProduct getPivotsForProduct(
		NativeClient nativeClient, String productId, boolean showProductCount)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getPivotsForProduct ] --------------------------------------------------------------------------\n");
		GetPivotsForProduct gpfp = new GetPivotsForProduct(nativeClient);
		// Two-argument setParams with no category at all.
		gpfp.setParams(productId, showProductCount);
		gpfp.execute();
		logResult(gpfp);
		return gpfp;
	}

	/**
	 * getProductIds
	 * @param nativeClient
	 * @param start
	 * @param size
	 * @throws NativeClientException
	 */
	public static GetProductIds getProductIds(
		NativeClient nativeClient, String start, String size) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getProductIds ] --------------------------------------------------------------------------\n");
		GetProductIds gp = new GetProductIds(nativeClient);
		// start and size are Strings passed through without parsing, so non-numeric text is not
		// rejected here.
		gp.setParams(start, size);
		gp.execute();
		logResult(gp);
		return gp;
	}

	/**
	 * Takes the same three inputs as getProductInfoList, in the same order; only the request type
	 * differs.
	 */
	public static GetProductInfo getProductInfo(
		NativeClient nativeClient, String productId, String apiToken, String consoleType)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getProductInfo ] --------------------------------------------------------------------------\n");
		GetProductInfo gpi = new GetProductInfo(nativeClient);
		gpi.setParams(productId, apiToken, consoleType);
		gpi.execute();
		logResult(gpi);
		return gpi;
	}

	/**
	 * Despite building a list request, this still takes a single productId String, which goes
	 * first to setParams.
	 */
	public static GetProductInfoList getProductInfoList(
		NativeClient nativeClient, String productId, String apiToken, String consoleType)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getProductInfoList ] --------------------------------------------------------------------------\n");
		GetProductInfoList gpi = new GetProductInfoList(nativeClient);
		gpi.setParams(productId, apiToken, consoleType);
		gpi.execute();
		logResult(gpi);
		return gpi;
	}

	/**
	 * Forwards six values: categoryId, productId, the showProductCount flag, pivots, startIndex
	 * and pageSize. pivots is a single String, so several pivots must already be joined into that
	 * one value by the caller.
	 */
	public static GetProductsForPivots getProductsForPivots(NativeClient nativeClient,
		String categoryId, String productId, boolean showProductCount,
		String pivots, String startIndex, String pageSize)  throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getProductsForPivots ] --------------------------------------------------------------------------\n");
		GetProductsForPivots gpfp = new GetProductsForPivots(nativeClient);
		gpfp.setParams(categoryId, productId, showProductCount, pivots, startIndex, pageSize);
		gpfp.execute();
		logResult(gpfp);
		return gpfp;
	}

	public static GetProvinces getProvinces(NativeClient nativeClient) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getProvinces ] --------------------------------------------------------------------------\n");
		GetProvinces af = new GetProvinces(nativeClient);
		// No setParams call; the provinces returned depend on the client state alone, since no
		// country or region is passed.
		af.execute();
		logResult(af);
		return af;
	}

	public static GetRecommendedProducts getRecommendedProducts(
		NativeClient nativeClient,
		String start,
		String size,
		String prodID,
		String platID,
		String sortID
		) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getRecommendedProducts] --------------------------------------------------------------------------\n");
		GetRecommendedProducts ai = new GetRecommendedProducts(nativeClient);
		// Five Strings go through by position: start, size, prodID, platID, sortID. No value is
		// parsed or checked here.
		ai.setParams(start, size, prodID, platID, sortID);
		ai.execute();
		logResult(ai);
		return ai;
	}

	public static GetResidentialAddress getResidentialAddress(NativeClient nativeClient)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getResidentialAddress ] --------------------------------------------------------------------------\n");
		GetResidentialAddress af = new GetResidentialAddress(nativeClient);
		// No setParams call. The matching setter, setResidentialAddress, takes six fields.
		af.execute();
		logResult(af);
		return af;
	}

	public static GetRewardInfo getRewardInfo(NativeClient nativeClient, String actCode,
		String iccid, String email) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getActivationCode ] --------------------------------------------------------------------------\n");
		GetRewardInfo ai = new GetRewardInfo(nativeClient);
		// Forwards actCode, iccid and email. Compared with getActivationCode, this takes an
		// activation code rather than a productId and a voucherCode.
		ai.setParams(actCode, iccid, email);
		ai.execute();
		logResult(ai);
		return ai;
	}

	public static GetSecurityQuestions getSecurityQuestions(NativeClient nativeClient)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getSecurityQuestions ] --------------------------------------------------------------------------\n");
		GetSecurityQuestions gsc = new GetSecurityQuestions(nativeClient);
		// Empty setParams call before execute; setSecurityQuestion is the matching setter.
		gsc.setParams();
		gsc.execute();
		logResult(gsc);
		return gsc;
	}
	
	/**
	 * <b>Description</b>
	 * <p>Return SKU info by parent id</p>
	 * 
	 * @param nativeClient
	 * @param productId
	 * @throws NativeClientException
	 */
	public static GetSkuInfoList getSkuInfoList(NativeClient nativeClient, String productId) 
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getActivationCode ] --------------------------------------------------------------------------\n");
		GetSkuInfoList ai = new GetSkuInfoList(nativeClient);
		// productId is the only input and is passed to setParams as given.
		ai.setParams(productId);
		ai.execute();
		logResult(ai);
		return ai;
	}

	/**
	 * Forwards to the one-argument overload, so both forms share one build, execute and log path.
	 */
	public static GetSupportedCountries getSupportedCountries(NativeClient nativeClient)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		return getSupportedCountries(nativeClient, "12");
	}

	/**
	 * Get supported countries
	 * 
	 * @param consoleType - the no-argument overload passes "12".
	 * @throws NativeClientException
	 */
	public static GetSupportedCountries getSupportedCountries(NativeClient nativeClient,
	String consoleType) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getSupportedCountries ] --------------------------------------------------------------------------\n");
		GetSupportedCountries gsc = new GetSupportedCountries(nativeClient);
		// consoleType is a String, so any value, null included, reaches setParams without
		// checking.
		gsc.setParams(consoleType);
		gsc.execute();
		logResult(gsc);
		return gsc;
	}

	public static GetTransactionDetail getTransactionDetail(
		NativeClient nativeClient, String transactionUid) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getTransactionDetail ] --------------------------------------------------------------------------\n");
		GetTransactionDetail af = new GetTransactionDetail(nativeClient);
		// transactionUid is the only input; an id from a transaction history result would be
		// passed here as a String.
		af.setParams(transactionUid);
		af.execute();
		logResult(af);
		return af;
	}


	/**
	 * Calls the seven-argument setParams, a separate overload from the one the newer form uses,
	 * not the eight-argument one with a null consoleType.
	 */
	@Deprecated
	public static GetTransactionHistory getTransactionHistory(
		NativeClient nativeClient, String index, String size, String categoryId,
		String master, String sub, String from, String to
		) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getTransactionHistory ] --------------------------------------------------------------------------\n");
		GetTransactionHistory gph = new GetTransactionHistory(nativeClient);
		gph.setParams(index, size, categoryId, master, sub, from, to);
		gph.execute();
		logResult(gph);
		return gph;
	}

	/**
	 * from and to are Strings passed through unparsed, so this method neither checks date format
	 * nor whether from comes before to.
	 */
	public static GetTransactionHistory getTransactionHistory(NativeClient nativeClient,
		String index, String size, String categoryId, String master, String sub, String from,
		String to, String consoleType) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getTransactionHistory ] --------------------------------------------------------------------------\n");
		GetTransactionHistory gph = new GetTransactionHistory(nativeClient);
		gph.setParams(index, size, categoryId, master, sub, from, to, consoleType);
		gph.execute();
		logResult(gph);
		return gph;
	}

	/**
	 * The only entry point that takes the ConsoleType and ActivationType types instead of Strings,
	 * so callers must pass instances of those types or null. numUsers, userOffset and AccessToken
	 * stay Strings.
	 */
	public static GetUsersFromConsoleID getUsersFromConsoleID(
		NativeClient nativeClient,
		String numUsers,
		String userOffset,
		String AccessToken,
		ConsoleType consoleType,
		ActivationType activationType
		) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getUsersFromConsoleID ] --------------------------------------------------------------------------\n");
		GetUsersFromConsoleID af = new GetUsersFromConsoleID(nativeClient);
		af.setParams(numUsers, userOffset, AccessToken, consoleType, activationType);
		af.execute();
		logResult(af);
		return af;
	}

	public static GetWalletInfo getWalletInfo(NativeClient nativeClient)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getWalletInfo ] --------------------------------------------------------------------------\n");
		GetWalletInfo ai = new GetWalletInfo(nativeClient);
		// No setParams call, unlike getWalletOptions below, which calls an empty one.
		ai.execute();
		logResult(ai);
		return ai;
	}

	public static GetWalletOptions getWalletOptions(NativeClient nativeClient)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ getWalletOptions ] --------------------------------------------------------------------------\n");
		GetWalletOptions ai = new GetWalletOptions(nativeClient);
		// Empty setParams. setWalletOptions, the matching setter, takes a lastName and an iccid.
		ai.setParams();
		ai.execute();
		logResult(ai);
		return ai;
	}

	
	/**
	 * <b>Description</b>
	 * <p>This method is used by devices to send an event log.</p>
	 * 
	 * @param nativeClient
	 * @param appVersion
	 * @param eventCategory
	 * @param eventAction
	 * @param eventLabel
	 * @throws NativeClientException
	 */
	public static PostEventLog postEventLog(NativeClient nativeClient,
		String appVersion,
		String eventCategory,
		String eventAction,
		String eventLabel
		) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ postEventLog ] --------------------------------------------------------------------------\n");
		PostEventLog af = new PostEventLog(nativeClient);
		// Four Strings go through by position: appVersion, eventCategory, eventAction, eventLabel.
		// None is checked for null or length here.
		af.setParams(appVersion, eventCategory, eventAction, eventLabel);
		af.execute();
		logResult(af);
		return af;
	}

	/**
	 * sm, os and tran are passed by position to the four-argument setParams. The five-argument
	 * form adds iccid and calls a different overload.
	 */
	public static Purchase purchase(
		NativeClient nativeClient,
		String productId,
		String sm,
		String os,
		String tran)
			throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ purchase ] --------------------------------------------------------------------------\n");
		Purchase af = new Purchase(nativeClient);
		af.setParams(productId, sm, os, tran);
		af.execute();
		logResult(af);
		return af;
	}

	/**
	 * The second input is named sessionId here and sm in the four-argument form; in both it holds
	 * the second setParams position.
	 */
	public static Purchase purchase(
		NativeClient nativeClient,
		String productId,
		String sessionId, 
		String os, 
		String tran,
		String iccid)
			throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ purchase ] --------------------------------------------------------------------------\n");
		Purchase af = new Purchase(nativeClient);
		af.setParams(productId, sessionId, os, tran, iccid);
		af.execute();
		logResult(af);
		return af;
	}

	/**
	 * Sends a productId and never a pin; purchasePreviewWithPin below does the reverse.
	 */
	public static PurchasePreview purchasePreview(
		NativeClient nativeClient, String productId, String consoleType, String iccid)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ purchasePreview ] --------------------------------------------------------------------------\n");
		PurchasePreview af = new PurchasePreview(nativeClient);
		af.setParams(productId, consoleType, iccid);
		af.execute();
		logResult(af);
		return af;
	}

	public static PurchasePreview purchasePreviewWithPin(
		NativeClient nativeClient, String pin, String consoleType, String iccid)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ purchasePreview ] --------------------------------------------------------------------------\n");
		PurchasePreview af = new PurchasePreview(nativeClient);
		// Passes null for the product slot and the pin as a fourth argument, which selects the
		// four-argument setParams. So the plain form never sends a pin and this form never sends a
		// product id.
		af.setParams(null, consoleType, iccid, pin);
		af.execute();
		logResult(af);
		return af;
	}
	
	public static Purchase purchaseWithPin(
		NativeClient nativeClient,
		String pin, String productId, String consoleType, String iccid)
			throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		// Writes the same banner as purchase, so the log output does not tell a pin purchase from
		// a plain one.
		logDebug(nativeClient, "[ purchase ] --------------------------------------------------------------------------\n");
		Purchase af = new Purchase(nativeClient);
		// Five Strings, null first and pin last, so this resolves to a five-argument setParams
		// overload of Purchase.
		af.setParams(null, productId, consoleType, iccid, pin);
		af.execute();
		logResult(af);
		return af;
	}

	/**
	 * Takes fifteen Strings. expMonth and expYear are Strings too, so a value such as 07 keeps its
	 * leading zero, and no date or card-number check happens in this method.
	 */
	public static RegisterCreditCardInfo registerCreditCardInfo(NativeClient nativeClient,
		String ccType,
		String ccNumber,
		String ccSecurity,
		String expMonth, String expYear, String firstName, String lastName,
		String address, String city, String state, String zipcode, String country,
		String emailAddress, String productId, String consoleType) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ registerCreditCardInfo ] --------------------------------------------------------------------------\n");
		RegisterCreditCardInfo af = new RegisterCreditCardInfo(nativeClient);
		// Passed by position: card fields first, then name, address, contact, product and console
		// type. The order must match the parameter list exactly, since every argument is a String.
		af.setParams(ccType, ccNumber, ccSecurity, expMonth, expYear, firstName, lastName, address, city, state,
			zipcode, country, emailAddress, productId, consoleType);
		af.execute();
		logResult(af);
		return af;
	}
	
	public static RegisterDevice registerDevice(NativeClient nativeClient,
		String onlineID, String password, String clientID, String clientSecret,
		String deviceID)
			throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ registerDevice ] --------------------------------------------------------------------------\n");
		RegisterDevice af = new RegisterDevice(nativeClient);
		// Same five inputs, in the same order, as deregisterDevice.
		af.setParams(onlineID, password, clientID, clientSecret, deviceID);
		af.execute();
		logResult(af);
		return af;
	}

	/**
	 * Takes a cartItemId, not the productId that addCartItem uses, so callers need the id of the
	 * cart entry itself.
	 */
	public static RemoveCartItem removeCartItem(NativeClient nativeClient, String cartItemId)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ removeCartItem ] --------------------------------------------------------------------------\n");
		RemoveCartItem ri = new RemoveCartItem(nativeClient);
		ri.setParams(cartItemId);
		ri.execute();
		logResult(ri);
		return ri;
	}

	public static RemovePaymentInfo removePaymentInfo(NativeClient nativeClient)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ removePaymentInfo ] --------------------------------------------------------------------------\n");
		RemovePaymentInfo af = new RemovePaymentInfo(nativeClient);
		// Empty setParams call; no argument says which payment entry is removed, so that depends
		// on the client's state.
		af.setParams();
		af.execute();
		logResult(af);
		return af;
	}

	public static ResetAccountPassword resetAccountPassword(NativeClient nativeClient, String iccid)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ resetAccountPassword] --------------------------------------------------------------------------\n");
		ResetAccountPassword af = new ResetAccountPassword(nativeClient);
		// Only iccid is passed; no new password is taken as an argument.
		af.setParams(iccid);
		af.execute();
		logResult(af);
		return af;
	}

	public static ResetSubAccountPassword resetSubAccountPassword(NativeClient nativeClient, String master,
		String sub) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ resetSubAccountPassword] --------------------------------------------------------------------------\n");
		ResetSubAccountPassword af = new ResetSubAccountPassword(nativeClient);
		// Takes the master and sub values, and no new password, in the same order as
		// getAccountSubscriptions uses them.
		af.setParams(master, sub);
		af.execute();
		logResult(af);
		return af;
	}

	/**
	 * <b>Description</b>
	 * <p>Reverify billing info</p>
	 * <p>This method is used for reverifying the billing details of the user.</p>
	 * 
	 * @param nativeClient
	 * @param emailAddress
	 * @param firstName
	 * @param lastName
	 * @param postalCode
	 * @param region
	 * @param city
	 * @throws NativeClientException
	 */
	public static ReverifyBillingInfo reverifyBillingInfo(NativeClient nativeClient, 
		String emailAddress, String firstName, String lastName,
		String postalCode, String region, String city)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ reverifyBillingInfo ] ------------------------------------------------------------------------------\u4fc3n");
		ReverifyBillingInfo rb = new ReverifyBillingInfo(nativeClient);
		// Takes the same six values, in the same order, as verifyBillingInfo, so a verification
		// can be repeated with identical arguments against a different request type.
		rb.setParams(emailAddress, firstName, lastName, postalCode, region, city);
		rb.execute();
		logResult(rb);
		return rb;
	}

	public static SearchProducts searchProducts(NativeClient nativeClient,
		String startIndex, String length, String product, String keywords, String productCategory, String category)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ searchProducts ] --------------------------------------------------------------------------\n");
		SearchProducts sp = new SearchProducts(nativeClient);
		// Six Strings pass through unparsed; startIndex and length are Strings, like the paging
		// values of getProductsForPivots.
		sp.setParams(startIndex, length, product, keywords, productCategory, category);
		sp.execute();
		logResult(sp);
		return sp;
	}

	public static SendConsentEmail sendConsentEmail(NativeClient nativeClient) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ sendConsentEmail ] --------------------------------------------------------------------------\n");
		SendConsentEmail sce = new SendConsentEmail(nativeClient);
		// Empty setParams call; no recipient address is passed, so where the email goes is not
		// decided by this method.
		sce.setParams();
		sce.execute();
		logResult(sce);
		return sce;
	}

	public static SendPasswordResetEmail sendPasswordResetEmail(NativeClient nativeClient) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ sendPasswordResetEmail ] --------------------------------------------------------------------------\n");
		// No setParams call and no address argument, in contrast to sendConsentEmail, which calls
		// an empty setParams.
		SendPasswordResetEmail af = new SendPasswordResetEmail(nativeClient);
		af.execute();
		logResult(af);
		return af;
	}

	public static SendResultOfTopupFromEdy sendResultOfTopupFromEdy(NativeClient nativeClient, String orderID,
		String errorCode) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ sendResultOfTopupFromEdy ] --------------------------------------------------------------------------\n");
		SendResultOfTopupFromEdy af = new SendResultOfTopupFromEdy(nativeClient);
		// orderID and errorCode are both Strings and are forwarded without checks.
		af.setParams(orderID, errorCode);
		af.execute();
		logResult(af);
		return af;
	}

	public static SetAccountCredentials setAccountCredentials(NativeClient nativeClient,
		String iccid, String onlineId, String currentPassword, String newPassword) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ setAccountCredentials ] --------------------------------------------------------------------------\n");
		SetAccountCredentials af = new SetAccountCredentials(nativeClient);
		// The current and new passwords are handed over together with the iccid and onlineId. This
		// method neither compares them nor checks the new one for emptiness.
		af.setParams(iccid, onlineId, currentPassword, newPassword);
		af.execute();
		logResult(af);
		return af;
	}
	
	public static SetLoginId setLoginId(NativeClient nativeClient, String iccid) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ setLoginId ] --------------------------------------------------------------------------\n");
		SetLoginId af = new SetLoginId(nativeClient);
		// Only the iccid is passed; the login id value is not an argument of this method.
		af.setParams(iccid);
		af.execute();
		logResult(af);
		return af;
	}

	public static SetName setName(NativeClient nativeClient, String iccid,
		String firstName, String middleName, String lastName, String confirmageConsent) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ setName ] --------------------------------------------------------------------------\n");
		SetName af = new SetName(nativeClient);
		// Five Strings go through by position; middleName and confirmageConsent are not checked
		// for null here.
		af.setParams(iccid, firstName, middleName, lastName, confirmageConsent);
		af.execute();
		logResult(af);
		return af;
	}

	public static SetOnlineId setOnlineId(NativeClient nativeClient, String iccid) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ setOnlineId ] --------------------------------------------------------------------------\n");
		SetOnlineId af = new SetOnlineId(nativeClient);
		// Like setLoginId, only the iccid is passed to setParams.
		af.setParams(iccid);
		af.execute();
		logResult(af);
		return af;
	}
	
	public static SetOptIn setOptIn(NativeClient nativeClient, String optIn, String iccid) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ setOptIn ] --------------------------------------------------------------------------\n");
		SetOptIn af = new SetOptIn(nativeClient);
		// optIn is a String, not a boolean, so any text reaches setParams unchanged.
		af.setParams(optIn, iccid);
		af.execute();
		logResult(af);
		return af;
	}

	public static SetRRN setRRN(NativeClient nativeClient, String rrn, String iccid) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ setRRN ] --------------------------------------------------------------------------\n");
		SetRRN af = new SetRRN(nativeClient);
		// rrn comes first and iccid second in setParams.
		af.setParams(rrn, iccid);
		af.execute();
		logResult(af);
		return af;
	}

	public static SetResidentialAddress setResidentialAddress(NativeClient nativeClient, 
		String address, String city, String country, String region,
		String postalCode, String iccid) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ setResidentialAddress ] --------------------------------------------------------------------------\n");
		SetResidentialAddress af = new SetResidentialAddress(nativeClient);
		// The order is address, city, country, region, postalCode, iccid, which differs from
		// verifyBillingInfo and reverifyBillingInfo, where postal code comes before region and
		// city. Keep the order exact when calling.
		af.setParams(address, city, country, region, postalCode, iccid);
		af.execute();
		logResult(af);
		return af;
	}
	
	/**
	 * Forwards the question and the answer to setParams.
	 */
	public static SetSecurityQuestion setSecurityQuestion(NativeClient nativeClient, String iccid, String question,
		String answer) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ setSecurityQuestion ] --------------------------------------------------------------------------\n");
		SetSecurityQuestion af = new SetSecurityQuestion(nativeClient);
		af.setParams(question, answer);
		af.execute();
		logResult(af);
		return af;
	}

	/**
	 * Four booleans sit side by side: browserActive, videoActive, psnActive, activeAllowed. A
	 * swapped pair still compiles, so the parameter list and the setParams call must keep the same
	 * order. maxGameAge is a String.
	 */
	public static SetSubAccountControls setSubAccountControls(NativeClient nativeClient,
		String accessToken, boolean browserActive, boolean videoActive, boolean psnActive, boolean activeAllowed,
			String maxGameAge) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ SetSubAccountControls ] --------------------------------------------------------------------------\n");
		SetSubAccountControls af = new SetSubAccountControls(nativeClient);
		af.setParams(accessToken, browserActive, videoActive, psnActive, activeAllowed, maxGameAge);
		af.execute();
		logResult(af);
		return af;
	}
	
	public static SetWalletOptions setWalletOptions(
		NativeClient nativeClient, 
		String lastName,
		String iccid) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ setWalletOptions ] --------------------------------------------------------------------------\n");
		SetWalletOptions af = new SetWalletOptions(nativeClient);
		// lastName first, then iccid.
		af.setParams(lastName, iccid);
		af.execute();
		logResult(af);
		return af;
	}

	/**
	 * <b>Description</b>
	 * <p>Start a registration event</p>
	 * <p>This specific API is used to initiate the registration process.</p>
	 * 
	 * @param nativeClient
	 * @param regionCode
	 * @param productCategory
	 * @param productType
	 * @param emailAddress
	 * @param confirmEmailAddress
	 * @param countryOfBirth
	 * @param dateOfBirth
	 * @throws NativeClientException
	 */
	public static StartRegistration startRegistration(NativeClient nativeClient, String regionCode,
		String productCategory, String productType, String emailAddress,
		String confirmEmailAddress, String countryOfBirth, String dateOfBirth) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ startRegistration ] --------------------------------------------------------------------------\n");
		StartRegistration sr = new StartRegistration(nativeClient);
		// confirmEmailAddress is passed separately and not compared with emailAddress here.
		// dateOfBirth is a single String, while verifyDoB takes year, month and day as ints.
		sr.setParams(regionCode, productCategory, productType, emailAddress, confirmEmailAddress, countryOfBirth, dateOfBirth);
		sr.execute();
		logResult(sr);
		return sr;
	}

	/**
	 * <b>Description</b>
	 * <p>Submit a registration event</p>
	 * 
	 * @param nativeClient
	 * @throws NativeClientException
	 */
	public static SubmitRegistration submitRegistration(NativeClient nativeClient)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ submitRegistration ] --------------------------------------------------------------------------\n");
		SubmitRegistration sr = new SubmitRegistration(nativeClient);
		// Empty setParams call; the request takes no inputs from this method, only what the client
		// holds.
		sr.setParams();
		sr.execute();
		logResult(sr);
		return sr;
	}

	/**
	 * <b>Description</b>
	 * <p>Submit upgrade account</p>
	 * 
	 * @param nativeClient
	 * @throws NativeClientException
	 */
	public static SubmitUpgrade submitUpgrade(
		NativeClient nativeClient) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ submitUpgrade ] --------------------------------------------------------------------------\n");
		SubmitUpgrade su = new SubmitUpgrade(nativeClient);
		// Empty setParams call, like submitRegistration.
		su.setParams();
		su.execute();
		logResult(su);
		return su;
	}

	public static UpdatePassword updatePassword(NativeClient nativeClient, String iccid)
		throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ updatePassword ] --------------------------------------------------------------------------\n");
		UpdatePassword af = new UpdatePassword(nativeClient);
		// Only iccid is passed; no password argument reaches the request from here.
		af.setParams(iccid);
		af.execute();
		logResult(af);
		return af;
	}

	public static VerifyBillingInfo verifyBillingInfo(NativeClient nativeClient, String buyerEmailAddress, 
		String buyerFirstName, String buyerLastName, String postalcode,
		String region, String city) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ verifyBillingInfo ] ------------------------------------------------------------------------------\u4fc3n");
		VerifyBillingInfo vb = new VerifyBillingInfo(nativeClient);
		// Same six values and order as reverifyBillingInfo; postalcode sits fourth, before region
		// and city.
		vb.setParams(buyerEmailAddress, buyerFirstName, buyerLastName, postalcode, region, city);
		vb.execute();
		logResult(vb);
		return vb;
	}

	public static VerifyDoB verifyDoB(NativeClient nativeClient, String countryOfBirth,
		int year, int month, int day, String authenticationType, String masterToken) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ verifyDoB] --------------------------------------------------------------------------\n");
		VerifyDoB af = new VerifyDoB(nativeClient);
		// year, month and day are separate ints forwarded without validation, so month 13 or day 0
		// reaches setParams unchanged.
		af.setParams(countryOfBirth, year, month, day, authenticationType, masterToken);
		af.execute();
		logResult(af);
		return af;
	}

	public static VerifyMasterBillingInfo verifyMasterBillingInfo(NativeClient nativeClient,
		String accessToken, 
		String buyerCountryCode,
		String buyerCountryCodeISO3,
		String buyerCountry,
		String buyerFirstName,
		String buyerLastName,
		String buyerEmailAddress,
		String sellerCountryCode,
		String address1,
		String address2,
		String buyerCity,
		String buyerState,
		String buyerCityCode,
		String buyerPostalCode,
		String buyerPhoneNumber,
		boolean emailVisibility) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ verifyMasterBillingInfo ] --------------------------------------------------------------------------\n");
		VerifyMasterBillingInfo af = new VerifyMasterBillingInfo(nativeClient);
		// Sixteen values, all Strings except the trailing emailVisibility boolean. The positional
		// order must match the parameter list exactly, because most neighbouring arguments share a
		// type.
		af.setParams(accessToken, buyerCountryCode, buyerCountryCodeISO3, buyerCountry, buyerFirstName, buyerLastName,
			buyerEmailAddress, sellerCountryCode, address1, address2, buyerCity, buyerState, buyerCityCode, buyerPostalCode,
			buyerPhoneNumber, emailVisibility);
		af.execute();
		logResult(af);
		return af;
	}
	public static VerifyOnlineId verifyOnlineId(NativeClient nativeClient, String onlineId) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ verifyOnlineId ] --------------------------------------------------------------------------\n");
		VerifyOnlineId af = new VerifyOnlineId(nativeClient);
		// onlineId is the only input.
		af.setParams(onlineId);
		af.execute();
		logResult(af);
		return af;
	}
		
	/**
	 * Deprecated, but still builds and executes VerifySecurityAnswer with redemptionURL and
	 * securityAnswer.
	 */
	@Deprecated
	public static VerifySecurityAnswer verifySecurityAnswer(NativeClient nativeClient, String redemptionURL,
		String securityAnswer) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ verifySecurityAnswer ] --------------------------------------------------------------------------\n");
		VerifySecurityAnswer af = new VerifySecurityAnswer(nativeClient);
		af.setParams(redemptionURL, securityAnswer);
		af.execute();
		logResult(af);
		return af;
	}
	
	/**
	 * @param nativeClient
	 * @param redemptionURL Redemption URL
	 * @param iccid iccid
	 * @param venusToken
	 * @param productType
	 * @throws NativeClientException
	 */
	public static VoucherRedemption voucherRedemption(NativeClient nativeClient, String redemptionURL,
		String iccid, String venusToken, String productType) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ voucherRedemption ] --------------------------------------------------------------------------\n");
		VoucherRedemption af = new VoucherRedemption(nativeClient);
		// Four Strings by position: redemptionURL, iccid, venusToken, productType.
		af.setParams(redemptionURL, iccid, venusToken, productType);
		af.execute();
		logResult(af);
		return af;
	}
	
	public static VoucherRedemptionPreview voucherRedemptionPreview(NativeClient nativeClient, String redemptionURL,
		String iccid, String venusToken) throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		logDebug(nativeClient, "[ voucherRedemptionPreview ] --------------------------------------------------------------------------\n");
		VoucherRedemptionPreview af = new VoucherRedemptionPreview(nativeClient);
		// Takes the same first three inputs as voucherRedemption but no productType.
		af.setParams(redemptionURL, iccid, venusToken);
		af.execute();
		logResult(af);
		return af;
	}

}
