package com.norsarel.mobile.wallet.db;

/**
 * Runs write statements as one transaction.
 */
public interface IStatementRunner {

    /**
     * Execute the specified statements. A transaction is used
     * in order to support rollbacks in the case of a failure.
     * Missing structures referenced in the Database will cause
     * transactions to fail.
     *
     * @param statements A collection of statements to execute
     * @return true if the transaction was commited or false if it was rolled back
     */
    boolean exec(IStatement... statements);

}
