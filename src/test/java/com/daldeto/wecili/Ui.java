package com.daldeto.wecili;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldeto.wecili.bean.Torrent;
import com.daldeto.wecili.dao.TorrentDao;
import com.daldeto.wecili.database.AppDatabase;
import com.daldeto.wecili.request.SearchHandler;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import site.SiteStandIn;

/** Test helpers: wait for background work to reach the screen, and read what the screen shows. */
public class Ui {

    /** Runs the main looper until condition holds (the app's network and database work runs on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for the screen");
    }

    /** The texts of the shown TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Starts the site stand-in, then MainActivity from the manifest, on the default line. */
    public static MainActivity start() throws Exception {
        SiteStandIn.start();
        // The database singleton outlives a test; each test starts with its own, empty one.
        Field database = AppDatabase.class.getDeclaredField("sAppDatabase");
        database.setAccessible(true);
        database.set(null, null);
        SearchHandler.getInstace().swichLine(SearchHandler.TYPE_BTKITTY);
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Types word into the search box and presses the keyboard's search action. */
    public static void search(MainActivity activity, String word) {
        EditText box = activity.findViewById(R.id.et_search);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The results list, once it shows rows. */
    public static RecyclerView results(MainActivity activity) {
        waitUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.ry_serch_result);
            return list != null && list.isShown() && list.getChildCount() > 0;
        });
        return activity.findViewById(R.id.ry_serch_result);
    }

    /** The titles of all the rows a list holds, shown or not. */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Object torrent : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            titles.add(((Torrent) torrent).getDesc());
        }
        return titles;
    }

    /** Taps the view with id in the popup list shown last. */
    public static void tapInPopup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
    }

    /** The titles of the saved collected or history rows, newest first, read off the main thread as Room asks. */
    public static List<String> saved(boolean collect) {
        try {
            return Executors.newSingleThreadExecutor().submit(() -> {
                TorrentDao dao = AppDatabase.getInstance().torrentDao();
                List<String> titles = new ArrayList<>();
                for (Torrent torrent : collect ? dao.getCollectTorrents() : dao.getHistoryTorrents()) {
                    titles.add(torrent.getDesc());
                }
                return titles;
            }).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Texts of the children of a list or tag layout, one per row. */
    public static List<String> rows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join(" | ", texts(list.getChildAt(i))));
        }
        return rows;
    }
}
