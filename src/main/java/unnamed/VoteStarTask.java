/*
 * Submits a star rating for a product on behalf of the user named by userId and caches the score
 * the rating service returns. setArguments stores the user id, product id and rating, which run
 * reads. run finds that user's session, refuses unauthenticated or guest sessions, and votes
 * through the session's RatingClient. A non-null result replaces a row in the FiveStarRating
 * table. Rating, ticket and gateway exceptions become codes in the inner try, while any other
 * throwable escapes after the outer catch reports the current code, so setStatus is called once
 * per run.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.gateway.GatewayServerException;
import com.draratro.snei.np.gateway.HttpResponseException;
import com.draratro.snei.np.rating.ApiVoteStar;
import com.draratro.snei.np.rating.RatingClient;
import com.draratro.snei.np.rating.RatingClientException;
import com.draratro.snei.np.rating.RatingResult;
import com.draratro.snei.np.rating.RatingServerException;

import net.ralverio.np.tcm.UnsupportedVersionException;
import net.ralverio.np.ticket.BrokenTicketException;

public final class VoteStarTask extends DatabaseTask {
    /**
     * These defaults remain whenever setArguments is skipped, gets the wrong length, or finds a
     * slot of the wrong type.
     */
    private String userId = null;
    private String productId = null;
    private int starRating = -1;

    public VoteStarTask(SQLiteDatabase sqLiteDatabase, TlvTableRegistry tlvTableRegistry) {
        super(sqLiteDatabase, tlvTableRegistry);
    }

    @Override
    public final void run() {
        // This initial code is reported if UnsupportedVersionException is caught or an unexpected
        // throwable escapes before any other assignment.
        int errorCode = -2147340026;
        try {
            try {
                // The session is looked up by user id, not by API type as in the store tasks.
                NavSession session = NavSessionManager.getInstance().findSession(this.userId);
                if (session == null || !session.isAuthenticated()) {
                    errorCode = -2146959357;
                } else if (session.getSessionInfo().getGuest()) {
                    errorCode = -2146959328;
                } else {
                    RatingClient client = session.getRatingClient();
                    // A session without a rating client fails here without any network call.
                    if (client == null) {
                        errorCode = -2147333633;
                    } else {
                        RatingResult result = new ApiVoteStar(client).execute(false, this.productId,this.starRating);
                        if (result != null) {
                            ContentValues values = new ContentValues();
                            values.put(ScoreColumn.ProductId.name(), result.target);
                            // The target table is found by EntityType.FiveStarRating's ordinal,
                            // and replaceRow writes the whole row built from the result.
                            DatabaseTable table = this.getTableRegistry().getTableByKey((long) EntityType.FiveStarRating.ordinal());
                            values.put(ScoreColumn.Total.name(), result.totalCount);
                            values.put(ScoreColumn.Score.name(), result.score);
                            // The blacklist flag is stored as 1 or 0 rather than a boolean.
                            values.put(ScoreColumn.InBlackList.name(), Integer.valueOf(result.isInBlackList? 1 :0));
                            // elapsedRealtime counts milliseconds since boot, so this timestamp
                            // restarts after a reboot and is not wall-clock time.
                            values.put(ScoreColumn.LastUpdated.name(), Long.valueOf(SystemClock.elapsedRealtime()));

                            table.replaceRow(this.getDatabase(), values);
                        }
                        // Success is reported even when the result is null and no row was written.
                        errorCode = 0;
                    }
                }
            } catch (RatingClientException e) {
                errorCode = ErrorConverter.ratingClientErrorToCode(e.getError());
            } catch (RatingServerException e) {
                errorCode = ErrorConverter.ratingServerCodeToError(e.getCode());
            } catch (UnsupportedVersionException ignored) {
            } catch (BrokenTicketException ignored) {
                errorCode = -2147333886;
            } catch (GatewayServerException e) {
                errorCode = ErrorConverter.reasonCodeToError(e.getReasonCode());
            } catch (HttpResponseException e) {
                errorCode = ErrorConverter.gatewayHttpResponseToCode(e);
            }
        } catch (Throwable e) {
            // An unexpected throwable sets the current failure status before propagating, so
            // callers do not see success for that case.
            this.setStatus(errorCode);
            throw e;
        }
        // Reached only when the outer catch did not rethrow, so each run reports its status once.
        this.setStatus(errorCode);

    }

    public void setArguments(Object... arguments) {
        // A null array or any length other than three is ignored silently, so run uses the
        // previous or default values.
        if (arguments == null || arguments.length != 3) {
            return;
        }

        // Each slot is taken only if it has the expected type, so a mis-typed rating keeps -1
        // while the ids may still be set.
        if (arguments[0] != null && arguments[0] instanceof String) {
            this.userId = (String)arguments[0];
        }

        if (arguments[1] != null && arguments[1] instanceof String) {
            this.productId = (String)arguments[1];
        }

        if (arguments[2] != null && arguments[2] instanceof Integer) {
            this.starRating = (Integer)arguments[2];
        }
    }
}
