/*
 * Parcelable record of a product's id, name, description and price, all strings. CREATOR reads
 * them back through the package-private (Parcel, byte) constructor, which delegates to the private
 * Parcel constructor. The four strings must be written and read in the same order.
 */
package com.ralverio.psm.inapp.purchase.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PsmProductInformation implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ProductInformationCreator();
    private String productId;
    private String name;
    private String description;
    private String price;

    public PsmProductInformation() {
        this.productId = null;
        this.name = null;
        this.description = null;
        this.price = null;
    }

    /**
     * Private, so outside this class instances come only from the no-arg constructor or the
     * (Parcel, byte) overload.
     */
    private PsmProductInformation(Parcel in) {
        this.productId = null;
        this.name = null;
        this.description = null;
        this.price = null;

        this.productId = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.price = in.readString();
    }

    /**
     * The byte argument only selects this overload, letting the creator class in this package
     * reach the private constructor; its value is ignored.
     */
    PsmProductInformation(Parcel in, byte unused) {
        this(in);
    }

    public final String getProductId() {
        return productId;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getPrice() {
        return this.price;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        String message = "writeToParcel..." + flags;
        // Same order as the Parcel constructor reads: id, name, description, price.
        dest.writeString(this.productId);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.price);
    }
}
