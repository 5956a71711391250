/*
 * Adds the raw ticket bytes and the account whose user id keys the cache store.
 */
package unnamed;

public interface TicketVerifyData extends TicketCacheLookupData {

    byte[] getTicketBytes();

    com.draratro.snei.np.android.account.AccountSession getAccount();
}
