/*
 * Groups the same four operations for each of six cached lists: create its table in a given
 * SQLiteDatabase, describe its columns, produce insert statement text for a named table, and
 * delete by table name. The create methods take the database handle, while the insert and delete
 * methods take only a table name.
 */
package com.dallavik.android.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Table setup, insert text and wipe methods for the six cached lists, implemented by Database.
 */
public interface DatabaseHandler {

    void createMerchantListTable(SQLiteDatabase db);

    void createNewsListTable(SQLiteDatabase db);

    void createNewsGraphDataListTable(SQLiteDatabase db);

    void createFaqListTable(SQLiteDatabase db);

    void createHistoryListTable(SQLiteDatabase db);

    void createOrganizationListTable(SQLiteDatabase db);

    /**
     * Column lists pair each name with its SQL type, as ColumnNameWithTypeModel holds them.
     */
    List<ColumnNameWithTypeModel> getMerchantListColumn();

    List<ColumnNameWithTypeModel> getNewsListColumn();

    List<ColumnNameWithTypeModel> getNewsGraphDataListColumn();

    List<ColumnNameWithTypeModel> getFaqListColumn();

    List<ColumnNameWithTypeModel> getHistoryListColumn();

    List<ColumnNameWithTypeModel> getOrganizationListColumn();

    /**
     * Returns statement text for the given table name rather than running it.
     */
    String getMerchantListInsertQuery(String tableName);

    String getNewsListInsertQuery(String tableName);

    String getNewsGraphDataListInsertQuery(String tableName);

    String getFaqListInsertQuery(String tableName);

    String getHistoryListInsertQuery(String tableName);

    String getOrganizationInsertQuery(String tableName);

    void deleteMerchantListTable(String tableName);

    void deleteNewsListTable(String tableName);

    void deleteNewsGraphDataListTable(String tableName);

    void deleteFaqList(String tableName);

    void deleteHistoryList(String tableName);

    void deleteOrganizationList(String tableName);
}
