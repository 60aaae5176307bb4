/*
 * Carries ten string fields and one bitmap across processes as an Android Parcelable.
 * writeToParcel flattens them in a fixed order, and the private Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two sequences must stay aligned
 * field by field.
 */
package com.dralero.smartpos.aidl.idcard;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class IdInfoBean implements Parcelable {
    /**
     * Android's Parcel machinery looks up this static field to rebuild instances, and
     * createFromParcel hands the parcel to the private constructor.
     */
    public static final Parcelable.Creator<IdInfoBean> CREATOR = new Parcelable.Creator<IdInfoBean>() {

        @Override // android.os.Parcelable.Creator
        public final IdInfoBean createFromParcel(Parcel parcel) {
            return new IdInfoBean(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final IdInfoBean[] newArray(int i) {
            return new IdInfoBean[i];
        }
    };
    private String HWType;
    private String valueOf;
    private String ActivityViewModelLazyKt$viewModels$1;
    private String ReaderException;
    private String values;
    private String read;
    private String RemoteActionCompatParcelizer;
    private Bitmap IconCompatParcelizer;
    private String ResultReceiver;
    private String ActivityViewModelLazyKt$viewModels$factoryPromise$1;
    private String write;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field null, so the bitmap has to be assigned before writeToParcel is called.
     */
    public IdInfoBean() {
    }

    /**
     * A Parcel stores no field names, so each readString takes the next string that writeToParcel
     * wrote.
     */
    private IdInfoBean(Parcel parcel) {
        this.read = parcel.readString();
        this.ResultReceiver = parcel.readString();
        this.RemoteActionCompatParcelizer = parcel.readString();
        this.valueOf = parcel.readString();
        this.HWType = parcel.readString();
        this.ReaderException = parcel.readString();
        this.values = parcel.readString();
        this.ActivityViewModelLazyKt$viewModels$factoryPromise$1 = parcel.readString();
        this.write = parcel.readString();
        this.ActivityViewModelLazyKt$viewModels$1 = parcel.readString();
        // The bitmap is read last because writeToParcel writes it after the ten strings.
        this.IconCompatParcelizer = Bitmap.CREATOR.createFromParcel(parcel);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.read);
        parcel.writeString(this.ResultReceiver);
        parcel.writeString(this.RemoteActionCompatParcelizer);
        parcel.writeString(this.valueOf);
        parcel.writeString(this.HWType);
        parcel.writeString(this.ReaderException);
        parcel.writeString(this.values);
        parcel.writeString(this.ActivityViewModelLazyKt$viewModels$factoryPromise$1);
        parcel.writeString(this.write);
        parcel.writeString(this.ActivityViewModelLazyKt$viewModels$1);
        // No null marker is written, so the bitmap must be non-null here.
        this.IconCompatParcelizer.writeToParcel(parcel, i);
    }
}
