/*
 * Exercises the paging rules that SerchResultFragmentPresenterImpl gets from
 * BaseRefreshPresenterImpl. The view is replaced by a dynamic proxy that only records the names of
 * the methods called on it. Results are read from the presenter's adapter. Load-more states are
 * read by binding the adapter's last row, which these tests expect to be the load-more footer.
 */
package com.daldeto.wecili.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldeto.wecili.bean.Torrent;
import com.daldeto.wecili.fragment.inter.ISerchResultFragment;
import com.daldeto.wecili.presenter.SerchResultFragmentPresenterImpl;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The paging rules of BaseRefreshPresenterImpl, through the search presenter. */
@RunWith(RobolectricTestRunner.class)
public class BaseRefreshPresenterImplTest {
    /**
     * Names of the view methods called, in call order, so tests can check both counts and
     * sequence.
     */
    private final List<String> viewCalls = new ArrayList<>();
    private final SerchResultFragmentPresenterImpl presenter = new SerchResultFragmentPresenterImpl(
            (ISerchResultFragment) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ISerchResultFragment.class},
                    (proxy, method, args) -> {
                        // The handler returns null for every method, so the presenter must only
                        // call view methods returning void or an object; a null returned for a
                        // primitive return type makes the proxy throw NullPointerException.
                        viewCalls.add(method.getName());
                        return null;
                    }));

    private static Torrent torrent(String desc) {
        Torrent torrent = new Torrent();
        torrent.setDesc(desc);
        return torrent;
    }

    /** What the list's last row says once it is shown. */
    private String footerText() {
        BaseQuickAdapter adapter = presenter.getRefreshAdapter();
        int last = adapter.getItemCount() - 1;
        // The view type of the last position picks the footer branch of onCreateViewHolder, which
        // builds a TextView footer; the FrameLayout only supplies a context.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(last));
        // Binding sets the footer text from the load-more status. With the stub adapter, binding
        // in the default status would also mark it loading and post a load request, but here the
        // status is always end or fail, so no request goes out.
        adapter.onBindViewHolder(holder, last);
        return ((TextView) holder.itemView).getText().toString();
    }

    @Test
    public void firstPageReplacesTheListAndLaterPagesAppend() {
        // A row that predates the first page, to show that page one replaces the list instead of
        // appending to it.
        presenter.getRefreshAdapter().getData().add(torrent("stale"));
        presenter.onSuccess(Arrays.asList(torrent("a"), torrent("b")));
        presenter.onSuccess(Collections.singletonList(torrent("c")));

        List<String> shown = new ArrayList<>();
        for (Object t : presenter.getRefreshAdapter().getData()) shown.add(((Torrent) t).getDesc());
        assertEquals(Arrays.asList("a", "b", "c"), shown);
        // The adapter is handed to the view only once, on the first page; the second page only
        // adds rows.
        assertEquals(1, Collections.frequency(viewCalls, "setAdapter"));
        assertEquals(2, Collections.frequency(viewCalls, "onLoadingSuccess"));
    }

    @Test
    public void emptyAndFailedFirstPageShowTheViewsStates() {
        presenter.onEmpty();
        presenter.onFail(1);
        // With no rows yet, both outcomes go to the view's own states, in call order.
        assertEquals(Arrays.asList("onEmpty", "onLoadingFail"), viewCalls);
    }

    @Test
    public void emptyAndFailedLaterPageEndOrFailTheLoadMore() {
        presenter.onSuccess(Collections.singletonList(torrent("a")));
        // Once a page is shown, an empty answer ends load-more instead of emptying the screen; the
        // footer says so.
        presenter.onEmpty();
        assertEquals("没有更多了", footerText());
        presenter.onFail(1);
        assertEquals("加载失败，点击重试", footerText());
        // Neither later-page outcome reaches the view's empty or fail states, and the row from the
        // first page stays.
        assertFalse(viewCalls.contains("onEmpty") || viewCalls.contains("onLoadingFail"));
        assertEquals(1, presenter.getRefreshAdapter().getData().size());
    }
}
