package com.ixraren.xuetuan.share;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixraren.xuetuan.activity.TupoApplication;

/**
 * sqlite辅助工具类
 *
 *
 */
public class SqliteUtils {

  /**
   * @param db
   * @param tableName
   * @param columnToCheck
   * @return true if column (
   *         {@link #columnToCheck}) is already present,
   *         false if not
   */
  public static boolean hasColumn(SQLiteDatabase db, String tableName, String columnToCheck) {
    // Any failure, such as a missing table, yields false rather than an exception.
    Cursor cursor = null;
    boolean hasColumn = false;
    // tableName is pasted into the SQL because identifiers can't be bound as parameters, so it
    // must be a plain table name. LIMIT 0 still reports the column names.
    try {
      // query no rows, only the column names are needed
      cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
      // getColumnIndex() gives us the index (0 to ...) of the column - otherwise we get a -1
      if (cursor != null && cursor.getColumnIndex(columnToCheck) != -1) {
        hasColumn = true;
      }
    } catch (Exception e) {
      // something went wrong. Missing the database? The table?
      if (TupoApplication.DEBUG) {
        e.printStackTrace();
      }
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }
    return hasColumn;
  }

  /**
   * @param db
   * @param tableName
   * @param columnToCheck ，使用 limit1 进行判断
   * @return true if column ({@link #columnToCheck}) is already present,
   * false if not
   */
  public static Boolean[] hasColumns(SQLiteDatabase db, String tableName, String[] columnToCheck) {
    // Entries are Boolean objects, so a query that fails leaves them null, not false.
    Cursor cursor = null;
    Boolean[] hasColumnsResult = new Boolean[columnToCheck.length];
    try {
      // query 1 row
      cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 1", null);
      // getColumnIndex() gives us the index (0 to ...) of the column - otherwise we get a -1
      for (int i = 0; i < columnToCheck.length; i++) {
        // A null cursor marks every column false.
        if (cursor != null && cursor.getColumnIndex(columnToCheck[i]) != -1) {
          hasColumnsResult[i] = true;
        } else {
          hasColumnsResult[i] = false;
        }
      }
    } catch (Exception e) {
      // something went wrong. Missing the database? The table?
      if (TupoApplication.DEBUG) {
        e.printStackTrace();
      }
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }
    return hasColumnsResult;
  }

  /**
   * 检查表的建表语句是否含有特定字符串，通常用来判断表的某列是否存在
   *
   * @param db
   * @param tableName
   * @param columnsContainsLowerCase 建表语句中要查找的字符串
   */
  public static boolean hasTableSqlContaining(SQLiteDatabase db, String tableName,
      String columnsContainsLowerCase) {
    Cursor cursor = null;
    try {
      // LIKE in SQLite ignores ASCII case by default, and % or _ inside the search string act as
      // wildcards. Only the stored CREATE text is searched, so "age" also matches a column named
      // "page".
      cursor =
          db.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[]{
              tableName, "%" + columnsContainsLowerCase + "%"});
      if (cursor != null && cursor.moveToFirst()) {
        return true;
      }
    } catch (Exception e) {
      if (TupoApplication.DEBUG) {
        e.printStackTrace();
      }
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }
    return false;
  }

  /**
   * 将游标中的数据复制到 MatrixCursor
   *
   * @param cursor
   * @return
   */
  public static MatrixCursor copyCursor(Cursor cursor) {
    // Returns null for a null cursor. Every value is copied as a string via getString.
    MatrixCursor matrixCursor = null;
    if (cursor != null) {
      String[] names = cursor.getColumnNames();
      if (names == null) {
        names = new String[0];
      }
      matrixCursor = new MatrixCursor(names);
      int columnCount = cursor.getColumnCount();
      String[] values = new String[columnCount];
      // Rewinds first so that rows before the current position are copied too; the source cursor
      // ends past its last row.
      cursor.moveToPosition(-1);
      while (cursor.moveToNext()) {
        for (int i = 0; i < columnCount; i++) {
          values[i] = cursor.getString(i);
        }
        // addRow copies the values, so one array is reused for all rows.
        matrixCursor.addRow(values);
      }
    }
    return matrixCursor;
  }

  /**
   * 判断表是否存在
   *
   * @param db
   * @param tableName 表名
   * @return
   */
  public static boolean tableExists(SQLiteDatabase db, String tableName) {
    boolean isExists = false;
    Cursor cursor = null;
    int count = 0;
    try {
      String sql = "SELECT * FROM sqlite_master WHERE type='table' and tbl_name=?";
      cursor = db.rawQuery(sql, new String[]{tableName});
      count = cursor.getCount();

    } catch (Throwable e) {
      // Unlike the has* methods, query errors reach the caller; the cursor is still closed.
      throw e;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    if (count > 0) {
      isExists = true;
    }
    return isExists;
  }
}
