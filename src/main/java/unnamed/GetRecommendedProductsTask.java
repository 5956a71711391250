/*
 * Requests products recommended for a given product from the store service and caches the returned
 * range in the local database. setArguments records the product id, store type, range bounds and
 * recommendation type, and run uses them, so the call order matters. run requires an authenticated
 * STORE session, converts the response to a status code and, on 0, writes the RANGE element with
 * the query parameters under the RecommendInfo table key. Caught client, server and HTTP
 * exceptions become status codes, and the finally block reports whichever code was reached.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientAPI;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.api.GetRecommendedProducts;
import com.draratro.snei.np.nativeclient.exception.HttpResponseException;
import com.draratro.snei.np.nativeclient.exception.NativeInputException;
import com.draratro.snei.np.nativeclient.exception.NativeServerException;
import com.draratro.snei.np.nativeclient.exception.UndefinedServerException;
import com.draratro.snei.np.nativeclient.tlv.RangeTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;

public final class GetRecommendedProductsTask extends DatabaseTask {
    private int rangeStart;
    private int rangeEnd;
    private int recommendationType;
    private String productId;
    private int storeType;

    public GetRecommendedProductsTask(SQLiteDatabase database, TlvTableRegistry tlvTableRegistry) {
        super(database, tlvTableRegistry);
    }

    @Override
    public final void run() {
        NavSession session;
        // This initial code survives only if an unchecked exception escapes before the response
        // code is computed.
        int errorCode = -2146959359;
        try {
            NavSessionManager sessionManager = NavSessionManager.getInstance();

            session = sessionManager.getSession(NativeClient.ApiType.STORE);


            // Without an authenticated session no request is sent; finally still reports this
            // code.
            if (session == null || !session.isAuthenticated()) {
                errorCode = -2146959357;
                return;
            }

            // All numeric fields are sent as decimal strings, so rangeStart 0 and rangeEnd 9 go
            // out as "0" and "9", with recommendationType last.
            GetRecommendedProducts getRecommendedProducts = NativeClientAPI.getRecommendedProducts(session.getNativeClient(), this.productId, String.valueOf(this.storeType),
                    String.valueOf(this.rangeStart), String.valueOf(this.rangeEnd), String.valueOf(this.recommendationType));
            errorCode = ErrorConverter.responseBytesToCode(getRecommendedProducts.getResponse());
            if(errorCode == 0){
                TLVParser parser =  getRecommendedProducts.getParser();
                Bundle values =  new Bundle();

                // The int fields are widened into long bundle entries, and the range bounds are
                // not put in the bundle at all, only store type, recommendation type and product
                // id.
                values.putLong(RecommendationKeys.StoreType.name(), this.storeType);
                values.putLong(RecommendationKeys.RecommendationType.name(), this.recommendationType);
                values.putString(RecommendationKeys.ProductId.name(), this.productId);

                TLV instance = parser.getInstance(Tag.RANGE);

                // instanceof is false for null, so a missing RANGE element skips the write while
                // the status stays 0.
                if(instance instanceof RangeTLV ){

                    // The table key is EntityType.RecommendInfo's ordinal, so it depends on that
                    // enum's declaration order.
                    TableHelper.insertInTransaction(this.getDatabase(),this.getTableRegistry(),
                            EntityType.RecommendInfo.ordinal(),new TLV[] {instance}, values);
                }
            }
        } catch (NativeInputException e) {
            errorCode = ErrorConverter.inputExceptionToCode(e);
            return;
        } catch (NativeClientException e) {
            errorCode = ErrorConverter.nativeClientExceptionToCode(e);
            return;
        } catch (NativeServerException e) {
            errorCode = ErrorConverter.serverExceptionToCode(e);
            return;
        } catch (UndefinedServerException e) {
            errorCode = -2146959325;
            return;
        } catch (HttpResponseException e) {
            errorCode = ErrorConverter.httpResponseToCode(e);
            return;
        } finally {
            setStatus(errorCode);
        }
    }

    public final void setArguments(Object... arguments) {
        // The order is product id, then four Integers: store type, range start, range end and
        // recommendation type. A non-Integer slot throws ClassCastException, and fewer than five
        // elements throws IllegalArgumentException.
        if (arguments.length >= 5) {
            this.productId = (String)arguments[0];
            this.storeType = (Integer)arguments[1];
            this.rangeStart = (Integer)arguments[2];
            this.rangeEnd = (Integer)arguments[3];
            this.recommendationType = (Integer)arguments[4];
            return;
        }

        throw new IllegalArgumentException();
    }
}
