/*
 * Fetches one product's details from the store service for a given store type and locale, and
 * caches the result through a ProductInfoMapper. setArguments must run before run, which reads the
 * product id, store type and locale it stores. run needs an authenticated STORE session, converts
 * the response bytes to a status code and, on 0, lets the mapper choose the table key and TLVs to
 * write. Each outcome, including mapped client, server and HTTP failures, is reported through
 * setStatus in the finally block.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Pair;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientAPI;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.api.GetProductInfo;
import com.draratro.snei.np.nativeclient.exception.HttpResponseException;
import com.draratro.snei.np.nativeclient.exception.NativeInputException;
import com.draratro.snei.np.nativeclient.exception.NativeServerException;
import com.draratro.snei.np.nativeclient.exception.UndefinedServerException;
import com.draratro.snei.np.nativeclient.tlv.ProductInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;

public final class GetProductInfoTask extends DatabaseTask {
    private String productId;
    private int storeType;
    private String locale;
    private final ProductInfoMapper productInfoMapper;

    public GetProductInfoTask(SQLiteDatabase sqLiteDatabase, TlvTableRegistry tlvTableRegistry, ProductInfoMapper productInfoMapper) {
        super(sqLiteDatabase, tlvTableRegistry);
        this.productInfoMapper = productInfoMapper;
    }

    @Override
    public void run() {
        NavSession session;
        // setStatus sees this initial value only when an unchecked exception escapes before the
        // response code is computed.
        int errorCode = -2146959359;
        try {
            session = NavSessionManager.getInstance().getSession(NativeClient.ApiType.STORE);
            if (session == null || !session.isAuthenticated()) {
                errorCode = -2146959357;
                return;
            }
            // storeType travels as a decimal string, so 2 becomes "2", and locale is passed as
            // given.
            GetProductInfo getProductInfo = NativeClientAPI.getProductInfo(session.getNativeClient(), productId, String.valueOf(storeType), locale);
            errorCode = ErrorConverter.responseBytesToCode(getProductInfo.getResponse());
            if (errorCode == 0) {
                TLVParser parser = getProductInfo.getParser();
                Bundle values = new Bundle();
                ProductInfoTLV productInfo = (ProductInfoTLV)parser.getInstance(Tag.PRODUCT_INFO_TLV);
                // The product type read from the TLV is narrowed to int. The mapper fills values
                // and returns a pair whose first element is passed as the table key to
                // insertInTransaction and whose second is the TLVs to write; a null pair stores
                // nothing.
                Pair<Integer, TLV[]> result = (Pair<Integer, TLV[]>)this.productInfoMapper.mapProductInfo(productInfo, values, (int) productInfo.getProductType());
                if (result != null) {
                    final Integer userVersion = (Integer)result.first;
                    final TLV[] productTLVs = (TLV[]) result.second;

                    // A key of -1, or a null or empty TLV array, skips the write, but the status
                    // remains 0.
                    if (userVersion != -1 && productTLVs != null && productTLVs.length > 0) {
                        TableHelper.insertInTransaction(this.getDatabase(), this.getTableRegistry(), userVersion, productTLVs , values);
                    }
                }
            }
        } catch (NativeInputException e) {
            // Each catch maps its exception to a code, and the return still lets finally run, so
            // setStatus receives the mapped value.
            errorCode = ErrorConverter.inputExceptionToCode(e);
            return;
        } catch (NativeClientException e) {
            errorCode = ErrorConverter.nativeClientExceptionToCode(e);
            return;
        } catch (NativeServerException e) {
            errorCode = ErrorConverter.serverExceptionToCode(e);
            return;
        } catch (UndefinedServerException e) {
            // UndefinedServerException has no converter and always yields this fixed code.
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
        // The order is product id, store type as an Integer, then locale. A null array or fewer
        // than three elements throws IllegalArgumentException, so ("X", 1, "en") stores store type
        // 1 and later sends "1".
        if (objArr != null && objArr.length >= 3) {
            this.productId = (String) objArr[0];
            this.storeType = ((Integer) objArr[1]).intValue();
            this.locale = (String) objArr[2];
            return;
        }
        throw new IllegalArgumentException();
    }
}
