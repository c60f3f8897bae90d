/*
 * Robolectric tests of the result screen: each line's row layout and a line switch re-running the
 * search, paging by scrolling, the sort and category tabs, and the empty and blank-keyword cases.
 * The row helper also checks that the keyword is painted red in each title it reads.
 */
package com.daldeto.wecili;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldeto.wecili.business.SearchHistoryManager;
import com.daldeto.wecili.request.SearchHandler;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching on each line, the next page, sort and category tabs, the empty state. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = Ui.start();
    }

    /** The texts of a shown row, after checking that its title shows the keyword in red. */
    private static List<String> row(RecyclerView list, int index) {
        // Only the first foreground span is checked: it must be red and cover exactly 'Linux'.
        View row = list.getChildAt(index);
        Spanned title = (Spanned) ((TextView) row.findViewById(R.id.tv_title)).getText();
        ForegroundColorSpan[] red = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(Color.RED, red[0].getForegroundColor());
        assertEquals("Linux", title.subSequence(title.getSpanStart(red[0]), title.getSpanEnd(red[0])).toString());
        return Ui.texts(row);
    }

    @Test
    public void eachLineShowsItsRowsAndSwitchingTheLineSearchesAgain() {
        Ui.search(activity, "Linux");
        assertEquals(asList("1", "Arch Linux 2024.03 ISO", "大小:900 MB", "收录时间:2024-03-01", "文件数:1", "人气:610"),
                row(Ui.results(activity), 0));
        assertEquals(asList("Linux"), SearchHistoryManager.getInstance().getAllHistory());

        // Switching the line while results are shown searches the same word again, so the list
        // already holds the new line's rows.
        shadowOf(activity).clickMenuItem(R.id.menu_btbook);
        assertEquals(asList("Arch Linux 2024.03 ISO", "900 MB", "2024-03-01", "610"), row(Ui.results(activity), 0));
        // Btbook asks for its time sort without changing the sort the other lines share.
        assertEquals(0, SearchHandler.getInstace().getCurrentSort());

        shadowOf(activity).clickMenuItem(R.id.menu_diaosi);
        assertEquals(asList("Arch Linux 2024.03 ISO", "大小:900 MB", "收录日期:2024-03-01", "文件个数:1", "访问热度:610"),
                row(Ui.results(activity), 0));

        shadowOf(activity).clickMenuItem(R.id.menu_baocai);
        List<String> baocai = row(Ui.results(activity), 0);
        assertEquals("Arch Linux 2024.03 ISO", baocai.get(0));
        // The day count depends on the current date, so it is matched by pattern.
        assertTrue(baocai.get(1), baocai.get(1).matches("文件数: 1 大小: 900 MB 人气: 610 收录时间: \\d+ 天"));
        // The category tabs, starting with their label, as this line shows them.
        assertEquals(asList("分类:", "全部", "视频", "其他", "音乐", "压缩包", "文件", "软件", "图片"),
                Ui.texts(activity.findViewById(R.id.ll_category_view)));

        shadowOf(activity).clickMenuItem(R.id.menu_sou8);
        RecyclerView sou8 = Ui.results(activity);
        assertEquals(asList("Arch Linux 2024.03 ISO", "900 MB", "2024-03-01", "610"), row(sou8, 0));
        assertEquals(asList("Kali Linux 2024.1 Live", "4.00 GB", "2024-02-27", "1310"), row(sou8, 1));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageUntilTheLast() {
        Ui.search(activity, "Linux");
        RecyclerView list = Ui.results(activity);
        assertEquals(10, Ui.titles(list).size());

        // Scrolling past the first page of ten loads the next page, which appends four rows rather
        // than replacing them, so the first title is unchanged.
        list.scrollToPosition(10);
        Ui.waitUntil(() -> Ui.titles(list).size() == 14);
        assertEquals("Arch Linux 2024.03 ISO", Ui.titles(list).get(0));

        list.scrollToPosition(14);
        // Scrolling again brings the end-of-list footer and no further rows.
        Ui.waitUntil(() -> Ui.texts(list).contains("没有更多了"));
        assertEquals(14, Ui.titles(list).size());
    }

    @Test
    public void sortAndCategoryTabsReloadTheFirstPage() {
        Ui.search(activity, "Linux");
        RecyclerView list = Ui.results(activity);
        LinearLayout sorts = activity.findViewById(R.id.ll_sort_view);
        // Child 0 of each tab row is its label, so child 2 is the second option.
        assertEquals(asList("排序:", "收录时间", "文件大小", "人气"), Ui.texts(sorts));

        sorts.getChildAt(2).performClick();
        // A tab reloads from the first page: the list is back to ten rows in the new order.
        Ui.waitUntil(() -> Ui.titles(list).size() == 10);
        assertEquals("Linux Foundation Talks 2023 Video Pack", Ui.titles(list).get(0));
        // The tapped tab takes the selected background, and the first option has the normal one.
        assertEquals(R.drawable.selector_serch_selected, shadowOf(sorts.getChildAt(2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.selector_serch_normal, shadowOf(sorts.getChildAt(1).getBackground()).getCreatedFromResId());

        LinearLayout categories = activity.findViewById(R.id.ll_category_view);
        // Category child 2 narrows the same sort to two rows.
        categories.getChildAt(2).performClick();
        Ui.waitUntil(() -> Ui.titles(list).size() == 2);
        assertEquals(asList("Linux Foundation Talks 2023 Video Pack", "Learn Linux in 5 Days Course"), Ui.titles(list));
    }

    @Test
    public void anEmptyKeywordStartsNoSearchAndNoMatchShowsTheEmptyState() {
        // Blank input trims to empty, so openSerchFragment returns early: the placeholder stays
        // and nothing enters history.
        Ui.search(activity, "  ");
        Ui.waitUntil(() -> true);
        assertTrue(activity.findViewById(R.id.tf_search).isShown());
        assertTrue(SearchHistoryManager.getInstance().getAllHistory().isEmpty());

        Ui.search(activity, "zzzz");
        // A word with no match shows the empty state text.
        Ui.waitUntil(() -> Ui.texts(activity.getWindow().getDecorView()).contains("暂无数据"));
    }
}
