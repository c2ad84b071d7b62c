/*
 * Holds embedded video data; Post checks the source to detect a video and takes the id from it.
 */
package com.sybelix.news.models.post;

public class JwVideo {
    private String id;
    private String video_id;
    private String post_id;
    private String video_source;
    private String video_thumbnail;
    private String video_duration;

    public String getVideoSource() {
        return video_source;
    }

    public String getVideoId() {
        return video_id;
    }
}
