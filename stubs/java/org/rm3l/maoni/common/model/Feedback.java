/*
 * Stand-in for Maoni's Feedback (the Maoni served is for AndroidX only): what the user wrote.
 */
package org.rm3l.maoni.common.model;

public class Feedback {
    private final String userComment;

    public Feedback(String userComment) {
        this.userComment = userComment;
    }

    public String getUserComment() {
        return userComment;
    }
}
