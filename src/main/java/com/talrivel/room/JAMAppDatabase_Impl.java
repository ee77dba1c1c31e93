/*
 * Implements JAMAppDatabase for Room at schema version 3. It supplies the open delegate that
 * creates, drops and validates the ad, setting and pay tables, the invalidation tracker over those
 * tables, each DAO's required type converters and lazily created DAO instances. On open, Room
 * creates the tables for a new file or runs the registered migrations on an older one.
 * onValidateSchema then checks the live tables against the expected layout, and onOpen starts
 * change tracking. Table names, columns and indexes must stay identical across createAllTables,
 * onValidateSchema, the migrations in JAMAppDatabase, the tracker and clearAllTables.
 */
package com.talrivel.room;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import ad.AdDao;
import ad.AdDao_Impl;
import pay.PayDao;
import pay.PayDao_Impl;
import setting.SettingDao;
import setting.SettingDao_Impl;

@SuppressWarnings("unchecked")
public final class JAMAppDatabase_Impl extends JAMAppDatabase {
  /**
   * Each DAO field is volatile and filled at most once by its getter under synchronized(this).
   */
  private volatile AdDao _jAMDBAdDao;

  private volatile SettingDao _jAMDBSettingDao;

  private volatile PayDao _jAMDBPayDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // The version 3 must equal the highest migration target. The first hash is the one
    // createAllTables writes into room_master_table, which lets Room recognise a file as this
    // schema when it is opened again.
    return new RoomOpenDelegate(3, "e64c212d11e74b0f8c98368684d461ad", "e0248c407abe401d53d4076d2ba152ad") {
      @Override
      public void createAllTables(SQLiteConnection db) {
        // Creates the current schema directly, including total_5_revenue_num. Keep every CREATE in
        // step with the expectations in onValidateSchema.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `jam_ad_data` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `place_Id` TEXT, `ad_type` INTEGER NOT NULL, `last_revenue` REAL NOT NULL, `total_revenue` REAL NOT NULL, `total_5_revenue` REAL NOT NULL, `total_5_revenue_num` INTEGER NOT NULL DEFAULT 0, `impression_num` INTEGER NOT NULL DEFAULT 0, `video_complete_num` INTEGER NOT NULL DEFAULT 0, `click_num` INTEGER NOT NULL DEFAULT 0)");
        SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_jam_ad_data_ad_type_place_Id` ON `jam_ad_data` (`ad_type`, `place_Id`)");
        SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_jam_ad_data_place_Id` ON `jam_ad_data` (`place_Id`)");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `jam_setting_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mKey` TEXT, `type` TEXT, `value_bool` INTEGER, `value_int` INTEGER, `value_string` TEXT, `value_double` REAL)");
        SQLite.execSQL(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_jam_setting_data_mKey` ON `jam_setting_data` (`mKey`)");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `jam_pay_data` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` TEXT, `pay_id` TEXT, `product_id` TEXT)");
        SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_jam_pay_data_order_id` ON `jam_pay_data` (`order_id`)");
        // Row id 42 holds the identity hash; INSERT OR REPLACE keeps it to a single row.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e64c212d11e74b0f8c98368684d461ad')");
      }

      @Override
      public void dropAllTables(SQLiteConnection db) {
        // Drops the three app tables but not room_master_table, whose row createAllTables
        // rewrites.
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `jam_ad_data`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `jam_setting_data`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `jam_pay_data`");
      }

      @Override
      public void onCreate(SQLiteConnection db) {
      }

      @Override
      public void onOpen(SQLiteConnection db) {
        // Starts invalidation tracking on each opened connection, so observers of the three tables
        // hear about writes.
        JAMAppDatabase_Impl.this.internalInitInvalidationTracker(db);
      }

      @Override
      public void onPostMigrate(SQLiteConnection db) {
      }

      @Override
      public void onPreMigrate(SQLiteConnection db) {
        // Removes any FTS content sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection db) {
        final HashMap<String, TableInfo.Column> _columnsJamAdData = new HashMap<String, TableInfo.Column>(10);
        // Column arguments are name, SQLite type, not-null flag, primary-key position (1 for the
        // key, 0 otherwise), default value text and a created-from marker.
        _columnsJamAdData.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsJamAdData.put("place_Id", new TableInfo.Column("place_Id", "TEXT", false, 0, null, 1));
        _columnsJamAdData.put("ad_type", new TableInfo.Column("ad_type", "INTEGER", true, 0, null, 1));
        _columnsJamAdData.put("last_revenue", new TableInfo.Column("last_revenue", "REAL", true, 0, null, 1));
        _columnsJamAdData.put("total_revenue", new TableInfo.Column("total_revenue", "REAL", true, 0, null, 1));
        _columnsJamAdData.put("total_5_revenue", new TableInfo.Column("total_5_revenue", "REAL", true, 0, null, 1));
        // The default "0" mirrors DEFAULT 0 in createAllTables and in MIGRATION_2_3, so new and
        // upgraded files hold the same definition.
        _columnsJamAdData.put("total_5_revenue_num", new TableInfo.Column("total_5_revenue_num", "INTEGER", true, 0, "0", 1));
        _columnsJamAdData.put("impression_num", new TableInfo.Column("impression_num", "INTEGER", true, 0, "0", 1));
        _columnsJamAdData.put("video_complete_num", new TableInfo.Column("video_complete_num", "INTEGER", true, 0, "0", 1));
        _columnsJamAdData.put("click_num", new TableInfo.Column("click_num", "INTEGER", true, 0, "0", 1));
        final HashSet _foreignKeysJamAdData = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesJamAdData = new HashSet<TableInfo.Index>(2);
        // Index arguments are name, unique flag, columns and sort orders. The composite index
        // serves lookups by ad_type alone or by ad_type with place_Id, and the next index covers
        // place_Id alone.
        _indicesJamAdData.add(new TableInfo.Index("index_jam_ad_data_ad_type_place_Id", false, Arrays.asList("ad_type", "place_Id"), Arrays.asList("ASC", "ASC")));
        _indicesJamAdData.add(new TableInfo.Index("index_jam_ad_data_place_Id", false, Arrays.asList("place_Id"), Arrays.asList("ASC")));
        final TableInfo _infoJamAdData = new TableInfo("jam_ad_data", _columnsJamAdData, _foreignKeysJamAdData, _indicesJamAdData);
        // TableInfo.read inspects the live table, so a column or index added by hand to the
        // database file also makes the comparison fail.
        final TableInfo _existingJamAdData = TableInfo.read(db, "jam_ad_data");
        if (!_infoJamAdData.equals(_existingJamAdData)) {
          return new RoomOpenDelegate.ValidationResult(false, "jam_ad_data(com.talrivel.room.db.ad.JAMDBAdEntity).\n"
                  + " Expected:\n" + _infoJamAdData + "\n"
                  + " Found:\n" + _existingJamAdData);
        }
        final HashMap<String, TableInfo.Column> _columnsJamSettingData = new HashMap<String, TableInfo.Column>(7);
        _columnsJamSettingData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsJamSettingData.put("mKey", new TableInfo.Column("mKey", "TEXT", false, 0, null, 1));
        _columnsJamSettingData.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsJamSettingData.put("value_bool", new TableInfo.Column("value_bool", "INTEGER", false, 0, null, 1));
        _columnsJamSettingData.put("value_int", new TableInfo.Column("value_int", "INTEGER", false, 0, null, 1));
        _columnsJamSettingData.put("value_string", new TableInfo.Column("value_string", "TEXT", false, 0, null, 1));
        _columnsJamSettingData.put("value_double", new TableInfo.Column("value_double", "REAL", false, 0, null, 1));
        final HashSet _foreignKeysJamSettingData = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesJamSettingData = new HashSet<TableInfo.Index>(1);
        // Unique, matching CREATE UNIQUE INDEX, so no two rows share one non-null mKey; SQLite
        // still allows several NULL keys.
        _indicesJamSettingData.add(new TableInfo.Index("index_jam_setting_data_mKey", true, Arrays.asList("mKey"), Arrays.asList("ASC")));
        final TableInfo _infoJamSettingData = new TableInfo("jam_setting_data", _columnsJamSettingData, _foreignKeysJamSettingData, _indicesJamSettingData);
        final TableInfo _existingJamSettingData = TableInfo.read(db, "jam_setting_data");
        if (!_infoJamSettingData.equals(_existingJamSettingData)) {
          return new RoomOpenDelegate.ValidationResult(false, "jam_setting_data(com.talrivel.room.db.common.JAMDBSettingEntity).\n"
                  + " Expected:\n" + _infoJamSettingData + "\n"
                  + " Found:\n" + _existingJamSettingData);
        }
        final HashMap<String, TableInfo.Column> _columnsJamPayData = new HashMap<String, TableInfo.Column>(4);
        _columnsJamPayData.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsJamPayData.put("order_id", new TableInfo.Column("order_id", "TEXT", false, 0, null, 1));
        _columnsJamPayData.put("pay_id", new TableInfo.Column("pay_id", "TEXT", false, 0, null, 1));
        _columnsJamPayData.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysJamPayData = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesJamPayData = new HashSet<TableInfo.Index>(1);
        _indicesJamPayData.add(new TableInfo.Index("index_jam_pay_data_order_id", false, Arrays.asList("order_id"), Arrays.asList("ASC")));
        final TableInfo _infoJamPayData = new TableInfo("jam_pay_data", _columnsJamPayData, _foreignKeysJamPayData, _indicesJamPayData);
        final TableInfo _existingJamPayData = TableInfo.read(db, "jam_pay_data");
        if (!_infoJamPayData.equals(_existingJamPayData)) {
          return new RoomOpenDelegate.ValidationResult(false, "jam_pay_data(com.talrivel.room.db.pay.JAMDBPayEntity).\n"
                  + " Expected:\n" + _infoJamPayData + "\n"
                  + " Found:\n" + _existingJamPayData);
        }
        // Reached only when all three tables match.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
  }

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty; the trailing names are the
    // tables whose writes notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "jam_ad_data","jam_setting_data","jam_pay_data");
  }

  @Override
  public List getAutoMigrations(Map autoMigrationSpecs) {
    List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  protected Map getRequiredTypeConverters() {
    // Maps each DAO interface to the converters its implementation declares, so Room can check
    // that they were provided.
    final HashMap _typeConvertersMap = new HashMap();
    _typeConvertersMap.put(AdDao.class, AdDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PayDao.class, PayDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SettingDao.class, SettingDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public void clearAllTables() {
    // The false flag tells Room that there are no foreign keys, matching the empty foreign-key
    // sets in onValidateSchema.
    super.performClear(false, "jam_ad_data", "jam_setting_data", "jam_pay_data");
  }



  /**
   * Double-checked creation: the volatile read skips the lock once the DAO exists, and the second
   * check under the lock stops two threads from creating two. getSettingDao and getPayDao follow
   * the same pattern.
   */
  @Override
  public AdDao getAdDao() {
    if (_jAMDBAdDao != null) {
      return _jAMDBAdDao;
    } else {
      synchronized(this) {
        if(_jAMDBAdDao == null) {
          _jAMDBAdDao = new AdDao_Impl(this);
        }
        return _jAMDBAdDao;
      }
    }
  }

  @Override
  public SettingDao getSettingDao() {
    if (_jAMDBSettingDao != null) {
      return _jAMDBSettingDao;
    } else {
      synchronized(this) {
        if(_jAMDBSettingDao == null) {
          _jAMDBSettingDao = new SettingDao_Impl(this);
        }
        return _jAMDBSettingDao;
      }
    }
  }

  @Override
  public PayDao getPayDao() {
    if (_jAMDBPayDao != null) {
      return _jAMDBPayDao;
    } else {
      synchronized(this) {
        if(_jAMDBPayDao == null) {
          _jAMDBPayDao = new PayDao_Impl(this);
        }
        return _jAMDBPayDao;
      }
    }
  }
}
