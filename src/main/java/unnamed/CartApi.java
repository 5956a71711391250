/*
 * Wraps each remote cart call in the same guarded sequence. It looks up the account's session and
 * refuses a missing, unauthenticated or guest session with a fixed code before any network call.
 * It then invokes the native client and turns either the response bytes or the thrown exception
 * into an int through ErrorConverter. When a bundle is supplied, the response is converted to a
 * Parcelable model and stored under one fixed key by storeResult. Every method is static and keeps
 * no state, so each call stands alone.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientAPI;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.api.AddCartItem;
import com.draratro.snei.np.nativeclient.api.ClearCartItems;
import com.draratro.snei.np.nativeclient.api.GetCartItems;
import com.draratro.snei.np.nativeclient.api.Purchase;
import com.draratro.snei.np.nativeclient.api.PurchasePreview;
import com.draratro.snei.np.nativeclient.api.RemoveCartItem;
import com.draratro.snei.np.nativeclient.exception.HttpResponseException;
import com.draratro.snei.np.nativeclient.exception.NativeServerException;
import com.draratro.snei.np.nativeclient.exception.UndefinedServerException;

/**
 * Low-level cart API wrapper. Provides direct Native Client calls
 * for individual cart operations (get, add, remove, clear, purchase, preview).
 * The public methods return result codes.
 */
public final class CartApi {

    /**
     * Reads the remote cart for the account's session. The model is written to the bundle only
     * when the converted code is 0, so a caller that gets a non-zero code finds the bundle
     * untouched by this call.
     */
    public static int getCartItems(String accountId, Bundle resultBundle) {
        int result;

        NavSession session = NavSessionManager.getInstance().findSession(accountId);
        // The null test short-circuits before isAuthenticated, so a missing session never
        // dereferences null. Authentication is checked before the guest flag, so an
        // unauthenticated guest gets the first code, not the guest code.
        if (session == null || !session.isAuthenticated()) {
            return -2146959357;
        }
        // Guest sessions are turned away here, before the native client is even fetched, so no
        // request is sent for them.
        if (session.getSessionInfo().getGuest()) {
            return -2146959328;
        }

        NativeClient nativeClient = session.getNativeClient();
        try {
            GetCartItems response = NativeClientAPI.getCartItems(nativeClient);
            // A call that throws nothing can still yield a non-zero code, because the result comes
            // from the response body rather than from the absence of an exception.
            result = ErrorConverter.responseBytesToCode(response.getResponse());
            // A null bundle is allowed; CartBatchState passes null whenever it needs only the
            // code.
            if (result == 0 && resultBundle != null) {
                storeResult(resultBundle, ModelUtils.toModel(response));
            }
        } catch (NativeServerException e) {
            result = ErrorConverter.serverExceptionToCode(e);
        } catch (NativeClientException e) {
            result = ErrorConverter.nativeClientExceptionToCode(e);
        } catch (UndefinedServerException e) {
            result = -2146959325;
        } catch (HttpResponseException e) {
            result = ErrorConverter.httpResponseToCode(e);
        }
        return result;
    }

    /**
     * The product id is passed through unchanged, and the same success-only bundle rule as
     * getCartItems applies.
     */
    public static int removeCartItem(String accountId, String productId, Bundle resultBundle) {
        int result;

        NavSession session = NavSessionManager.getInstance().findSession(accountId);
        if (session == null || !session.isAuthenticated()) {
            return -2146959357;
        }
        if (session.getSessionInfo().getGuest()) {
            return -2146959328;
        }

        NativeClient nativeClient = session.getNativeClient();
        try {
            RemoveCartItem response = NativeClientAPI.removeCartItem(nativeClient, productId);
            result = ErrorConverter.responseBytesToCode(response.getResponse());
            if (result == 0 && resultBundle != null) {
                storeResult(resultBundle, ModelUtils.toModel(response));
            }
        } catch (NativeServerException e) {
            result = ErrorConverter.serverExceptionToCode(e);
        } catch (NativeClientException e) {
            result = ErrorConverter.nativeClientExceptionToCode(e);
        } catch (UndefinedServerException e) {
            result = -2146959325;
        } catch (HttpResponseException e) {
            result = ErrorConverter.httpResponseToCode(e);
        }
        return result;
    }

    /**
     * Quantity is sent as its decimal string, e.g. 3 becomes "3". The client API takes product,
     * quantity, then sku, which is not the order of this method's parameters.
     */
    public static int addCartItem(String accountId, String productId, String skuId,
                                  int quantity, Bundle resultBundle) {
        int result;

        NavSession session = NavSessionManager.getInstance().findSession(accountId);
        if (session == null || !session.isAuthenticated()) {
            return -2146959357;
        }
        if (session.getSessionInfo().getGuest()) {
            return -2146959328;
        }

        NativeClient nativeClient = session.getNativeClient();
        try {
            // Argument order here is productId, quantity string, skuId; swapping skuId and
            // quantity would still compile, since both are strings.
            AddCartItem response = NativeClientAPI.addCartItem(
                    nativeClient, productId, String.valueOf(quantity), skuId);
            result = ErrorConverter.responseBytesToCode(response.getResponse());
            if (result == 0 && resultBundle != null) {
                storeResult(resultBundle, ModelUtils.toModel(response));
            }
        } catch (NativeServerException e) {
            result = ErrorConverter.serverExceptionToCode(e);
        } catch (NativeClientException e) {
            result = ErrorConverter.nativeClientExceptionToCode(e);
        } catch (UndefinedServerException e) {
            result = -2146959325;
        } catch (HttpResponseException e) {
            result = ErrorConverter.httpResponseToCode(e);
        }
        return result;
    }

