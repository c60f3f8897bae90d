/*
 * Shows search results in a RecyclerView whose adapter and layout manager come from
 * SerchResultFragmentPresenterImpl, above two rows of clickable labels for sort orders and
 * categories. Clicking a label stores its id in the SearchHandler singleton, recolors that row so
 * the matching id is highlighted, and asks the presenter to sortAgain. Each row is built once and
 * then reused. The label views in mSortViews and mCateViews are matched to the list entries by
 * index. Links are resolved through MangetActivity, and the magnet it returns is passed to the
 * presenter's handleMagnet.
 */
package com.daldeto.wecili.fragment;

import android.content.Intent;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldeto.wecili.MangetActivity;
import com.daldeto.wecili.R;
import com.daldeto.wecili.base.BaseFragment;
import com.daldeto.wecili.bean.Sort;
import com.daldeto.wecili.bean.btkitty.Category;
import com.daldeto.wecili.fragment.inter.ISerchResultFragment;
import com.daldeto.wecili.presenter.SerchResultFragmentPresenterImpl;
import com.daldeto.wecili.presenter.inter.ISerchResultFragmentPresenter;
import com.daldeto.wecili.recyclerview.ItemDecorationFactory;
import com.daldeto.wecili.request.SearchHandler;
import com.daldeto.wecili.utils.DeviceUtils;
import com.daldeto.wecili.view.IPopListClick;
import com.daldeto.wecili.view.OperatePopList;

import java.util.ArrayList;
import java.util.List;

public class SerchResultFragment extends BaseFragment<ISerchResultFragmentPresenter> implements ISerchResultFragment{

    RecyclerView mRecyclerView;
    LinearLayout mSortViewParent;
    LinearLayout mCateViewParent;
    HorizontalScrollView mCateParent;
    ContentLoadingProgressBar mProgressBar;
    OperatePopList mOperatePopList;
    /**
     * The labels are added in the same order as the sorts given to addSortView, and
     * changeColorSort reads them by the positions of that list. mCateViews works the same way for
     * categories.
     */
    List<TextView> mSortViews=new ArrayList<>();
    List<TextView> mCateViews=new ArrayList<>();

    @Override
    protected void initViews() {
        mRecyclerView=findview(R.id.ry_serch_result);
        mSortViewParent=findview(R.id.ll_sort_view);
        mCateViewParent=findview(R.id.ll_category_view);
        mCateParent=findview(R.id.hs_parent);
        mProgressBar=findview(R.id.cp_request);
        mOperatePopList=new OperatePopList(getContext());
    }

    @Override
    protected int getContentResouce() {
        return R.layout.fragment_torrent;
    }

    @Override
    protected void initData() {
        mPresenter.request();
    }

    @Override
    protected ISerchResultFragmentPresenter setPresenter() {
        return new SerchResultFragmentPresenterImpl(this);
    }


    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
        // Each call adds one more vertical decoration on top of any added before.
        mRecyclerView.addItemDecoration(ItemDecorationFactory.create(ItemDecorationFactory.TYPE.VERTICAL));
    }

    @Override
    public void setLayoutManager(LinearLayoutManager manager) {
        // The manager is not applied while the fragment is not visible.
        if (isVisible()){
            mRecyclerView.setLayoutManager(manager);
        }
    }

    @Override
    public void addSortView(List<Sort> sorts) {
        if (!isVisible())return;
        // This guard stops the labels being added twice. For example, with two sorts and an empty
        // parent, the first call leaves 2 children, so every later call returns here, and the
        // sorts it brings are not shown.
        if (mSortViewParent.getChildCount()>1)return;
        if (getContext()==null)return;
        for (int i=0;i<sorts.size();i++){
            Sort sort=sorts.get(i);
            TextView textView=new TextView(getContext());
            textView.setText(sort.getSortName());
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(v -> {
                // Each pass of the loop declares a new sort, so each listener keeps its own id.
                SearchHandler.getInstace().changeSort(sort.getSortId());
                changeColorSort(sorts);
                mPresenter.sortAgain();
            });
            textView.setTextSize(10);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // Converts 15 dp to pixels for the current screen density, giving the same visual gap
            // on every screen.
            params.leftMargin=DeviceUtils.dp2px(getContext(),15);
            mSortViewParent.addView(textView,params);
            mSortViews.add(textView);
        }
        // Highlights the label that matches the current sort in SearchHandler, so the selection is
        // visible before any click.
        changeColorSort(sorts);
    }

    @Override
    public void addCategoryView(List<Category> categories) {
        if (!isVisible())return;
        // The category strip is made visible even on calls that return at the next guard.
        mCateParent.setVisibility(View.VISIBLE);
        // This is the same once-only guard as for the sort row, applied to the category parent.
        if (mCateViewParent.getChildCount()>1)return;
        for (int i=0;i<categories.size();i++){
                Category category=categories.get(i);
            TextView textView=new TextView(getContext());
            textView.setText(category.getCateGory());
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(v -> {
                SearchHandler.getInstace().changeCategory(category.getCateGoryId());
                changeColorCategory(categories);
                mPresenter.sortAgain();
            });
            textView.setTextSize(8);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin=DeviceUtils.dp2px(getContext(),15);
            mCateViewParent.addView(textView,params);
            mCateViews.add(textView);
        }
        changeColorCategory(categories);
    }

    @Override
    public void startMengetActivity(String link) {
        Intent intent=new Intent(getContext(),MangetActivity.class);
        intent.putExtra("manget",link);
        startActivityForResult(intent,100);
    }

    @Override
    public void showPopList() {
        mOperatePopList.showPopList();
    }

    @Override
    public void setPopListClickListener(IPopListClick clickListener) {
        mOperatePopList.setPopListClickListener(clickListener);
    }

    private void changeColorSort(List<Sort> sortList){
       for (int i=0;i<sortList.size();i++){
           // The label whose id equals SearchHandler's current sort gets the selected background,
           // and every other label gets the normal one, so an earlier highlight is reset. Index i
           // must exist in mSortViews, so sortList has to be the list the labels were built from.
           if (sortList.get(i).getSortId()==SearchHandler.getInstace().getCurrentSort()){
               mSortViews.get(i).setBackgroundResource(R.drawable.selector_serch_selected);
           }else {
               mSortViews.get(i).setBackgroundResource(R.drawable.selector_serch_normal);
           }
       }
    }
    private void changeColorCategory(List<Category> categoryList){
        for (int i=0;i<categoryList.size();i++){
            // The same rule applies as for sorts, here compared against SearchHandler's current
            // category.
            if (categoryList.get(i).getCateGoryId()==SearchHandler.getInstace().getCurrentCateGroy()){
                mCateViews.get(i).setBackgroundResource(R.drawable.selector_serch_selected);
            }else {
                mCateViews.get(i).setBackgroundResource(R.drawable.selector_serch_normal);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 matches the request code used by startMengetActivity. The result code is not
        // checked, so any result that carries data is passed on.
        if (requestCode==100 && data!=null){
            mPresenter.handleMagnet(data.getStringExtra("magnet:"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
