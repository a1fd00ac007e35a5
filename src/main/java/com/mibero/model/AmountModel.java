/*
 * Holds one charge with its amount text, an image flag and a count, and can travel between Android
 * components as a Parcelable. The parcel carries charge, amount and isImage in that order. count
 * is not written, so an unparcelled copy has count 0.
 */
package com.mibero.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AmountModel implements Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<AmountModel> CREATOR = new Creator<AmountModel>() {
        @Override
        public AmountModel createFromParcel(Parcel in) {
            return new AmountModel(in);
        }

        @Override
        public AmountModel[] newArray(int size) {
            return new AmountModel[size];
        }
    };
    ChargesModel charge;
    String amount;
    boolean isImage = false;
    int count = 0;

    public AmountModel() {

    }

    /**
     * Reads must follow writeToParcel's order exactly; isImage comes back as one byte, where any
     * non-zero value means true.
     */
    protected AmountModel(Parcel in) {
        // ChargesModel's class loader is passed so that the nested parcelable's class can be
        // found.
        charge = in.readParcelable(ChargesModel.class.getClassLoader());
        amount = in.readString();
        isImage = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(charge, flags);
        dest.writeString(amount);
        dest.writeByte((byte) (isImage ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setImage(boolean isImages) {
        this.isImage = isImages;
    }

    public boolean isImage() {
        return isImage;
    }

    public ChargesModel getCharge() {
        return charge;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCharge(ChargesModel charge) {
        this.charge = charge;
    }


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
