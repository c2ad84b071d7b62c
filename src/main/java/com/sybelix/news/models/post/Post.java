/*
 * Models a news post that is either a blog article or a shared Facebook post, and derives the
 * link, image, text, date and embedded video that callers display. The shared_visible_in_blog flag
 * selects the mode: the link, image and text getters read the blog fields when it is true and the
 * shared_fb_* fields otherwise. Those getters unbox the flag, so it must be set before they are
 * called. generateVideoPath fills the video fields, and the Parcel carries those fields along with
 * the rest of the post.
 */
package com.sybelix.news.models.post;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.Log;

import com.sybelix.news.R;
import com.sybelix.news.youtube.models.Video;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({
        "UnusedDeclaration"
})
public class Post implements Parcelable {
    private String id;
    private String title;
    private String html;
    private String image;
    private String published_at;
    private String fb_post_type;
    private String shared_fb_description;
    private Boolean shared_visible_in_blog;
    private String markdown;

    private List<SharedSchedules> shared_schedules;

    private String shared_fb_image;
    private String shared_fb_link_title;
    private String shared_fb_link;
    private String shared_fb_message;

    private Media media;
    private JwVideo jw_video_data;

    private String url;
    private String created_at;

    // Derived video state. In this class only generateVideoPath, setVideo and the Parcel
    // constructor assign these fields.
    private transient Types videoType;
    private transient String videoId;
    private transient String videoUrl;
    private transient Video video;


    public Post() {
    }

    // FB marks a media file served from the API host, JW an id from jw_video_data or a JW iframe,
    // and YOUTUBE an id taken from an embedded YouTube iframe.
    public enum Types {FB, JW, YOUTUBE};

    @Override
    public int describeContents() {
        return 0;
    }

