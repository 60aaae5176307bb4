/*
 * Describes one print item for passing across processes as a Parcelable: its text with size,
 * style, alignment, line layout, bitmap mode and spacing. The Parcel constructor reads the twelve
 * fields in exactly the order writeToParcel writes them. Raw ints and strings are mixed with
 * writeValue for the booleans and enums, so changing one side without the other shifts every later
 * field.
 */
package com.dralero.smartpos.aidl.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class PrintDataObject implements Parcelable {

    /**
     * These initial values hold only until the Parcel constructor runs, and that constructor
     * overwrites every field with what the sender wrote.
     */
    private String text = null;
    private int size = 8;
    private boolean bold = false;
    private ALIGN align = ALIGN.LEFT;
    private boolean underline = false;
    private boolean newLine = true;
    private int charsPerLine = 29;
    private int offset = 0;
    private int count = 0;
    private boolean inverse = false;
    private BMP bmpMode = BMP.DEFAULT;
    private SPACING spacing = SPACING.DEFAULT;

    public enum BMP {
        DEFAULT,
        AUTO,
        DEFAULT_CENTER,
        AUTO_CENTER
    }

    public enum ALIGN {
        LEFT,
        CENTER,
        RIGHT
    }

    public enum SPACING {
        DEFAULT,
        DOUBLE_HIGH,
        DOUBLE_WIDTH,
        DOUBLE_HIGH_WIDTH
    }

    public PrintDataObject(Parcel p) {
        this.text = p.readString();
        this.size = p.readInt();
        // readValue returns a boxed Boolean, which is cast and unboxed into the primitive field,
        // matching the writeValue call for the same field on the writing side.
        this.bold = (Boolean) p.readValue(Boolean.class.getClassLoader());
        // Enums go through writeValue and readValue as Serializable values, so the cast back to
        // ALIGN relies on the writer having sent that same enum type in this slot.
        this.align = (ALIGN) p.readValue(ALIGN.class.getClassLoader());
        this.underline = (Boolean) p.readValue(Boolean.class.getClassLoader());
        this.newLine = (Boolean) p.readValue(Boolean.class.getClassLoader());
        this.charsPerLine = p.readInt();
        this.offset = p.readInt();
        this.count = p.readInt();
        this.inverse = (Boolean) p.readValue(Boolean.class.getClassLoader());
        this.bmpMode = (BMP) p.readValue(BMP.class.getClassLoader());
        this.spacing = (SPACING) p.readValue(SPACING.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.text);
        parcel.writeInt(this.size);
        parcel.writeValue(this.bold);
        parcel.writeValue(this.align);
        parcel.writeValue(this.underline);
        parcel.writeValue(this.newLine);
        parcel.writeInt(this.charsPerLine);
        parcel.writeInt(this.offset);
        parcel.writeInt(this.count);
        parcel.writeValue(this.inverse);
        parcel.writeValue(this.bmpMode);
        parcel.writeValue(this.spacing);
    }

    public static final Parcelable.Creator<PrintDataObject> CREATOR = new Parcelable.Creator<PrintDataObject>() {

        @Override
        public PrintDataObject createFromParcel(Parcel in) {
            return new PrintDataObject(in);
        }

        @Override
        public PrintDataObject[] newArray(int arg0) {
            return new PrintDataObject[arg0];
        }
    };
}
