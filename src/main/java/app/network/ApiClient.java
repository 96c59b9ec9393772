package app.network;

import com.lanlevio.languages.translatorfree.Constant;

import l.d0;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit for the REST backend: Gson replies, service methods returning the app's call
 * types, and callbacks delivered on the main thread as on a device.
 */
public class ApiClient {
    public static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new d0.CallAdapters())
                    .callbackExecutor(d0.CallAdapters.mainThread())
                    .build();
        }
        return retrofit;
    }
}
