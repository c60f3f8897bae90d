/*
 * Robolectric tests of the placeholder screen: suggestions while typing, the search history list
 * and its deletion, the popular tags, and a failed popular-page load reaching its presenter. The
 * UI tests go through MainActivity and wait on visible views rather than on the code that fills
 * them.
 */
package com.daldeto.wecili;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daldeto.wecili.business.SearchHistoryManager;
import com.daldeto.wecili.model.PreHolderFragmentModelImpl;
import com.daldeto.wecili.presenter.inter.IPreHolderFragmentPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import site.SiteStandIn;

/** Suggestions while typing, the search history, the popular tags. */
@RunWith(RobolectricTestRunner.class)
public class PlaceholderTest {

    @Test
    public void typingShowsSuggestionsAndTappingOneSearchesIt() throws Exception {
        MainActivity activity = Ui.start();
        EditText box = activity.findViewById(R.id.et_search);
        box.setText("黑客");
        RecyclerView suggestions = activity.findViewById(R.id.rv_suggest);
        // Suggestions arrive from a background request, so the test waits for the list to show and
        // have rows before reading them; only the first three are checked.
        Ui.waitUntil(() -> suggestions.isShown() && suggestions.getChildCount() > 0);
        assertEquals(asList("黑客帝国", "黑客帝国2", "黑客帝国3"), Ui.rows(suggestions).subList(0, 3));

        suggestions.getChildAt(0).performClick();
        assertEquals(4, Ui.titles(Ui.results(activity)).size());
        // The chosen suggestion is written into the box and the suggestion list is hidden.
        assertEquals("黑客帝国", box.getText().toString());
        assertFalse(suggestions.isShown());
    }

    @Test
    public void historyResearchesDeletesOneAndClearsAll() throws Exception {
        SearchHistoryManager.getInstance().addHistory("linux");
        SearchHistoryManager.getInstance().addHistory("黑客帝国");
        MainActivity activity = Ui.start();
        RecyclerView history = activity.findViewById(R.id.rv_history);
        Ui.waitUntil(() -> history.getChildCount() == 2);
        // Newest first: the word added last is the top row.
        assertEquals(asList("黑客帝国", "linux"), Ui.rows(history));

        history.getChildAt(1).performClick();
        assertEquals(10, Ui.titles(Ui.results(activity)).size());
        // With no suggestions showing, back returns to the placeholder and refreshes its history.
        activity.onBackPressed();
        Ui.waitUntil(() -> history.isShown());
        // Searching 'linux' again moved it to the top.
        assertEquals(asList("linux", "黑客帝国"), Ui.rows(history));

        // Row 1 is now the other word, so deleting it leaves only 'linux'.
        history.getChildAt(1).findViewById(R.id.iv_history_delete).performClick();
        Ui.waitUntil(() -> history.getChildCount() == 1);
        assertEquals(asList("linux"), SearchHistoryManager.getInstance().getAllHistory());

        TextView clear = activity.findViewById(R.id.tv_history_desc);
        assertEquals("清空搜索记录", clear.getText().toString());
        clear.performClick();
        Ui.waitUntil(() -> history.getChildCount() == 0);
        // The clear label's text changes once the history is empty.
        assertEquals("暂无搜索记录", clear.getText().toString());
        assertEquals(Collections.emptyList(), SearchHistoryManager.getInstance().getAllHistory());
    }

    @Test
    public void tappingAPopularTagSearchesIt() throws Exception {
        MainActivity activity = Ui.start();
        ViewGroup tags = activity.findViewById(R.id.tf_search);
        Ui.waitUntil(() -> Ui.rows(tags).contains("星际穿越"));
        tags.getChildAt(Ui.rows(tags).indexOf("星际穿越")).performClick();
        assertEquals(asList("星际穿越 配乐 Hans Zimmer", "星际穿越 Interstellar 2014 IMAX"), Ui.titles(Ui.results(activity)));
        assertTrue(SearchHistoryManager.getInstance().getAllHistory().contains("星际穿越"));
    }

    @Test
    public void aFailedPopularPageIsReportedToThePresenter() throws Exception {
        SiteStandIn.start();
        List<String> calls = new ArrayList<>();
        System.setProperty("site.down", "true");
        try {
            // Works on the model alone, with a presenter that records each callback.
            new PreHolderFragmentModelImpl(new IPreHolderFragmentPresenter() {
                public void requestPopularSearch() {}
                public void onSuccess(String result) { calls.add("success"); }
                public void onFailed() { calls.add("failed"); }
            }).requestPopularSearch();
            Ui.waitUntil(() -> !calls.isEmpty());
        } finally {
            // The property is cleared in finally so later tests don't inherit it.
            System.clearProperty("site.down");
        }
        // Exactly one failure callback and no success.
        assertEquals(asList("failed"), calls);
    }
}
