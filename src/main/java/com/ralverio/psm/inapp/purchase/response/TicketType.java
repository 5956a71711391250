/*
 * Ticket kinds, parcelled by constant name, so renaming one changes the parcel format.
 */
package com.ralverio.psm.inapp.purchase.response;

public enum TicketType {
    PsmInAppPurchaseTicketType_NonConsumable, PsmInAppPurchaseTicketType_Consumable;

    private TicketType() {
    }
}