    /**
     * Both booleans travel as the strings "true" or "false". contextId goes through unchanged;
     * CartBatchState always passes an empty string.
     */
    public static int purchase(String accountId, String skuId, boolean allowFree,
                               String contextId, boolean confirmed, Bundle resultBundle) {
        int result;

        NavSession session = NavSessionManager.getInstance().findSession(accountId);
        if (session == null || !session.isAuthenticated()) {
            return -2146959357;
        }
        if (session.getSessionInfo().getGuest()) {
            return -2146959328;
        }

        NativeClient nativeClient = session.getNativeClient();
        try {
            Purchase response = NativeClientAPI.purchase(
                    nativeClient, skuId, String.valueOf(allowFree),
                    contextId, String.valueOf(confirmed));
            result = ErrorConverter.responseBytesToCode(response.getResponse());
            // Unlike get, add, remove and clear, the model is stored whenever a bundle is given,
            // even for a non-zero code, so callers must check the code before reading the bundle.
            if (resultBundle != null) {
                storeResult(resultBundle, ModelUtils.toModel(response));
            }
        } catch (NativeServerException e) {
            result = ErrorConverter.serverExceptionToCode(e);
        } catch (NativeClientException e) {
            result = ErrorConverter.nativeClientExceptionToCode(e);
        } catch (UndefinedServerException e) {
            result = -2146959325;
        } catch (HttpResponseException e) {
            result = ErrorConverter.httpResponseToCode(e);
        }
        return result;
    }

    /**
     * Takes no context id; otherwise the session guard, string conversion of the booleans and
     * exception mapping match purchase.
     */
    public static int previewPurchase(String accountId, String skuId, boolean allowFree,
                                      boolean confirmed, Bundle resultBundle) {
        int result;

        NavSession session = NavSessionManager.getInstance().findSession(accountId);
        if (session == null || !session.isAuthenticated()) {
            return -2146959357;
        }
        if (session.getSessionInfo().getGuest()) {
            return -2146959328;
        }

        NativeClient nativeClient = session.getNativeClient();
        try {
            // The preview is requested twice; only the second response is used.
            NativeClientAPI.purchasePreview(
                    nativeClient, skuId, String.valueOf(allowFree), String.valueOf(confirmed));

            PurchasePreview response = NativeClientAPI.purchasePreview(
                    nativeClient, skuId, String.valueOf(allowFree), String.valueOf(confirmed));
            result = ErrorConverter.responseBytesToCode(response.getResponse());
            // As in purchase, the model is stored regardless of the code.
            if (resultBundle != null) {
                storeResult(resultBundle, ModelUtils.toModel(response));
            }
        } catch (NativeServerException e) {
            result = ErrorConverter.serverExceptionToCode(e);
        } catch (NativeClientException e) {
            result = ErrorConverter.nativeClientExceptionToCode(e);
        } catch (UndefinedServerException e) {
            result = -2146959325;
        } catch (HttpResponseException e) {
            result = ErrorConverter.httpResponseToCode(e);
        }
        return result;
    }

    /**
     * Repeats the callers' null check so it can take any bundle. A later call with the same bundle
     * replaces the earlier value, since the key never changes.
     */
    private static void storeResult(Bundle bundle, Parcelable data) {
        if (bundle != null) {
            bundle.putParcelable("5jg", data);
        }
    }

    /**
     * Empties the remote cart. CartBatchState calls it with a null bundle from suspend and resume,
     * and with the caller's bundle from clearCartAndNotify.
     */
    public static int clearCartItems(String accountId, Bundle resultBundle) {
        int result;

        NavSession session = NavSessionManager.getInstance().findSession(accountId);
        if (session == null || !session.isAuthenticated()) {
            return -2146959357;
        }
        if (session.getSessionInfo().getGuest()) {
            return -2146959328;
        }

        NativeClient nativeClient = session.getNativeClient();
        try {
            ClearCartItems response = NativeClientAPI.clearCartItems(nativeClient);
            result = ErrorConverter.responseBytesToCode(response.getResponse());
            if (result == 0 && resultBundle != null) {
                storeResult(resultBundle, ModelUtils.toModel(response));
            }
        } catch (NativeServerException e) {
            result = ErrorConverter.serverExceptionToCode(e);
        } catch (NativeClientException e) {
            result = ErrorConverter.nativeClientExceptionToCode(e);
        } catch (UndefinedServerException e) {
            result = -2146959325;
        } catch (HttpResponseException e) {
            result = ErrorConverter.httpResponseToCode(e);
        }
        return result;
    }
}
