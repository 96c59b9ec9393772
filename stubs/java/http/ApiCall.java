// Stand-in for the obfuscated REST call type (Retrofit's Call under another name): hands on to a served
// retrofit2.Call and delivers its outcome through the Retrofit's callback executor (the main thread).
package http;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCall<T> {
    private final Call<T> call;
    private final Executor callbackExecutor;

    public ApiCall(Call<T> call, Executor callbackExecutor) {
        this.call = call;
        this.callbackExecutor = callbackExecutor;
    }

    /** Sends the request in the background; the reply or failure reaches the callback on the executor. */
    public void enqueue(final ApiCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                final ApiResponse<T> result = new ApiResponse<>(response);
                callbackExecutor.execute(() -> callback.onResult(ApiCall.this, result));
            }

            @Override
            public void onFailure(Call<T> c, final Throwable t) {
                callbackExecutor.execute(() -> callback.onError(ApiCall.this, t));
            }
        });
    }
}
