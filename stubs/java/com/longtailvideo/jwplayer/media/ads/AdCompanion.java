/*
 * Stand-in for JW Player's AdCompanion (JW Player is not served by any registry): a companion
 * banner of an ad, read from JSON (resource, type, width, height, click).
 */
package com.longtailvideo.jwplayer.media.ads;

import org.json.JSONObject;

public class AdCompanion {
    private String resource;
    private String type;
    private int width;
    private int height;
    private String click;

    public static AdCompanion parseJson(JSONObject json) {
        AdCompanion companion = new AdCompanion();
        companion.resource = json.optString("resource", null);
        companion.type = json.optString("type", null);
        companion.width = json.optInt("width");
        companion.height = json.optInt("height");
        companion.click = json.optString("click", null);
        return companion;
    }
}
