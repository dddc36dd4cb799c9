/*
 * Stand-in for the push service's client (Google Cloud Messaging), which no registry here serves.
 * It is a plain stand-in, not the push service: register hands out a token made on this device,
 * the same one for the life of the process, and no message is ever delivered.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) instance = new GoogleCloudMessaging();
        return instance;
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds.length == 0) throw new IOException("no sender id");
        return senderIds[0] + ":" + token;
    }
}
