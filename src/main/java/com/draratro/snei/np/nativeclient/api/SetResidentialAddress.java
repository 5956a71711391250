package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * <p>This class represents the native client API Set Residential Address.</p>
 *
 */
public class SetResidentialAddress extends APIBase
{
    /**
     * <p>Constructs a SetResidentialAddress.</p>
     * 
     * @param client the native client instance
     */
    public SetResidentialAddress(NativeClient client)
    {
        // Only address1 is required; the other fields are sent only when not null.
        super(client, "setResAddr.action");
    }

    /**
     * <p>Prints the result.</p>
     */
    public void printResult()
    {
        printDebug(BinaryUtil.toHexStringForDebug(response));
    }

    /**
     * <p>Sets the parameters.</p>
     * 
     * @param address1 the address 1
     * @param address2 the address 2
     * @param address3 the address 3
     * @param city the city
     * @param region the region
     * @param postalCode the postal code
     */
    public void setParams(String address1,
        String address2,
        String address3,
        String city,
        String region,
        String postalCode)
    {
        params.put("account.address.address1", address1);
        
        if (address2 != null)
            params.put("account.address.address2", address2);
        
        if (address3 != null)
            params.put("account.address.address3", address3);
        
        if (city != null)
            params.put("account.address.city", city);
        
        // The region is sent under the province key.
        if (region != null)
            params.put("account.address.province", region);
        
        if (postalCode != null)
            params.put("account.address.postalCode", postalCode);
    }
}
