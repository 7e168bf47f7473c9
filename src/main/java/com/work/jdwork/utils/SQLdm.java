/*
 * Opens the app's SQLite database and keeps the handle in a static field. On first creation it
 * seeds the database from an asset script inside one transaction.
 */
package com.work.jdwork.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 本地数据库。首次打开时逐行执行 assets/jdwork.sql（建表和初始数据，每行一条语句）。
 * 调用方从不关闭数据库，所以同一路径的连接只打开一次并复用。
 */
public class SQLdm {

    private static final String DB_NAME = "jdwork.db";
    private static SQLiteDatabase sDb;

    public SQLiteDatabase openDatabase(Context context) {
        String path = context.getDatabasePath(DB_NAME).getPath();
        // The cached handle is reused only while it is still open and at the same path; otherwise
        // the database is opened again.
        if (sDb != null && sDb.isOpen() && sDb.getPath().equals(path)) {
            return sDb;
        }
        SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        // Version 0 marks a database that has not been seeded. setVersion(1) runs inside the same
        // transaction, so a failed seed rolls back, stays at version 0, and is retried on the next
        // open.
        if (db.getVersion() == 0) {
            db.beginTransaction();
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        context.getAssets().open("jdwork.sql"), "UTF-8"));
                String line;
                while ((line = br.readLine()) != null) {
                    if (line.trim().length() > 0) {
                        db.execSQL(line);
                    }
                }
                br.close();
                db.setVersion(1);
                db.setTransactionSuccessful();
            } catch (IOException e) {
                // Rethrowing skips setTransactionSuccessful, so endTransaction rolls back any
                // statements that had already run.
                throw new RuntimeException(e);
            } finally {
                db.endTransaction();
            }
        }
        sDb = db;
        return db;
    }
}
