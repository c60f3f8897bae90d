/*
 * Room entity for the torrent table, with one row per item keyed by id. Each row stores the item's
 * text details, a numeric time and the history and collect flags. Every String column defaults to
 * an empty string rather than null, and both flags default to false, so a freshly built object has
 * no null fields.
 */
package com.daldeto.wecili.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "torrent")
public class Torrent {
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_CLICK = 2;

    /**
     * The id is the primary key, so two Torrent objects with the same id map to the same row.
     */
    @PrimaryKey
    public String id = "";

    /**
     * time is the only numeric column; it defaults to 0.
     */
    @ColumnInfo(name = "time")
    public long time;

    /**
     * num, size, speed, popularity and the other display values are kept as strings, not numbers,
     * so nothing in this class parses or compares them numerically.
     */
    @ColumnInfo(name = "num")
    public String num = "";
    @ColumnInfo(name = "desc")
    public String desc = "";
    @ColumnInfo(name = "link")
    public String link = "";
    @ColumnInfo(name = "addTime")
    public String addTime = "";
    @ColumnInfo(name = "size")
    public String size = "";
    @ColumnInfo(name = "files")
    public String files = "";
    @ColumnInfo(name = "speed")
    public String speed = "";
    @ColumnInfo(name = "popularity")
    public String popularity = "";
    @ColumnInfo(name = "magnet")
    public String magnet = "";
    /**
     * history and collect are independent flags; only setters exist for them, so readers use the
     * public fields directly.
     */
    @ColumnInfo(name = "history")
    public boolean history = false;
    @ColumnInfo(name = "collect")
    public boolean collect = false;

    /**
     * type has no ColumnInfo annotation and is not public; it starts as TYPE_NORMAL.
     */
    int type = TYPE_NORMAL;

    /**
     * The no-argument constructor leaves every field at its default, which gives Room a plain way
     * to build rows.
     */
    public Torrent() {
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return this.time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    /**
     * Any int is accepted here; nothing checks it against TYPE_NORMAL or TYPE_CLICK.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setMagnet(String magnet) {
        this.magnet = magnet;
    }

    public String getMagnet() {
        return magnet;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public String getPopularity() {
        return popularity;
    }
}
