/*
 * Builds a Wallet from a row of Id, Address, AppId and IsDefault, read by position.
 */
package com.norsarel.mobile.wallet.db;

import android.database.Cursor;

import com.norsarel.mobile.wallet.domain.Wallet;

/**
 * Converts cursor row into Wallet
 */
final class WalletByAppQuery extends SimpleQuery<Wallet> {

    WalletByAppQuery(String query, String...params) {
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
