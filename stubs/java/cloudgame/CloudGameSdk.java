/*
 * Stand-in for the cloud-gaming SDK (a remote game-streaming service that can't be had here): it
 * only records which business id the app initialised it with.
 */
package cloudgame;

import android.content.Context;

public class CloudGameSdk {
    public static String initializedBid;

    public static void init(Context context, String bid) {
        initializedBid = bid;
    }
}
