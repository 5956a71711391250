/*
 * Result handler for the product info flow. It succeeds only when the request holds a list and the
 * command ended in state 1. It then turns each qualifying item into a PsmProductInformation and
 * returns them under PRODUCT_LIST.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.ralverio.psm.inapp.purchase.response.PsmProductInformation;
import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.framework.cmd.ActivityCommand;
import com.ralverio.psstore.ui.framework.cmd.CommandableActivity;
import com.ralverio.psstore.util.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ProductInfoResultCommand extends ActivityResultCommand
{
    final ProductInfoTask task;
    final EntitlementListCommand2 request;
    /**
     * Used only to look up the free-price string resource.
     */
    final AppBaseActivity activity3;

    ProductInfoResultCommand( ProductInfoTask task, CommandableActivity activity,
            EntitlementListCommand2 request, AppBaseActivity activity3 )
    {
        super( activity );

        this.task = task;
        this.request = request;
        this.activity3 = activity3;
    }

    @Override
    protected final boolean isSuccess( ActivityCommand command )
    {
        if ( request.getEntitlements() == null )
        {
            Logger.markStep();
            return false;
        } else
        {
            return super.isSuccess( command );
        }
    }

    @Override
    protected final Intent createResultIntent()
    {
        ArrayList list;
        PsmProductInformation info;
        TypedVersion ver;
        List cmeta;
        Iterator of;

        list = new ArrayList();

        // Not null here, because ActivityResultCommand builds the result only after isSuccess has
        // rejected a null list.
        cmeta = request.getEntitlements();
        of = cmeta.iterator();

        while ( of.hasNext() )
        {
            // Items whose product id does not parse, or that have no ContentMeta owner, are
            // dropped.
            ContentPartEntry item = (ContentPartEntry) of.next();
            ver = TypedVersion.parse( item.getProductId() );
            if ( ver != null )
            {
                ContentMeta meta = (ContentMeta) item.getOwner();
                if ( meta != null )
                {
                    info = new PsmProductInformation();
                    info.setProductId( ver.getBody() );

                    // A non-empty label is appended in parentheses; for example, title "Sword"
                    // with label "Gold" gives "Sword (Gold)".
                    if ( TextUtils.isEmpty( meta.getLabel() ) )
                    {
                        info.setName( item.getTitle2() );
                    } else
                    {
                        info.setName( MessageFormat.format(
                                "{0} ({1})", new Object[] { item.getTitle2(), meta.getLabel() } ) );
                    }

                    // A value of zero shows the localized free string; any other value is
                    // formatted by the store session's settings.
                    long price = meta.getStartOffset();
                    if ( price == 0x0L )
                    {
                        info.setPrice( activity3.getString( R.string.msg_free ) );
                    } else
                    {
                        info.setPrice( SessionRegistry.getStoreSession().getSettings().format( price ) );
                    }

                    info.setDescription( meta.getChecksum() );

                    Logger.markStep();

                    list.add( info );
                }
            }
        }

        // An empty list is still returned when no item qualifies.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra( "PRODUCT_LIST", list );
        return intent;
    }
}
