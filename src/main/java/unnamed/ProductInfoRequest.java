/*
 * Lets ProductInfoCommand read the ids to look up and store the resulting items.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

import java.util.List;

public interface ProductInfoRequest
    extends CommandMarker
{
    public abstract void setProductList( List productList );

    public abstract List getProductList();
}
