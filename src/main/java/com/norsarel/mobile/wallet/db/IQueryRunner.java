package com.norsarel.mobile.wallet.db;

import java.util.List;

/**
 * Runs read queries and gathers mapped rows.
 */
public interface IQueryRunner {

    /**
     * Execute the specified query and return the result set
     * ready for consumption. An empty list must be returned
     * if no values match.
     *
     * @param query the query to execute
     * @param <T> the type of values expected from the generated query
     * @return the result set of the query otherwise an empty list
     */
    <T> List<T> query(IQuery<T> query);

}
