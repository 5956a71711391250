/*
 * Runs a product search against the store service and caches the returned result range in the
 * local database. setArguments must come first, storing the store type, sort method, query key and
 * value, range start and range size that run reads. run needs an authenticated STORE session,
 * sends the search through NativeClientAPI and converts the response bytes to a status code. On 0
 * it writes the RANGE element with the query parameters under the SearchInfo table key. The
 * finally block reports the resulting code through setStatus whether the request succeeds, is
 * refused or throws a handled exception.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientAPI;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.api.SearchProducts;
import com.draratro.snei.np.nativeclient.exception.HttpResponseException;
import com.draratro.snei.np.nativeclient.exception.NativeInputException;
import com.draratro.snei.np.nativeclient.exception.NativeServerException;
import com.draratro.snei.np.nativeclient.exception.UndefinedServerException;
import com.draratro.snei.np.nativeclient.tlv.RangeTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;

public final class SearchProductsTask extends DatabaseTask {
    /**
     * The numeric fields are declared long but filled from Integer arguments, so they never exceed
     * int range.
     */
    private long storeType;
    private String sortMethod;
    private String queryKey;
    private String queryValue;
    private long rangeStart;
    private long rangeSize;

    public SearchProductsTask(SQLiteDatabase sqLiteDatabase, TlvTableRegistry tlvTableRegistry) {
        super(sqLiteDatabase, tlvTableRegistry);
    }

    @Override
    public final void run() {
        NavSession session  ;
        // Reported only when an unchecked exception escapes before the response code is assigned.
        int errorCode = -2146959359;

        try {
            session = NavSessionManager.getInstance().getSession(NativeClient.ApiType.STORE);

            // Without an authenticated session the search is never sent, and finally still reports
            // this code.
            if (session == null || !session.isAuthenticated()) {
                errorCode = -2146959357;
                return;
            }

            // The API argument order differs from setArguments: store type, range start, range
            // size, query key, query value, sort method. For example, start 20 and size 10 are
            // sent as "20" and "10".
            SearchProducts searchProducts = NativeClientAPI
                    .searchProducts(session.getNativeClient(), String.valueOf(this.storeType), String.valueOf(this.rangeStart), String.valueOf(this.rangeSize), this.queryKey, this.queryValue,
                            this.sortMethod);
            errorCode = ErrorConverter.responseBytesToCode(searchProducts.getResponse());
            if(errorCode == 0) {
                TLVParser parser = searchProducts.getParser();
                Bundle values =  new Bundle();

                // The bundle records store type, query key, query value and sort method; the range
                // start and size are not stored alongside the RANGE element.
                values.putLong(SearchInfoColumns.StoreType.name(), this.storeType);
                values.putString(SearchInfoColumns.QueryKey.name(),this.queryKey);
                values.putString(SearchInfoColumns.QueryValue.name(),this.queryValue);
                values.putString(SearchInfoColumns.SortMethod.name(),this.sortMethod);
                TLV instance = parser.getInstance(Tag.RANGE);

                // A null or non-RANGE result skips the insert, but the status remains 0.
                if(instance instanceof RangeTLV ){

                    // The table key is EntityType.SearchInfo's ordinal, so it shifts if that enum
                    // is reordered.
                    TableHelper.insertInTransaction(this.getDatabase(),this.getTableRegistry(),
                            EntityType.SearchInfo.ordinal(),new TLV[] {instance}, values);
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

    public void setArguments(Object... objArr) {
        if (objArr.length >= 6) {
            // The order is store type, sort method, query key, query value, range start, range
            // size. Numeric slots must be Integers, whose intValue is widened into the long
            // fields, and fewer than six elements throws IllegalArgumentException.
            this.storeType =  ((Integer) objArr[0]).intValue();
            this.sortMethod = (String)objArr[1];
            this.queryKey =(String)objArr[2];
            this.queryValue = (String)objArr[3];
            this.rangeStart = ((Integer) objArr[4]).intValue();
            this.rangeSize =  ((Integer) objArr[5]).intValue();
            return;
        }
        throw new IllegalArgumentException();
    }
}
