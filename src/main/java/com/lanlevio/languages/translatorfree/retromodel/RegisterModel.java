package com.lanlevio.languages.translatorfree.retromodel;

/**
 * Reply of the "register" request, mapped by Gson from {"id": ...}. The id names this user in the
 * status and block requests and in the signalling messages.
 */
public class RegisterModel {
    public String id;

    public String getId() {
        return id;
    }
}
