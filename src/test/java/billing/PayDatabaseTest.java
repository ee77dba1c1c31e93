/*
 * Tests the Room database JAMAppDatabase, which keeps pay rows in jam_basic-data.db. restart
 * closes and nulls the static instance field by reflection, so the next access opens the file
 * again as a new process would. One test pays and reads the order back after a restart. The other
 * writes a version-2 schema and row by hand, starts the app and checks the row survives migration.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.talrivel.jni.JAMJniService;
import com.talrivel.room.JAMAppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

import core.MainThreadExecutor;
import host.GameHost;

@RunWith(RobolectricTestRunner.class)
public class PayDatabaseTest {

    // A restart of the app: its getInstance opens the file again
    private static void restart() throws Exception {
        // The field name must match the class exactly, or getDeclaredField throws
        // NoSuchFieldException.
        Field instance = JAMAppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Closes the open database first so the file is released before it is reopened.
        if (instance.get(null) != null) {
            ((JAMAppDatabase) instance.get(null)).close();
        }
        instance.set(null, null);
    }

    // The database opens on a fresh install and keeps its pay rows across a restart of the app
    @Test
    public void payRowsOutliveARestart() throws Exception {
        BillingClient.addStandInProduct("com.brarevan.game.coins_100", "inapp", "$0.99", 990000, "USD");
        GameHost.start();
        GameHost.idle(1500);
        // The file exists straight after startup, before any payment is made.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("jam_basic-data.db").exists());
        BillingClient.payNextFlow("GPA.5555-6666-7777-88888");
        JAMJniService.toPay(1, 0);
        GameHost.idle(1500);
        restart();
        // The pay id is stored and read back as the string "1".
        assertEquals("1", MainThreadExecutor.orders().getOrder("GPA.5555-6666-7777-88888").payId);
    }

    // A database of version 2, from before the revenue count column, is migrated when the app opens it and keeps its rows
    @Test
    public void versionTwoDatabaseIsMigrated() throws Exception {
        // Closes any database left open, so the file below is written without an open connection
        // on it.
        restart();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("jam_basic-data.db"), null);
        // The tables and indexes as they were at version 2, with no revenue count column on
        // jam_ad_data.
        db.execSQL("CREATE TABLE `jam_ad_data` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `place_Id` TEXT, `ad_type` INTEGER NOT NULL, `last_revenue` REAL NOT NULL, `total_revenue` REAL NOT NULL, `total_5_revenue` REAL NOT NULL, `impression_num` INTEGER NOT NULL DEFAULT 0, `video_complete_num` INTEGER NOT NULL DEFAULT 0, `click_num` INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE INDEX `index_jam_ad_data_ad_type_place_Id` ON `jam_ad_data` (`ad_type`, `place_Id`)");
        db.execSQL("CREATE INDEX `index_jam_ad_data_place_Id` ON `jam_ad_data` (`place_Id`)");
        db.execSQL("CREATE TABLE `jam_setting_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mKey` TEXT, `type` TEXT, `value_bool` INTEGER, `value_int` INTEGER, `value_string` TEXT, `value_double` REAL)");
        db.execSQL("CREATE UNIQUE INDEX `index_jam_setting_data_mKey` ON `jam_setting_data` (`mKey`)");
        db.execSQL("CREATE TABLE `jam_pay_data` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` TEXT, `pay_id` TEXT, `product_id` TEXT)");
        db.execSQL("CREATE INDEX `index_jam_pay_data_order_id` ON `jam_pay_data` (`order_id`)");
        // Room's bookkeeping table, filled so the file looks like one Room has written before.
        db.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT INTO room_master_table VALUES(42, ?)", new Object[]{"version-2-schema"});
        // The row that must survive the migration.
        db.execSQL("INSERT INTO jam_pay_data (order_id, pay_id, product_id) VALUES(?, ?, ?)", new Object[]{"GPA.1111", "2", "com.brarevan.game.no_ads"});
        // setVersion sets the SQLite user_version, which is the number Room migrates from.
        db.setVersion(2);
        db.close();
        GameHost.start();
        GameHost.idle(1500);
        assertEquals("2", MainThreadExecutor.orders().getOrder("GPA.1111").payId);
    }
}
