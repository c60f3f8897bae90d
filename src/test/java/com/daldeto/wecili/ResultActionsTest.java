/*
 * Robolectric tests of what happens after a search: the popup's collect, open and cancel actions
 * on result rows, the detail-page route through MangetActivity that returns a magnet, and the
 * collected and history lists that these actions fill. Helpers drive the UI through the activity's
 * shadow, tap popup buttons and poll saved entries until background work has landed, so each
 * assertion runs after the state it checks exists.
 */
package com.daldeto.wecili;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import java.time.Duration;

import org.jsoup.Jsoup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Collecting and opening results, the magnet from a detail page, the two lists. */
@RunWith(RobolectricTestRunner.class)
public class ResultActionsTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = Ui.start();
    }

    private RecyclerView search(String word) {
        Ui.search(activity, word);
        return Ui.results(activity);
    }

    /** Taps a result and 收藏, then waits until saved rows are collected. */
    private static void collect(RecyclerView results, int row, int saved) {
        results.getChildAt(row).performClick();
        Ui.tapInPopup(R.id.tv_operate_collect);
        // saved is the expected total after this tap, not a delta: the first collect waits for 1,
        // the second for 2.
        Ui.waitUntil(() -> Ui.saved(true).size() == saved);
    }

    private static String clipboard(Context context) {
        // String.valueOf turns an empty clipboard into the text "null", so a missing copy fails
        // the comparison instead of throwing.
        return String.valueOf(((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getText());
    }

    /** Opens the collected or history list from the options menu, once it shows count rows. */
    private RecyclerView openList(int menuId, int count) {
        shadowOf(activity).clickMenuItem(menuId);
        Ui.waitUntil(() -> {
            // Looked up afresh on each poll, since showList builds a new fragment, and so a new
            // list, each time.
            RecyclerView list = activity.findViewById(R.id.sw_collect);
            return list != null && list.isShown() && list.getChildCount() == count;
        });
        return activity.findViewById(R.id.sw_collect);
    }

    /** Holds a finger on view past the long-press time, then lifts it. */
    private static void longPress(View view) {
        // Down first, then the main looper is advanced past the long-press timeout plus 100 ms, so
        // the long click fires before the up event.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Ui.waitUntil(() -> true);
    }

    /** Runs MangetActivity as started for a result, handing its page interface the detail page's HTML. */
    private Activity runMangetActivity(IntentForResult started, String html) throws Exception {
        assertEquals(MangetActivity.class.getName(), started.intent.getComponent().getClassName());
        // Built from the very intent MainActivity started, so its 'manget' extra is the detail
        // URL.
        Activity manget = Robolectric.buildActivity(MangetActivity.class, started.intent).setup().get();
        WebView page = manget.findViewById(R.id.wv_manget);
        // The interface object registered under JS_NAME is called directly; no script runs in the
        // test's WebView.
        MangetActivity.HtmlInterface reader = (MangetActivity.HtmlInterface) shadowOf(page).getJavascriptInterface(MangetActivity.JS_NAME);
        // A null html means: fetch the detail page named by the intent's extra and hand over its
        // body.
        reader.showSource(html == null ? Jsoup.connect(started.intent.getStringExtra("manget")).execute().body() : html);
        Ui.waitUntil(() -> true);
        return manget;
    }

    @Test
    public void collectAndOpenAResultThenFindThemInTheLists() {
        RecyclerView results = search("Linux");
        collect(results, 0, 1);

        // Opening row 1 copies its magnet and starts a VIEW intent with it as data, and the opened
        // result lands in history.
        results.getChildAt(1).performClick();
        Ui.tapInPopup(R.id.tv_operate_open);
        String magnet = "magnet:?xt=urn:btih:BB1D58F50182909800D7F159DF8227EDA54A32CE";
        assertEquals(magnet, clipboard(activity));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(magnet, view.getDataString());
        Ui.waitUntil(() -> Ui.saved(false).size() == 1);

        results.getChildAt(0).performClick();
        Ui.tapInPopup(R.id.tv_operate_cancel);
        // Cancel starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Each list shows one row: the collected first result and the opened second one.
        assertEquals(asList("Arch Linux 2024.03 ISO | 大小:900 MB | 收录时间:2024-03-01 | 文件数:1 | 人气:610"),
                Ui.rows(openList(R.id.menu_collect, 1)));
        assertEquals(asList("Kali Linux 2024.1 Live | 大小:4.00 GB | 收录时间:2024-02-27 | 文件数:1 | 人气:1310"),
                Ui.rows(openList(R.id.menu_history, 1)));
    }

    @Test
    public void aDetailPageGivesTheMagnetOrStaysOpenWithoutOne() throws Exception {
        // No app here handles magnet links: opening one throws, and the magnet is copied all the same.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // On this line, opening a result goes through the detail page, started for a result with
        // its URL in the 'manget' extra.
        shadowOf(activity).clickMenuItem(R.id.menu_baocai);
        RecyclerView results = search("Linux");
        results.getChildAt(0).performClick();
        Ui.tapInPopup(R.id.tv_operate_open);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("http://www.cilisoba.net/info/D240AF0BE629ABB15D0F5D64EB1664EBB5C9C1AC", started.intent.getStringExtra("manget"));

        Activity empty = runMangetActivity(started, "<html><body>no link here</body></html>");
        // Without a magnet, MangetActivity stays open and toasts.
        assertFalse(empty.isFinishing());
        assertEquals("没有找到磁力链接", ShadowToast.getTextOfLatestToast());

        Activity manget = runMangetActivity(started, null);
        Intent result = shadowOf(manget).getResultIntent();
        String magnet = "magnet:?xt=urn:btih:D240AF0BE629ABB15D0F5D64EB1664EBB5C9C1AC";
        assertEquals(magnet, result.getStringExtra("magnet:"));
        // Delivering the result to MainActivity copies the magnet and records the result in
        // history.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals(magnet, clipboard(activity));
        Ui.waitUntil(() -> Ui.saved(false).equals(asList("Arch Linux 2024.03 ISO")));
    }

    @Test
    public void theListsShowNewestFirstOpenThroughTheDetailPageAndDeleteOnLongPress() throws Exception {
        // Before anything is collected, the list shows its empty text.
        shadowOf(activity).clickMenuItem(R.id.menu_collect);
        Ui.waitUntil(() -> Ui.texts(activity.getWindow().getDecorView()).contains("暂无数据"));

        shadowOf(activity).clickMenuItem(R.id.menu_baocai);
        RecyclerView results = search("Linux");
        collect(results, 0, 1);
        collect(results, 1, 2);

        // Newest first: the second collected result is the top row.
        RecyclerView collected = openList(R.id.menu_collect, 2);
        assertEquals(asList("Kali Linux 2024.1 Live", "Arch Linux 2024.03 ISO"), Ui.saved(true));
        assertEquals("Kali Linux 2024.1 Live", Ui.texts(collected.getChildAt(0)).get(0));

        // Row 1 is the first collected result, opened through the detail page like a fresh search
        // result.
        collected.getChildAt(1).performClick();
        Ui.tapInPopup(R.id.tv_operate_open);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent result = shadowOf(runMangetActivity(started, null)).getResultIntent();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals("magnet:?xt=urn:btih:D240AF0BE629ABB15D0F5D64EB1664EBB5C9C1AC", clipboard(RuntimeEnvironment.getApplication()));
        assertEquals(result.getStringExtra("magnet:"),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // A long press on the top row opens the popup, whose collect button here removes the entry
        // from the list and from the saved collection.
        longPress(collected.getChildAt(0));
        Ui.tapInPopup(R.id.tv_operate_collect);
        Ui.waitUntil(() -> collected.getChildCount() == 1);
        Ui.waitUntil(() -> Ui.saved(true).equals(asList("Arch Linux 2024.03 ISO")));
        assertEquals("Arch Linux 2024.03 ISO", Ui.texts(openList(R.id.menu_collect, 1).getChildAt(0)).get(0));
    }
}
