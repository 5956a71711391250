/*
 * Base SKU record shared by detail subtypes, carried through a Parcel. Unlike its sibling models,
 * its lifecycle methods are not final. GameSkuDetailedInfo calls each super method first and then
 * handles its own fields, so its parcel holds the base fields ahead of the game fields. Both
 * reward lists are created in initFields and refilled in place by reset and readFromParcel.
 */
package com.draratro.snei.np.android.core.common.nav.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;
import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import java.util.ArrayList;
import java.util.List;

/**
 * SKU details shared by the SKU detail types; subclasses add the fields of their own kind.
 */
public class SkuDetailedInfo extends ParcelableModel {

    /**
     * Builds plain SkuDetailedInfo objects. A subclass needs its own CREATOR so Parcel can rebuild
     * it as that subclass.
     */
    public static final Parcelable.Creator CREATOR = new SkuDetailedInfoCreator();

    public String skuId;
    public long skuType;
    public String skuName;
    public String productId;
    public String productName;
    public String imageUrl;
    public String spName;
    public String contentLinkUrl;
    public long countUntilExpiration;
    public long timeUntilExpiration;
    public long salesType;
    /**
     * Both lists are created once and never replaced. readList adds to them, so they should be
     * empty before readFromParcel fills them.
     */
    public List rewardInfos;
    public List applicableRewards;

    public SkuDetailedInfo() {
        super();
    }

    public SkuDetailedInfo(final Parcel in) {
        super(in);
    }

    /**
     * Overrides must call super so these lists exist before reset or readFromParcel touches them.
     */
    @Override
    protected void initFields() {
        super.initFields();
        rewardInfos = new ArrayList();
        applicableRewards = new ArrayList();
    }

    @Override
    public void reset() {
        super.reset();
        skuId = "";
        skuType = 0L;
        skuName = "";
        productId = "";
        productName = "";
        imageUrl = "";
        spName = "";
        contentLinkUrl = "";
        countUntilExpiration = 0L;
        timeUntilExpiration = 0L;
        salesType = 0L;
        rewardInfos.clear();
        applicableRewards.clear();
    }

    @Override
    public void readFromParcel(final Parcel in) {
        super.readFromParcel(in);
        skuId = in.readString();
        skuType = in.readLong();
        skuName = in.readString();
        productId = in.readString();
        productName = in.readString();
        imageUrl = in.readString();
        spName = in.readString();
        contentLinkUrl = in.readString();
        countUntilExpiration = in.readLong();
        timeUntilExpiration = in.readLong();
        salesType = in.readLong();
        // rewardInfos is read before applicableRewards, the same order writeToParcel uses.
        in.readList(rewardInfos, RewardInfo.class.getClassLoader());
        in.readList(applicableRewards, ApplicableRewardInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeString(skuId);
        out.writeLong(skuType);
        out.writeString(skuName);
        out.writeString(productId);
        out.writeString(productName);
        out.writeString(imageUrl);
        out.writeString(spName);
        out.writeString(contentLinkUrl);
        out.writeLong(countUntilExpiration);
        out.writeLong(timeUntilExpiration);
        out.writeLong(salesType);
        out.writeList(rewardInfos);
        out.writeList(applicableRewards);
    }
}
