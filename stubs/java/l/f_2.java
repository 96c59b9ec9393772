// Stand-in for Retrofit's Callback as the decompiled code names it.
package l;

public interface f_2<T> {
    /** onResponse: an HTTP reply arrived (its body is null for an error code). */
    void a(d_2<T> call, c0<T> response);

    /** onFailure: the request could not be made or its reply could not be read. */
    void b(d_2<T> call, Throwable t);
}
