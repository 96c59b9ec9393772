/*
 * Writes a field holding a nested sub-parcel, then a second field, into one Parcel. It checks the
 * raw ints written and that reading finds each field back by id.
 */
package androidx.versionedparcelable;

import static org.junit.Assert.*;

import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionedParcelTest {

    @Test
    public void writesSizedBlocksAndFindsThemBack() {
        Parcel p = Parcel.obtain();
        VersionedParcelParcel w = new VersionedParcelParcel(p);
        w.setOutputField(1);
        VersionedParcel child = w.createSubParcel();
        child.setOutputField(0);
        p.writeInt(7);
        child.closeField();
        w.setOutputField(2);
        p.writeString("x");
        w.closeField();

        p.setDataPosition(0);
        // The expected numbers fit blocks whose length counts their own length and id words: inner
        // 4+4+4 = 12 bytes, outer 4+4+12 = 20.
        assertEquals(20, p.readInt());
        assertEquals(1, p.readInt());
        assertEquals(12, p.readInt());
        assertEquals(0, p.readInt());
        assertEquals(7, p.readInt());

        p.setDataPosition(0);
        VersionedParcelParcel r = new VersionedParcelParcel(p);
        assertTrue(r.readField(1));
        VersionedParcel sub = r.createSubParcel();
        assertTrue(sub.readField(0));
        assertEquals(7, p.readInt());
        // The sub-parcel's block ends after field 0, so it does not see field 2; the outer reader
        // does, and finds no field 3.
        assertFalse(sub.readField(2));
        assertTrue(r.readField(2));
        assertEquals("x", p.readString());
        assertFalse(r.readField(3));
        p.recycle();
    }
}
