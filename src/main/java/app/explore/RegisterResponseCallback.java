package app.explore;

import com.lanlevio.languages.translatorfree.Constant;
import com.lanlevio.languages.translatorfree.retromodel.RegisterModel;

import http.ApiCall;
import http.ApiCallback;
import http.ApiResponse;

public class RegisterResponseCallback implements ApiCallback<RegisterModel> {
    /**
     * The fragment argument is not kept.
     */
    public RegisterResponseCallback(ExploreFragment adManager) {
    }

    @Override
    public void onResult(ApiCall<RegisterModel> call, ApiResponse<RegisterModel> response) {
        // Every result overwrites the shared static model. An error leaves the previous model in
        // place.
        Constant.currentUser = response.body;
    }

    @Override
    public void onError(ApiCall<RegisterModel> call, Throwable t) {

    }
}
