/*
 * Builds an SQLiteWallet over a stored Wallet row, first inserting the row if the lookup finds
 * nothing. The application id comes from the "app_id" resource, with a fixed fallback value, and
 * is stored with newly created wallets. Each call makes its own open helper, which the returned
 * wallet keeps.
 */
package com.norsarel.mobile.wallet.db;

import android.content.Context;
import android.util.Log;

import com.norsarel.mobile.wallet.domain.Wallet;
import com.norsarel.mobile.wallet.util.AddressUtils;
import com.norsarel.mobile.wallet.util.Res;

/**
 * Convenience factory class that can be used by consumers to create a SQLiteWallet instance
 */
public class SQLiteWalletFactory {

    public static SQLiteWallet createOrOpenDefaultWallet(Context context)
    {
        MobiWalletOpenHelper  helper = new MobiWalletOpenHelper( context );
        String appId = resolveAppId(context);

        // Looks for the wallet of this app id that has IsDefault set. When none exists, a
        // generated address is used and the new row is marked default; createWallet then fills in
        // the wallet's id.
        Wallet wallet = helper.findWallet(appId, true);

        if( wallet == null )
        {
            // create the wallet
            String address = AddressUtils.newInstance(context).generateAddress();
            wallet = new Wallet();
            wallet.setAddress( address );
            wallet.setAppId(appId);
            wallet.setDefault(true);
            helper.createWallet( wallet );
        }

        return new SQLiteWallet( wallet, helper );
    }

    public static SQLiteWallet createOrOpenWallet( Context context, String walletAddress)
    {
        MobiWalletOpenHelper  helper = new MobiWalletOpenHelper( context );
        String appId = resolveAppId(context);

        // The lookup uses the address alone, so a wallet created under a different app id is
        // returned as is.
        Wallet wallet = helper.findWallet(walletAddress);

        if( wallet == null )
        {
            // create the wallet
            wallet = new Wallet();
            wallet.setAddress( walletAddress );
            wallet.setAppId(appId);
            wallet.setDefault( true );
            helper.createWallet( wallet );
        }

        return new SQLiteWallet( wallet, helper );
    }


    /**
     * Returns the "app_id" string resource. If reading it throws or yields null, it returns
     * "NO_APP_ID_SET", so callers never receive null.
     */
    private static String resolveAppId(Context context)
    {
        String appId = null;
        try
        {
            appId = Res.string( context, "app_id" );
        }
        catch( Exception ex)
        {
            Log.w("SQLiteWalletFactory", "No app_id variable set; using default");
            appId = "NO_APP_ID_SET";
        }

        if( appId == null ) {
            Log.w("SQLiteWalletFactory", "No app_id variable set; using default");
            appId = "NO_APP_ID_SET";
        }

        return appId;
    }


}
