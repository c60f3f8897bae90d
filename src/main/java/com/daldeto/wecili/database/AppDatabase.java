/*
 * Lazily builds one Room database named "app" holding the torrent table, using the application
 * context kept in WeApplication.sContext, and hands out its TorrentDao through the abstract
 * accessor that Room implements.
 */
package com.daldeto.wecili.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;

import com.daldeto.wecili.WeApplication;
import com.daldeto.wecili.bean.Torrent;
import com.daldeto.wecili.dao.TorrentDao;

@Database(entities = {Torrent.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
   protected static  AppDatabase sAppDatabase=null;
    // The method is synchronized so that two threads calling it at the same time cannot each build
    // a database. It relies on WeApplication.sContext being set before the first call.
    public static synchronized AppDatabase getInstance(){
        if (sAppDatabase==null){
            sAppDatabase=Room
                    .databaseBuilder(WeApplication.sContext, AppDatabase.class, "app")

                    .addMigrations()
                    .build();
        }
        return sAppDatabase;
    }

    public abstract TorrentDao torrentDao();
}
