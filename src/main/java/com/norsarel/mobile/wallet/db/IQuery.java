/*
 * Pairs SQL text and its parameters with a per-row cursor mapper.
 */
package com.norsarel.mobile.wallet.db;

import android.database.Cursor;

public interface IQuery<ResultType> {

    String getQuery();

    String[] getParams();

    ResultType map(Cursor cursor);

}
