package com.lanlevio.languages.translatorfree.retromodel;

import java.util.ArrayList;

/**
 * Reply of the "status" and "block" requests, mapped by Gson from the JSON field names. status is
 * false for a blocked user, who then gets block_message; otherwise the room to join, the ICE servers
 * and the local-video settings are filled in.
 */
public class VideoCallUserModel {
    public boolean status;
    public String user_id;
    public String room_id;
    public String video_link;
    public int video_count;
    public int video_status;
    public String block_message;
    public ArrayList<StunServerModel> stun_server;

    public boolean isStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getVideo_link() {
        return video_link;
    }

    public int getVideo_count() {
        return video_count;
    }

    public int getVideo_status() {
        return video_status;
    }

    public String getBlock_message() {
        return block_message;
    }

    public ArrayList<StunServerModel> getStun_server() {
        return stun_server;
    }
}
