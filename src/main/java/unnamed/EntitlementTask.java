/*
 * Base for the flows that build a CommandRunner for an activity, plus two static helpers shared by
 * the result handlers. collectEntitlements turns a ticket's entitlements into
 * PsmEntitlementInformation entries, optionally filtered by one key. createErrorIntent builds the
 * cancel intent that carries a detailed error code.
 */
package unnamed;

import android.content.Intent;

import com.ralverio.psm.inapp.purchase.response.PsmEntitlementInformation;
import com.ralverio.psm.inapp.purchase.response.TicketType;
import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.ui.framework.cmd.CommandRunner;
import com.ralverio.psstore.util.EncodingUtils;
import com.ralverio.psstore.util.Logger;

import java.util.ArrayList;

import net.ralverio.np.ticket.Entitlement;
import net.ralverio.np.ticket.Ticket;

public abstract class EntitlementTask
{
    private static final String TAG = EntitlementTask.class.getSimpleName();
    private AppBaseActivity activity;

    public EntitlementTask( AppBaseActivity activity )
    {
        this.activity = activity;
    }

    /**
     * The subclasses shown return null when the activity's intent lacks what the flow needs, so
     * callers must handle null.
     */
    public abstract CommandRunner createCommand();

    public final AppBaseActivity getActivity()
    {
        return activity;
    }

    /**
     * Walks the entitlements in order and keeps those whose trimmed id parses as a TypedKey. When
     * key is non-null, the parsed key's string form must also equal key's. A null or empty
     * entitlement array gives an empty list.
     */
    public static ArrayList collectEntitlements( Ticket ticket, TypedKey key )
    {
        Entitlement[] entitlements;
        ArrayList list;

        entitlements = ticket.getEntitlements();
        if ( entitlements != null && entitlements.length > 0 )
        {
            list = new ArrayList( entitlements.length );
        }
        else
        {
            list = new ArrayList( 0 );
            return list;
        }

        Entitlement entitlement;
        int i;
        int j;

        j = entitlements.length;
        for ( i = 0; i < j; i++ )
        {
            entitlement = entitlements[ i ];

            String tokenId = EncodingUtils.bytesToString( entitlement.getEntitlementId() ).trim();

            Logger.markStep();
            // Ids that fail to parse are skipped without any message.
            TypedKey typedKey = TypedKey.parse( tokenId );

            if ( typedKey != null )
            {
                // a null key accepts every entitlement of the ticket
                if ( key == null || key.toString().equals( typedKey.toString() ) )
                {
                    PsmEntitlementInformation info = new PsmEntitlementInformation();
                    info.setProductId( typedKey.getValue() );
                    // Type 1 is reported as consumable; every other type is reported as
                    // non-consumable.
                    if ( entitlement.getType() == 1 )
                    {
                        info.setTicketType( TicketType.PsmInAppPurchaseTicketType_Consumable );
                    } else
                    {
                        info.setTicketType( TicketType.PsmInAppPurchaseTicketType_NonConsumable );
                    }
                    info.setPurchaseTime( entitlement.getCreatedDate() );
                    info.setExpireTime( entitlement.getExpiredDate() );
                    info.setRemaining( entitlement.getRemainingCount() );
                    // The cast narrows the consumed count to int.
                    info.setUseCount( (int) entitlement.getConsumedCount() );

                    Logger.markStep();

                    list.add( info );
                }
            }
        }

        return list;
    }

    public static Intent createErrorIntent( int errorCode )
    {
        Intent intent;

        Logger.markStep();

        intent = new Intent();
        // Stored as an int extra under DETAILED_ERROR; ActivityResultCommand passes the activity's
        // request code here.
        intent.putExtra( "DETAILED_ERROR", errorCode );
        return intent;
    }
}
