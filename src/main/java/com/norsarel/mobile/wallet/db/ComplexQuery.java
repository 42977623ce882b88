/*
 * Query mapper that merges cursor rows sharing a primary key into one result object. The first row
 * for a key builds the object through mapNew and returns it; later rows update that same object
 * and return null. The key map lives as long as the query instance.
 */
package com.norsarel.mobile.wallet.db;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

public abstract class ComplexQuery<T> extends SimpleQuery<T> {

    private Map<String, T> entriesByKey = new HashMap<>();

    public ComplexQuery(String sql) {
        super(sql);
    }

    public ComplexQuery(String sql, String... params) {
        super(sql, params);
    }

    /**
     * By default the key is the first column read as a string; override this when the key is
     * elsewhere.
     */
    public String getPrimaryKey(Cursor cursor) {
        return cursor.getString(0);
    }

    /** {@inheritDoc} */
    @Override
    public T map(Cursor cursor) {
        String key = getPrimaryKey(cursor);
        T entry;

        if (entriesByKey.containsKey(key)) {
            entry = null;
            update(cursor, entriesByKey.get(key));
        } else {
            entry = mapNew(cursor);
            entriesByKey.put(key, entry);
        }

        return entry;
    }

    public abstract T mapNew(Cursor cursor);

    public abstract void update(Cursor cursor, T entry);

}
