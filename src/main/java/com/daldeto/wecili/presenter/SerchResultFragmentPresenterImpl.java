/*
 * Presenter for a paged search-result list built on the inherited currentList and currentPage.
 * request runs the first search at page 0 and asks for later pages otherwise, while sortAgain
 * restarts paging from page 0. Tapping an item stores it in mTorrent, opens a pop menu and shows
 * an ad on every third tap. The menu then either collects the item or opens its magnet, and
 * opening also saves the item as history. Sorts and categories reported by the model are passed
 * straight to the view.
 */
package com.daldeto.wecili.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldeto.wecili.WeApplication;
import com.daldeto.wecili.adapter.SerchResultAdapter;
import com.daldeto.wecili.base.BaseRefreshPresenterImpl;
import com.daldeto.wecili.bean.Sort;
import com.daldeto.wecili.bean.Torrent;
import com.daldeto.wecili.bean.btkitty.Category;
import com.daldeto.wecili.business.AdManager;
import com.daldeto.wecili.business.AsyncBusiness;
import com.daldeto.wecili.database.AppDatabase;
import com.daldeto.wecili.fragment.inter.ISerchResultFragment;
import com.daldeto.wecili.model.SerchResultFragmentModelImpl;
import com.daldeto.wecili.model.inter.ISerchResultFragmentModel;
import com.daldeto.wecili.presenter.inter.ISerchResultFragmentPresenter;
import com.daldeto.wecili.view.IPopListClick;

import java.util.List;

public class SerchResultFragmentPresenterImpl
        extends BaseRefreshPresenterImpl<ISerchResultFragment, ISerchResultFragmentModel, Torrent>
        implements ISerchResultFragmentPresenter {

    SerchResultAdapter mAdapter;
    private Torrent mTorrent;
    /**
     * Counts item taps. Because the modulo check runs before the increment, with mEveryShowAdTime
     * at 3 ads show on taps 1, 4, 7 and so on.
     */
    int mCurrentClickTimes=0;
    final int mEveryShowAdTime=3;

    public SerchResultFragmentPresenterImpl(ISerchResultFragment baseView) {
        super(baseView);
    }

    @Override
    protected void initAdapter() {
        // The adapter is built over currentList, the list that request results and sortAgain work
        // on.
        mAdapter =new SerchResultAdapter(currentList);

    }

    @Override
    public void bindLayouManagerAndAdapter() {
        mView.setLayoutManager(new LinearLayoutManager(mView.getBaseActivity()));
        mView.setAdapter(mAdapter);
        mAdapter.setEnableLoadMore(true);
        // Reaching the end of the list triggers the inherited onLoadMore.
        mAdapter.setOnLoadMoreListener(this::onLoadMore);
        mAdapter.notifyDataSetChanged();

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mTorrent = currentList.get(position);
            mView.showPopList();
            // 每点击几次展示一次广告
            if (mCurrentClickTimes%mEveryShowAdTime==0){
                AdManager.getInstance().show();
            }
            mCurrentClickTimes++;

        });


        mView.setPopListClickListener(new IPopListClick() {
            @Override
            public void onCollectClick() {
                // Collecting here leaves the history flag as it is. The id is "collect" plus the
                // description.
                mTorrent.setCollect(true);
                mTorrent.setId("collect"+mTorrent.getDesc());
                mTorrent.setTime(System.currentTimeMillis());
                // 保存到相应的数据库表中
                AsyncBusiness.getInstance().post(mTorrent, torrent -> {
                    Log.d("cql","添加到数据库");
                    AppDatabase.getInstance().torrentDao().insertTorrent(torrent);
                    return null;
                });
                Toast.makeText(WeApplication.sContext, "收藏成功", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onAction() {
                //跳转到详情业界面
                String magnet =  mTorrent.getMagnet();
                if (TextUtils.isEmpty(magnet)){
                    mView.startMengetActivity(mTorrent.getLink());
                }else {
                    handleMagnet(magnet);
                }


            }
            @Override
            public void onCancle() {

            }
        });
    }

    @Override
    public BaseQuickAdapter getRefreshAdapter() {
        return mAdapter;
    }

    @Override
    protected ISerchResultFragmentModel setModel() {
        return new SerchResultFragmentModelImpl(this);
    }

    /**
     * Page 0 means a fresh search through serch; any other page is fetched with goNextPage using
     * the current page number.
     */
    @Override
    public void request() {
        //第一次点击搜索
        if (currentPage==0){
            mModel.serch();
        }else {
            mModel.goNextPage(currentPage);
        }
    }


    @Override
    public void onSortSuccess(List<Sort> sorts) {
        mView.addSortView(sorts);
    }

    //不是第一次，点击排序查找
    @Override
    public void sortAgain() {
        // The list is cleared and currentPage reset before the request, so re-sorted results start
        // from page 0. goNextPage(0) is called here rather than serch.
        currentList.clear();
        currentPage = 0;
        mAdapter.notifyDataSetChanged();
        mModel.goNextPage(currentPage);
    }

    @Override
    public void onCategorySuccess(List<Category> categories) {
            mView.addCategoryView(categories);
    }

    @Override
    public void onMengetSuccess(String magnet) {

    }



    @Override
    public void handleMagnet(String magnet) {
        try {
            // Marks the torrent as a history entry with id "history" plus the description,
            // replacing any collect flag, and saves it.
            mTorrent.setHistory(true);
            mTorrent.setCollect(false);
            mTorrent.setId("history"+mTorrent.getDesc());
            mTorrent.setTime(System.currentTimeMillis());
            //存入数据库
            AsyncBusiness.getInstance().post(mTorrent, torrent -> {
                AppDatabase.getInstance().torrentDao().insertTorrent(torrent);
                return null;
            });

            // The history record is posted before the clipboard and intent steps. The activity
            // context is used for these steps, so no new-task flag is added. Any exception,
            // including no app handling the magnet URI, is printed and the method returns.
            ClipboardManager cm = (ClipboardManager) mView.getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                cm.setText(magnet);
            }
            Toast.makeText(mView.getBaseActivity(),"磁力链接已经复制到剪贴板",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(magnet));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            mView.getBaseActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
