package com.solsafen.xippos.modules.profile_pic;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Starting the crop screen and reading what it returns: an ActivityBuilder holds the image to crop
 * (source; null lets the screen ask for one) and the screen's options; the screen answers with an
 * ActivityResult under "CROP_IMAGE_EXTRA_RESULT" (request code 203; result 204 on a failed crop).
 */
public final class CropImage {

    private CropImage() {
    }

    public static final class ActivityBuilder {
        public final Uri source;
        public final CropImageOptions options;

        public ActivityBuilder(Uri source, byte unused) {
            this.source = source;
            this.options = new CropImageOptions();
        }
    }

    /** The crop screen's answer: the saved cropped image (uri) or the error. */
    public static final class ActivityResult extends CropImageView.CropResult implements Parcelable {

        public ActivityResult(Uri originalUri, Uri uri, Exception error, android.graphics.Rect cropRect, int rotation, int sampleSize) {
            super(null, originalUri, null, uri, error, null, null, cropRect, rotation, sampleSize);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(getUri(), flags);
            dest.writeSerializable(getError());
            dest.writeParcelable(getCropRect(), flags);
            dest.writeInt(getRotation());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                Uri uri = in.readParcelable(Uri.class.getClassLoader());
                Exception error = (Exception) in.readSerializable();
                android.graphics.Rect rect = in.readParcelable(android.graphics.Rect.class.getClassLoader());
                int rotation = in.readInt();
                return new ActivityResult(null, uri, error, rect, rotation, 1);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
