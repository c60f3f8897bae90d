/*
 * Checks MainActivity's first screen under Robolectric, with two history entries saved before the
 * activity starts. RxJava's io scheduler is swapped for a TestScheduler, so anything the activity
 * starts on io stays queued until the test triggers it. Before that trigger, the tag layout holds
 * only the six tags the activity builds itself, and the history list shows the later entry first.
 * After the trigger, the test waits for a popular tag to arrive and then expects eight tags in
 * all.
 */
package com.daldeto.wecili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.daldeto.wecili.business.SearchHistoryManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.Arrays;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import site.SiteStandIn;

/**
 * The start, and the start command: MainActivity launched from the manifest shows the six fixed tags,
 * then the popular tags from the popular page, and the saved search history, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void site() throws Exception {
        SiteStandIn.start();
    }

    @After
    public void resetSchedulers() {
        // Drops the io handler this test installed, so later tests in the same JVM get RxJava's
        // usual io scheduler back.
        RxJavaPlugins.reset();
    }

    @Test
    public void startShowsFixedThenPopularTagsAndHistoryNewestFirst() {
        SearchHistoryManager.getInstance().addHistory("linux");
        SearchHistoryManager.getInstance().addHistory("黑客帝国");
        TestScheduler io = new TestScheduler();
        // From here on, every io scheduler RxJava hands out is this TestScheduler, so queued io
        // work runs only when triggerActions runs it on the calling thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup tags = activity.findViewById(R.id.tf_search);
        assertEquals(Arrays.asList("寻梦环游记", "银翼杀手2049", "三块广告牌", "太空教授", "妖猫传", "黑客帝国"), Ui.rows(tags));
        // linux was added first, so newest-first order puts it last.
        assertEquals(Arrays.asList("黑客帝国", "linux"), Ui.rows(activity.findViewById(R.id.rv_history)));
        assertTrue(Ui.texts(activity.getWindow().getDecorView()).contains("清空搜索记录"));

        // Runs the queued io work, then idles the main looper until a tag from the popular page
        // shows in the layout.
        io.triggerActions();
        Ui.waitUntil(() -> Ui.rows(tags).contains("星际穿越"));
        assertEquals(8, tags.getChildCount());
        System.out.println("The first screen shows: " + Ui.texts(activity.getWindow().getDecorView()));
    }
}
