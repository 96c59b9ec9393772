// Stand-in for Retrofit's Call as the decompiled code names it: hands on to a served retrofit2.Call and
// delivers its outcome through the Retrofit's callback executor (the main thread).
package l;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class d_2<T> {
    private final Call<T> call;
    private final Executor callbackExecutor;

    public d_2(Call<T> call, Executor callbackExecutor) {
        this.call = call;
        this.callbackExecutor = callbackExecutor;
    }

    /** enqueue: sends the request in the background; the callback runs on the executor. */
    public void J(final f_2<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                final c0<T> result = new c0<>(response);
                callbackExecutor.execute(() -> callback.a(d_2.this, result));
            }

            @Override
            public void onFailure(Call<T> c, final Throwable t) {
                callbackExecutor.execute(() -> callback.b(d_2.this, t));
            }
        });
    }
}
