/*
 * Statement that builds its SQL and parameters from a runner context, with a hook called after
 * execution.
 */
package com.norsarel.mobile.wallet.db;

public interface IStatement {

    boolean run(IStatementRunner runner);

    String getStatement(IStatementRunnerContext context);

    Object[] getParams(IStatementRunnerContext context);

    void afterExec(IStatementRunnerContext context);

}
