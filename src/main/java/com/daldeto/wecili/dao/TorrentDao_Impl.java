/*
 * Implements TorrentDao on top of a RoomDatabase. The constructor builds one insertion adapter and
 * one deletion adapter, and reuses them for every call. insertTorrent and delete each run their
 * adapter inside a transaction, which is committed only if the adapter returns normally. The three
 * read methods share one pattern: acquire a pooled query, look up the fourteen column indexes
 * once, copy each cursor row into a new Torrent, then close the cursor and release the query.
 * Booleans are stored as 1/0 integers, and the type value is written through getType and read back
 * through setType.
 */
package com.daldeto.wecili.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.daldeto.wecili.bean.Torrent;

import java.util.ArrayList;
import java.util.List;

public class TorrentDao_Impl implements TorrentDao {
  /**
   * Shared by both adapters and by every method, for transactions and queries.
   */
  private final RoomDatabase db;

  /**
   * Holds the prepared INSERT so repeated calls do not rebuild the SQL.
   */
  private final EntityInsertionAdapter insertionAdapterOfTorrent;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfTorrent;

  /**
   * The adapters only store the SQL and binding logic here, so nothing touches the database until
   * a method is called.
   */
  public TorrentDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfTorrent = new EntityInsertionAdapter<Torrent>(db) {
      @Override
      public String createQuery() {
        // The fourteen placeholders must stay in the same order as the bind indexes below, from 1
        // for id to 14 for type. OR ABORT makes a constraint conflict abort the statement with an
        // exception instead of replacing the existing row.
        return "INSERT OR ABORT INTO `torrent`(`id`,`num`,`desc`,`link`,`addTime`,`size`,`files`,`speed`,`popularity`,`magnet`,`history`,`collect`,`time`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Torrent value) {
        // Each String field binds SQL NULL when it is null, because binding a null string is not
        // allowed, so empty fields round-trip as NULL.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.num == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.num);
        }
        if (value.desc == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.desc);
        }
        if (value.link == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.link);
        }
        if (value.addTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.addTime);
        }
        if (value.size == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.size);
        }
        if (value.files == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.files);
        }
        if (value.speed == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.speed);
        }
        if (value.popularity == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.popularity);
        }
        if (value.magnet == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.magnet);
        }
        // Booleans have no SQL type here and are stored as integers: true becomes 1 and false
        // becomes 0, which is what the history = 1 and collect = 1 filters match.
        final int _tmp;
        _tmp = value.history ? 1 : 0;
        stmt.bindLong(11, _tmp);
        final int _tmp_1;
        _tmp_1 = value.collect ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        // time is bound as a 64-bit integer, so ORDER BY time sorts numerically; stored times 5, 9
        // and 7 come back as 9, 7, 5.
        stmt.bindLong(13, value.time);
        stmt.bindLong(14, value.getType());
      }
    };
    this.deletionAdapterOfTorrent = new EntityDeletionOrUpdateAdapter<Torrent>(db) {
      @Override
      public String createQuery() {
        // Deletion matches on id only, so any other differing fields of the passed Torrent are
        // ignored.
        return "DELETE FROM `torrent` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Torrent value) {
        // A null id binds NULL, and id = NULL is never true in SQL, so such a Torrent deletes
        // nothing.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
  }

  @Override
  public void insertTorrent(Torrent torrent) {
    // The transaction must begin before the insert so that a failure can roll it back.
    db.beginTransaction();
    try {
      insertionAdapterOfTorrent.insert(torrent);
      // Reached only if insert did not throw; an aborted insert skips this line, so endTransaction
      // rolls back.
      db.setTransactionSuccessful();
    } finally {
      // Always runs, ending the transaction whether it is committed or rolled back.
      db.endTransaction();
    }
  }

  @Override
  public void delete(Torrent torrent) {
    db.beginTransaction();
    try {
      // handle executes the DELETE for this one entity; if no row has that id, nothing changes and
      // no error is raised.
      deletionAdapterOfTorrent.handle(torrent);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<Torrent> getAll() {
    // The second argument is the number of bind arguments, zero here; the acquired statement must
    // be released later.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM torrent", 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // Indexes are resolved once before the loop, so each row reads by integer position; a
      // missing column throws immediately instead of producing partial Torrents.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfAddTime = _cursor.getColumnIndexOrThrow("addTime");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfFiles = _cursor.getColumnIndexOrThrow("files");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfPopularity = _cursor.getColumnIndexOrThrow("popularity");
      final int _cursorIndexOfMagnet = _cursor.getColumnIndexOrThrow("magnet");
      final int _cursorIndexOfHistory = _cursor.getColumnIndexOrThrow("history");
      final int _cursorIndexOfCollect = _cursor.getColumnIndexOrThrow("collect");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      // Sized to the row count so adding rows never grows the list; an empty table gives an empty
      // list, not null.
      final List<Torrent> _result = new ArrayList<Torrent>(_cursor.getCount());
      // Starts before the first row, so the first call moves to row one and the loop ends after
      // the last row.
      while(_cursor.moveToNext()) {
        final Torrent _item;
        _item = new Torrent();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.num = _cursor.getString(_cursorIndexOfNum);
        _item.desc = _cursor.getString(_cursorIndexOfDesc);
        _item.link = _cursor.getString(_cursorIndexOfLink);
        _item.addTime = _cursor.getString(_cursorIndexOfAddTime);
        _item.size = _cursor.getString(_cursorIndexOfSize);
        _item.files = _cursor.getString(_cursorIndexOfFiles);
        _item.speed = _cursor.getString(_cursorIndexOfSpeed);
        _item.popularity = _cursor.getString(_cursorIndexOfPopularity);
        _item.magnet = _cursor.getString(_cursorIndexOfMagnet);
        // Any nonzero stored value reads back as true, mirroring the 1/0 written by the insertion
        // adapter.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHistory);
        _item.history = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCollect);
        _item.collect = _tmp_1 != 0;
        // Read as long to match the bindLong used on insert, so large values are not truncated.
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        // type is set through its setter, just as it is read through getType when inserting.
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both return and exception, so the cursor is closed and the pooled statement is
      // handed back even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Torrent> getHistoryTorrents() {
    // Identical row mapping to getAll; only the SQL differs, so the history filter and
    // newest-first order come entirely from the database.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM torrent WHERE history = 1 ORDER BY time DESC", 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfAddTime = _cursor.getColumnIndexOrThrow("addTime");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfFiles = _cursor.getColumnIndexOrThrow("files");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfPopularity = _cursor.getColumnIndexOrThrow("popularity");
      final int _cursorIndexOfMagnet = _cursor.getColumnIndexOrThrow("magnet");
      final int _cursorIndexOfHistory = _cursor.getColumnIndexOrThrow("history");
      final int _cursorIndexOfCollect = _cursor.getColumnIndexOrThrow("collect");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final List<Torrent> _result = new ArrayList<Torrent>(_cursor.getCount());
      // Rows arrive already sorted by time in descending order, and appending keeps that order in
      // the list.
      while(_cursor.moveToNext()) {
        final Torrent _item;
        _item = new Torrent();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.num = _cursor.getString(_cursorIndexOfNum);
        _item.desc = _cursor.getString(_cursorIndexOfDesc);
        _item.link = _cursor.getString(_cursorIndexOfLink);
        _item.addTime = _cursor.getString(_cursorIndexOfAddTime);
        _item.size = _cursor.getString(_cursorIndexOfSize);
        _item.files = _cursor.getString(_cursorIndexOfFiles);
        _item.speed = _cursor.getString(_cursorIndexOfSpeed);
        _item.popularity = _cursor.getString(_cursorIndexOfPopularity);
        _item.magnet = _cursor.getString(_cursorIndexOfMagnet);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHistory);
        _item.history = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCollect);
        _item.collect = _tmp_1 != 0;
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Torrent> getCollectTorrents() {
    // Same mapping again, filtered on collect instead of history; a Torrent with both flags set
    // appears in both lists.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM torrent WHERE collect = 1 ORDER BY time DESC", 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfAddTime = _cursor.getColumnIndexOrThrow("addTime");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfFiles = _cursor.getColumnIndexOrThrow("files");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfPopularity = _cursor.getColumnIndexOrThrow("popularity");
      final int _cursorIndexOfMagnet = _cursor.getColumnIndexOrThrow("magnet");
      final int _cursorIndexOfHistory = _cursor.getColumnIndexOrThrow("history");
      final int _cursorIndexOfCollect = _cursor.getColumnIndexOrThrow("collect");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final List<Torrent> _result = new ArrayList<Torrent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Torrent _item;
        _item = new Torrent();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.num = _cursor.getString(_cursorIndexOfNum);
        _item.desc = _cursor.getString(_cursorIndexOfDesc);
        _item.link = _cursor.getString(_cursorIndexOfLink);
        _item.addTime = _cursor.getString(_cursorIndexOfAddTime);
        _item.size = _cursor.getString(_cursorIndexOfSize);
        _item.files = _cursor.getString(_cursorIndexOfFiles);
        _item.speed = _cursor.getString(_cursorIndexOfSpeed);
        _item.popularity = _cursor.getString(_cursorIndexOfPopularity);
        _item.magnet = _cursor.getString(_cursorIndexOfMagnet);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHistory);
        _item.history = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCollect);
        _item.collect = _tmp_1 != 0;
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releasing after close returns the query object to the shared pool for reuse by later
      // queries.
      _cursor.close();
      _statement.release();
    }
  }
}
