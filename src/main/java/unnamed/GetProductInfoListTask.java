/*
 * Fetches product information for a set of product ids from the store service and caches the
 * returned list in the local database. setArguments stores the store type, product ids and
 * category, and run then reads those fields, so it must be called first. run needs an
 * authenticated STORE session from NavSessionManager, sends the request through NativeClientAPI
 * and turns the response bytes into a status code. On code 0 it writes the LIST element together
 * with the request parameters. The finally block reports the final code through setStatus on every
 * path.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientAPI;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.api.GetProductInfoList;
import com.draratro.snei.np.nativeclient.exception.HttpResponseException;
import com.draratro.snei.np.nativeclient.exception.NativeInputException;
import com.draratro.snei.np.nativeclient.exception.NativeServerException;
import com.draratro.snei.np.nativeclient.exception.UndefinedServerException;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;

public final class GetProductInfoListTask extends DatabaseTask {
    private String productIds;
    private String categoryId;
    private long storeType;

    public GetProductInfoListTask(SQLiteDatabase database, TlvTableRegistry tlvTableRegistry) {
        super(database, tlvTableRegistry);
    }

    @Override
    public final void run() {
        NavSession session;
        // setStatus gets this initial code only if an unchecked exception escapes before the
        // response is converted, because every handled path overwrites it.
        int errorCode = -2146959359;
        try {
            NavSessionManager sessionManager = NavSessionManager.getInstance();

            session = sessionManager.getSession(NativeClient.ApiType.STORE);


            // A missing or unauthenticated session ends the task before any network call, and the
            // return still passes through finally, so this code is reported.
            if (session == null || !session.isAuthenticated()) {
                errorCode = -2146959357;
                return;
            }

            GetProductInfoList productInfoList =  NativeClientAPI.getProductInfoList(session.getNativeClient(), productIds, String.valueOf(storeType), categoryId);
            // Zero means success; any other value skips parsing and is reported unchanged.
            errorCode = ErrorConverter.responseBytesToCode(productInfoList.getResponse());
            if(errorCode == 0) {
                TLVParser parser = productInfoList.getParser();

                Bundle values =  new Bundle();
                // The request parameters go into the bundle keyed by SearchResultColumn names and
                // are handed to insertInTransaction along with the TLV.
                values.putString(SearchResultColumn.ProductIds.name(), productIds);
                values.putString(SearchResultColumn.CategoryId.name(),categoryId);
                values.putLong(SearchResultColumn.StoreType.name(),storeType);

                TLV listTLV=parser.getInstance(Tag.LIST);



                // If there is no LIST element, or it is another TLV type, nothing is written, yet
                // the status stays 0.
                if(listTLV != null && listTLV instanceof ListTLV){

                    // The table key is the ordinal of EntityType.GetProductInfoListInfo, so
                    // reordering that enum changes which table is targeted.
                    TableHelper.insertInTransaction(this.getDatabase(),this.getTableRegistry(),
                            EntityType.GetProductInfoListInfo.ordinal(),new TLV[] {listTLV}, values);
                }
            }

        } catch (NativeInputException e) {
            Logger2.logException("run", e);
            errorCode = ErrorConverter.inputExceptionToCode(e);
        } catch (NativeClientException e) {
            Logger2.logException("run", e);
            errorCode = ErrorConverter.nativeClientExceptionToCode(e);
        } catch (NativeServerException e) {
            Logger2.logException("run", e);
            errorCode = ErrorConverter.serverExceptionToCode(e);
        } catch (UndefinedServerException e) {
            Logger2.logException("run", e);
            errorCode = -2146959325;
        } catch (HttpResponseException e) {
            Logger2.logException("run", e);
            errorCode = ErrorConverter.httpResponseToCode(e);
        } finally {
            setStatus(errorCode);
        }
    }

    public final void setArguments(Object... arguments) {
        if (arguments.length >= 3) {
            // storeType must be an Integer (a Long throws ClassCastException) and is widened, so 3
            // becomes 3L and is sent as "3". Fewer than three arguments throws
            // IllegalArgumentException, and extra ones are ignored.
            this.storeType =  ((Integer)arguments[0]).longValue();
            this.productIds = (String)arguments[1];
            this.categoryId = (String)arguments[2];
            return;
        }

        throw new IllegalArgumentException();
    }
}
