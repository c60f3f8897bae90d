/*
 * Declares the database operations on the torrent table: inserting and deleting one Torrent, plus
 * three reads that each return every matching row as a list.
 */
package com.daldeto.wecili.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.daldeto.wecili.bean.Torrent;

import java.util.List;

@Dao
public interface TorrentDao {

    /**
     * Adds one row built from every column of the Torrent.
     */
    @Insert
    void insertTorrent(Torrent torrent);

    /**
     * Removes the row whose id equals the given Torrent's id.
     */
    @Delete
    void delete(Torrent torrent);

    @Query("SELECT * FROM torrent")
    List<Torrent> getAll();

    /**
     * Rows with the history flag set, with the largest time value first.
     */
    @Query("SELECT * FROM torrent WHERE history = 1 ORDER BY time DESC")
    List<Torrent> getHistoryTorrents();

    /**
     * Same as the history query, but filters on the collect flag.
     */
    @Query("SELECT * FROM torrent WHERE collect = 1 ORDER BY time DESC")
    List<Torrent> getCollectTorrents();
}
