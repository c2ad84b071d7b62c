/*
 * Stand-in for JW Player's VMAPAdBreak (JW Player is not served by any registry): one scheduled ad
 * break, read from JSON (offset, tag, type).
 */
package com.longtailvideo.jwplayer.media.ads;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class VMAPAdBreak {
    private String offset;
    private String tag;
    private String type;

    public static List<VMAPAdBreak> listFromJson(JSONArray json) throws JSONException {
        List<VMAPAdBreak> breaks = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            VMAPAdBreak adBreak = new VMAPAdBreak();
            adBreak.offset = json.getJSONObject(i).optString("offset", null);
            adBreak.tag = json.getJSONObject(i).optString("tag", null);
            adBreak.type = json.getJSONObject(i).optString("type", null);
            breaks.add(adBreak);
        }
        return breaks;
    }
}
