package app.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Settings for EIPImagePickerActivity, passed in the "ImagePickerConfig" intent extra.
 */
public class ImagePickerConfig implements Parcelable {
    /**
     * Whether the media query keeps GIF files. Static, so once set it stays set for every later
     * picker.
     */
    public static boolean includeGif;

    public static final Creator<ImagePickerConfig> CREATOR = new Creator<ImagePickerConfig>() {
        @Override
        public ImagePickerConfig createFromParcel(Parcel in) {
            return new ImagePickerConfig(in);
        }

        @Override
        public ImagePickerConfig[] newArray(int size) {
            return new ImagePickerConfig[size];
        }
    };

    public boolean cameraOnly;
    public boolean multipleMode;
    public boolean folderMode;
    public boolean showCamera;
    public boolean showVideo;
    public boolean showCrop;
    public boolean showDoneButton;
    public boolean keepScreenOn;
    public boolean skipTransition;
    /** The most images multiple mode may select. */
    public int limit;
    public int requestCode;
    public String title;
    public String folderTitle;
    public String imageTitle;
    public String doneTitle;
    /** Format for the toast when the limit is reached; %d takes the limit. */
    public String limitMessage;
    public String emptyImagesTitle;
    /** Colour of the picker's bar, as "#rrggbb". */
    public String themeColor;
    public CameraOption cameraOption;
    /** Images already selected when the picker opens. */
    public ArrayList<ImageItem> selectedImages;

    public ImagePickerConfig() {
    }

    public ImagePickerConfig(Parcel in) {
        this.cameraOnly = in.readByte() != 0;
        this.multipleMode = in.readByte() != 0;
        this.folderMode = in.readByte() != 0;
        this.showCamera = in.readByte() != 0;
        this.showVideo = in.readByte() != 0;
        this.showCrop = in.readByte() != 0;
        this.showDoneButton = in.readByte() != 0;
        this.keepScreenOn = in.readByte() != 0;
        this.skipTransition = in.readByte() != 0;
        this.limit = in.readInt();
        this.requestCode = in.readInt();
        this.title = in.readString();
        this.folderTitle = in.readString();
        this.imageTitle = in.readString();
        this.doneTitle = in.readString();
        this.limitMessage = in.readString();
        this.emptyImagesTitle = in.readString();
        this.themeColor = in.readString();
        this.cameraOption = in.readParcelable(CameraOption.class.getClassLoader());
        this.selectedImages = in.createTypedArrayList(ImageItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order.
        dest.writeByte((byte) (cameraOnly ? 1 : 0));
        dest.writeByte((byte) (multipleMode ? 1 : 0));
        dest.writeByte((byte) (folderMode ? 1 : 0));
        dest.writeByte((byte) (showCamera ? 1 : 0));
        dest.writeByte((byte) (showVideo ? 1 : 0));
        dest.writeByte((byte) (showCrop ? 1 : 0));
        dest.writeByte((byte) (showDoneButton ? 1 : 0));
        dest.writeByte((byte) (keepScreenOn ? 1 : 0));
        dest.writeByte((byte) (skipTransition ? 1 : 0));
        dest.writeInt(limit);
        dest.writeInt(requestCode);
        dest.writeString(title);
        dest.writeString(folderTitle);
        dest.writeString(imageTitle);
        dest.writeString(doneTitle);
        dest.writeString(limitMessage);
        dest.writeString(emptyImagesTitle);
        dest.writeString(themeColor);
        dest.writeParcelable(cameraOption, flags);
        dest.writeTypedList(selectedImages);
    }
}
