/*
 * Builds a deferred Single that runs only on subscription. It asks the configured video info
 * endpoint about the post's video id through a blocking OkHttp call on the subscribing thread,
 * then reads the JSON streams array. Each stream is placed in the HD, medium or low map of the
 * post's Video, keyed by itag.
 */
package com.sybelix.news.youtube;

import android.content.Context;
import android.net.Uri;

import com.sybelix.news.R;
import com.sybelix.news.models.post.Post;
import com.sybelix.news.youtube.models.Meta;
import com.sybelix.news.youtube.models.Video;
import com.sybelix.news.youtube.models.YtFile;

import io.reactivex.Single;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the streams of a YouTube post's video from the video info service and files them under
 * the post's Video by quality.
 */
public class YouTubeUriExtractor {
    /**
     * Streams at least this high are HD, at least MEDIUM_HEIGHT medium, anything lower is low.
     */
    private static final int HD_HEIGHT = 720;
    private static final int MEDIUM_HEIGHT = 360;

    private final String videoInfoUrl;
    /**
     * One client per extractor, so calls made through the same extractor share its connection
     * pool.
     */
    private final OkHttpClient client = new OkHttpClient();

    public YouTubeUriExtractor(Context context) {
        videoInfoUrl = context.getString(R.string.api_youtube_info_url);
    }

    /**
     * Emits the post once its Video holds the streams, or errors when the request fails or no
     * stream can be read.
     */
    public Single<Post> getYoutubeUriExtractSingle(final Post post) {
        return Single.fromCallable(new Callable<Post>() {
            @Override
            public Post call() throws Exception {
                // The Uri builder encodes the id as the video_id parameter and keeps any query
                // already present in the configured url.
                String url = Uri.parse(videoInfoUrl).buildUpon()
                        .appendQueryParameter("video_id", post.getVideoId()).build().toString();
                Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                // The finally closes the response on every path, including the throws below, which
                // the Single emits as errors.
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("Video info answered " + response.code());
                    }
                    JSONArray streams = new JSONObject(response.body().string()).getJSONArray("streams");
                    // An existing Video is filled in place, so maps from an earlier call keep
                    // their entries and a repeated itag replaces its file.
                    Video video = post.getVideo() != null ? post.getVideo() : new Video();
                    for (int i = 0; i < streams.length(); i++) {
                        JSONObject stream = streams.getJSONObject(i);
                        int itag = stream.getInt("itag");
                        int height = stream.getInt("height");
                        YtFile file = new YtFile(new Meta(stream.getString("ext")),
                                stream.getString("url"));
                        // Height alone picks the map: 1080 and 720 go to HD, 480 and 360 to
                        // medium, and 240 to low.
                        if (height >= HD_HEIGHT) {
                            video.getHdQuality().put(itag, file);
                        } else if (height >= MEDIUM_HEIGHT) {
                            video.getMediumQuality().put(itag, file);
                        } else {
                            video.getLowQuality().put(itag, file);
                        }
                    }
                    // The post is given the Video only if it passes checkVideo; a newly made Video
                    // that fails is dropped. An existing Video keeps whatever this call already
                    // added to it.
                    if (!video.checkVideo()) {
                        throw new IOException("No stream for video " + post.getVideoId());
                    }
                    post.setVideo(video);
                    return post;
                } finally {
                    response.close();
                }
            }
        });
    }
}
