/*
 * Stand-in for Firebase Cloud Messaging: a push message made from its data map.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    /** The String extras of a delivered intent as the data map. */
    public static RemoteMessage fromBundle(Bundle extras) {
        Map<String, String> data = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    data.put(key, (String) value);
                }
            }
        }
        return new RemoteMessage(data);
    }

    public Map<String, String> getData() {
        return data;
    }
}
