/*
 * Gives the statements of one exec batch access to the row id of the most recent insert on their
 * database connection. It also keeps a per-key cache so that a value first read under a key stays
 * fixed while later inserts in the same batch advance the row id.
 */
package com.norsarel.mobile.wallet.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class SQLiteRunnerContext implements IStatementRunnerContext {

    private SQLiteDatabase database = null;

    /**
     * Lives only as long as this context, which exec creates once per batch.
     */
    private Map<String, Integer> lastIdCache = new HashMap<String, Integer>();

    public SQLiteRunnerContext(SQLiteDatabase db)
    {
        this.database = db;
    }

    @Override
    public int getLastAutoId()
    {
        Cursor cursor = null;
        try
        {
            // Returns -1 if the query yields no row.
            cursor = database.rawQuery("SELECT last_insert_rowid()", null);
            if (!cursor.moveToFirst())
                return -1;

            return cursor.getInt(0);
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
    }


    @Override
    public void clearCache()
    {
        lastIdCache.clear();
    }


    @Override
    public int getLastAutoId(String cacheKey) {
        int id = -1;
        if( lastIdCache.containsKey( cacheKey ) )
        {
            id = lastIdCache.get(cacheKey);
        }
        else {
            id = getLastAutoId();
            lastIdCache.put(cacheKey, id);
        }

        return id;
    }
}
