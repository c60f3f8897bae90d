/*
 * Shows the list that the presenter loads for mType in a RecyclerView, and leaves loading and item
 * handling to HistoryAndCollectPresenterImpl. The presenter calls back into bindView with an
 * adapter and into onFailed on error. It calls startMengetActivity to resolve a link and uses the
 * two pop lists for operations and deletion. The magnet that MangetActivity returns goes back to
 * the presenter's handleMagnet.
 */
package com.daldeto.wecili.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldeto.wecili.MangetActivity;
import com.daldeto.wecili.R;
import com.daldeto.wecili.base.BaseFragment;
import com.daldeto.wecili.fragment.inter.IHistoryCollectFragment;
import com.daldeto.wecili.presenter.HistoryAndCollectPresenterImpl;
import com.daldeto.wecili.presenter.inter.IHistoryAndCollectPresenter;
import com.daldeto.wecili.view.DeletePopList;
import com.daldeto.wecili.view.IPopListClick;
import com.daldeto.wecili.view.OperatePopList;

public class HistoryAndCollectFragment extends BaseFragment<IHistoryAndCollectPresenter> implements IHistoryCollectFragment{



    RecyclerView mRecyclerView;
    OperatePopList mOperatePopList;
    DeletePopList mDeletePopList;
    /**
     * initData and refresh pass this value unchanged to the presenter's getData. It stays 0 unless
     * setType is called first.
     */
    int mType;

    @Override
    protected void initViews() {
        mRecyclerView= findview(R.id.sw_collect);
        mOperatePopList=new OperatePopList(getContext());
        mDeletePopList=new DeletePopList(getContext());
    }

    @Override
    protected int getContentResouce() {
        return R.layout.fragment_history_collect;
    }

    @Override
    protected void initData() {
        mPresenter.getData(mType);
    }



    @Override
    protected IHistoryAndCollectPresenter setPresenter() {
        return new HistoryAndCollectPresenterImpl(this);
    }

    public void setType(int type){
        this.mType=type;
    }
    public int getType(){
        return mType;
    }
    /**
     * Asks for the data of the current type again. If the bindView call that follows brings a
     * different adapter object, that adapter is not attached and the first one stays.
     */
    public void refresh(){
        mPresenter.getData(mType);
    }

    @Override
    public void bindView(BaseQuickAdapter adapter) {
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
       // The layout manager and adapter are attached only while the list has no adapter. Every
       // later call only ends the loading state.
       if (mRecyclerView.getAdapter()==null){
           mRecyclerView.setLayoutManager(manager);
           mRecyclerView.setAdapter(adapter);
       }

        onLoadingSuccess();
    }



    @Override
    public void onFailed() {
        onLoadingFail();
    }

    @Override
    public void startMengetActivity(String link) {
        Intent intent=new Intent(getContext(), MangetActivity.class);
        intent.putExtra("manget",link);
        // Request code 100 is the one that onActivityResult matches to pick up the magnet.
        startActivityForResult(intent,100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // As in SerchResultFragment: the magnet found by MangetActivity comes back in "magnet:".
        if (requestCode==100 && data!=null){
            mPresenter.handleMagnet(data.getStringExtra("magnet:"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showPopList() {
        mOperatePopList.showPopList();
    }

    @Override
    public void setPopListClickListener(IPopListClick clickListener) {
        mOperatePopList.setPopListClickListener(clickListener);
    }

    @Override
    public void showDeletePopList() {
        // The delete list is anchored to the RecyclerView. The operate list is shown without an
        // anchor.
        mDeletePopList.showPopList(mRecyclerView);
    }

    @Override
    public void setDeleteListener(IPopListClick listener) {
        mDeletePopList.setPopListClickListener(listener);
    }
}
