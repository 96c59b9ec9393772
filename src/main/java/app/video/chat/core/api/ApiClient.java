package app.video.chat.core.api;

import l.d0;

/**
 * The call screen's view of the REST client: the same Retrofit as app.network.ApiClient, seen
 * through the wrapper whose b(Class) creates a service.
 */
public class ApiClient {

    public static d0 getClient() {
        return new d0(app.network.ApiClient.getClient());
    }
}
