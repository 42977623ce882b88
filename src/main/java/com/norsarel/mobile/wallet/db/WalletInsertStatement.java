/*
 * An insert statement for a Wallet that records the id of the new row in the given Wallet object.
 */
package com.norsarel.mobile.wallet.db;

import com.norsarel.mobile.wallet.domain.Wallet;

final class WalletInsertStatement extends SimpleStatement {

    private Wallet wallet = null;

    WalletInsertStatement(String query, Object[] params, Wallet wallet) {
        super(query, params);
        this.wallet = wallet;
    }

    @Override
    public final void afterExec(IStatementRunnerContext context) {
        // Runs immediately after this statement's insert, so last_insert_rowid is the new wallet's
        // id.
        this.wallet.setId( context.getLastAutoId() );
    }
}
