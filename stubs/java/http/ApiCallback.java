// Stand-in for the obfuscated REST callback type (Retrofit's Callback under another name).
package http;

public interface ApiCallback<T> {
    /** An HTTP reply arrived (body is null when the server answered with an error code). */
    void onResult(ApiCall<T> call, ApiResponse<T> response);

    /** The request could not be made or its reply could not be read. */
    void onError(ApiCall<T> call, Throwable t);
}
