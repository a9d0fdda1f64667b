/*
 * Stand-in for the Facebook SDK (a sign-in and sharing service that is not served here).
 * Only the members the games call; it shares nothing.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context applicationContext) {
    }
}
