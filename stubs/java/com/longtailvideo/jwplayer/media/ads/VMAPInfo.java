/*
 * Stand-in for JW Player's VMAPInfo (JW Player is not served by any registry): the VMAP ad break
 * an impression belongs to, read from JSON (breakid, breaktype, offset).
 */
package com.longtailvideo.jwplayer.media.ads;

import org.json.JSONObject;

public class VMAPInfo {
    private String breakId;
    private String breakType;
    private String offset;

    public static VMAPInfo parseJson(JSONObject json) {
        VMAPInfo info = new VMAPInfo();
        info.breakId = json.optString("breakid", null);
        info.breakType = json.optString("breaktype", null);
        info.offset = json.optString("offset", null);
        return info;
    }
}
