/*
 * Fixed intent action strings and one key string. The action values have no configuration segment,
 * so they differ from the namespaced names that WalletActions builds for the same suffixes.
 */
package com.norsarel.mobile.wallet.util;

/**
 * Various constants used throughout the codebase.
 */
public abstract class Constant {

    public static final String INTENT_ACTION_SYNC_START          = "com.norsarel.mobile.wallet.ACTION_SYNC_START";
    public static final String INTENT_ACTION_SYNC_END            = "com.norsarel.mobile.wallet.ACTION_SYNC_END";
    public static final String INTENT_ACTION_NAVIGATION          = "com.norsarel.mobile.wallet.ACTION_NAVIGATION";
    public static final String INTENT_ACTION_VIEW_ENTRY          = "com.norsarel.mobile.wallet.ACTION_VIEW_ENTRY";
    public static final String INTENT_ACTION_VIEW_LISTING        = "com.norsarel.mobile.wallet.ACTION_VIEW_LISTING";

    public static final String CUSTOM_WALLET_ADDRESS_STRING = "com.norsarel.mobile.wallet.custom_wallet_address";

}
