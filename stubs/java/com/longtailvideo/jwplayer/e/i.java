/*
 * Stand-in for JW Player's JSON helpers (JW Player is not served by any registry): the ad client,
 * the ad position and time values of event payloads.
 */
package com.longtailvideo.jwplayer.e;

import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.media.ads.AdSource;

import org.json.JSONObject;

import java.util.Locale;

public final class i {
    private i() {
    }

    /**
     * The "client" key: "googima" is IMA, anything else VAST.
     */
    public static AdSource a(JSONObject json) {
        return "googima".equals(json.optString("client")) ? AdSource.IMA : AdSource.VAST;
    }

    /**
     * A time in seconds, such as "12.5", in milliseconds; -1 when it is not a number.
     */
    public static long a(String seconds) {
        try {
            return Math.round(Double.parseDouble(seconds) * 1000);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The "adposition" key ("pre", "mid", "post"); null when absent or unknown.
     */
    public static AdPosition b(JSONObject json) {
        String position = json.optString("adposition").toUpperCase(Locale.US);
        for (AdPosition value : AdPosition.values()) {
            if (value.name().equals(position)) {
                return value;
            }
        }
        return null;
    }
}
