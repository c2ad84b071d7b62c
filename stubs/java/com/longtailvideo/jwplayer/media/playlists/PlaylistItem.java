/*
 * Stand-in for JW Player's PlaylistItem (JW Player is not served by any registry): what the
 * player plays, a file or a list of sources, built by its Builder or read from a JSON playlist
 * entry (file, title, mediaid, image; sources of file and type).
 */
package com.longtailvideo.jwplayer.media.playlists;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlaylistItem {
    private String file;
    private String title;
    private String mediaId;
    private String image;
    private List<MediaSource> sources = new ArrayList<>();

    public String getFile() {
        return file;
    }

    public List<MediaSource> getSources() {
        return sources;
    }

    public static PlaylistItem parseJson(JSONObject json) throws JSONException {
        PlaylistItem item = new PlaylistItem();
        item.file = json.optString("file", null);
        item.title = json.optString("title", null);
        item.mediaId = json.optString("mediaid", null);
        item.image = json.optString("image", null);
        JSONArray sources = json.optJSONArray("sources");
        for (int i = 0; sources != null && i < sources.length(); i++) {
            JSONObject sourceJson = sources.getJSONObject(i);
            MediaSource source = new MediaSource();
            source.setFile(sourceJson.getString("file"));
            String type = sourceJson.optString("type", "");
            source.setType(type.isEmpty() ? null : MediaType.valueOf(type.toUpperCase(Locale.US)));
            item.sources.add(source);
        }
        return item;
    }

    public static List<PlaylistItem> listFromJson(JSONArray json) throws JSONException {
        List<PlaylistItem> items = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            items.add(parseJson(json.getJSONObject(i)));
        }
        return items;
    }

    public static class Builder {
        private final PlaylistItem item = new PlaylistItem();

        public Builder file(String file) {
            item.file = file;
            return this;
        }

        public Builder sources(List<MediaSource> sources) {
            item.sources = sources;
            return this;
        }

        public PlaylistItem build() {
            return item;
        }
    }
}
