package com.norsarel.mobile.wallet.db;

/**
 * Inserts a wallet entry tag, bound to the last inserted wallet entry id
 */
final class WalletEntryTagStatement extends SimpleStatement {

    WalletEntryTagStatement(String query, Object... params) {
        super(query, params);
    }

    @Override
    public final Object[] getParams(IStatementRunnerContext context)
    {
        Object[] params = super.getParams(context);
        // Shares the "WalletEntryId" key with field statements, so both bind the same entry id.
        params[0] = context.getLastAutoId("WalletEntryId");
        return params;
    }
}
