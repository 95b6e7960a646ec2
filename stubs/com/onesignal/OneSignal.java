package com.onesignal;

import android.content.Context;

/**
 * Stand-in for OneSignal's push client: startInit(context).init() registers nothing.
 */
public class OneSignal {

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {

        public void init() {
        }
    }
}
