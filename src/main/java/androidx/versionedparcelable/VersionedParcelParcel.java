package androidx.versionedparcelable;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Reads and writes fields in the Parcel as blocks. Each block starts with a size int and a field
 * id int. Reading only scans blocks between mOffset and mEnd.
 */
public class VersionedParcelParcel extends VersionedParcel {
    public final SparseIntArray mPositionLookup;
    public int mCurrentField;
    public int mNextRead;
    public int mFieldId;
    public final Parcel mParcel;
    public final int mOffset;
    public final int mEnd;
    public final String mPrefix;
    
    public VersionedParcelParcel(final Parcel parcel) {
        // Covers the Parcel from its current position to its data size, with new empty caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }
    
    public VersionedParcelParcel(final Parcel parcel, final int start, final int end, final String prefix, final ArrayMap<String, Method> readCache, final ArrayMap<String, Method> writeCache, final ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.mPositionLookup = new SparseIntArray();
        this.mCurrentField = -1;
        this.mFieldId = -1;
        this.mParcel = parcel;
        this.mOffset = start;
        this.mEnd = end;
        // mNextRead starts at mOffset, so the first readField call reads the block header at the
        // start of the range.
        this.mNextRead = this.mOffset;
        this.mPrefix = prefix;
    }
    
    // Writes the size of the current field block at the position where the block started
    @Override
    public void closeField() {
        // mCurrentField stays -1 until setOutputField starts a block, so before that there is no
        // size to fill in.
        final int fieldId = this.mCurrentField;
        if (fieldId >= 0) {
            final int value = this.mPositionLookup.get(fieldId);
            final int dataPosition = this.mParcel.dataPosition();
            this.mParcel.setDataPosition(value);
            // The size includes the 8-byte header. For example, a block started at 100 with the
            // position now at 120 gets size 20.
            this.mParcel.writeInt(dataPosition - value);
            // Restoring the position lets later writes append after the block instead of
            // overwriting it.
            this.mParcel.setDataPosition(dataPosition);
        }
    }
    
    @Override
    public VersionedParcel createSubParcel() {
        final int mark = this.mNextRead;
        int end;
        // While no block has been read (mNextRead still equals mOffset), the child range ends at
        // this range's end. Otherwise it ends at mNextRead, the end of the last block read.
        if (mark == this.mOffset) {
            end = this.mEnd;
        }
        else {
            end = mark;
        }
        // The child starts at the current position, shares all three caches and indents two more
        // spaces.
        return new VersionedParcelParcel(this.mParcel, this.mParcel.dataPosition(), end, this.mPrefix + "  ", this.mReadCache, this.mWriteCache, this.mParcelizerCache);
    }
    
    @Override
    public boolean readField(final int n) {
        while (true) {
            if (this.mNextRead >= this.mEnd) {
                return this.mFieldId == n;
            }
            final int fieldId = this.mFieldId;
            if (fieldId == n) {
                return true;
            }
            // Ids are compared as decimal strings, so the order is lexicographic: "10" sorts
            // before "9". The scan stops once it passes n.
            if (String.valueOf(fieldId).compareTo(String.valueOf(n)) <= 0) {
                this.mParcel.setDataPosition(this.mNextRead);
                // Reads the header at mNextRead and moves mNextRead to the next block. The position
                // is left just past the header, so the caller reads that field's data next.
                final int size = this.mParcel.readInt();
                this.mFieldId = this.mParcel.readInt();
                this.mNextRead += size;
                continue;
            }
            return false;
        }
    }
    
    @Override
    public void setOutputField(final int fieldId) {
        // Closes the previous block first, so its size is written before the new header.
        this.closeField();
        this.mCurrentField = fieldId;
        this.mPositionLookup.put(fieldId, this.mParcel.dataPosition());
        // Placeholder size, overwritten by closeField() when the block ends.
        this.mParcel.writeInt(0);
        this.mParcel.writeInt(fieldId);
    }
}
