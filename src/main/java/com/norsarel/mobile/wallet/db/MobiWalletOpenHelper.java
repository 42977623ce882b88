/*
 * Stores wallets, wallet entries and each entry's fields and tags in an SQLite file, and runs both
 * reads and writes for the rest of the package. Reads go through query(): a query object supplies
 * the SQL and string parameters, and its map() turns each cursor row into a model. Writes go
 * through exec(): a batch of statement objects runs in one transaction and shares one runner
 * context, so later statements can read ids produced by earlier ones. The find, create and delete
 * methods only build the SQL and the matching query or statement object, then hand it back to
 * query() or exec(). The database is opened at the start of each query() or exec() call and closed
 * at the end.
 */
package com.norsarel.mobile.wallet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norsarel.mobile.wallet.domain.Wallet;
import com.norsarel.mobile.wallet.domain.WalletEntry;
import com.norsarel.mobile.wallet.domain.WalletEntryTag;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the query runner and the statement runner for the query and statement classes of
 * this package.
 */
public class MobiWalletOpenHelper extends SQLiteOpenHelper implements IQueryRunner, IStatementRunner {

    public MobiWalletOpenHelper(Context context) {
        // The file is named MobiWalletOpenHelper's "MobiWallet.db" at schema version 1;
        // SQLiteOpenHelper calls onCreate only when the file has no schema yet.
        super(context, "MobiWallet.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        //Table Creation
        StringBuilder sb1 = new StringBuilder();
        // Address is UNIQUE, so inserting a second wallet with an address that already exists
        // fails and createWallet returns false.
        sb1.append( "CREATE TABLE Wallet ( " );
        sb1.append( "Id        INTEGER PRIMARY KEY AUTOINCREMENT,  " );
        sb1.append( "Address   VARCHAR(255) NOT NULL,  " );
        sb1.append( "AppId     VARCHAR(25) NOT NULL,  " );
        sb1.append( "IsDefault BOOLEAN DEFAULT 0 NOT NULL,  " );
        sb1.append( "UNIQUE(Address))" );

        StringBuilder sb2 = new StringBuilder();
        // UNIQUE(WalletId, Address) means an address appears at most once within a wallet,
        // although the same address may appear in different wallets; Version defaults to 0.
        sb2.append( "CREATE TABLE WalletEntry ( " );
        sb2.append( "Id        INTEGER PRIMARY KEY AUTOINCREMENT,  " );
        sb2.append( "WalletId  INTEGER,  " );
        sb2.append( "Address   VARCHAR(255) NOT NULL,  " );
        sb2.append( "Version   INTEGER DEFAULT 0 NOT NULL,  " );
        sb2.append( "DataUri   TEXT NOT NULL,  " );
        sb2.append( "UNIQUE(WalletId, Address),  " );
        sb2.append( "FOREIGN KEY(WalletId) REFERENCES Wallet(Id))" );

        StringBuilder sb3 = new StringBuilder();
        // UNIQUE(WalletEntryId, Name) rejects a second field of the same name on one entry.
        sb3.append( "CREATE TABLE WalletEntryField ( " );
        sb3.append( "Id             INTEGER PRIMARY KEY AUTOINCREMENT,  " );
        sb3.append( "WalletEntryId  INTEGER NOT NULL,  " );
        sb3.append( "Name           VARCHAR(255) NOT NULL,  " );
        sb3.append( "Value          VARCHAR(255),   " );
        sb3.append( "UNIQUE(WalletEntryId, Name) )" );

        StringBuilder sb4 = new StringBuilder();
        // Tags have no uniqueness constraint, so one entry can carry several tags with the same
        // name and category.
        sb4.append( "CREATE TABLE WalletEntryTag ( " );
        sb4.append( "Id              INTEGER PRIMARY KEY AUTOINCREMENT,  " );
        sb4.append( "WalletEntryId   INTEGER NOT NULL,  " );
        sb4.append( "Name            VARCHAR(255) NOT NULL,  " );
        sb4.append( "Category        VARCHAR(255) NOT NULL,  " );
        sb4.append( "ActiveStartTime INTEGER,  " );
        sb4.append( "ActiveEndTime   INTEGER,  " );
        sb4.append( "FOREIGN KEY(WalletEntryId) REFERENCES WalletEntry(Id))" );

        // All four CREATE statements share one transaction. If any of them throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the tables already
        // created. The error is only logged, not rethrown.
        db.beginTransaction();
        try
        {
            // execute create tables
            db.execSQL(sb1.toString());
            db.execSQL(sb2.toString());
            db.execSQL(sb3.toString());
            db.execSQL(sb4.toString());

            // mark as successful
            db.setTransactionSuccessful();
        }
        catch ( SQLException ex )
        {
            Log.e( "MobiWalletOpenHelper", "Error creating database", ex );
        }
        finally
        {
            db.endTransaction();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public <T> List<T> query(IQuery<T> query) {
        // The list is returned even when reading fails, so a failure looks like "no rows"; rows
        // already mapped before a failure are kept.
        List<T> results = new ArrayList<>();

        SQLiteDatabase db = null;
        try
        {
            db = this.getReadableDatabase();

            db.beginTransaction();

            Cursor cursor = null;
            try
            {
                // The placeholders (?) are bound in order to the query's string parameters.
                cursor = db.rawQuery(query.getQuery(), query.getParams());

                while( cursor.moveToNext() )
                {
                    // Rows for which map returns null are dropped, which is why the base
                    // SimpleQuery, whose map always returns null, yields an empty list.
                    T model = query.map( cursor );

                    if( model != null )
                    {
                        results.add(model);
                    }
                }

                db.setTransactionSuccessful();
            }
            catch ( SQLException ex )
            {
                Log.e( "MobiWalletOpenHelper", "Error querying database - " + query.getQuery(), ex );
            }
            catch ( Throwable ex )
            {
                // This also catches exceptions thrown by a query's map(), so one bad row ends the
                // loop but does not lose the rows collected before it.
                Log.e( "MobiWalletOpenHelper", "Error querying database - " + query.getQuery(), ex );
            }
            finally
            {
                // The cursor is closed before the transaction ends and the database closes; the
                // next call reopens the database.
                if( cursor != null ) cursor.close();

                if( db != null )
                {
                    db.endTransaction();
                    db.close();
                }
            }
        }
        catch ( IllegalStateException ex )
        {
            Log.e("MobiWalletOpenHelper", "Database could not be opened for reading query " + query.getQuery(), ex);
        }

        return results;
    }

    @Override
    public boolean exec(IStatement... statements) {
        // Set to false by any of the three failure paths below; callers get only this flag, not
        // the exception.
        boolean successful = true;
        SQLiteDatabase database = null;
        try
        {
            database = this.getWritableDatabase();

            // A fresh context is built for each exec call, so its id cache is shared by the
            // statements of this batch and then discarded.
            SQLiteRunnerContext context = new SQLiteRunnerContext(database);

            database.beginTransaction();

            try
            {
                // For each statement, in array order: getStatement, getParams, execSQL, afterExec.
                // getParams runs before that statement's own insert, so last_insert_rowid still
                // reflects the previous statement. afterExec runs before the next statement, so it
                // sees its own statement's row id.
                for (IStatement s : statements) {
                    // run the query
                    database.execSQL(s.getStatement(context), s.getParams(context));
                    // call after exec
                    s.afterExec(context);
                }

                // mark transaction as successful
                database.setTransactionSuccessful();
            }
            catch( SQLException ex ) {
                // Any failure skips the remaining statements, and endTransaction then rolls back
                // the earlier ones as well. For example, if the second field of a new entry breaks
                // the UNIQUE constraint, the entry row and its first field are discarded too.
                Log.e("MobiWalletOpenHelper", "Error executing statement", ex);
                successful = false;
            }
            catch( Throwable ex )
            {
                Log.e("MobiWalletOpenHelper", "Error executing statement", ex);
                successful = false;
            }
            finally
            {
                if( database != null )
                {
                    database.endTransaction();
                    database.close();
                }
            }
        }
        catch( IllegalStateException ex )
        {
            Log.e("MobiWalletOpenHelper", "Database could not be opened for writing");
            successful = false;
        }

        return successful;
    }

    public Wallet findWallet(String appId, boolean isDefault)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT  Id, Address, AppId, IsDefault ");
        sb.append("FROM  Wallet ");
        // The flag is sent as the string "1" or "0" because query parameters are strings. SQLite
        // column names ignore case, so isDefault matches the IsDefault column.
        sb.append("WHERE AppId = ? AND   isDefault = ?");

        SimpleQuery<Wallet> q = new WalletByAppQuery(sb.toString(), appId, isDefault?"1":"0");
        return q.find(this);
    }

    public Wallet findWallet(String walletAddress)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT  Id, Address, AppId, IsDefault ");
        sb.append("FROM  Wallet ");
        // Address is unique in Wallet, so at most one row can match, and find returns it or null.
        sb.append("WHERE Address = ? ");

        SimpleQuery<Wallet> q = new WalletByAddressQuery(sb.toString(), walletAddress);
        return q.find(this);
    }

    public List<WalletEntry> findWalletEntrySummaries(String walletAddress)
    {
        StringBuilder sb = new StringBuilder();

        sb.append("SELECT  we.Id, we.Address, we.Version ");
        // Selects the entries of the wallet whose address is given. The three columns are read by
        // index (0 to 2) in WalletEntrySummaryQuery, so their order must not change.
        sb.append("FROM Wallet w JOIN WalletEntry we ON (we.WalletId = w.id) ");
        sb.append("WHERE w.Address = ? ");

        SimpleQuery<WalletEntry> q = new WalletEntrySummaryQuery(sb.toString(), walletAddress);
        return q.list(this);

    }

    public WalletEntry findWalletEntryDetail(String address)
    {
        StringBuilder sb = new StringBuilder();
        // The column order (0 entry id, 1 entry address, 2 version, 3 DataUri, 4 to 5 field name
        // and value, 6 to 10 tag columns) is read by index in WalletEntryDetailQuery. The outer
        // joins keep an entry that has no fields or tags, with NULL in those columns. They also
        // yield one row for each field-and-tag pair: 2 fields and 3 tags give 6 rows.
        sb.append("SELECT  we.Id, we.Address, we.Version, we.DataUri, ");
        sb.append("wef.Name, wef.Value, ");
        sb.append("wet.Id, wet.Name, wet.Category, wet.ActiveStartTime, wet.ActiveEndTime ");
        sb.append("FROM WalletEntry AS we ");
        sb.append("LEFT OUTER JOIN WalletEntryField AS wef ON (wef.WalletEntryId = we.Id) ");
        sb.append("LEFT OUTER JOIN WalletEntryTag AS wet ON (wet.WalletEntryId = we.Id) ");
        sb.append("WHERE we.Address = ? ");

        ComplexQuery<WalletEntry> q = new WalletEntryDetailQuery(sb.toString(), address);
        return q.find(this);
    }

    public boolean createWallet(Wallet wallet)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO Wallet ");
        sb.append(" (Address, AppId, IsDefault)");
        sb.append(" VALUES (?, ?, ?)");

        // After the insert, WalletInsertStatement writes the new row id into the caller's Wallet
        // object.
        SimpleStatement s = new WalletInsertStatement(sb.toString(),
                new Object[]{wallet.getAddress(), wallet.getAppId(), wallet.isDefault()}, wallet);
        return s.run(this);
    }

