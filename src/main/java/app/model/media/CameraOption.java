/*
 * A parcelable camera choice made of a name and a front-facing flag; CAMERA is a preset option
 * named "Camera" that is not front-facing. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, name first and then the flag.
 */
package app.model.media;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraOption implements Parcelable {
    public static final CameraOption CAMERA = new CameraOption("Camera", false);
    public static final Creator<CameraOption> CREATOR = new Creator<CameraOption>() {
        @Override
        public CameraOption createFromParcel(Parcel in) {
            return new CameraOption(in);
        }

        @Override
        public CameraOption[] newArray(int size) {
            return new CameraOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // The boolean is stored as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte((byte) (frontFacing ? 1 : 0));
    }

    public final String name;
    public final boolean frontFacing;

    public CameraOption(Parcel in) {
        this.name = in.readString();
        this.frontFacing = in.readByte() != 0;
    }

    public CameraOption(String name, boolean frontFacing) {
        this.name = name;
        this.frontFacing = frontFacing;
    }
}
