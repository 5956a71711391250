/*
 * Entitlement variant whose setEntitlementId accepts only 24-byte IDs instead of 32; every other
 * field and check is inherited.
 */
package net.ralverio.np.ticket;

/**
 * Entitlement with a 24 bytes long Entitlement ID.
 */
public class EntitlementBefore21 extends Entitlement {

    /**
     * Hides, rather than replaces, the parent constant; Entitlement.ENTITLEMENT_ID_LENGTH stays
     * 32.
     */
    public static final int ENTITLEMENT_ID_LENGTH = 24;

    @Override
    public void setEntitlementId(byte[] entitlementId) {
        if (entitlementId.length != ENTITLEMENT_ID_LENGTH) {
            throw new IllegalArgumentException("Invalid Entitlement ID length = " + entitlementId.length);
        }

        this.entitlementId = entitlementId;
    }
}
