/*
 * Shows the start screen of a search: a flow of tag chips and a list of past searches read from
 * SearchHistoryManager. Clicking a chip or a history row marks a click on MainActivity and opens
 * the search fragment with that text, so the host activity must be a MainActivity. initData fills
 * the history list, asks the presenter for popular searches and shows a fixed set of tags.
 * showTagView either builds the tag adapter once or replaces its contents.
 */
package com.daldeto.wecili.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daldeto.wecili.MainActivity;
import com.daldeto.wecili.R;
import com.daldeto.wecili.adapter.SearchHistoryAdapter;
import com.daldeto.wecili.base.BaseFragment;
import com.daldeto.wecili.business.SearchHistoryManager;
import com.daldeto.wecili.fragment.inter.IPreHolderFragment;
import com.daldeto.wecili.presenter.PreHolderFragmentPresenterImpl;
import com.daldeto.wecili.presenter.inter.IPreHolderFragmentPresenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class PreholderFragment extends BaseFragment<IPreHolderFragmentPresenter> implements IPreHolderFragment{

    TagFlowLayout mTagFlowLayout;

    RecyclerView mRecyclerView;
    TextView mTextView;
    private SearchHistoryAdapter mAdapter;

    private TagAdapter<String> mTagAdapter;
    /**
     * mTagAdapter uses this same list as its data. The tag click handler reads it by position, so
     * it must stay in step with the tags on screen.
     */
    List<String> mTagList=new ArrayList<>();
    @Override
    protected void initViews() {
        mTagFlowLayout=findview(R.id.tf_search);
        mRecyclerView=findview(R.id.rv_history);
        mTextView=findview(R.id.tv_history_desc);

    }

    @Override
    protected int getContentResouce() {
        return R.layout.fragment_preholder_multi;
    }

    @Override
    protected void initData() {
        // If the presenter answers through showTagView, whichever of that call and the fixed call
        // below comes second replaces the tags of the first.
        mPresenter.requestPopularSearch();
        mAdapter=new SearchHistoryAdapter(SearchHistoryManager.getInstance().getAllHistory());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // i indexes the adapter's data as it is at click time, so the clicked row's text is read
        // then and not captured when the listener is set.
        mAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            ((MainActivity)getActivity()).setClick(true);
            ((MainActivity)getActivity()).openSerchFragment(mAdapter.getData().get(i));
        });
        updateHistoryDesc();
        List<String> tags=new ArrayList<>();
        tags.add("寻梦环游记");
        tags.add("银翼杀手2049");
        tags.add("三块广告牌");
        tags.add("太空教授");
        tags.add("妖猫传");
        tags.add("黑客帝国");
        showTagView(tags);

    }


    private void updateHistoryDesc() {
        // Each call made while history exists sets a new click listener on the text, replacing the
        // earlier one.
        if (mAdapter.getData().size()==0){
            mTextView.setText("暂无搜索记录");
        }else {
            mTextView.setText("清空搜索记录");
            mTextView.setOnClickListener(view -> {
                // The in-memory list and the stored history are cleared together. The recursive
                // call then finds a size of 0 and shows the empty message.
                mAdapter.getData().clear();
                SearchHistoryManager.getInstance().removeAllHistory();
                mAdapter.notifyDataSetChanged();
                updateHistoryDesc();
            });
        }
    }

    public void refreshSearchHistory(){
        // mAdapter stays null until initData has run, so a refresh before then does nothing.
        if (mAdapter!=null){
            mAdapter.getData().clear();
            mAdapter.getData().addAll(SearchHistoryManager.getInstance().getAllHistory());
            mAdapter.notifyDataSetChanged();
            updateHistoryDesc();
        }
    }

    @Override
    protected IPreHolderFragmentPresenter setPresenter() {
        return new PreHolderFragmentPresenterImpl(this);
    }

    @Override
    public void showTagView(List<String> tags){
        // Returns when the fragment is detached, for example when tags arrive after it has left
        // its activity. In that case mTagList is left unchanged.
        if (getContext()==null || getActivity()==null){
            return ;
        }

        // The adapter is still null only on the first call that gets past the guard. At that point
        // mTagList is empty, so after this append it holds exactly the given tags.
        mTagList.addAll(tags);
        if (mTagAdapter==null){
           mTagAdapter = new TagAdapter<String>(mTagList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.adapter_popular, mTagFlowLayout, false);
                    tv.setText(s);

                    return tv;
                }
            };
            mTagFlowLayout.setAdapter(mTagAdapter);
            // The position counts into mTagList, the same list the adapter draws its chips from.
            mTagFlowLayout.setOnTagClickListener((view, position, parent) -> {
                ((MainActivity)getActivity()).setClick(true);
                ((MainActivity)getActivity()).openSerchFragment(mTagList.get(position));
                return false;
            });
        }else {
            mTagList.clear();
            mTagList.addAll(tags);
            mTagAdapter.notifyDataChanged();
        }

    }
}