    public boolean createWalletEntry(WalletEntry entry)
    {
        List<IStatement> statements = new ArrayList<IStatement>();
        // wallet entry record
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO WalletEntry ");
        sb.append(" (WalletId, Address, Version, DataUri)");
        sb.append(" VALUES (?, ?, ?, ?)");

        // Must stay first in the batch: the field and tag statements read the row id of this
        // insert.
        statements.add( new SimpleStatement(sb.toString(),
                entry.getWalletId(), entry.getAddress(), entry.getVersion(), entry.getDataUri()) );

        // statements for the fields
        for( String fieldName : entry.getFields().keySet() )
        {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("INSERT INTO WalletEntryField ");
            sb2.append(" (WalletEntryId, Name, Value)");
            sb2.append(" VALUES (?, ?, ?)");

            // The 0 is a placeholder. WalletEntryFieldStatement overwrites it just before running,
            // using the context id cached under "WalletEntryId". The first field or tag statement
            // caches the id right after the entry insert, and later ones reuse it even though each
            // insert moves last_insert_rowid. For example, entry id 7 is cached, field A becomes
            // row 12, and field B still gets WalletEntryId 7.
            Object[] params = { 0, fieldName, entry.getFields().get(fieldName) };
            statements.add( new WalletEntryFieldStatement( sb2.toString(),  params ) );
        }

        // statements for the tags
        for(WalletEntryTag tag : entry.getTags() )
        {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("INSERT INTO WalletEntryTag ");
            sb2.append(" (WalletEntryId, Name, Category, ActiveStartTime, ActiveEndTime)");
            sb2.append(" VALUES (?, ?, ?, ?, ?)");

            // Shares the "WalletEntryId" cache key with the field statements, so tags inserted
            // after fields still get the entry id rather than a field's row id.
            Object[] params = { 0, tag.getName(), tag.getCategory(), tag.getActiveStartTime(), tag.getActiveEndTime()};
            statements.add( new WalletEntryTagStatement(sb2.toString(), params));
        }

        // The entry, its fields and its tags commit together or not at all.
        return this.exec(statements.toArray( new IStatement[statements.size()]));
    }

