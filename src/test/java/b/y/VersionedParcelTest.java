package b.y;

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
        b_2 w = new b_2(p);
        w.l(1);
        a_2 child = w.b();
        child.l(0);
        p.writeInt(7);
        child.a();
        w.l(2);
        p.writeString("x");
        w.a();

        p.setDataPosition(0);
        assertEquals(20, p.readInt());
        assertEquals(1, p.readInt());
        assertEquals(12, p.readInt());
        assertEquals(0, p.readInt());
        assertEquals(7, p.readInt());

        p.setDataPosition(0);
        b_2 r = new b_2(p);
        assertTrue(r.h(1));
        a_2 sub = r.b();
        assertTrue(sub.h(0));
        assertEquals(7, p.readInt());
        assertFalse(sub.h(2));
        assertTrue(r.h(2));
        assertEquals("x", p.readString());
        assertFalse(r.h(3));
        p.recycle();
    }
}
