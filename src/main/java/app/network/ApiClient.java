package app.network;

import android.os.Handler;
import android.os.Looper;

import com.lanlevio.languages.translatorfree.Constant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit for the REST backend (register, and the call screen's status and block): Gson
 * replies, and callbacks delivered on the main thread as on a device.
 */
public class ApiClient {
    public static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
