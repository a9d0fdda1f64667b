/*
 * Stand-in for Google Cloud Messaging (push messaging, not served here). register() makes a new
 * registration id on this device for the given sender ids; no message is ever delivered.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds.length == 0) {
            throw new IOException("MISSING_SENDER");
        }
        return senderIds[0].hashCode() + ":" + UUID.randomUUID();
    }
}
