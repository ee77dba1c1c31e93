/*
 * Room database that exposes DAOs for ad, setting and pay data. getInstance builds it at most
 * once, registering migrations that take older files from schema version 1 up to 3.
 */
package com.talrivel.room;

import android.content.Context;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import ad.AdDao;
import pay.PayDao;
import setting.SettingDao;

public abstract class JAMAppDatabase extends RoomDatabase {
    public abstract AdDao getAdDao();
    public abstract SettingDao getSettingDao();
    public abstract PayDao getPayDao();

    /**
     * Adds the pay table and its order_id index to version-1 files. The SQL must match the table
     * that the implementation creates and validates, or opening an upgraded file fails validation.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1,2) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // 创建一个新的表来存储支付数据
            db.execSQL("CREATE TABLE IF NOT EXISTS `jam_pay_data` " +
                    "(`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`order_id` TEXT, " +
                    "`pay_id` TEXT, " +
                    "`product_id` TEXT)");
            db.execSQL("CREATE INDEX IF NOT EXISTS " +
                    "`index_jam_pay_data_order_id` ON " +
                    "`jam_pay_data` (`order_id`)");
        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2,3) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // The NOT NULL column needs DEFAULT 0 so that rows which existed before version 3 get
            // a value.
            db.execSQL("ALTER TABLE jam_ad_data ADD COLUMN total_5_revenue_num INTEGER NOT NULL DEFAULT 0");
        }
    };

    private static volatile JAMAppDatabase instance;
    private static final Lock instanceLock = new ReentrantLock();

    /**
     * Double-checked locking. The volatile field lets the unlocked read see a fully built
     * database, and the second check under the lock stops two threads from building two instances.
     * The application context is passed so that the singleton does not keep a shorter-lived
     * context alive.
     */
    public static JAMAppDatabase getInstance(Context context) {
        if (instance == null) {
            instanceLock.lock();
            try {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), JAMAppDatabase.class, "jam_basic-data.db")
                            .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                            .build();
                }
            }finally {
                instanceLock.unlock();
            }

        }
        return instance;
    }
}
