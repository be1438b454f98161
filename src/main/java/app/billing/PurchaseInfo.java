/*
 * Holds the fields of one in-app purchase and carries them through an Android Parcel. The Parcel
 * constructor must read the same fields in the same order that writeToParcel writes them. Nullable
 * Date and PurchaseState values are written as -1, and the boolean as one byte.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

import com.anjlab.android.iab.v3.PurchaseState;

import java.util.Date;

public class PurchaseInfo implements Parcelable {

    public String orderId;

    public String packageName;

    public String productId;

    public Date purchaseTime;

    public PurchaseState purchaseState;

    @Deprecated
    public String developerPayload;

    public String purchaseToken;

    public boolean autoRenewing;

    public PurchaseInfo() {
    }

    public PurchaseInfo(Parcel parcel) {
        this.orderId = parcel.readString();
        this.packageName = parcel.readString();
        this.productId = parcel.readString();
        long purchaseTime = parcel.readLong();
        // A stored -1 means the date was null; any other value is milliseconds since the epoch, as
        // written by getTime().
        this.purchaseTime = purchaseTime == -1 ? null : new Date(purchaseTime);
        int purchaseState = parcel.readInt();
        // The state is kept by enum ordinal, so a stored 1 reads back as
        // PurchaseState.values()[1], and reordering the constants would change what stored values
        // mean.
        this.purchaseState = purchaseState == -1 ? null : PurchaseState.values()[purchaseState];
        this.developerPayload = parcel.readString();
        this.purchaseToken = parcel.readString();
        this.autoRenewing = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(packageName);
        dest.writeString(productId);
        dest.writeLong(purchaseTime != null ? purchaseTime.getTime() : -1);
        dest.writeInt(purchaseState == null ? -1 : purchaseState.ordinal());
        dest.writeString(developerPayload);
        dest.writeString(purchaseToken);
        dest.writeByte(autoRenewing ? (byte) 1 : (byte) 0);
    }

    /**
     * Required by Parcelable for rebuilding instances; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<PurchaseInfo> CREATOR = new Creator<PurchaseInfo>() {
        @Override
        public PurchaseInfo createFromParcel(Parcel source) {
            return new PurchaseInfo(source);
        }

        @Override
        public PurchaseInfo[] newArray(int size) {
            return new PurchaseInfo[size];
        }
    };
}
