/*
 * Holds a fixed SQL statement and its bind arguments. By default it ignores the runner context;
 * subclasses override getParams or afterExec to read or record generated ids.
 */
package com.norsarel.mobile.wallet.db;

public class SimpleStatement implements IStatement {

    private String statement = null;
    private Object[] arguments = null;

    public SimpleStatement(String statement) {
        this( statement, new Object[]{} );
    }

    public SimpleStatement(String statement, Object...arguments)
    {
        this.statement = statement;
        this.arguments = arguments;
    }

    @Override
    public Object[] getParams(IStatementRunnerContext context)
    {
        // Returns the stored array itself, so subclasses that overwrite elements change the
        // arguments kept by this statement.
        return this.arguments;
    }

    @Override
    public String getStatement(IStatementRunnerContext context)
    {
        return this.statement;
    }

    @Override
    public boolean run(IStatementRunner runner)
    {
        return runner.exec( this );
    }

    @Override
    public void afterExec(IStatementRunnerContext context)
    {
        //NO OP
    }

}
