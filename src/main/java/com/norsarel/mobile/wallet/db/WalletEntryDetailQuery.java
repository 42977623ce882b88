/*
 * Turns the rows of the wallet-entry detail join into one WalletEntry. mapNew reads the entry's
 * own columns (0 to 3) plus the field and tag columns. update adds only the field and tag columns
 * of a further row to an existing entry.
 */
package com.norsarel.mobile.wallet.db;

import android.database.Cursor;

import com.norsarel.mobile.wallet.domain.WalletEntry;
import com.norsarel.mobile.wallet.domain.WalletEntryTag;

/**
 * Converts cursor rows into a WalletEntry with its fields and tags
 */
final class WalletEntryDetailQuery extends ComplexQuery<WalletEntry> {

    WalletEntryDetailQuery(String query, String...params) {
        super(query, params);
    }

    @Override
    public final WalletEntry mapNew(Cursor cursor) {
        WalletEntry item = new WalletEntry();

        item.setId(cursor.getInt(0));
        item.setAddress(cursor.getString(1));
        item.setVersion(cursor.getInt(2));
        item.setDataUri(cursor.getString(3));

        mapTagsAndFields(cursor, item);

        return item;
    }

    @Override
    public final void update(Cursor cursor, WalletEntry item)
    {
        mapTagsAndFields(cursor, item);
    }

    private static void mapTagsAndFields(Cursor cursor, WalletEntry item)
    {
        // Fields
        if( cursor.getString(4) != null )
        {
            // A NULL field name means the outer join found no field. A field repeated across rows
            // (one row per tag) is put again with the same value.
            item.getFields().put( cursor.getString(4), cursor.getString(5) );
        }

        // Tags
        Integer tagId = cursor.isNull(6) ? null : cursor.getInt(6);
        // The tag's Id is a primary key, so it is NULL only when the join found no tag for this
        // row.
        if( tagId != null )
        {
            WalletEntryTag tag = new WalletEntryTag();

            tag.setId(tagId);
            tag.setName(cursor.getString(7));
            tag.setCategory(cursor.getString(8));
            tag.setActiveStartTime( cursor.getLong(9) );
            tag.setActiveEndTime( cursor.getLong(10) );

            item.getTags().add(tag);
        }
    }

}
