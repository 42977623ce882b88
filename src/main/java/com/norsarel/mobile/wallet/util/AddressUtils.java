package com.norsarel.mobile.wallet.util;

import android.content.Context;
import android.net.Uri;

import java.util.UUID;

/**
 * Resolves wallet addresses from currently configured settings
 * and given wallet address patterns.
 */
public class AddressUtils {
    private boolean useHttps;
    private  Uri baseUri;

    private static String mobiWalletScheme = "mobiwallet";

    private AddressUtils(Uri baseUri, boolean useHttps){
        this.useHttps = useHttps;
        this.baseUri = baseUri;
    }

    public static AddressUtils newInstance(Context context){
        boolean useHttps = Boolean.parseBoolean(Res.string(context, "use_https"));
        Uri baseUri = Uri.parse(Res.string(context, "wallet_base_uri"));
        return new AddressUtils(baseUri, useHttps);
    }

    private static String withScheme(String walletAddress, String scheme){
        Uri addressBuilder = Uri.parse(walletAddress);
        addressBuilder = addressBuilder.buildUpon().scheme(scheme).build();
        return addressBuilder.toString();
    }

    /**
     * Converts the wallet address to an http(s) address.
     */
    public String toUrl(String wallet){
        return withScheme(wallet, useHttps ? "https" : "http");
    }

    /**
     * Converts the wallet address to a mobiwallet address, used according to the mobiwallet schema.
     */
    public String toMobiWalletAddress(String wallet){
        return withScheme(wallet, mobiWalletScheme);
    }

    /**
     * Generates a new wallet address by appending a random UUID to the base URI.
     */
    public String generateAddress(){
        Uri walletAddressBuilder = baseUri.buildUpon().appendPath(UUID.randomUUID().toString().toUpperCase()).build();
        return walletAddressBuilder.toString();
    }

    public static String determineWalletAddress(Context context, String walletAddress){
        if (walletAddress == null) {
            return Res.string(context, "wallet_debug_address");
        } else {
            return walletAddress;
        }
    }

}
