// Stand-in for androidx's VersionedParcel (obfuscated name): the abstract base of b.y.b_2, holding
// the shared method and class caches.
package b.y;

import java.lang.reflect.Method;

public abstract class a_2 {
    public final b.f.a_2<String, Method> a;
    public final b.f.a_2<String, Method> b;
    public final b.f.a_2<String, Class> c_4;

    public a_2(b.f.a_2<String, Method> a, b.f.a_2<String, Method> b, b.f.a_2<String, Class> c) {
        this.a = a;
        this.b = b;
        this.c_4 = c;
    }

    // Closes the current field block.
    public abstract void a();

    // A child parcel over the next range.
    public abstract a_2 b();

    // Moves to field n; true when found.
    public abstract boolean h(int n);

    // Starts a block for field n.
    public abstract void l(int n);
}
