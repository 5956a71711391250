/*
 * Receives the metadata answers for ProductInfoCommand and drives its batching.
 */
package unnamed;

import android.os.Bundle;

import com.ralverio.psstore.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;

final class ProductInfoListener
    implements ObjectCallback
{
    final ProductInfoCommand owner;

    ProductInfoListener( ProductInfoCommand command )
    {
        owner = command;
    }

    /**
     * The error callback clears the pending code, shows the message code passed in as i, and fails
     * the command with 2.
     */
    @Override
    public final void onLoaded( int pcode, Bundle bundle, int i )
    {
        owner.clearPendingCode();
        owner.showMessage( i, new Object[0] );
        owner.complete( 2 );
    }

    @Override
    public final void onLoaded( int pcode, Bundle bundle, Object obj )
    {
        ProductInfo info;
        ArrayList itemList;
        Iterator item;
        int returnCode;
        info = (ProductInfo) obj;
        Logger.markStep();
        owner.clearPendingCode();

        itemList = info.getItems();
        item = itemList.iterator();

        while ( item.hasNext() )
        {
            BitmapItem bItem = (BitmapItem) item.next();

            if ( bItem.isDownloadable() )
            {
                // Only downloadable items are kept, so the final list can be shorter than the list
                // of ids sent.
                owner.infos.add( (ContentPartEntry) bItem );
            }
        }

        // An empty queue means this was the last batch: the collected items replace the request's
        // product list and the command completes with 1. Otherwise the next batch is sent.
        if ( owner.pendingIds.isEmpty() )
        {
            Logger.markStep();
            ( (ProductInfoRequest) owner.getSpec() ).setProductList( owner.infos );
            owner.complete( 1 );
        } else
        {
            Logger.markStep();
            returnCode = owner.fetchNextBatch();
            // 4 means another batch is on its way
            if ( returnCode != 4 )
            {
                owner.complete( returnCode );
            }
        }

    }
}
