/*
 * Exercises the app's SQLite wrapper Database. Before each test its static connection and helper
 * are reset, and a new instance is opened and used through the SQLiteDatabase it exposes. Helpers
 * read the first row of a table as strings, count rows and bind string values into the insert
 * statements Database builds. The tests check the column order of six tables, insert, update and
 * delete on two of them, reopening after close, and that a dropped second instance leaves the
 * shared connection open.
 */
package com.dallavik.android.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application replaces the manifest's application class, so only Database code runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest {

    private Database db;

    @Before
    public void setUp() {
        // The connection and helper are static and would outlive the previous test's application.
        Database.mdb = null;
        Database.mdbhelper = null;
        // open() runs before any test touches getSQLiteDatabase.
        db = new Database(RuntimeEnvironment.getApplication());
        db.open();
    }

    /**
     * Returns null for an empty table; otherwise every column of the first row is read by index as
     * a string.
     */
    private String[] firstRow(String table) {
        Cursor c = db.getSQLiteDatabase().query(table, null, null, null, null, null, null);
        try {
            if (!c.moveToFirst())
                return null;
            String[] row = new String[c.getColumnCount()];
            for (int i = 0; i < row.length; i++)
                row[i] = c.getString(i);
            return row;
        } finally {
            c.close();
        }
    }

    private long count(String table) {
        return android.database.DatabaseUtils.queryNumEntries(db.getSQLiteDatabase(), table);
    }

    /**
     * Placeholders are numbered from 1, so value i goes to index i + 1; SQLite leaves any unbound
     * placeholder NULL.
     */
    private void insert(String query, String... values) {
        SQLiteStatement statement = db.getSQLiteDatabase().compileStatement(query);
        for (int i = 0; i < values.length; i++)
            statement.bindString(i + 1, values[i]);
        statement.executeInsert();
    }

    @Test
    public void createsAllTablesWithPidFirst() {
        String[][] tables = {
                {Database.TABLE_MERCHANT_LIST_MASTER, "pid,merchant_id,store_name,logo,street,street2,city,state,postal_code,avg_rating,lat,lng,distance"},
                {Database.TABLE_NEWS_LIST_MASTER, "pid,news_id,subject,message,c_date"},
                {Database.TABLE_NEWS_GRAPH_DATA_LIST_MASTER, "pid,day,meal_count"},
                {Database.TABLE_FAQ_LIST_MASTER, "pid,faq_id,question,answer,c_date"},
                {Database.TABLE_HISTORY_LIST_MASTER, "pid,date,payment_id"},
                {Database.TABLE_ORGANIZATION_LIST_MASTER, "pid,organization_id,name,photo,meal_quota,meal_type"}};
        // A null projection returns every column in declared order, so the join compares that
        // order, pid included.
        for (String[] table : tables) {
            Cursor c = db.getSQLiteDatabase().query(table[0], null, null, null, null, null, null);
            assertEquals(table[1], String.join(",", c.getColumnNames()));
            c.close();
        }
    }

    @Test
    public void insertReadUpdateQuotaAndDelete() {
        String table = Database.TABLE_ORGANIZATION_LIST_MASTER;
        // Five values follow pid, which the insert query leaves for the table to fill.
        insert(db.getOrganizationInsertQuery(table), "o1", "Shelter", "http://p/1.png", "5", "Main Meals left");
        insert(db.getOrganizationInsertQuery(table), "o2", "Kitchen", "http://p/2.png", "-1", "Sub Meals left");
        assertEquals(2, count(table));
        // With pid 1 on the first row, "1|" is two characters, so substring(2) leaves the five
        // inserted values.
        assertEquals("o1|Shelter|http://p/1.png|5|Main Meals left", String.join("|", firstRow(table)).substring(2));

        // Sets o1's quota from 5 to 4; o2's -1 is checked below to be untouched.
        db.updateMealQuota("4", "o1");
        // Ordered by organization_id so o1 is read first and o2 second.
        Cursor c = db.getSQLiteDatabase().rawQuery("select meal_quota from " + table + " order by organization_id", null);
        c.moveToFirst();
        assertEquals("4", c.getString(0));
        c.moveToNext();
        assertEquals("-1", c.getString(0));
        c.close();

        // Twelve values follow pid, from merchant_id to distance.
        insert(db.getMerchantListInsertQuery(Database.TABLE_MERCHANT_LIST_MASTER),
                "m1", "Cafe", "logo", "1 Main St", "", "Town", "DC", "20001", "4.5", "38.9", "-77.0", "1.2");
        // Index 0 is pid and 1 is merchant_id, so 2 is store_name and 12 is distance.
        assertEquals("Cafe", firstRow(Database.TABLE_MERCHANT_LIST_MASTER)[2]);
        assertEquals("1.2", firstRow(Database.TABLE_MERCHANT_LIST_MASTER)[12]);

        // Only the named table is emptied; the merchant row is counted below to stay.
        db.deleteOrganizationList(table);
        assertEquals(0, count(table));
        assertEquals(1, count(Database.TABLE_MERCHANT_LIST_MASTER));
    }

    @Test
    public void closeThenOpenReopensTheSharedConnection() {
        insert(db.getNewsListInsertQuery(Database.TABLE_NEWS_LIST_MASTER), "n1", "Hello", "Body", "2024-03-05 10:30:00");
        // After close, open() must bring the shared connection back and return the same object for
        // chaining.
        db.close();
        SQLiteDatabase reopened = db.open().getSQLiteDatabase();
        assertEquals(true, reopened.isOpen());
        // Index 2 of a news row is subject.
        assertEquals("Hello", firstRow(Database.TABLE_NEWS_LIST_MASTER)[2]);
        db.deleteNewsListTable(Database.TABLE_NEWS_LIST_MASTER);
        assertEquals(0, count(Database.TABLE_NEWS_LIST_MASTER));
    }

    @Test
    public void aCollectedInstanceLeavesTheSharedConnectionOpen() throws Exception {
        // A second instance is opened and dropped at once, leaving it unreachable.
        new Database(RuntimeEnvironment.getApplication()).open();
        // Several collection and finalization rounds give any cleanup tied to that instance a
        // chance to run.
        for (int i = 0; i < 3; i++) {
            System.gc();
            System.runFinalization();
        }
        // If that cleanup had closed the static connection, this delete would fail.
        db.deleteNewsListTable(Database.TABLE_NEWS_LIST_MASTER);
        assertEquals(true, Database.mdb.isOpen());
    }
}
