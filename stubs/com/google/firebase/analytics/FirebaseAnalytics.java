package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for Firebase Analytics' FirebaseAnalytics: the app only takes an instance; nothing is
 * recorded or sent.
 */
public class FirebaseAnalytics {

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        // Makes a new instance per call, unlike Firebase, which returns one shared instance.
        return new FirebaseAnalytics();
    }
}
