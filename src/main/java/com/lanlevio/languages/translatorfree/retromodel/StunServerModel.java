package com.lanlevio.languages.translatorfree.retromodel;

/**
 * One ICE server from the status reply: its url, and the user name (unm) and password (psw) a
 * TURN server needs (absent for STUN).
 */
public class StunServerModel {
    public String url;
    public String unm;
    public String psw;

    public String getUrl() {
        return url;
    }

    public String getUnm() {
        return unm;
    }

    public String getPsw() {
        return psw;
    }
}
