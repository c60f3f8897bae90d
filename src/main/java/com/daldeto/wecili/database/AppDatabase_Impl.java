/*
 * Implements AppDatabase on Room. createOpenHelper supplies a RoomOpenHelper whose delegate does
 * five things: it creates the torrent table and the master table that stores the identity hash,
 * drops the torrent table, passes create and open events on to the registered callbacks, and
 * checks an existing schema against the expected columns. The hash handed to RoomOpenHelper
 * matches the one written in createAllTables, and Room compares the two when it opens an existing
 * file. The invalidation tracker watches only the torrent table. torrentDao creates one
 * TorrentDao_Impl lazily, and every caller shares it.
 */
package com.daldeto.wecili.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.daldeto.wecili.dao.TorrentDao;
import com.daldeto.wecili.dao.TorrentDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * The field is volatile so that the unlocked read in torrentDao sees a DAO that another thread
   * has fully built and published under the lock.
   */
  private volatile TorrentDao _torrentDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names and types here must agree with the TableInfo built in validateMigration, or
        // a migrated database fails that check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `torrent` (`id` TEXT, `num` TEXT, `desc` TEXT, `link` TEXT, `addTime` TEXT, `size` TEXT, `files` TEXT, `speed` TEXT, `popularity` TEXT, `magnet` TEXT, `history` INTEGER, `collect` INTEGER, `time` INTEGER, `type` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The single row with id 42 holds the identity hash. It must equal the hash passed to
        // RoomOpenHelper below, or an existing database is rejected when it is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f0ca8d8ac24e47ff57b7fa86ec0e1672\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the torrent table is dropped here. room_master_table and its hash row are left in
        // place.
        _db.execSQL("DROP TABLE IF EXISTS `torrent`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callback was added on the builder, and AppDatabase adds none,
        // so the null check is needed.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so that the invalidation tracker and the callbacks both work on
        // the connection that has just been opened.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // This is the expected schema for torrent. The third argument is notNull (false: the CREATE
        // statement declares no NOT NULL) and the fourth the primary-key position, so only id is
        // the key (1) and every other column is 0.
        final HashMap<String, TableInfo.Column> _columnsTorrent = new HashMap<String, TableInfo.Column>(14);
        _columnsTorrent.put("id", new TableInfo.Column("id", "TEXT", false, 1));
        _columnsTorrent.put("num", new TableInfo.Column("num", "TEXT", false, 0));
        _columnsTorrent.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        _columnsTorrent.put("link", new TableInfo.Column("link", "TEXT", false, 0));
        _columnsTorrent.put("addTime", new TableInfo.Column("addTime", "TEXT", false, 0));
        _columnsTorrent.put("size", new TableInfo.Column("size", "TEXT", false, 0));
        _columnsTorrent.put("files", new TableInfo.Column("files", "TEXT", false, 0));
        _columnsTorrent.put("speed", new TableInfo.Column("speed", "TEXT", false, 0));
        _columnsTorrent.put("popularity", new TableInfo.Column("popularity", "TEXT", false, 0));
        _columnsTorrent.put("magnet", new TableInfo.Column("magnet", "TEXT", false, 0));
        _columnsTorrent.put("history", new TableInfo.Column("history", "INTEGER", false, 0));
        _columnsTorrent.put("collect", new TableInfo.Column("collect", "INTEGER", false, 0));
        _columnsTorrent.put("time", new TableInfo.Column("time", "INTEGER", false, 0));
        _columnsTorrent.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTorrent = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoTorrent = new TableInfo("torrent", _columnsTorrent, _foreignKeysTorrent);
        // TableInfo.read takes the columns and foreign keys of torrent from the file on disk.
        // equals compares them with the expected set, and any difference throws.
        final TableInfo _existingTorrent = TableInfo.read(_db, "torrent");
        if (! _infoTorrent.equals(_existingTorrent)) {
          throw new IllegalStateException("Migration didn't properly handle torrent(com.daldeto.wecili.bean.Torrent).\n"
                  + " Expected:\n" + _infoTorrent + "\n"
                  + " Found:\n" + _existingTorrent);
        }
      }
    }, "f0ca8d8ac24e47ff57b7fa86ec0e1672");
    // The helper version 1, given to the Delegate above, mirrors the @Database version. AppDatabase
    // registers no migrations, so raising the version alone makes an upgrade fail.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The factory taken from the configuration builds the actual SQLite helper. The callback built
    // above does the schema work whenever the file is created or opened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only torrent is tracked, so observers of this database are told about changes to that table
    // alone.
    return new InvalidationTracker(this, "torrent");
  }

  @Override
  public TorrentDao torrentDao() {
    // Double-checked locking. The fast path skips the lock once a DAO exists. The second null
    // check inside the lock stops two racing threads from each creating a DAO.
    if (_torrentDao != null) {
      return _torrentDao;
    } else {
      synchronized(this) {
        if(_torrentDao == null) {
          _torrentDao = new TorrentDao_Impl(this);
        }
        return _torrentDao;
      }
    }
  }
}
