/*
 * Holds an SQL string and its string parameters for the query runner. Subclasses override map() to
 * build one model per row. list() runs the query through a runner, and find() keeps the first
 * result.
 */
package com.norsarel.mobile.wallet.db;

import android.database.Cursor;

import java.util.List;

public class SimpleQuery<T> implements IQuery<T> {

    private String query = null;
    private String[] params = null;

    public SimpleQuery(String query, String...params) {
        this.query = query;
        this.params = params;
    }

    public SimpleQuery(String query)
    {
        // Supplies an empty parameter array, which the runner binds as no parameters.
        this(query, new String[]{});
    }

    @Override
    public String[] getParams() {
        return params;
    }

    @Override
    public String getQuery()
    {
        return query;
    }

    @Override
    public T map(Cursor cursor)
    {
        // Returning null makes the runner skip every row, so an unsubclassed query produces an
        // empty list.
        return null;
    }

    public List<T> list(IQueryRunner runner)
    {
        return runner.query(this);
    }

    /**
     * Returns null when no row maps to a model; otherwise the first one, in the order the SQL
     * returns rows.
     */
    public T find(IQueryRunner runner)
    {
        List<T> list = list(runner);

        // return first item in list; or null
        return list == null || list.size() == 0 ? null : list.get(0);
    }

}
