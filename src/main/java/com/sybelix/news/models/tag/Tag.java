/*
 * A Parcelable tag name with a post count that also serves as a search suggestion, with getBody
 * supplying the name as the suggestion text. The Parcel constructor reads name, then count, in the
 * order writeToParcel writes them.
 */
package com.sybelix.news.models.tag;

import android.os.Parcel;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

/**
 * A tag with the number of posts that carry it. It is also a suggestion of the search box.
 */
public class Tag implements SearchSuggestion {
    private String name;
    private int count;

    protected Tag(Parcel in) {
        name = in.readString();
        count = in.readInt();
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String getBody() {
        // Only the name is shown as the suggestion text; the count is not part of it.
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(count);
    }
}
