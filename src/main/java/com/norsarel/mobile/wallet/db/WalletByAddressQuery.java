/*
 * Builds a Wallet from a row whose columns are, in order, Id, Address, AppId and IsDefault.
 */
package com.norsarel.mobile.wallet.db;

import android.database.Cursor;

import com.norsarel.mobile.wallet.domain.Wallet;

/**
 * Converts cursor row into Wallet
 */
final class WalletByAddressQuery extends SimpleQuery<Wallet> {

    WalletByAddressQuery(String query, String...params) {
        super(query, params);
    }

    @Override
    public final Wallet map(Cursor cursor) {
        Wallet wallet = new Wallet();

        wallet.setId(cursor.getInt(0));
        wallet.setAddress(cursor.getString(1));
        wallet.setAppId(cursor.getString(2));
        // Only the stored value 1 counts as default; every other value maps to false.
        wallet.setDefault( cursor.getInt(3) == 1 );

        return wallet;
    }
}
