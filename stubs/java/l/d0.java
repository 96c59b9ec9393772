// Stand-in for the obfuscated Retrofit wrapper: holds a served retrofit2.Retrofit, `b(Class)` = create.
// Its nested CallAdapters is the call adapter factory that lets service methods return the decompiled call
// types (l.d_2 and http.ApiCall) over served retrofit2.Call.
package l;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import http.ApiCall;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class d0 {
    public final Retrofit retrofit;

    public d0(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /** create: an implementation of the service interface. */
    public <T> T b(Class<T> service) {
        return retrofit.create(service);
    }

    /** Adapts retrofit2.Call<T> to l.d_2<T> and http.ApiCall<T>; callbacks go through the Retrofit's executor. */
    public static final class CallAdapters extends CallAdapter.Factory {

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            final Class<?> rawType = getRawType(returnType);
            if (rawType != d_2.class && rawType != ApiCall.class) {
                return null;
            }
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalStateException(rawType.getName() + " return type must be parameterized as "
                        + rawType.getSimpleName() + "<Foo>");
            }
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            final Executor executor = retrofit.callbackExecutor() != null ? retrofit.callbackExecutor() : mainThread();
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public Object adapt(Call<Object> call) {
                    if (rawType == d_2.class) {
                        return new d_2<>(call, executor);
                    }
                    return new ApiCall<>(call, executor);
                }
            };
        }

        /** An executor that runs each task on the main thread, as callbacks arrive on a device. */
        public static Executor mainThread() {
            return task -> new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
