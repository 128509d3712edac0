/*
 * Stores cart lines in a local SQLite table. Each public method opens the database, does one
 * insert, query, count or delete, and closes it again. Quantity and price are kept as text, just
 * as Order holds them.
 */
package com.valdarel.hungrybirds.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valdarel.hungrybirds.models.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * The local cart, one row per product in the OrderDetail table. Rows come back in the order they
 * were added.
 */
public class Database extends SQLiteOpenHelper {

    private static final String DB_NAME = "cart.db";
    /**
     * onUpgrade is empty, so raising this number would leave the existing table unchanged.
     */
    private static final int DB_VER = 1;

    public Database(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when cart.db is first created; the AUTOINCREMENT IDs record insertion order.
        db.execSQL("CREATE TABLE OrderDetail (ID INTEGER PRIMARY KEY AUTOINCREMENT, ProductName TEXT, Quantity TEXT, Price TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addToCart(Order order) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ProductName", order.getProductName());
        values.put("Quantity", order.getQuantity());
        values.put("Price", order.getPrice());
        // A new row is added even if the name is already present; isCartExist is the check for
        // that.
        db.insert("OrderDetail", null, values);
        db.close();
    }

    public List<Order> getcarts() {
        SQLiteDatabase db = getReadableDatabase();
        // Only the three data columns are read, so cursor indexes 0, 1 and 2 are name, quantity
        // and price; sorting by ID keeps insertion order.
        Cursor c = db.query("OrderDetail", new String[]{"ProductName", "Quantity", "Price"}, null, null, null, null, "ID");
        List<Order> result = new ArrayList<>();
        while (c.moveToNext()) {
            result.add(new Order(c.getString(0), c.getString(1), c.getString(2)));
        }
        c.close();
        db.close();
        return result;
    }

    public void cleanCart() {
        SQLiteDatabase db = getWritableDatabase();
        // A null where clause deletes every row; with AUTOINCREMENT, old IDs are not reused
        // afterwards.
        db.delete("OrderDetail", null, null);
        db.close();
    }

    public int getCountCarts() {
        SQLiteDatabase db = getReadableDatabase();
        // Counts rows, not units: one row holding quantity 3 counts as 1.
        int count = (int) DatabaseUtils.queryNumEntries(db, "OrderDetail");
        db.close();
        return count;
    }

    /**
     * Products are told apart by name only.
     */
    public boolean isCartExist(String productName) {
        SQLiteDatabase db = getReadableDatabase();
        // The name is bound as a parameter and compared exactly, with case mattering.
        boolean exists = DatabaseUtils.queryNumEntries(db, "OrderDetail", "ProductName=?", new String[]{productName}) > 0;
        db.close();
        return exists;
    }
}
