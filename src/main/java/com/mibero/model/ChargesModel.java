/*
 * Describes one chargeable item that Gson fills from JSON and that can also be flattened into an
 * Android Parcel and rebuilt. A Parcel carries no field names, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order: id, then name, then active flag.
 * CREATOR is how Android rebuilds the object, through that constructor.
 */
package com.mibero.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChargesModel implements Parcelable {

    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("ChargeName")
    @Expose
    private String chargeName;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    public ChargesModel()
    {

    }

    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public String getChargeName() {
        return chargeName;
    }

    public void setChargeName(String chargeName) {
        this.chargeName = chargeName;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * A nullable Integer travels as a presence byte and then the int. 0x00 means null with no int
     * after it, and any other byte means an int follows. For example, id 7 is written as 0x01 and
     * then 7.
     */
    protected ChargesModel(Parcel in) {
        byte iDVal = in.readByte();
        iD = iDVal == 0x00 ? null : in.readInt();
        chargeName = in.readString();
        // 0 = null, 1 = true, anything else = false
        byte isActiveVal = in.readByte();
        isActive = isActiveVal == 0x00 ? null : Boolean.valueOf(isActiveVal == 0x01);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (iD == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(iD);
        }
        dest.writeString(chargeName);
        // The flag is written as 0x00 for null, 0x01 for true and 0x02 for false, which matches
        // the decoder in the Parcel constructor.
        if (isActive == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (isActive ? 0x01 : 0x02));
        }
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors.
        return 0;
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ChargesModel> CREATOR = new Parcelable.Creator<ChargesModel>() {
        @Override
        public ChargesModel createFromParcel(Parcel in) {
            return new ChargesModel(in);
        }

        @Override
        public ChargesModel[] newArray(int size) {
            return new ChargesModel[size];
        }
    };
}
