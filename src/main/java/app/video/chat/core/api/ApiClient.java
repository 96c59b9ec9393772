package app.video.chat.core.api;

import retrofit2.Retrofit;

/**
 * The call screen's view of the REST client: the same Retrofit as app.network.ApiClient.
 */
public class ApiClient {

    public static Retrofit getClient() {
        return app.network.ApiClient.getClient();
    }
}
