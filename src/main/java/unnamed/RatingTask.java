/*
 * Fetches five-star ratings for a list of products through the rating client of an account's
 * session and writes one row per result into the FiveStarRating table. configure sets the account
 * id and product list. run then looks up the session, calls the rating API and maps each outcome
 * or rating exception to an int status reported through setStatus.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import com.draratro.snei.np.rating.ApiGetRating;
import com.draratro.snei.np.rating.RatingClient;
import com.draratro.snei.np.rating.RatingClientException;
import com.draratro.snei.np.rating.RatingResult;
import com.draratro.snei.np.rating.RatingServerException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class RatingTask extends DatabaseTask
{

    public RatingTask(SQLiteDatabase database, TlvTableRegistry tableRegistry)
    {
        super(database, tableRegistry);
        accountId = null;
        productIds = null;
    }

    /**
     * Accepts exactly two arguments and otherwise does nothing, leaving earlier values in place.
     * An element of the wrong type is likewise skipped, and the product collection is copied into
     * a new list, so later changes by the caller are not seen.
     */
    public final void configure(Object... aobj)
    {
        if(aobj != null && aobj.length == 2)
        {
            if(aobj[0] != null && (aobj[0] instanceof String))
                accountId = (String)aobj[0];
            if(aobj[1] != null && (aobj[1] instanceof Collection))
                productIds = new ArrayList((Collection)aobj[1]);
        }
    }

    @Override
    public final void run()
    {
        // Every branch and handler below assigns it, so it needs no initial value.
        int status;
        try
        {
            try
            {
                NavSession ncb = NavSessionManager.getInstance().findSession(accountId);
                if(ncb != null && ncb.isAuthenticated())
                {
                    RatingClient ratingclient = ncb.getRatingClient();
                    // A session without a rating client yields status 0 with nothing written, the
                    // same code as a successful fetch.
                    if(ratingclient != null)
                    {
                        // A null list is reported as a failure code and writes nothing.
                        List list = (new ApiGetRating(ratingclient)).execute(false, productIds);
                        if(list != null)
                        {
                            DatabaseTable table = getTableRegistry().getTableByKey(com.draratro.snei.np.android.core.common.contentprovider.EntityType.FiveStarRating.ordinal());
                            for(RatingResult ratingresult : (List<RatingResult>) list)
                            {
                                ContentValues contentvalues = new ContentValues();
                                contentvalues.put(ScoreColumn.ProductId.name(), ratingresult.target);
                                contentvalues.put(ScoreColumn.Total.name(), Integer.valueOf(ratingresult.totalCount));
                                contentvalues.put(ScoreColumn.Score.name(), ratingresult.score);
                                contentvalues.put(ScoreColumn.InBlackList.name(), Integer.valueOf(ratingresult.isInBlackList ? 1 : 0));
                                // Holds milliseconds since boot, so it is only comparable with
                                // values taken during the same boot.
                                contentvalues.put(ScoreColumn.LastUpdated.name(), Long.valueOf(SystemClock.elapsedRealtime()));
                                // Each result is written by its own replaceRow call, with no
                                // enclosing transaction here.
                                table.replaceRow(getDatabase(), contentvalues);
                            }
                            status = 0;
                        } else
                        {
                            status = -2147333633;
                        }
                    } else
                    {
                        status = 0;
                    }
                } else
                {
                    status = -2146959357;
                }
            }
            catch(RatingClientException rce)
            {
                status = ErrorConverter.ratingClientErrorToCode(rce.getError());
            }
            catch(RatingServerException rse)
            {
                status = ErrorConverter.ratingServerCodeToError(rse.getCode());
            }
        }
        catch(Throwable exception)
        {
            setStatus(0);
            throw exception;
        }
        setStatus(status);
    }

    private String accountId;
    private List productIds;
}
