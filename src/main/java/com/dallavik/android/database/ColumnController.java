/*
 * Builds the SQL text for one table from an ordered list of column names and types. It can produce
 * a CREATE TABLE with a leading autoincrement pid key, an INSERT with one placeholder per column,
 * or an UPDATE that sets each column to a placeholder. The constructor seeds each statement
 * prefix, and each build method appends to or fills one of them. The result is left in createSQL,
 * insertSQL or updateSQL for the caller to read.
 */
package com.dallavik.android.database;

import java.util.ArrayList;
import java.util.List;

public class ColumnController {

    List<ColumnNameWithTypeModel> columnsArray = new ArrayList<>();
    String columns = "";
    String createSQL, insertSQL, updateSQL;

    public ColumnController(String table, List<ColumnNameWithTypeModel> columnsArray) {
        // The ? here is a slot that buildCreateSQL replaces with the column definitions; it is not
        // a bind parameter.
        createSQL = "CREATE TABLE " + table + "(" + Database.PID + " INTEGER primary key autoincrement, ?)";
        insertSQL = "Insert into " + table;
        updateSQL = "UPDATE " + table + " SET ";
        this.columnsArray = columnsArray;
    }

    public void buildCreateSQL() {
        columns = "";
        // With an empty column list nothing is built, so each statement keeps its prefix unchanged
        // (for CREATE, including the literal ?).
        if (columnsArray.size() > 0) {
            for (int i = 0; i < columnsArray.size(); i++) {
                // For the columns date TEXT and payment_id TEXT this gives "date TEXT,payment_id
                // TEXT"; the comma is left off after the last entry.
                columns = columns + columnsArray.get(i).getColumnName() + " " + columnsArray.get(i).getColumnType() + ((i == columnsArray.size() - 1) ? "" : ",");
            }
            createSQL = createSQL.replace("?", columns);
        }
    }

    public void buildInsertSQL() {
        columns = "";
        if (columnsArray.size() > 0) {
            for (int i = 0; i < columnsArray.size(); i++) {
                columns = columns + columnsArray.get(i).getColumnName() + ((i == columnsArray.size() - 1) ? "" : ",");
            }
            // This appends to the prefix rather than rebuilding it, so each instance builds once.
            // For columns a and b in table t the result is "Insert into t (a,b) values (?,?)".
            insertSQL = insertSQL + " (" + columns + ") values (";
            for (int i = 0; i < columnsArray.size(); i++) {
                insertSQL = insertSQL + "?" + ((i == columnsArray.size() - 1) ? "" : ",");
            }
            insertSQL = insertSQL + ")";
        }
    }

    public void buildUpdateSQL(String where) {
        columns = "";
        if (columnsArray.size() > 0) {
            for (int i = 0; i < columnsArray.size(); i++) {
                columns = columns + columnsArray.get(i).getColumnName() + " = ?" + ((i == columnsArray.size() - 1) ? "" : ",");
            }
            // The where text is appended as given, so two columns a and b with "pid = 3" give
            // "UPDATE t SET a = ?,b = ? WHERE pid = 3".
            updateSQL = updateSQL + columns + " WHERE " + where;
        }
    }
}
