/*
 * Wraps a page of posts and its Meta, with in-place operations to merge, replace, filter and
 * search the post list. Most methods change the list returned by getPostsList directly, so a
 * caller holding that list sees the changes. Only meta and posts go into a Parcel. categoryName
 * and requestDate are local state that a parcel round trip drops.
 */
package com.sybelix.news.models.feed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.sybelix.news.models.post.Post;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Feed implements Parcelable {

    public final static String KEY = "com.sybelix.recipes.feed_key";

    private Meta meta;
    private List<Post> posts;

    private transient String categoryName;
    private transient Date requestDate;

    public Feed() {
    }

    private Feed(Parcel in) {
        meta = in.readParcelable(Meta.class.getClassLoader());
        posts = in.createTypedArrayList(Post.CREATOR);
    }

    public static final Creator<Feed> CREATOR = new Creator<Feed>() {
        @Override
        public Feed createFromParcel(Parcel in) {
            return new Feed(in);
        }

        @Override
        public Feed[] newArray(int size) {
            return new Feed[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(meta, flags);
        dest.writeTypedList(posts);
    }

    public List<Post> getPostsList() {
        return posts;
    }

    public void setPostsList(List<Post> postsList) {
        this.posts = postsList;
    }

    public Post getPostById(String postId) {
        // Posts with a null ID never match, and an unknown postId returns null.
        for (Post p : posts) {
            if (p.getID() != null && p.getID().equals(postId))
                return p;
        }
        return null;
    }

    public boolean isFirstPostInFeed(String postId) {
        // An empty list gives false rather than an index error.
        return posts.size() > 0 && posts.get(0).getID() != null && posts.get(0).getID().equals(postId);
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public Feed mergeAndSortByDate(Feed feedForMerge) {
        List<Post> mergePosts = feedForMerge.getPostsList();
        List<Post> origPosts = this.getPostsList();
        try {
            // Appends the other feed's posts to this feed's own list, so duplicates are kept and
            // this feed is modified.
            origPosts.addAll(mergePosts);
            // newest posts first
            Collections.sort(origPosts, new Comparator<Post>() {
                @Override
                public int compare(Post lhs, Post rhs) {
                    long rhsDate = rhs.getPublishedDate();
                    long lhsDate = lhs.getPublishedDate();
                    // Sorts descending by publishedDate. For lhs 100 and rhs 200 this returns 1,
                    // so the post dated 200 sorts first. Equal dates keep their relative order
                    // because Collections.sort is stable.
                    return (rhsDate < lhsDate) ? -1 : ((rhsDate == lhsDate) ? 0 : 1);
                }
            });
        } catch (Exception e) {
        }

        return this;
    }

    public void composePosts(Feed feedFroCompose) {
        this.setMeta(feedFroCompose.getMeta());
        List<Post> mergePosts = feedFroCompose.getPostsList();
        List<Post> origPosts = this.getPostsList();
        // Appends without sorting or removing duplicates; meta is taken from the other feed before
        // the posts are added.
        origPosts.addAll(mergePosts);
    }

    public void composeFeed(Feed feedFroCompose) {
        composePosts(feedFroCompose);
        this.setMeta(feedFroCompose.getMeta());
    }

    public void replaceFeed(Feed feedFroCompose) {
        replacePosts(feedFroCompose);
        this.setMeta(feedFroCompose.getMeta());
    }

    public void replacePosts(Feed feedFroCompose) {
        List<Post> mergePosts = feedFroCompose.getPostsList();
        List<Post> origPosts = this.getPostsList();
        // Clears and refills the existing list instead of swapping in the other feed's list, so
        // outside references to this list stay valid.
        origPosts.clear();
        origPosts.addAll(mergePosts);
        this.setMeta(feedFroCompose.getMeta());
    }

    public int getPostPositionById(String postId) {
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).getID() != null && posts.get(i).getID().equals(postId))
                return i;
        }
        // -1 means not found, and removeDuplicatePosts tests for exactly this value.
        return -1;
    }

    public Date getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(Date requestDate) {
        this.requestDate = requestDate;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String name) {
        this.categoryName = name;
    }

    public void prepareVideoData(Context context) {
        // Skips a null list; each post computes its own video path from the context.
        if (posts != null)
            for (int i = 0; i < posts.size(); i++)
                posts.get(i).generateVideoPath(context);
    }

    public void removeDuplicatePosts(Feed value) {
        if (posts != null && value.getPostsList() != null) {
            Iterator<Post> iterator = posts.iterator();
            while (iterator.hasNext()) {
                Post p = iterator.next();
                // Removes from this feed each post whose non-null ID also appears in the given
                // feed. Each check is a linear scan, so the cost grows with the product of both
                // list sizes.
                if (p.getID() != null && value.getPostPositionById(p.getID()) != -1) {
                    iterator.remove();
                }
            }
        }
    }

    public void clearVideoPost() {
        if (posts != null) {
            Iterator<Post> iterator = posts.iterator();
            while (iterator.hasNext()) {
                Post p = iterator.next();
                // Keeps only posts that have a video link or a video ID; every other post is
                // dropped from the list.
                if (p.getVideoLink() == null && p.getVideoId() == null) {
                    iterator.remove();
                }
            }
        }
    }
}
