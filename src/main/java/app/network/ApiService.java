package app.network;

import com.lanlevio.languages.translatorfree.retromodel.RegisterModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /** Registers this device: the params map (device_id, name) plus the platform tag as "extra". */
    @FormUrlEncoded
    @POST("register")
    Call<RegisterModel> request(@FieldMap Map<String, String> params, @Field("extra") String extra);
}
