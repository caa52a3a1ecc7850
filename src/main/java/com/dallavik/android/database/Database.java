/*
 * Defines the schema of six local SQLite tables and the SQL to create and fill them. Each table's
 * columns come from a getXColumn method; a fresh ColumnController turns that list into CREATE or
 * INSERT text. DatabaseHelper runs the create methods on first install and adds the organization
 * table on upgrade. One static helper and one static SQLiteDatabase are shared by every instance.
 * The delete methods and updateMealQuota use that shared connection directly, so open() or
 * getSQLiteDatabase() must run first, unless onUpgrade has already assigned it.
 */
package com.dallavik.android.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class Database implements DatabaseHandler {

    public static final String COLUMN_TYPE_TEXT = "TEXT";
    public static final String COLUMN_TYPE_INTEGER = "INTEGER";

    /**
     * This holds only the most recent controller; every create or insert method replaces it before
     * reading its SQL.
     */
    ColumnController columnController;

    private static final String TAG = "dataHelp";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade when
     * the stored one is lower, so a schema change needs a higher number here and a matching branch
     * in onUpgrade.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * ColumnController adds this autoincrement integer key as the first column of every table,
     * ahead of the listed columns.
     */
    public static final String PID = "pid";

    /** DATABASE NAME **/
    private static final String DATABASE_NAME = "dallavik.db";

    /** TABLE NAMES **/
    public static final String TABLE_MERCHANT_LIST_MASTER = "merchant_list_master";
    public static final String TABLE_NEWS_LIST_MASTER = "news_list_master";
    public static final String TABLE_NEWS_GRAPH_DATA_LIST_MASTER = "news_graph_data_list_master";
    public static final String TABLE_FAQ_LIST_MASTER = "faq_list_master";
    public static final String TABLE_HISTORY_LIST_MASTER = "history_list_master";
    public static final String TABLE_ORGANIZATION_LIST_MASTER = "organization_list_master";

    /** MERCHANT LIST MASTER COLUMNS **/
    public final String MLM_MERCHANT_ID = "merchant_id";
    public final String MLM_STORE_NAME = "store_name";
    public final String MLM_LOGO = "logo";
    public final String MLM_STREET = "street";
    public final String MLM_STREET2 = "street2";
    public final String MLM_CITY = "city";
    public final String MLM_STATE = "state";
    public final String MLM_POSTAL_CODE = "postal_code";
    public final String MLM_AVG_RATING = "avg_rating";
    public final String MLM_LAT = "lat";
    public final String MLM_LNG = "lng";
    public final String MLM_DISTANCE = "distance";

    /** NEWS LIST MASTER COLUMNS **/
    public final String NLM_NEWS_ID = "news_id";
    public final String NLM_SUBJECT = "subject";
    public final String NLM_MESSAGE = "message";
    public final String NLM_C_DATE = "c_date";

    /** NEWS GRAPH DATA LIST MASTER COLUMNS **/
    public final String NGDLM_DAY = "day";
    public final String NGDLM_MEAL_COUNT = "meal_count";

    /** FAQ LIST MASTER COLUMNS **/
    public final String FLM_FAQ_ID = "faq_id";
    public final String FLM_QUESTION = "question";
    public final String FLM_ANSWER = "answer";
    public final String FLM_C_DATE = "c_date";

    /** HISTORY LIST MASTER COLUMNS **/
    public final String HLM_DATE = "date";
    public final String HLM_PAYMENT = "payment_id";

    /** ORGANIZATION LIST MASTER COLUMNS **/
    public final String OLM_ORGANIZATION_ID = "organization_id";
    public final String OLM_NAME = "name";
    public final String OLM_PHOTO = "photo";
    public final String OLM_MEAL_QUOTA = "meal_quota";
    public final String OLM_MEAL_TYPE = "meal_type";

    private final Context context;
    /**
     * This is static, so all Database instances share one connection. It stays null until open(),
     * getSQLiteDatabase() or onUpgrade assigns it.
     */
    public static SQLiteDatabase mdb;
    public static DatabaseHelper mdbhelper;

    public Database(Context context) {
        // Keeping the application context avoids holding on to a shorter-lived context such as an
        // Activity, since the helper is static and outlives any single instance.
        this.context = context.getApplicationContext();

        // The helper is created only by the first instance in the process; later instances reuse
        // it.
        if (mdbhelper == null)
            mdbhelper = new DatabaseHelper(context.getApplicationContext());
    }

    @Override
    public void createMerchantListTable(SQLiteDatabase db) {
        // The column list is read here, so the CREATE statement and getMerchantListInsertQuery
        // share one column order.
        columnController = new ColumnController(TABLE_MERCHANT_LIST_MASTER, getMerchantListColumn());
        columnController.buildCreateSQL();
        db.execSQL(columnController.createSQL);
    }

    @Override
    public void createNewsListTable(SQLiteDatabase db) {
        columnController = new ColumnController(TABLE_NEWS_LIST_MASTER, getNewsListColumn());
        columnController.buildCreateSQL();
        db.execSQL(columnController.createSQL);
    }

    @Override
    public void createNewsGraphDataListTable(SQLiteDatabase db) {
        columnController = new ColumnController(TABLE_NEWS_GRAPH_DATA_LIST_MASTER, getNewsGraphDataListColumn());
        columnController.buildCreateSQL();
        db.execSQL(columnController.createSQL);
    }

    @Override
    public void createFaqListTable(SQLiteDatabase db) {
        columnController = new ColumnController(TABLE_FAQ_LIST_MASTER, getFaqListColumn());
        columnController.buildCreateSQL();
        db.execSQL(columnController.createSQL);
    }

    @Override
    public void createHistoryListTable(SQLiteDatabase db) {
        columnController = new ColumnController(TABLE_HISTORY_LIST_MASTER, getHistoryListColumn());
        columnController.buildCreateSQL();
        db.execSQL(columnController.createSQL);
    }

    @Override
    public void createOrganizationListTable(SQLiteDatabase db) {
        columnController = new ColumnController(TABLE_ORGANIZATION_LIST_MASTER, getOrganizationListColumn());
        columnController.buildCreateSQL();
        db.execSQL(columnController.createSQL);
    }

    @Override
    public List<ColumnNameWithTypeModel> getMerchantListColumn() {
        List<ColumnNameWithTypeModel> column = new ArrayList<>();
        column.add(new ColumnNameWithTypeModel(MLM_MERCHANT_ID, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(MLM_STORE_NAME, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(MLM_LOGO, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(MLM_STREET, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(MLM_STREET2, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(MLM_CITY, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(MLM_STATE, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(MLM_POSTAL_CODE, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(MLM_AVG_RATING, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(MLM_LAT, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(MLM_LNG, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(MLM_DISTANCE, COLUMN_TYPE_TEXT));
        return column;
    }

    @Override
    public List<ColumnNameWithTypeModel> getNewsListColumn() {
        List<ColumnNameWithTypeModel> column = new ArrayList<>();
        column.add(new ColumnNameWithTypeModel(NLM_NEWS_ID, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(NLM_SUBJECT, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(NLM_MESSAGE, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(NLM_C_DATE, COLUMN_TYPE_TEXT));
        return column;
    }

    @Override
    public List<ColumnNameWithTypeModel> getNewsGraphDataListColumn() {
        List<ColumnNameWithTypeModel> column = new ArrayList<>();
        column.add(new ColumnNameWithTypeModel(NGDLM_DAY, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(NGDLM_MEAL_COUNT, COLUMN_TYPE_TEXT));
        return column;
    }

    @Override
    public List<ColumnNameWithTypeModel> getFaqListColumn() {
        List<ColumnNameWithTypeModel> column = new ArrayList<>();
        column.add(new ColumnNameWithTypeModel(FLM_FAQ_ID, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(FLM_QUESTION, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(FLM_ANSWER, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(FLM_C_DATE, COLUMN_TYPE_TEXT));
        return column;
    }

    @Override
    public List<ColumnNameWithTypeModel> getHistoryListColumn() {
        List<ColumnNameWithTypeModel> column = new ArrayList<>();
        column.add(new ColumnNameWithTypeModel(HLM_DATE, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(HLM_PAYMENT, COLUMN_TYPE_TEXT));
        return column;
    }

    @Override
    public List<ColumnNameWithTypeModel> getOrganizationListColumn() {
        List<ColumnNameWithTypeModel> column = new ArrayList<>();
        column.add(new ColumnNameWithTypeModel(OLM_ORGANIZATION_ID, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(OLM_NAME, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(OLM_PHOTO, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(OLM_MEAL_QUOTA, COLUMN_TYPE_TEXT));
        column.add(new ColumnNameWithTypeModel(OLM_MEAL_TYPE, COLUMN_TYPE_TEXT));
        return column;
    }

    @Override
    public String getMerchantListInsertQuery(String tableName) {
        columnController = new ColumnController(tableName, getMerchantListColumn());
        columnController.buildInsertSQL();
        return columnController.insertSQL;
    }

    @Override
    public String getNewsListInsertQuery(String tableName) {
        columnController = new ColumnController(tableName, getNewsListColumn());
        columnController.buildInsertSQL();
        return columnController.insertSQL;
    }

    @Override
    public String getNewsGraphDataListInsertQuery(String tableName) {
        columnController = new ColumnController(tableName, getNewsGraphDataListColumn());
        columnController.buildInsertSQL();
        return columnController.insertSQL;
    }

    @Override
    public String getFaqListInsertQuery(String tableName) {
        columnController = new ColumnController(tableName, getFaqListColumn());
        columnController.buildInsertSQL();
        return columnController.insertSQL;
    }

    @Override
    public String getHistoryListInsertQuery(String tableName) {
        columnController = new ColumnController(tableName, getHistoryListColumn());
        columnController.buildInsertSQL();
        return columnController.insertSQL;
    }

    @Override
    public String getOrganizationInsertQuery(String tableName) {
        columnController = new ColumnController(tableName, getOrganizationListColumn());
        columnController.buildInsertSQL();
        return columnController.insertSQL;
    }

    @Override
    public void deleteMerchantListTable(String tableName) {
        mdb.delete(tableName, null, null);
    }

    @Override
    public void deleteNewsListTable(String tableName) {
        mdb.delete(tableName, null, null);
    }

    @Override
    public void deleteNewsGraphDataListTable(String tableName) {
        mdb.delete(tableName, null, null);
    }

    @Override
    public void deleteFaqList(String tableName) {
        mdb.delete(tableName, null, null);
    }

    @Override
    public void deleteHistoryList(String tableName) {
        mdb.delete(tableName, null, null);
    }

    @Override
    public void deleteOrganizationList(String tableName) {
        mdb.delete(tableName, null, null);
    }

    public class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * The null factory selects the default cursor factory. The version is used to decide
         * between onCreate and onUpgrade.
         */
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The six CREATE statements run between BEGIN and END, so they are committed as one
            // transaction.
            db.execSQL("BEGIN TRANSACTION");
            createMerchantListTable(db);
            createNewsListTable(db);
            createNewsGraphDataListTable(db);
            createFaqListTable(db);
            createHistoryListTable(db);
            createOrganizationListTable(db);
            db.execSQL("END TRANSACTION");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The connection being upgraded is stored in the shared field, so later calls use it
            // without opening again.
            mdb = db;
            // Coming from version 1, only the organization table is added; the other five already
            // exist.
            if (oldVersion == 1 || oldVersion == 2) {
                upgradeToVersion2(db);
            }
        }

    }

    private void upgradeToVersion2(SQLiteDatabase db) {
        // organization table was added in database version 2
        createOrganizationListTable(db);
    }

    public SQLiteDatabase getSQLiteDatabase() {
        // A non-null cached connection is returned without the isOpen check that open() makes.
        if (mdb != null) {
            return mdb;
        } else {
            open();
            return mdb;
        }
    }

    /**
     * Keeps the shared helper, and opens a connection only when none exists or the current one is
     * closed. Throws SQLException if the file cannot be opened for writing.
     */
    public Database open() throws SQLException {
        if (mdbhelper == null)
            mdbhelper = new DatabaseHelper(context);
        if (mdb == null)
            mdb = mdbhelper.getWritableDatabase();

        // After close(), mdb still refers to the closed connection, so this check reopens it
        // through the helper instead of reusing it.
        if (!mdb.isOpen())
            mdb = mdbhelper.getWritableDatabase();
        return this;
    }

    /**
     * Runs whenever any instance is collected. The shared helper stays open, as other instances
     * still use it.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public void close() {
        // This closes the shared helper and its connection for every instance. A later open()
        // brings the connection back.
        mdbhelper.close();
    }

    // update meals quota
    public void updateMealQuota(String mealQuota, String orgId){
        // Both values are passed as bind arguments. For example, ("5", "12") sets meal_quota to
        // "5" on rows whose organization_id is "12", and leaves other rows unchanged.
        String query = "UPDATE " + TABLE_ORGANIZATION_LIST_MASTER + " SET " + OLM_MEAL_QUOTA + " = ? WHERE " + OLM_ORGANIZATION_ID + " = ?";
        mdb.execSQL(query, new Object[]{mealQuota, orgId});
    }

}
