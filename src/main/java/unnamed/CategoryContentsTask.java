/*
 * Fetches one page of a category's contents from the store service and stores the reply in the
 * local database. A caller passes the request parameters to configure and then calls run. run
 * needs an authenticated store session, sends the request, and on a zero result code inserts the
 * category-info and range TLVs into the CategoryInfo table together with the request keys. Each
 * outcome, including each caught exception type, becomes an int status reported through setStatus.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.draratro.snei.np.nativeclient.NativeClientAPI;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.api.GetCategoryContents;
import com.draratro.snei.np.nativeclient.exception.HttpResponseException;
import com.draratro.snei.np.nativeclient.exception.NativeInputException;
import com.draratro.snei.np.nativeclient.exception.NativeServerException;
import com.draratro.snei.np.nativeclient.exception.UndefinedServerException;
import com.draratro.snei.np.nativeclient.tlv.TLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;

public final class CategoryContentsTask extends DatabaseTask
{

    public CategoryContentsTask(SQLiteDatabase database, TlvTableRegistry tableRegistry)
    {
        super(database, tableRegistry);
        categoryId = null;
        rewardId = null;
        rangeStart = -1;
        rangeEnd = -1;
        storeType = 0L;
    }

    /**
     * Reads its arguments by position: category id (String), range start and range end (Integer),
     * store type (Long) and reward id (String). A null array or one with fewer than four elements
     * throws IllegalArgumentException, and an element of the wrong type fails with
     * ClassCastException.
     */
    public final void configure(Object... aobj)
    {
        if(aobj == null || aobj.length < 4)
        {
            throw new IllegalArgumentException();
        } else
        {
            categoryId = (String)aobj[0];
            rangeStart = ((Integer)aobj[1]).intValue();
            rangeEnd = ((Integer)aobj[2]).intValue();
            storeType = ((Long)aobj[3]).longValue();
            rewardId = ((String)aobj[4]);
            return;
        }
    }

    @Override
    public final void run()
    {
        // Starting value that is reported only if an uncaught Throwable escapes before any branch
        // assigns a status.
        int status = -2146959359;
        try
        {
            try
            {
                NavSession ncb = NavSessionManager.getInstance().getSession(com.draratro.snei.np.nativeclient.NativeClient.ApiType.STORE);
                if(ncb != null && ncb.isAuthenticated())
                {
                    // The range bounds and store type go out as decimal strings, so without
                    // configure the constructor defaults would be sent as "-1", "-1" and "0".
                    GetCategoryContents getcategorycontents = NativeClientAPI.getCategoryContents(ncb.getNativeClient(), categoryId, String.valueOf(rangeStart), String.valueOf(rangeEnd), String.valueOf(storeType), rewardId);
                    // A nonzero response code skips the insert and is reported unchanged as the
                    // status.
                    status = ErrorConverter.responseBytesToCode(getcategorycontents.getResponse());
                    if(status == 0)
                    {
                        TLVParser tlvparser = getcategorycontents.getParser();
                        // The request keys travel with the two TLVs into insertInTransaction, each
                        // stored under its CategoryColumn name.
                        Bundle bundle = new Bundle();
                        bundle.putLong(CategoryColumn.StoreType.name(), storeType);
                        bundle.putString(CategoryColumn.CategoryId.name(), categoryId);
                        bundle.putString(CategoryColumn.RewardId.name(), rewardId);
                        TLV atlv[] = new TLV[2];
                        atlv[0] = tlvparser.getInstance(com.draratro.snei.np.nativeclient.tlv.Tag.CATEGORY_INFO_TLV);
                        atlv[1] = tlvparser.getInstance(com.draratro.snei.np.nativeclient.tlv.Tag.RANGE);
                        TableHelper.insertInTransaction(getDatabase(), getTableRegistry(), com.draratro.snei.np.android.core.common.contentprovider.EntityType.CategoryInfo.ordinal(), atlv, bundle);
                    }
                } else
                {
                    status = -2146959357;
                }
            }
            catch(NativeInputException e)
            {
                status = ErrorConverter.inputExceptionToCode(e);
            }
            catch(NativeServerException e)
            {
                status = ErrorConverter.serverExceptionToCode(e);
            }
            catch(NativeClientException e)
            {
                status = ErrorConverter.nativeClientExceptionToCode(e);
            }
            catch(UndefinedServerException e)
            {
                status = -2146959325;
            }
            catch(HttpResponseException e)
            {
                status = ErrorConverter.httpResponseToCode(e);
            }
        }
        catch(Throwable t)
        {
            // Report the last known status before propagating
            setStatus(status);
            throw t;
        }
        setStatus(status);
    }

    private String categoryId;
    private String rewardId;
    private int rangeStart;
    private int rangeEnd;
    private long storeType;
}
