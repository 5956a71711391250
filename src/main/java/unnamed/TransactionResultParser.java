/*
 * Assembles a TransactionResult from up to five optional TLV elements: wallet info, transaction
 * info with its purchase items, wallet balance after the transaction, top-up amount and spending
 * limit. Each element is looked up by its tag and used only when it is present with the expected
 * TLV type. Any missing or mistyped element leaves its fields as the new TransactionResult set
 * them.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.android.core.common.nav.model.transaction.TransactionResult;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.SpendingLimitTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.tlv.TransactionInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.UInt32TLV;
import com.draratro.snei.np.nativeclient.tlv.WalletInfoTLV;

public final class TransactionResultParser extends TlvModelParser {
    @Override
    public final ParcelableModel parse(TLVParser parser) throws NativeClientException {
        TransactionResult res = new TransactionResult();
        Tag unused = Tag.NONE;
        TLV walletInfoData = parser.getOptionalInstance(Tag.WALLET_INFO_TLV);
        if (walletInfoData != null && walletInfoData instanceof WalletInfoTLV) {
            WalletInfoTLV wallet_info_tlv = (WalletInfoTLV) walletInfoData;
            res.walletAmount = wallet_info_tlv.getAmount();
            res.lastTransactionDate = wallet_info_tlv.getLastTransactionDate();
        }
        TLV transactionInfoData = parser.getOptionalInstance(Tag.TRANSACTION_INFO_TLV);
        if (transactionInfoData != null && transactionInfoData instanceof TransactionInfoTLV) {
            TransactionInfoTLV transaction_info_tlv = (TransactionInfoTLV) transactionInfoData;
            res.subTotalPrice = transaction_info_tlv.getSubTotalPrice();
            res.totalPrice = transaction_info_tlv.getTotalPrice();
            res.totalSalesTax = transaction_info_tlv.getTotalSalesTax();
            // The purchase item list is handed to ModelUtils.addConvertedList together with
            // res.purchaseItems, after the price and tax totals are copied.
            ModelUtils.addConvertedList(res.purchaseItems, transaction_info_tlv.getPurchaseItemInfoTLVList());
        }
        TLV walletBalanceAfterTransactionData = parser.getOptionalInstance(Tag.WALLET_BALANCE_AFTER_TRANSACTION_TLV);
        if (walletBalanceAfterTransactionData != null && walletBalanceAfterTransactionData instanceof UInt32TLV) {
            // If getValue returns a long, the (int) cast keeps only its low 32 bits, so a value
            // above 2147483647, such as 3000000000, becomes -1294967296. The same applies to
            // topupAmount below.
            res.walletBalanceAfterTransaction = (int) ((UInt32TLV) walletBalanceAfterTransactionData).getValue();
        }
        TLV topupAmountData = parser.getOptionalInstance(Tag.TOPUP_AMOUNT_TLV);
        if (topupAmountData != null && topupAmountData instanceof UInt32TLV) {
            res.topupAmount = (int) ((UInt32TLV) topupAmountData).getValue();
        }
        TLV spendingLimitData = parser.getOptionalInstance(Tag.SPENDING_LIMIT_TLV);
        if (spendingLimitData != null && spendingLimitData instanceof SpendingLimitTLV) {
            SpendingLimitTLV s = (SpendingLimitTLV) spendingLimitData;
            // Both spending values are narrowed by (int) casts, so if the getters return a wider
            // type, amounts outside the int range are truncated in the same way.
            res.spendingLimit = (int) s.getSpendingLimit();
            res.spentAmount = (int) s.getSpentAmount();
        }
        return res;
    }
}
