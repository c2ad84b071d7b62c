/*
 * Stand-in for Firebase Messaging's RemoteMessage (not served by any registry): a push message
 * read from the extras of the intent that delivers it. "google.message_id" is its id; every other
 * string extra is its data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String MESSAGE_ID = "google.message_id";
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getMessageId() {
        return extras.getString(MESSAGE_ID);
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (!MESSAGE_ID.equals(key) && value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
