/*
 * Looks up metadata for the request's product list in batches of up to 25 ids and collects the
 * downloadable items. execute queues every product id and sends the first batch.
 * ProductInfoListener adds each answer to infos and requests the next batch until the queue is
 * empty, then writes infos back as the product list. pendingIds and infos are shared with the
 * listener and are cleared at the start of execute.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

public class ProductInfoCommand extends BaseCommand
{
    static final String TAG = ProductInfoCommand.class.getSimpleName();
    Deque pendingIds;
    ArrayList infos;
    private ObjectCallback listener;


    public ProductInfoCommand( int resId )
    {
        super( resId );
        pendingIds = new ArrayDeque();
        infos = new ArrayList();
        listener = new ProductInfoListener( this );
    }

    /**
     * Takes up to 25 ids off the front of the queue. An empty batch returns 1; a request code of 0
     * shows a message and returns 2; otherwise the code is saved and 4 is returned. Example: 60
     * ids go out as batches of 25, 25 and 10.
     */
    final int fetchNextBatch()
    {
        ArrayList list;
        String contentId;
        int maxItems;

        maxItems = 25;
        list = new ArrayList( maxItems );

        for ( int i = 0; i < maxItems; i++ )
        {
            if ( pendingIds.isEmpty() )
            {
                break;
            }

            contentId = (String) pendingIds.pollFirst();
            Logger.markStep();
            list.add( contentId );
        }

        if ( list.isEmpty() )
        {
            return 1;
        }

        int pcode = CdnMetaService.getInstance().fetchMetadataList( list, listener );
        if ( pcode == 0 )
        {
            Logger.logFormatted( TAG, "Failed to getProductInfoList.", new Object[0] );
            showMessage( -2146955198, new Object[0] );
            return 2;
        }

        setPendingCode( pcode );
        // the result arrives through the listener
        return 4;
    }

    @Override
    protected final int execute()
    {
        int result;
        List productList;
        TypedVersion productId;
        Iterator productIdItr;

        saveSelection();
        productList = ( (ProductInfoRequest) getSpec() ).getProductList();
        if ( productList == null || productList.isEmpty() )
        {
            // A null or empty product list ends the step with 3 before any request is sent.
            return 3;
        }

        pendingIds.clear();
        productIdItr = productList.iterator();

        do
        {
            if ( !productIdItr.hasNext() )
            {
                break;
            }

            productId = (TypedVersion) productIdItr.next();
            Logger.markStep();
            pendingIds.add( productId.toString() );
        } while ( true );

        infos.clear();
        result = fetchNextBatch();

        return result;
    }

}
