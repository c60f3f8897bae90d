/*
 * Stores search keywords through PreferencesUtils under one key, as a single Gson JSON array kept
 * oldest first. getAllHistory parses that array and reverses it, so callers get the newest keyword
 * first. addHistory and deleteHistory read through getAllHistory, edit the list, reverse it back
 * and save the whole array again. A keyword that is already present is moved to the newest end
 * instead of being stored twice.
 */
package com.daldeto.wecili.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldeto.wecili.WeApplication;
import com.daldeto.wecili.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchHistoryManager {

    private static final String KEY_SEARCH_HISTORY = "key_search_history";
    private static SearchHistoryManager sInstance = new SearchHistoryManager();

    private SearchHistoryManager() {

    }

    public static SearchHistoryManager getInstance() {
        return sInstance;
    }

    /**
     * Example: stored [a, b, c] is read as [c, b, a]. Adding b removes it, giving [c, a], reverses
     * that to [a, c], and saves [a, c, b].
     */
    public void addHistory(String keyword) {
        List<String> keywords = getAllHistory();
        if (keywords.contains(keyword)) {
            keywords.remove(keyword);
        }
        // back to stored order (oldest first) before appending
        Collections.reverse(keywords);
        keywords.add(keyword);
        saveHistory(new Gson().toJson(keywords));
    }

    /**
     * getAllHistory reads whatever is written here through its null fallback below, yielding an
     * empty list when parsing gives null.
     */
    public void removeAllHistory() {
        PreferencesUtils.putString(WeApplication.sContext, KEY_SEARCH_HISTORY, "");
    }

    public void deleteHistory(String keyword) {
        List<String> keywords = getAllHistory();
        // Only the first match is removed, which is enough because addHistory never stores a
        // keyword twice.
        keywords.remove(keyword);
        Collections.reverse(keywords);
        saveHistory(new Gson().toJson(keywords));
    }

    private void saveHistory(String history) {
        PreferencesUtils.putString(WeApplication.sContext, KEY_SEARCH_HISTORY, history);
    }

    public List<String> getAllHistory() {
        String historyJson = PreferencesUtils.getString(WeApplication.sContext, KEY_SEARCH_HISTORY);
        List<String> keywords = new Gson().fromJson(historyJson, new TypeToken<List<String>>() {
        }.getType());
        // A missing or unparsable-to-list stored value yields null from Gson here, so callers
        // always receive a non-null list.
        if (keywords == null) {
            keywords = new ArrayList<>();
        }
        // Stored order is oldest first, so reversing gives callers and the edit methods above the
        // newest keyword first.
        Collections.reverse(keywords);
        return keywords;
    }

}
