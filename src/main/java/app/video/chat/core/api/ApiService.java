package app.video.chat.core.api;

import com.lanlevio.languages.translatorfree.retromodel.VideoCallUserModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /** The user's state: blocked or not, and else the room to join and the ICE servers. */
    @FormUrlEncoded
    @POST("status")
    Call<VideoCallUserModel> getUserStatus(@Field("user_id") String user_id, @Field("device_id") String device_id,
                                           @Field("nickname") String nickname);

    /** Blocks block_user_id; a null one is left out, and the server then blocks the last partner. */
    @FormUrlEncoded
    @POST("block")
    Call<VideoCallUserModel> blockUser(@Field("user_id") String user_id, @Field("block_user_id") String block_user_id);
}