    public boolean deleteWalletEntry(String address)
    {
        StringBuilder sb1 = new StringBuilder();
        // Tags and fields are deleted before the entry because their subqueries find entry ids by
        // address. If the WalletEntry rows went first, the subqueries would match nothing and the
        // child rows would remain.
        sb1.append( "DELETE FROM WalletEntryTag " );
        sb1.append( "WHERE WalletEntryTag.WalletEntryId IN ( " );
        sb1.append( "\tSELECT Id " );
        sb1.append( "\tFROM WalletEntry " );
        sb1.append( "\tWHERE Address = ? " );
        sb1.append( ")" );

        StringBuilder sb2 = new StringBuilder();
        sb2.append( "DELETE FROM WalletEntryField " );
        sb2.append( "WHERE WalletEntryField.WalletEntryId IN ( " );
        sb2.append( "\tSELECT Id " );
        sb2.append( "\tFROM WalletEntry " );
        sb2.append( "\tWHERE Address = ? " );
        sb2.append( ")" );

        StringBuilder sb3 = new StringBuilder();
        sb3.append("DELETE FROM WalletEntry ");
        sb3.append("WHERE Address = ? ");

        IStatement[] statements = {
                new SimpleStatement(sb1.toString(), address),
                new SimpleStatement(sb2.toString(), address),
                new SimpleStatement(sb3.toString(), address)
        };

        // The three deletes run in one transaction, so a failure leaves all rows in place.
        return this.exec(statements);
    }
}
