package com.norsarel.mobile.wallet.db;

/**
 * Inserts a wallet entry field, bound to the last inserted wallet entry id
 */
final class WalletEntryFieldStatement extends SimpleStatement {

    /**
     * params[0] is overwritten when bound; the value passed in is ignored.
     */
    WalletEntryFieldStatement(String query, Object... params) {
        super(query, params);
    }

    @Override
    public final Object[] getParams(IStatementRunnerContext context)
    {
        Object[] params = super.getParams(context);
        // Cached under "WalletEntryId", so every field and tag statement in the batch gets the id
        // read on the first call.
        params[0] = context.getLastAutoId("WalletEntryId");
        return params;
    }
}
