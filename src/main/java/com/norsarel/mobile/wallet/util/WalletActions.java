/*
 * Builds broadcast action names namespaced by the intent_identifier string resource, so builds
 * configured with different identifiers use different actions. Each getter passes a fixed suffix
 * to buildAction, which reads the resource again on every call.
 */
package com.norsarel.mobile.wallet.util;

import android.content.Context;
import android.util.Log;

/**
 * Provides fully qualified action names that are namespaced to the current wallet
 * configuration.
 */
public final class WalletActions {

    public static String getSyncStartAction(Context context){
        return buildAction(context, "ACTION_SYNC_START");
    }

    public static String getSyncEndAction(Context context){
        return buildAction(context, "ACTION_SYNC_END");
    }

    public static String getNavigationAction(Context context){
        return buildAction(context, "ACTION_NAVIGATION");
    }

    public static String getViewListingAction(Context context){
        return buildAction(context, "ACTION_VIEW_LISTING");
    }

    public static String getViewEntryAction(Context context){
        return buildAction(context, "ACTION_VIEW_ENTRY");
    }

    public static String getListingRefreshAction(Context context){
        return buildAction(context, "ACTION_LISTING_REFRESH");
    }

    /**
     * Example: with intent_identifier "demo", the suffix ACTION_SYNC_END gives
     * "com.norsarel.mobile.wallet.demo.ACTION_SYNC_END". Without the resource, it logs a warning
     * and uses "testHarness" instead.
     */
    private static String buildAction(Context context, String suffix){
        String identifier = Res.string(context, "intent_identifier");
        if(identifier == null){
            Log.w("WalletActions", "intent_identifier not specified; using default");
            identifier = "testHarness";
        }
        return String.format("com.norsarel.mobile.wallet.%s.%s", identifier, suffix);
    }
}
