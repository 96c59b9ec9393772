// Stand-in for Retrofit's Response as the decompiled code names it.
package l;

import retrofit2.Response;

public class c0<T> {
    /** body: the converted body; null for a non-2xx reply. */
    public final T b;

    public c0(Response<T> response) {
        this.b = response.body();
    }
}
