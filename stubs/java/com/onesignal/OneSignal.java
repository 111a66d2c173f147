/*
 * Stand-in for the OneSignal push SDK (the push service, with the Google Play services it needs, is not
 * rebuilt here): it keeps the subscription state that the app sets.
 */
package com.onesignal;

public class OneSignal {

    private static boolean subscribed = true;

    public static void setSubscription(boolean enable) {
        subscribed = enable;
    }

    public static boolean getSubscription() {
        return subscribed;
    }
}
