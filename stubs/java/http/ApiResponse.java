// Stand-in for the obfuscated REST reply type (Retrofit's Response under another name).
package http;

import retrofit2.Response;

public class ApiResponse<T> {
    /** The converted body; null for a non-2xx reply. */
    public final T body;

    public ApiResponse(Response<T> response) {
        this.body = response.body();
    }
}
