package com.dallavik.android.database;

/**
 * One column of a table: its name and SQL type, e.g. "store_name" and "TEXT".
 */
public class ColumnNameWithTypeModel {

    private String columnName, columnType;

    public ColumnNameWithTypeModel(String columnName, String columnType) {
        this.columnName = columnName;
        this.columnType = columnType;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnType() {
        return columnType;
    }
}
