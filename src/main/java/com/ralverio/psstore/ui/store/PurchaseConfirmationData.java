/*
 * Mutable state shared by purchase-related commands. It extends CommandHost with the host activity
 * and exposes its fields through many narrow host and source interfaces, so each command sees only
 * the getters and setters it uses. The confirmation screen fills fields through setters and
 * commands read them back through interface getters. setPurchaseResult stores the transaction
 * result and then posts RESULT_OK. The request code and activation id are not stored but fetched
 * from the owning activity on each call.
 */
package com.ralverio.psstore.ui.store;

import android.app.Activity;

import com.ralverio.psstore.ui.framework.cmd.CommandHost;
import com.ralverio.psstore.util.SignInPreferences;
import com.draratro.snei.np.android.core.common.nav.model.transaction.TransactionResult;

import unnamed.ActivationRequest;
import unnamed.CartAddHost;
import unnamed.CartRemoveHost;
import unnamed.CartResultHolder;
import unnamed.ConfirmDataSource;
import unnamed.DownloadHost;
import unnamed.PasswordHost;
import unnamed.PurchaseHost;
import unnamed.RequestCodeSource;
import unnamed.SizeProvider;

/**
 * Holds product data for confirmation.
 */
final class PurchaseConfirmationData extends CommandHost
implements SizeProvider, CartResultHolder, PasswordHost,
PurchaseHost, CartAddHost, CartRemoveHost, DownloadHost,
ConfirmDataSource, RequestCodeSource, ActivationRequest {

    /**
     * Owning activity, used for the default request code and for the application context in the
     * account lookup.
     */
    final PurchaseConfirmationActivity activity;

    private String productId;
    private String productName;

    private String transactionId;
    private String transactionDate;

    private String price;
    private String currency;
    private String paymentMethod;
    private String orderId;

    /**
     * Result code written by setResultCode; 0 until set, as for any int field.
     */
    private int state;
    private long amount;
    /**
     * Null until setPurchaseResult runs.
     */
    private TransactionResult transactionResult;

    public PurchaseConfirmationData(PurchaseConfirmationActivity activity, Activity host) {
        super(host);
        this.activity = activity;
    }

    /**
     * Plain store with no checks: any int is accepted and later returned unchanged by
     * getResultCode.
     */
    @Override
    public final void setResultCode(int state) {
        this.state = state;
    }

    @Override
    public final int getResultCode() {
        return state;
    }

    /**
     * Sets product identifier.
     * @param productId product ID
     */
    public final void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public final String getContentId() {
        return this.productId;
    }

    /**
     * Sets product name.
     * @param productName product name
     */
    public final void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public final String getContentName() {
        return this.productName;
    }

    /**
     * Sets transaction identifier.
     * @param transactionId transaction ID
     */
    public final void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public final String getSkuId() {
        return this.transactionId;
    }

    /**
     * Sets transaction date.
     * @param transactionDate transaction date
     */
    public final void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    @Override
    public final String getProductId() {
        return this.transactionDate;
    }

    /**
     * Sets product price.
     * @param price product price
     */
    public final void setPrice(String price) {
        this.price = price;
    }

    @Override
    public final String getProductName() {
        return this.price;
    }

    /**
     * Sets price currency.
     * @param currency price currency
     */
    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public final String getDownloadType() {
        return paymentMethod;
    }

    /**
     * Sets payment method.
     * @param paymentMethod payment method
     */
    public final void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    @Override
    public final void setPassword(String password) {
        this.orderId = password;
    }

    @Override
    public final String getPassword() {
        return orderId;
    }

    @Override
    public final void setPurchaseResult(TransactionResult result) {
        // Stored before posting RESULT_OK, so a reader triggered by the post already finds the
        // result set.
        transactionResult = result;
        postResult(Activity.RESULT_OK);
    }

    @Override
    public final TransactionResult getTransactionResult() {
        return transactionResult;
    }

    /**
     * Returns the value given to setAmount, or 0 if it was never called.
     */
    @Override
    public final long getSize() {
        return amount;
    }

    /**
     * Sets the value returned by {@link #getSize()}.
     * @param amount size
     */
    public final void setAmount(long amount) {
        this.amount = amount;
    }

    @Override
    public final String getRatingImageUrl() {
        return currency;
    }

    /**
     * Not cached: each call asks the activity, so the value follows any change there.
     */
    @Override
    public final int getRequestCode() {
        return activity.getDefaultRequestCode();
    }

    @Override
    public final long getActivationId() {
        // Read on every call from sign-in preferences using the application context.
        return SignInPreferences.getFallbackAccountId(activity.getApplicationContext());
    }
}
