/*
 * Presenter for the collect and history lists. getData asks the model for one of the two stored
 * sets, and the model answers through bindData or bindEmpty. bindData fills a single list, builds
 * the adapter over it once, and wires a tap menu (collect or open) and a long-press menu (delete).
 * Both menus act on mTorrent, the item last tapped or long-pressed, so a menu callback relies on a
 * click having set it first. Opening uses the stored magnet, or, when there is none, passes the
 * link to the view.
 */
package com.daldeto.wecili.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.daldeto.wecili.WeApplication;
import com.daldeto.wecili.adapter.HistoryAndCollectAdapter;
import com.daldeto.wecili.base.BasePresenterImpl;
import com.daldeto.wecili.bean.Torrent;
import com.daldeto.wecili.business.AsyncBusiness;
import com.daldeto.wecili.database.AppDatabase;
import com.daldeto.wecili.fragment.inter.IHistoryCollectFragment;
import com.daldeto.wecili.model.HistoryAndCollectModelImpl;
import com.daldeto.wecili.model.inter.IHistoryAndCollectModel;
import com.daldeto.wecili.presenter.inter.IHistoryAndCollectPresenter;
import com.daldeto.wecili.view.IPopListClick;

import java.util.ArrayList;
import java.util.List;

public class HistoryAndCollectPresenterImpl extends BasePresenterImpl<IHistoryCollectFragment,IHistoryAndCollectModel>
    implements IHistoryAndCollectPresenter {
    /**
     * Type codes for getData; any other value requests nothing.
     */
    public static final int TYPE_COLLECT=1;
    public static final int TYPE_HISTORY=2;
    private HistoryAndCollectAdapter mAdapter;
    private List<Torrent> mTorrents;
    /**
     * Item selected by the most recent tap or long press, shared by both pop-menu listeners.
     */
    private Torrent mTorrent;
    public HistoryAndCollectPresenterImpl(IHistoryCollectFragment baseView) {
        super(baseView);
    }

    @Override
    protected IHistoryAndCollectModel setModel() {
        return new HistoryAndCollectModelImpl(this);
    }

    @Override
    public void getData(int type) {
        if (type == TYPE_COLLECT){
            mModel.getCollectTorrents();  //收藏
        }else if (type == TYPE_HISTORY){
            mModel.getHistoryTorrents();   //历史
        }
    }

    @Override
    public void bindData(List<Torrent> torrents) {

        // The adapter is created only on the first call. Later calls clear and refill the same
        // mTorrents list instead of building a new adapter.
        if (mAdapter==null){
            mTorrents = new ArrayList<>();
            mTorrents.addAll(torrents);
            mAdapter =new HistoryAndCollectAdapter(mTorrents);
        }else {
            mTorrents.clear();
            mTorrents.addAll(torrents);
        }

        mView.bindView(mAdapter);

        // Listeners on the adapter and the view are registered again on every bindData call.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mTorrent = mTorrents.get(position);
            mView.showPopList();
        });

        mView.setPopListClickListener(new IPopListClick() {
            @Override
            public void onCollectClick() {
                //存入收藏
                mTorrent.setCollect(true);
                mTorrent.setHistory(false);
                mTorrent.setId("collect"+mTorrent.getDesc());
                mTorrent.setTime(System.currentTimeMillis());
                // 保存到相应的数据库表中
                AsyncBusiness.getInstance().post(mTorrent,torrent -> {
                    Log.d("cql","添加到数据库");
                    AppDatabase.getInstance().torrentDao().insertTorrent(torrent);
                    return null;
                });
                Toast.makeText(WeApplication.sContext, "收藏成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAction() {
                String magnet =  mTorrent.getMagnet();
                // A null or empty magnet sends the torrent's link to the view instead of handling
                // a magnet here.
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

        // Returning true consumes the long press so it is not also handled as a tap.
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            mTorrent = mAdapter.getData().get(position);
            mView.showDeletePopList();
            return true;
        });

        mView.setDeleteListener(new IPopListClick() {
            @Override
            public void onCollectClick() {}
            @Override
            public void onAction() {
                // The entry is removed from the shown list and the adapter is refreshed before the
                // model is asked to delete it from storage.
                mAdapter.getData().remove(mTorrent);
                mAdapter.notifyDataSetChanged();
                //DATAbase中删除
                mModel.deleteTorrent(mTorrent);
            }
            @Override
            public void onCancle() {}
        });
    }



    @Override
    public void bindEmpty() {
        mView.onEmpty();
    }

    @Override
    public void bindFailed() {

    }

    /**
     * Copies the magnet first, so it is copied even where no app handles the magnet URI and
     * startActivity throws.
     */
    @Override
    public void handleMagnet(String magnet) {
        try {
            // The clipboard lookup, the toast and the activity start all use the application
            // context held in WeApplication.sContext.
            ClipboardManager cm = (ClipboardManager) WeApplication.sContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                cm.setText(magnet);
            }
            Toast.makeText(WeApplication.sContext,"磁力链接已经复制到剪贴板",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(magnet));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Started from the application's context, which needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WeApplication.sContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
