/*
 * Retrofit callback that stores the register response body in the static Constant.currentUser; a
 * failed call leaves currentUser as it was.
 */
package app.explore;

import com.lanlevio.languages.translatorfree.Constant;
import com.lanlevio.languages.translatorfree.retromodel.RegisterModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterResponseCallback implements Callback<RegisterModel> {
    public RegisterResponseCallback(ExploreFragment adManager) {
    }

    @Override
    public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
        // Retrofit's body() is null for a non-2xx response, so an error reply clears currentUser.
        Constant.currentUser = response.body();
    }

    @Override
    public void onFailure(Call<RegisterModel> call, Throwable t) {

    }
}