    // Para implementar la interfaz Parceable
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must be mirrored at the same position in the Parcel constructor.
        // jw_video_data is not written, so it is null after a round trip.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(html);
        dest.writeString(image);
        dest.writeString(created_at);
        dest.writeString(published_at);
        dest.writeString(url);
        dest.writeString(shared_fb_description);
        // Encodes the nullable Boolean as one byte: 0 for null, 1 for true, 2 for false.
        dest.writeByte((byte) (shared_visible_in_blog == null ? 0 : shared_visible_in_blog ? 1 : 2));
        dest.writeTypedList(shared_schedules);
        dest.writeString(shared_fb_image);
        dest.writeString(shared_fb_link_title);
        dest.writeString(shared_fb_link);
        dest.writeString(markdown);
        dest.writeString(shared_fb_message);
        dest.writeParcelable(media, flags);
        dest.writeString(fb_post_type);
        dest.writeSerializable(videoType);
        dest.writeString(videoId);
        dest.writeString(videoUrl);
        dest.writeParcelable(video, flags);
    }

    protected Post(Parcel in) {
        id = in.readString();
        title = in.readString();
        html = in.readString();
        image = in.readString();
        created_at = in.readString();
        published_at = in.readString();
        url = in.readString();
        shared_fb_description = in.readString();
        byte tmpSharedVisibleInBlog = in.readByte();
        // Reverses the byte encoding: 0 restores null, 1 gives true, and any other value gives
        // false.
        shared_visible_in_blog = tmpSharedVisibleInBlog == 0 ? null : tmpSharedVisibleInBlog == 1;
        shared_schedules = in.createTypedArrayList(SharedSchedules.CREATOR);
        shared_fb_image = in.readString();
        shared_fb_link_title = in.readString();
        shared_fb_link = in.readString();
        markdown = in.readString();
        shared_fb_message = in.readString();
        media = in.readParcelable(Media.class.getClassLoader());
        fb_post_type = in.readString();
        // The enum goes through writeSerializable and comes back null when generateVideoPath never
        // set it.
        videoType = (Types) in.readSerializable();
        videoId = in.readString();
        videoUrl = in.readString();
        video = in.readParcelable(Video.class.getClassLoader());
    }

    // Crear un objeto de clase genérica Creator
    public static final Creator<Post> CREATOR = new Creator<Post>() {

        @Override
        public Post createFromParcel(Parcel in) {
            return new Post(in);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }

    };

    // In blog mode the stored url is a path that gets the scheme and host of the post's image, and
    // falls back to the API host if building that throws; with no path the result is the API root.
    // Otherwise a non-empty shared_fb_link wins, then the API host plus the path, then the API
    // root. For example, the path /news/a with an image on host H gives the image's scheme, then
    // ://H/news/a.
    public String getUrl(Context ctx) {

        String url;
        Uri apiUrl = Uri.parse(ctx.getString(R.string.api_url));

        if (shared_visible_in_blog) {
                if (this.url != null) {
                    try {
                        Uri imageUrl = Uri.parse(getImage(ctx));
                        url = imageUrl.getScheme() + "://" + imageUrl.getHost() + this.url;
                    } catch (Exception e) {
                        url = apiUrl.getScheme() + "://" + apiUrl.getHost() + this.url;
                    }
                } else {
                    url = apiUrl.getScheme() + "://" + apiUrl.getHost();
                }
            } else {

                if (shared_fb_link != null && !shared_fb_link.equals("")){
                    url = shared_fb_link;
                } else if (this.url != null && !this.url.equals("")){
                    url = apiUrl.getScheme() + "://" + apiUrl.getHost() + this.url;
                } else {
                    url = apiUrl.getScheme() + "://" + apiUrl.getHost();
                }

            }
            return url;

    }

    public String getDomain(Context ctx) {
        String domain;
        try {
            Uri url = Uri.parse(getUrl(ctx));
            if (url.getHost() != null) {
                domain = url.getHost().replace("www.", "");
            } else if (url.getHost() == null && url.getScheme() == null && url.getPath() != null) {
                domain = url.getPath();
            } else {
                domain = ctx.getString(R.string.default_domain);
            }
        } catch (NullPointerException e) {
            domain = ctx.getString(R.string.default_domain);
        }

        return domain;
    }

    // Blog posts use image as stored. Shared posts use shared_fb_image, prefixed with the API
    // scheme and host unless it already starts with "http", so /img/a.jpg becomes the API origin
    // followed by /img/a.jpg.
    public String getImage(Context ctx) {
        String image;

        if (shared_visible_in_blog) {
            image = this.image;
        } else {
            if (!shared_fb_image.startsWith("http")) {
                Uri apiUrl = Uri.parse(ctx.getString(R.string.api_url));
                image = apiUrl.getScheme() + "://" + apiUrl.getHost() + shared_fb_image;
            } else {
                image = shared_fb_image;
            }
        }
        return image;
    }

    // Uses markdown for blog posts and shared_fb_description otherwise, trims it and deletes line
    // breaks without inserting spaces; a null source becomes an empty string.
    public String getDescription() {
        String description = shared_visible_in_blog ? markdown : shared_fb_description;
        return description == null ? "" : description.trim().replaceAll("(\r\n|\n)", "");
    }

    // Blog titles come from markdown with its line breaks and every [bracketed] span removed;
    // shared posts use the trimmed link title with its line breaks removed.
    public String getNewsTitle(Boolean cutText) {
        String truncatedText = "";
        if (shared_visible_in_blog) {
            if (markdown == null) {
                truncatedText = "";
            } else {
                truncatedText = markdown.replaceAll("(\r\n|\n)", "");
                truncatedText = truncatedText.replaceAll("\\[.*?\\]","");
                // Cutting happens only above 176 characters: the text is cut to 175 and its
                // trailing partial word replaced, so an ending "the quick bro" becomes "the quick
                // ...". Text of exactly 176 characters is kept whole.
                if (truncatedText.length() > 176 && cutText) {
                    truncatedText = truncatedText.substring(0, 175);
                    truncatedText = truncatedText.replaceAll("(\\s\\w+?\\s?)$", " ...");
                }
            }
        } else {
            if (shared_fb_link_title == null) {
                truncatedText = "";
            } else {
                truncatedText = shared_fb_link_title.trim().replaceAll("(\r\n|\n)", "");
            }
        }
        return truncatedText;
    }

    // In blog mode markdown only decides between an empty string and the title. Shared posts
    // return the trimmed message with line breaks removed.
    public String getMessageText() {
        if (shared_visible_in_blog) {
            return markdown == null ? "" : title;
        } else {
            return shared_fb_message == null ? "" : shared_fb_message.trim().replaceAll("(\r\n|\n)", "");
        }
    }

    public String getPostAmpUrl(Context context) {
        String postUrl = getUrl(context);
        String[] ampDomains = context.getResources().getStringArray(R.array.amp_domains);
        if (Arrays.asList(ampDomains).contains(Uri.parse(postUrl).getHost())) {
            postUrl += "/amp";
        }
        return postUrl;
    }

    public String getID() {
        return id;
    }

    // Takes published_at if set, else the success time of the first publishFbPost schedule that
    // has one, else created_at, else now. The result is formatted relative to now in minutes, so a
    // missing or unparseable date shows as the present.
    public String getRelativeToNowDate() {
        Long publishedDate = null;
        long nowDate;


        nowDate = System.currentTimeMillis();
        if (published_at == null){
                if (shared_schedules.size() > 0) {
                    for (int i=0; i < shared_schedules.size(); i++) {
                        if (shared_schedules.get(i).getAction().equals("publishFbPost") && shared_schedules.get(i).getSuccessfulAt() != null) {
                            publishedDate = parseDate(shared_schedules.get(i).getSuccessfulAt());
                            break;
                        }
                    }
                }
                if (publishedDate == null) {
                    publishedDate = parseDate(created_at);
                }

        } else {
            publishedDate = parseDate(published_at);
        }
        if (publishedDate == null) publishedDate = nowDate;

        return DateUtils.getRelativeTimeSpanString(publishedDate, nowDate, DateUtils.MINUTE_IN_MILLIS).toString();
    }

    // Expects the millisecond timestamp form with a literal Z and reads it as UTC. Null input
    // gives null, and so does a string in another form, after its stack trace is printed.
    private static Long parseDate(String date) {
        if (date != null) {
            SimpleDateFormat parseDateAPI = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            parseDateAPI.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return parseDateAPI.parse(date).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // Parses the same way as parseDate, but only published_at, with no fallback to schedules or
    // created_at.
    public Long getPublishedDate() {
        if (published_at != null) {
            SimpleDateFormat parseDateAPI = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            parseDateAPI.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return parseDateAPI.parse(published_at).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // Init method to generate video path
    public void generateVideoPath(Context ctx) {

        // Tries the sources in order: an uploaded media path (FB), then jw_video_data with a
        // source (JW), then the first iframe in html. Only that last branch clears jw_video_data
        // and html, so the raw HTML is gone once it has been scanned.
        if (media != null && media.getPath() != null && !media.getPath().equals("")) {
            Uri apiUrl = Uri.parse(ctx.getString(R.string.api_url));
            videoType = Types.FB;
            videoUrl = apiUrl.getScheme() + "://" + apiUrl.getHost() + media.getPath();
        } else if (jw_video_data != null && jw_video_data.getVideoSource() != null) {
            videoId = jw_video_data.getVideoId();
            videoType = Types.JW;
        } else {
            if (html != null) {

                // Takes the src of the first iframe tag. When nothing matches, group(1) throws
                // IllegalStateException, which is caught below and logged, and the video fields
                // stay unset.
                Pattern p = Pattern.compile("<iframe.*?src\\s?=\\s?\"(.+?)\".+?>");
                Matcher m = p.matcher(html);
                m.find();

                try {
                    String iframeStr = m.group(1);
                    Uri srcLink = Uri.parse(iframeStr);
                    String host = srcLink.getHost();
                    // JW embeds carry the id before the first hyphen of the last path segment, so
                    // the segment abc123-xyz.html gives abc123.
                    if (host != null && host.equals("content.jwplatform.com") && srcLink.getLastPathSegment() != null && srcLink.getLastPathSegment().indexOf('-') != -1) {

                        videoType = Types.JW;

                        String lastPastSegment = srcLink.getLastPathSegment();
                        if (lastPastSegment != null && lastPastSegment.indexOf('-') != -1) {
                            videoId = lastPastSegment.substring(0, lastPastSegment.indexOf('-'));
                        }
                    } else if (host != null && (host.equals("www.youtube.com") || host.equals("youtube.com") || host.equals("youtu.be"))) {

                        String lastPastSegment = srcLink.getLastPathSegment();
                        String paramV = srcLink.getQueryParameter("v");
                        // A watch URL takes its id from the v parameter. Other forms, such as
                        // /embed/XYZ, use the last path segment, which gives XYZ.
                        if (lastPastSegment.equals("watch") && paramV != null && !paramV.equals("")) {
                            videoId = paramV;
                        } else {
                            videoId = srcLink.getLastPathSegment();
                        }

                        videoType = Types.YOUTUBE;
                        // YouTube posts get a fresh Video object and keep the iframe src as
                        // videoUrl; setVideo can replace that object later.
                        video = new Video();
                        videoUrl = iframeStr;
                    }
                } catch (IllegalStateException e) {
                    Log.e(Post.class.getName(), e.getMessage(), e);
                }
            }
            jw_video_data = null;
            html = null;
        }
    }

    public Types getVideoType() {
        return videoType;
    }

    public String getVideoLink() {
        return videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getFbPostType() {
        return fb_post_type == null ? "" : fb_post_type;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    // Writes shared_fb_link, which getUrl prefers over the stored path when the post is not in
    // blog mode.
    public void setUrl(String url) {
        shared_fb_link = url;
    }

    // Writes shared_fb_message, the text getMessageText returns for shared posts.
    public void setMessage(String message) {
        shared_fb_message = message;
    }

    public void setVisibleInBlog(Boolean visibleInBlog) {
        this.shared_visible_in_blog = visibleInBlog;
    }

    public Boolean getSharedVisibleInBlog() {
        return shared_visible_in_blog;
    }
}
