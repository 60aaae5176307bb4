/*
 * Describes the look and behaviour of a scan screen as a Parcelable. It covers position, width,
 * visibility, text colour and size, background, title, hint, margins, gravity, padding, whether
 * the screen can be cancelled, and free-form extras. The fifteen values are written and read in
 * one fixed order, so both methods must change together.
 */
package com.dralero.smartpos.aidl.qrscan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ScanUiBean implements Parcelable {

    private int x;
    private int y;
    private int width;
    private boolean visible;

    private int textColor;
    private int textSize;
    private int backgroundColor;

    private String title;
    private String hint;
    private int marginTop;
    private int marginBottom;
    private int gravity;
    private int padding;

    private boolean cancelable;

    private HashMap<String, Object> extras = new HashMap<>();

    public ScanUiBean(Parcel p) {
        this.x = p.readInt();
        this.y = p.readInt();
        this.width = p.readInt();
        // The two boolean fields, visible and cancelable, travel as boxed values through
        // writeValue and readValue and are cast back to Boolean, then unboxed.
        this.visible = (Boolean) p.readValue(Boolean.class.getClassLoader());
        this.textColor = p.readInt();
        this.textSize = p.readInt();
        this.backgroundColor = p.readInt();
        this.title = p.readString();
        this.hint = p.readString();
        this.marginTop = p.readInt();
        this.marginBottom = p.readInt();
        this.gravity = p.readInt();
        this.padding = p.readInt();
        this.cancelable = (Boolean) p.readValue(Boolean.class.getClassLoader());
        // This replaces the empty map set by the field initializer. Each value in extras must be a
        // type that Parcel's generic value writing accepts, or writeMap fails on the sending side.
        this.extras = p.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.x);
        dest.writeInt(this.y);
        dest.writeInt(this.width);
        dest.writeValue(this.visible);
        dest.writeInt(this.textColor);
        dest.writeInt(this.textSize);
        dest.writeInt(this.backgroundColor);
        dest.writeString(this.title);
        dest.writeString(this.hint);
        dest.writeInt(this.marginTop);
        dest.writeInt(this.marginBottom);
        dest.writeInt(this.gravity);
        dest.writeInt(this.padding);
        dest.writeValue(this.cancelable);
        dest.writeMap(this.extras);
    }

    public static final Parcelable.Creator<ScanUiBean> CREATOR = new Parcelable.Creator<ScanUiBean>() {


        @Override
        public ScanUiBean createFromParcel(Parcel source) {
            return new ScanUiBean(source);
        }

        @Override
        public ScanUiBean[] newArray(int size) {
            return new ScanUiBean[size];
        }
    };
}
