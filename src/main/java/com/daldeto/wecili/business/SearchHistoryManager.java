package com.daldeto.wecili.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldeto.wecili.WeApplication;
import com.daldeto.wecili.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps search terms as a JSON list in preferences, stored oldest first. getAllHistory returns
 * them newest first.
 */
public class SearchHistoryManager {

    private static final String KEY_SEARCH_HISTORY = "key_search_history";
    private static SearchHistoryManager sInstance = new SearchHistoryManager();

    private SearchHistoryManager() {

    }

    public static SearchHistoryManager getInstance() {
        return sInstance;
    }

    public void addHistory(String torrent) {
        List<String> torrents = getAllHistory();
        // A repeated term is removed first, so it moves to the newest place and is never
        // duplicated.
        if (torrents.contains(torrent)) {
            torrents.remove(torrent);
        }
        // back to stored order (oldest first) before appending
        Collections.reverse(torrents);
        torrents.add(torrent);
        saveHistory(new Gson().toJson(torrents));
    }

    public void removeAllHistory() {
        // An empty value reads back as an empty history.
        PreferencesUtils.putString(WeApplication.sContext, KEY_SEARCH_HISTORY, "");
    }

    public void deleteHistory(String deleteTorrent) {
        List<String> torrents = getAllHistory();
        torrents.remove(deleteTorrent);
        // Restore stored order, oldest first, before saving.
        Collections.reverse(torrents);
        saveHistory(new Gson().toJson(torrents));
    }

    private void saveHistory(String history) {
        PreferencesUtils.putString(WeApplication.sContext, KEY_SEARCH_HISTORY, history);
    }

    public List<String> getAllHistory() {
        String histroyJson = PreferencesUtils.getString(WeApplication.sContext, KEY_SEARCH_HISTORY);
        // Gson returns null for an empty or missing value; the next check handles that.
        List<String> torrents = new Gson().fromJson(histroyJson, new TypeToken<List<String>>() {
        }.getType());
        if (torrents == null) {
            torrents = new ArrayList<>();
        }
        // Newest first for callers. addHistory and deleteHistory reverse it back before saving.
        Collections.reverse(torrents);
        return torrents;
    }

}
