package com.solsafen.xippos.modules.profile_pic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The settings of the crop screen (common.CropActivity): the title, the guidelines and window
 * shape, the text of the confirm button and whether the image may be rotated. It travels to the
 * screen in the intent ("CROP_IMAGE_EXTRA_OPTIONS").
 */
public class CropImageOptions implements Parcelable {
    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    public CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
    public CharSequence activityTitle = "";
    public String cropMenuCropButtonTitle;
    public boolean allowRotation = true;

    public CropImageOptions() {
    }

    protected CropImageOptions(Parcel in) {
        guidelines = CropImageView.Guidelines.values()[in.readInt()];
        cropShape = CropImageView.CropShape.values()[in.readInt()];
        activityTitle = in.readString();
        cropMenuCropButtonTitle = in.readString();
        allowRotation = in.readByte() != 0;
    }

    /** Checks the settings; a missing title or button text gets its default. */
    public void validate() {
        if (guidelines == null || cropShape == null) {
            throw new IllegalArgumentException("Cannot set guidelines or crop shape to null");
        }
        if (activityTitle == null) {
            activityTitle = "";
        }
        if (cropMenuCropButtonTitle == null || cropMenuCropButtonTitle.isEmpty()) {
            cropMenuCropButtonTitle = "Crop";
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(guidelines.ordinal());
        dest.writeInt(cropShape.ordinal());
        dest.writeString(activityTitle == null ? "" : activityTitle.toString());
        dest.writeString(cropMenuCropButtonTitle);
        dest.writeByte((byte) (allowRotation ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
