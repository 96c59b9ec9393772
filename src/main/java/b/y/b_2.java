package b.y;

import android.os.Parcel;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

/**
 * Reads and writes fields in the Parcel as blocks. Each block starts with a size int and a field
 * id int. Reading only scans blocks between f and g.
 */
public class b_2 extends a_2 {
    public final SparseIntArray d;
    public int i;
    public int j;
    public int k;
    public final Parcel e;
    public final int f;
    public final int g;
    public final String h;
    
    public b_2(final Parcel parcel) {
        // Covers the Parcel from its current position to its data size, with new empty caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new b.f.a_2<String, Method>(), new b.f.a_2<String, Method>(), new b.f.a_2<String, Class>());
    }
    
    public b_2(final Parcel parcel, final int start, final int end, final String indent, final b.f.a_2<String, Method> firstMethodCache, final b.f.a_2<String, Method> secondMethodCache, final b.f.a_2<String, Class> classCache) {
        super(firstMethodCache, secondMethodCache, classCache);
        this.d = new SparseIntArray();
        this.i = -1;
        this.j = 0;
        this.k = -1;
        this.e = parcel;
        this.f = start;
        this.g = end;
        // j starts at f, so the first h call reads the block header at the start of the range.
        this.j = this.f;
        this.h = indent;
    }
    
    // Writes the size of the current field block at the position where the block started
    @Override
    public void a() {
        // i stays -1 until l starts a block, so before that there is no size to fill in.
        final int fieldId = this.i;
        if (fieldId >= 0) {
            final int value = this.d.get(fieldId);
            final int dataPosition = this.e.dataPosition();
            this.e.setDataPosition(value);
            // The size includes the 8-byte header. For example, a block started at 100 with the
            // position now at 120 gets size 20.
            this.e.writeInt(dataPosition - value);
            // Restoring the position lets later writes append after the block instead of
            // overwriting it.
            this.e.setDataPosition(dataPosition);
        }
    }
    
    @Override
    public a_2 b() {
        final int mark = this.j;
        int end;
        // While no block has been read (j still equals f), the child range ends at this range's
        // end. Otherwise it ends at j, the end of the last block read.
        if (mark == this.f) {
            end = this.g;
        }
        else {
            end = mark;
        }
        // The child starts at the current position, shares all three caches and indents two more
        // spaces.
        return new b_2(this.e, this.e.dataPosition(), end, this.h + "  ", this.a, this.b, this.c_4);
    }
    
    @Override
    public boolean h(final int n) {
        while (true) {
            final int mark = this.j;
            final int end = this.g;
            boolean found = true;
            if (mark >= end) {
                if (this.k != n) {
                    found = false;
                }
                return found;
            }
            final int fieldId = this.k;
            if (fieldId == n) {
                return true;
            }
            // Ids are compared as decimal strings, so the order is lexicographic: "10" sorts
            // before "9". The scan stops once it passes n.
            if (String.valueOf(fieldId).compareTo(String.valueOf(n)) <= 0) {
                this.e.setDataPosition(this.j);
                // Reads the header at j and moves j to the next block. The position is left just
                // past the header, so the caller reads that field's data next.
                final int size = this.e.readInt();
                this.k = this.e.readInt();
                this.j += size;
                continue;
            }
            return false;
        }
    }
    
    @Override
    public void l(final int fieldId) {
        // Closes the previous block first, so its size is written before the new header.
        this.a();
        this.i = fieldId;
        this.d.put(fieldId, this.e.dataPosition());
        // Placeholder size, overwritten by a() when the block ends.
        this.e.writeInt(0);
        this.e.writeInt(fieldId);
    }
}
