/*
 * Presenter for the hot-search tags: requestPopularSearch forwards to the model, which reports
 * back through onSuccess with page HTML or through onFailed, which does nothing here.
 */
package com.daldeto.wecili.presenter;

import com.daldeto.wecili.base.BasePresenterImpl;
import com.daldeto.wecili.fragment.inter.IPreHolderFragment;
import com.daldeto.wecili.model.PreHolderFragmentModelImpl;
import com.daldeto.wecili.model.inter.IPreHolderFragmentModel;
import com.daldeto.wecili.presenter.inter.IPreHolderFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PreHolderFragmentPresenterImpl extends BasePresenterImpl<IPreHolderFragment, IPreHolderFragmentModel>
    implements IPreHolderFragmentPresenter{
    public PreHolderFragmentPresenterImpl(IPreHolderFragment baseView) {
        super(baseView);
    }

    @Override
    protected IPreHolderFragmentModel setModel() {
        return new PreHolderFragmentModelImpl(this);
    }

    @Override
    public void requestPopularSearch() {
        // 热门搜索标签
        mModel.requestPopularSearch();
    }

    @Override
    public void onSuccess(String html) {
        List<String> tags = new ArrayList<>();
        // Every li in the page becomes one tag, in document order, taken from the text of its
        // first anchor. An li without an anchor throws at get(0), and then no tags are shown.
        Elements elements = Jsoup.parse(html).getElementsByTag("li");
        for (Element element : elements){
            String tag =  element.getElementsByTag("a").get(0).text();
            tags.add(tag);
        }
        mView.showTagView(tags);
    }
    @Override
    public void onFailed() {
    }
}
