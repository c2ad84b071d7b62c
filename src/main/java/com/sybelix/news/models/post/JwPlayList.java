/*
 * Describes one playlist entry and its media sources, and picks a playable MP4 file from those
 * sources. It is parcelable, and the optional duration crosses the parcel behind a presence byte.
 */
package com.sybelix.news.models.post;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class JwPlayList implements Parcelable {
    private String mediaid;
    private String tags;
    private String image;
    private String link;
    private Integer duration;
    private ArrayList<JwPlayListSource> sources;

    protected JwPlayList(Parcel in) {
        mediaid = in.readString();
        tags = in.readString();
        image = in.readString();
        link = in.readString();
        // A zero marker byte means writeToParcel saw a null duration, so no int follows; any other
        // value means the next int is the duration.
        if (in.readByte() == 0) {
            duration = null;
        } else {
            duration = in.readInt();
        }
        sources = in.createTypedArrayList(JwPlayListSource.CREATOR);
    }

    public static final Creator<JwPlayList> CREATOR = new Creator<JwPlayList>() {
        @Override
        public JwPlayList createFromParcel(Parcel in) {
            return new JwPlayList(in);
        }

        @Override
        public JwPlayList[] newArray(int size) {
            return new JwPlayList[size];
        }
    };

    /**
     * Keeps only sources whose type is exactly "video/mp4", sorts them by ascending width and
     * returns the file of the first one. Widths 1280, 320 and 720 therefore yield the 320-wide
     * file, and with no MP4 source the result is null.
     */
    public String getVideoUrl() {
        String file = null;

        ArrayList<JwPlayListSource> videoSources = new ArrayList<>();
        for (JwPlayListSource source : sources) {
            if(source.getType().equals("video/mp4")) {
                videoSources.add(source);
            }
        }

        if (videoSources.size() > 0) {
            // The sort runs on the filtered copy, so the order of the sources field is left
            // untouched.
            Collections.sort(videoSources, new Comparator<JwPlayListSource>() {
                public int compare(JwPlayListSource o1, JwPlayListSource o2) {
                    return o1.getWidth().compareTo(o2.getWidth());
                }
            });

            file = videoSources.get(0).getFile();
        }


        return file;
    }

    public String getMediaid() {
        return mediaid;
    }

    public String getTags() {
        return tags;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public Integer getDuration() {
        return duration;
    }

    public ArrayList<JwPlayListSource> getSources() {
        return sources;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The field order must match the Parcel constructor exactly; the marker byte before
        // duration lets a null survive the round trip.
        parcel.writeString(mediaid);
        parcel.writeString(tags);
        parcel.writeString(image);
        parcel.writeString(link);
        if (duration == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(duration);
        }
        parcel.writeTypedList(sources);
    }
}
