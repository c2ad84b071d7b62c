package com.sybelix.news.models.tag;

import java.util.List;

/**
 * Reply of the tags API.
 */
public class Tags {
    private List<Tag> tags;

    public List<Tag> getTags() {
        return tags;
    }
}
