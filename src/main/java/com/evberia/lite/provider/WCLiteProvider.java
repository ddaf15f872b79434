/*
 * Serves five SQLite tables from one database through a ContentProvider. A static UriMatcher maps
 * each table path under the provider authority to a code from 1 to 5. Each CRUD method switches on
 * that code to choose the table and throws IllegalArgumentException for any other URI.
 * DatabaseHelper creates the schema and seeds block_rule with default rows. When upgrading from
 * version 1, it adds the three blocking tables and the seed rows. onCreate only builds the helper,
 * and the database is opened on the first query or write.
 */
package com.evberia.lite.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.evberia.lite.blocker.BlockManager;
import com.evberia.lite.call.block.rule.BankRule;
import com.evberia.lite.call.block.rule.BlockPatterns;
import com.evberia.lite.call.block.rule.TelecomRule;
import com.evberia.lite.call.block.rule.UnknownNumberRule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WCLiteProvider extends ContentProvider {
    private static final String TAG = WCLiteProvider.class.getSimpleName();
    /**
     * -1 (UriMatcher.NO_MATCH) is returned for any URI not registered in the static block, which
     * lands in each method's default branch.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(-1);

    private static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String TAG = DatabaseHelper.class.getSimpleName();
        /**
         * Static, so schema creation and upgrade are serialized across all helper instances in the
         * process.
         */
        private static Object LOCK = new Object();

        public DatabaseHelper(Context context) {
            // Schema version 2; a database created at version 1 goes through onUpgrade's
            // oldVersion < 2 branch.
            super(context, "wclite.db", null, 2);
        }

        /**
         * Gathers SQL value lists from the four rule classes and runs one INSERT per entry into
         * block_rule's type, category and is_enabled columns. Each string must supply exactly
         * those three values, and a (type, category) pair already present violates the primary
         * key, so execSQL throws.
         */
        private static void insertDefaultRules(SQLiteDatabase db) {
            BlockManager.InstanceHolder.getInstance();
            List<String> rules = new ArrayList<>();
            rules.addAll(BankRule.getSqlValues());
            rules.addAll(BlockPatterns.getSqlValues());
            rules.addAll(TelecomRule.getSqlValues());
            rules.addAll(UnknownNumberRule.getSqlValues());

            Iterator it = rules.iterator();
            while (it.hasNext()) {
                // The uppercase %S conversion upper-cases the whole rule string before it becomes
                // the VALUES list.
                db.execSQL(String.format("INSERT INTO %1$s (%2$s,%3$s,%4$s) VALUES (%5$S)", "block_rule", "type", "category", "is_enabled", (String) it.next()));
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            synchronized (LOCK) {
                // Creates all five tables; IF NOT EXISTS keeps the statements from failing on
                // tables already present.
                db.execSQL("CREATE TABLE IF NOT EXISTS native_logs(_id INTEGER PRIMARY KEY AUTOINCREMENT,e164 TEXT,number TEXT,ts INTEGER,duration INTEGER,native_type INTEGER,is_new INTEGER,display_name TEXT,log_id INTEGER);");
                db.execSQL("CREATE TABLE IF NOT EXISTS number_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,e164 TEXT,number TEXT,name TEXT,telecom TEXT,category TEXT,source INTEGER,size INTEGER,contact_id TEXT,contact_name TEXT,card_version INTEGER,card_description TEXT,update_time INTEGER);");
                // The composite primary key allows one row per (type, category) pair, and the
                // table has no _id column.
                db.execSQL("CREATE TABLE IF NOT EXISTS block_rule(type TEXT NOT NULL,category TEXT NOT NULL,is_enabled INTEGER NOT NULL DEFAULT 0,PRIMARY KEY (type,category));");
                // e164 is UNIQUE, so a second row with the same e164 is rejected; insert() uses
                // insertOrThrow for this table, which turns that rejection into an exception.
                db.execSQL("CREATE TABLE IF NOT EXISTS custom_block_number(_id INTEGER PRIMARY KEY AUTOINCREMENT,number TEXT NOT NULL,e164 TEXT NOT NULL UNIQUE,match_type TEXT);");
                db.execSQL("CREATE TABLE IF NOT EXISTS block_history(_id INTEGER PRIMARY KEY AUTOINCREMENT,number TEXT,e164 TEXT,reason TEXT,timestamp INTEGER);");
                insertDefaultRules(db);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            new StringBuilder("WCLiteProvider.onUpgrade from ").append(oldVersion).append(" to ").append(newVersion);
            synchronized (LOCK) {
                // Only the three blocking tables are created here; native_logs and number_info are
                // left untouched.
                if (oldVersion < 2) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS block_rule(type TEXT NOT NULL,category TEXT NOT NULL,is_enabled INTEGER NOT NULL DEFAULT 0,PRIMARY KEY (type,category));");
                    db.execSQL("CREATE TABLE IF NOT EXISTS custom_block_number(_id INTEGER PRIMARY KEY AUTOINCREMENT,number TEXT NOT NULL,e164 TEXT NOT NULL UNIQUE,match_type TEXT);");
                    db.execSQL("CREATE TABLE IF NOT EXISTS block_history(_id INTEGER PRIMARY KEY AUTOINCREMENT,number TEXT,e164 TEXT,reason TEXT,timestamp INTEGER);");
                    insertDefaultRules(db);
                }
            }
        }
    }

    /**
     * Set in onCreate; each CRUD method opens the database through it.
     */
    private DatabaseHelper dbHelper;


    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase sqlDb = this.dbHelper.getWritableDatabase();
        // -1 is returned only when getWritableDatabase yields null.
        int count = -1;
        if (sqlDb != null) {
            String table;
            switch (URI_MATCHER.match(uri)) {
                case 1:
                    table = "native_logs";
                    break;
                case 2:
                    table = "number_info";
                    break;
                case 3:
                    table = "block_rule";
                    break;
                case 4:
                    table = "custom_block_number";
                    break;
                case 5:
                    table = "block_history";
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
            // endTransaction in finally runs on every exit, including the early return and any
            // exception, so the transaction is never left open.
            sqlDb.beginTransaction();
            try {
                for (ContentValues insert : values) {
                    if (sqlDb.insert(table, null, insert) < 0) {
                        // one failed row rolls back the whole batch
                        return 0;
                    }
                }
                sqlDb.setTransactionSuccessful();
            } finally {
                sqlDb.endTransaction();
            }
            // Success reports the array length, so 3 rows give 3. An empty array gives 0 with
            // nothing written, the same count a rolled-back batch returns.
            count = values.length;
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase sqlDb = this.dbHelper.getWritableDatabase();
        // -1 signals no database; otherwise this holds the number of rows SQLiteDatabase.delete
        // removed.
        int rowCount = -1;
        if (sqlDb != null) {
            switch (URI_MATCHER.match(uri)) {
                case 1:
                    // A null selection deletes every row of the table.
                    rowCount = sqlDb.delete("native_logs", selection, selectionArgs);
                    break;
                case 2:
                    rowCount = sqlDb.delete("number_info", selection, selectionArgs);
                    break;
                case 3:
                    rowCount = sqlDb.delete("block_rule", selection, selectionArgs);
                    break;
                case 4:
                    rowCount = sqlDb.delete("custom_block_number", selection, selectionArgs);
                    break;
                case 5:
                    rowCount = sqlDb.delete("block_history", selection, selectionArgs);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
        }
        return rowCount;
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for every URI, so no MIME type is reported.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowId;
        Uri rt = null;
        SQLiteDatabase sqlDb = this.dbHelper.getWritableDatabase();
        if (sqlDb != null) {
            switch (URI_MATCHER.match(uri)) {
                case 1:
                    rowId = sqlDb.insert("native_logs", null, values);
                    break;
                case 2:
                    rowId = sqlDb.insert("number_info", null, values);
                    break;
                case 3:
                    rowId = sqlDb.insert("block_rule", null, values);
                    break;
                case 4:
                    // insertOrThrow raises SQLException on a constraint failure such as a
                    // duplicate e164, whereas the other tables' insert returns -1 and this method
                    // then returns null.
                    rowId = sqlDb.insertOrThrow("custom_block_number", null, values);
                    break;
                case 5:
                    rowId = sqlDb.insert("block_history", null, values);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
            // On success the new rowid is appended, for example .../block_history/7; block_rule
            // rows get their SQLite rowid here even though that table has no _id column.
            if (rowId > 0) {
                rt = ContentUris.withAppendedId(uri, rowId);
            }
        }
        return rt;
    }

    @Override
    public boolean onCreate() {
        this.dbHelper = new DatabaseHelper(getContext());
        // Returning true reports a successful load; the database file is not opened until a CRUD
        // method calls getWritableDatabase.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        // Queries also open the database for writing, so onCreate or onUpgrade can run on a first
        // read.
        SQLiteDatabase sqlDb = this.dbHelper.getWritableDatabase();
        if (sqlDb != null) {
            String table;
            switch (URI_MATCHER.match(uri)) {
                case 1:
                    table = "native_logs";
                    break;
                case 2:
                    table = "number_info";
                    break;
                case 3:
                    table = "block_rule";
                    break;
                case 4:
                    table = "custom_block_number";
                    break;
                case 5:
                    table = "block_history";
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
            if (!TextUtils.isEmpty(table)) {
                SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
                builder.setTables(table);
                // No GROUP BY or HAVING is applied; projection, selection and sort come straight
                // from the caller, and a null projection returns all columns.
                cursor = builder.query(sqlDb, projection, selection, selectionArgs, null, null, sortOrder);
            }
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase sqlDb = this.dbHelper.getWritableDatabase();
        // -1 signals no database; otherwise this holds the number of rows updated.
        int rowCount = -1;
        if (sqlDb != null) {
            switch (URI_MATCHER.match(uri)) {
                case 1:
                    rowCount = sqlDb.update("native_logs", values, selection, selectionArgs);
                    break;
                case 2:
                    rowCount = sqlDb.update("number_info", values, selection, selectionArgs);
                    break;
                case 3:
                    rowCount = sqlDb.update("block_rule", values, selection, selectionArgs);
                    break;
                case 4:
                    rowCount = sqlDb.update("custom_block_number", values, selection, selectionArgs);
                    break;
                case 5:
                    rowCount = sqlDb.update("block_history", values, selection, selectionArgs);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
        }
        return rowCount;
    }

    static {
        // Codes 1 to 5 are the case labels in every CRUD switch; a new table needs an addURI line
        // here and a matching case in each method.
        URI_MATCHER.addURI("com.evberia.lite.provider", "native_logs", 1);
        URI_MATCHER.addURI("com.evberia.lite.provider", "number_info", 2);
        URI_MATCHER.addURI("com.evberia.lite.provider", "block_rule", 3);
        URI_MATCHER.addURI("com.evberia.lite.provider", "custom_block_number", 4);
        URI_MATCHER.addURI("com.evberia.lite.provider", "block_history", 5);
    }
}
