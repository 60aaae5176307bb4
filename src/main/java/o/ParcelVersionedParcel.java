/*
 * Implements VersionedParcel over an Android Parcel by framing each field as a size int, an id int
 * and the payload. Beginning a field closes the previous one, records the offset of a placeholder
 * size, and writes that placeholder and the id. Closing seeks back and writes the real size.
 * Reading scans these headers forward from position, jumping by each size. values() opens a nested
 * parcel over a sub-range and shares the method and class caches with it.
 */
package o;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public final class ParcelVersionedParcel extends VersionedParcel {
    /**
     * Maps a field id to the offset of its size slot, so the size can be back-filled once the
     * field's data is written.
     */
    private final SparseIntArray fieldOffsets = new SparseIntArray();
    private final Parcel parcel;
    /**
     * Id of the field being written; it stays -1 until a field is begun, which makes the back-fill
     * do nothing.
     */
    private int pendingFieldId = -1;
    private final String prefix;
    /**
     * Id from the last header read, and -1 before any header.
     */
    private int readFieldId = -1;
    private final int startPosition;
    private final int endPosition;
    /**
     * Offset of the next header to read; each header's size advances it.
     */
    private int position;

    // Walks the (size, id) field headers until the requested field id is reached.
    @Override
    public final boolean ReaderException(int i) {
        while (this.position < this.endPosition) {
            int i2 = this.readFieldId;
            if (i2 == i) {
                return true;
            }
            // Ids are compared as decimal strings: after reading header 12, a search for 5
            // continues because "12" sorts before "5", while after reading header 5 a search for 3
            // returns false.
            if (String.valueOf(i2).compareTo(String.valueOf(i)) > 0) {
                return false;
            }
            // A size counts from the size slot itself, so adding it to position lands on the next
            // header; a field holding one int has size 12.
            this.parcel.setDataPosition(this.position);
            int readInt = this.parcel.readInt();
            this.readFieldId = this.parcel.readInt();
            this.position += readInt;
        }
        // Once the range is exhausted, the last header read may still be the requested one.
        if (this.readFieldId == i) {
            return true;
        }
        return false;
    }

    @Override
    public final void RemoteActionCompatParcelizer(int i) {
        // Closes the previous field first so its size is filled before a new field starts.
        RemoteActionCompatParcelizer();
        this.pendingFieldId = i;
        this.fieldOffsets.put(i, this.parcel.dataPosition());
        this.parcel.writeInt(0);
        this.parcel.writeInt(i);
    }

    // Back-fills the size of the field that is currently being written.
    @Override
    public final void RemoteActionCompatParcelizer() {
        int i = this.pendingFieldId;
        if (i >= 0) {
            int i2 = this.fieldOffsets.get(i);
            int dataPosition = this.parcel.dataPosition();
            // Example: with a slot at 100 and the data end at 116, this writes 16 there and then
            // returns to 116 so later writes append.
            this.parcel.setDataPosition(i2);
            this.parcel.writeInt(dataPosition - i2);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public final VersionedParcel values() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int i = this.position;
        // A nested parcel ends at this parcel's next header, or at this parcel's end if no header
        // has been read yet.
        if (i == this.startPosition) {
            i = this.endPosition;
        }
        return new ParcelVersionedParcel(parcel, dataPosition, i, this.prefix + "  ", this.RemoteActionCompatParcelizer, this.ReaderException, this.HWType);
    }

    @Override
    public final void ReaderException(byte[] bArr) {
        // The length comes first, with -1 marking null, so the matching read can tell null from an
        // empty array.
        if (bArr != null) {
            this.parcel.writeInt(bArr.length);
            this.parcel.writeByteArray(bArr);
            return;
        }
        this.parcel.writeInt(-1);
    }

    @Override
    public final void HWType(int i) {
        this.parcel.writeInt(i);
    }

    @Override
    public final void values(String str) {
        this.parcel.writeString(str);
    }

    @Override
    public final void HWType(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public final void ReaderException(boolean z) {
        // Stored as a whole int; ReaderException() treats any nonzero value as true.
        this.parcel.writeInt(z ? 1 : 0);
    }

    @Override
    public final void valueOf(CharSequence charSequence) {
        // TextUtils keeps the text's spans; the matching read uses CHAR_SEQUENCE_CREATOR.
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public final CharSequence ActivityViewModelLazyKt$viewModels$1() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public final int IconCompatParcelizer() {
        return this.parcel.readInt();
    }

    @Override
    public final String write() {
        return this.parcel.readString();
    }

    @Override
    public final byte[] valueOf() {
        int readInt = this.parcel.readInt();
        // A negative length means a null array was written, and zero gives an empty array.
        if (readInt < 0) {
            return null;
        }
        byte[] bArr = new byte[readInt];
        this.parcel.readByteArray(bArr);
        return bArr;
    }

    @Override
    public final <T extends Parcelable> T ResultReceiver() {
        // Resolves the parcelable class with this class's class loader.
        return this.parcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    public final boolean ReaderException() {
        if (this.parcel.readInt() != 0) {
            return true;
        }
        return false;
    }

    private ParcelVersionedParcel(Parcel parcel, int i, int i2, String str, ArrayBackedMap<String, Method> readCache, ArrayBackedMap<String, Method> writeCache, ArrayBackedMap<String, Class> classCache) {
        super(readCache, writeCache, classCache);
        this.parcel = parcel;
        this.startPosition = i;
        this.endPosition = i2;
        this.position = i;
        this.prefix = str;
    }

    public ParcelVersionedParcel(Parcel parcel) {
        // The readable range runs from the parcel's current position to its data size, and fresh
        // caches are created.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayBackedMap<String, Method>(), new ArrayBackedMap<String, Method>(), new ArrayBackedMap<String, Class>());
    }
}
