/*
 * Runs the main screen: typed text asks a remote service for suggestions, and a typed, suggested
 * or re-run word becomes a search shown in a new result fragment. Two fields link these paths.
 * Code that puts text into the box sets isClick first, so that change asks for no suggestions. A
 * search clears mSuggestWord, so answers that arrive late are dropped. The placeholder fragment
 * stays added for the activity's life and is only hidden or shown; every other fragment is added
 * new and removed when replaced.
 */
package com.daldeto.wecili;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.daldeto.wecili.adapter.SearchSuggestAadapter;
import com.daldeto.wecili.bean.Suggest;
import com.daldeto.wecili.business.AdManager;
import com.daldeto.wecili.business.SearchHistoryManager;
import com.daldeto.wecili.fragment.HistoryAndCollectFragment;
import com.daldeto.wecili.fragment.PreholderFragment;
import com.daldeto.wecili.fragment.SerchResultFragment;
import com.daldeto.wecili.net.Api;
import com.daldeto.wecili.presenter.HistoryAndCollectPresenterImpl;
import com.daldeto.wecili.request.SearchHandler;
import com.daldeto.wecili.rx.SimpleObsever;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;

/**
 * 主界面: the search box with its suggestions, and one content fragment at a time (the
 * placeholder, the search results, or the collected or history list).
 */
public class MainActivity extends FragmentActivity {
    /**
     * The word is appended URL-encoded as UTF-8, and the reply is cut from its first '{' to its
     * last '}' before Gson reads it as a Suggest.
     */
    private static final String SUGGEST_URL = "http://suggestion.baidu.com/su?json=1&wd=";

    private EditText mSearchView;
    private RecyclerView mSuggestView;
    private SearchSuggestAadapter mSuggestAdapter;
    /**
     * The adapter holds this same list, so filling it in place and calling notifyDataSetChanged is
     * what updates the rows.
     */
    private List<String> mSuggests = new ArrayList<>();
    private PreholderFragment mPreholderFragment;
    private Fragment mShownFragment;
    /**
     * Set before the app puts text into the search box itself, so that text asks for no
     * suggestions.
     */
    private boolean isClick;
    /**
     * The word whose suggestions are awaited; a search clears it, so a late answer shows nothing.
     */
    private String mSuggestWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mSearchView = findViewById(R.id.et_search);
        mSuggestView = findViewById(R.id.rv_suggest);

        mSuggestAdapter = new SearchSuggestAadapter(mSuggests);
        mSuggestView.setLayoutManager(new LinearLayoutManager(this));
        mSuggestView.setAdapter(mSuggestAdapter);
        // The flag goes up first, so openSerchFragment's setText of the chosen word is not taken
        // as typing.
        mSuggestAdapter.setOnItemClickListener((adapter, view, position) -> {
            setClick(true);
            openSerchFragment(mSuggests.get(position));
        });

        mSearchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchTypedWord();
                return true;
            }
            return false;
        });
        findViewById(R.id.tv_search).setOnClickListener(v -> searchTypedWord());
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The flag is spent on one change: a search's setText skips one suggestion
                // request, and typing after it asks again.
                if (isClick) {
                    isClick = false;
                } else {
                    requestSuggest(s.toString().trim());
                }
            }
        });

        mPreholderFragment = new PreholderFragment();
        showFragment(mPreholderFragment);
        AdManager.getInstance().requestAd();
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    private void searchTypedWord() {
        setClick(true);
        openSerchFragment(mSearchView.getText().toString().trim());
    }

    /**
     * Searches word on the current line, from its first page, with the default sort and category.
     */
    public void openSerchFragment(String word) {
        // No setText happens on this path, so the flag is cleared here; left set, it would swallow
        // the suggestion request for the user's next keystroke.
        if (TextUtils.isEmpty(word)) {
            setClick(false);
            return;
        }
        // Fires afterTextChanged, which consumes the caller's flag; the selection then puts the
        // cursor after the word.
        mSearchView.setText(word);
        mSearchView.setSelection(word.length());
        // A suggestion answer arriving after this finds its word unequal to null and is ignored,
        // so the list stays hidden over the results.
        mSuggestWord = null;
        mSuggestView.setVisibility(View.GONE);
        // Kept statically; onOptionsItemSelected reads it back to run the same word on a newly
        // chosen line.
        Api.serchWord = word;
        SearchHistoryManager.getInstance().addHistory(word);
        SearchHandler.getInstace().reset();
        showFragment(new SerchResultFragment());
    }

    /**
     * Traced: the first call, with nothing added, adds the placeholder; a search hides it and adds
     * the result fragment; back removes that fragment and shows the placeholder again. Only
     * non-placeholder fragments are ever removed, and commitAllowingStateLoss commits even after
     * the activity's state has been saved.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mShownFragment != null && mShownFragment != mPreholderFragment) {
            transaction.remove(mShownFragment);
        }
        if (fragment == mPreholderFragment && fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            if (fragment != mPreholderFragment) {
                transaction.hide(mPreholderFragment);
            }
            transaction.add(R.id.fl_content, fragment);
        }
        transaction.commitAllowingStateLoss();
        mShownFragment = fragment;
    }

    private void requestSuggest(String word) {
        // Set before the empty check, so clearing the box also turns away an answer still pending
        // for an earlier word.
        mSuggestWord = word;
        if (TextUtils.isEmpty(word)) {
            mSuggestView.setVisibility(View.GONE);
            return;
        }
        // Fetching and parsing run on an IO thread, and the answer is handled on the main thread.
        // A body without braces makes substring throw, and the error lands in onFailed.
        Observable.just(word)
                .map(w -> Jsoup.connect(SUGGEST_URL + URLEncoder.encode(w, "UTF-8"))
                        .ignoreContentType(true).timeout(20000).execute().body())
                .map(body -> new Gson().fromJson(body.substring(body.indexOf('{'), body.lastIndexOf('}') + 1), Suggest.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObsever<Suggest>() {
                    @Override
                    public void onSuccess(Suggest suggest) {
                        // Typing 'a' then 'ab' starts two requests; if the answer for 'a' comes
                        // last, it is dropped here because mSuggestWord is 'ab'.
                        if (!word.equals(mSuggestWord)) {
                            return;
                        }
                        mSuggests.clear();
                        if (suggest.getS() != null) {
                            mSuggests.addAll(suggest.getS());
                        }
                        mSuggestAdapter.notifyDataSetChanged();
                        mSuggestView.setVisibility(mSuggests.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // Only hides the view; the old rows stay in mSuggests until the next good
                        // answer.
                        mSuggestView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The five line items fall through to the code after the switch; collect and history return
     * after opening their list; any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int line = 0;
        switch (item.getItemId()) {
            case R.id.menu_btkitty:
                line = SearchHandler.TYPE_BTKITTY;
                break;
            case R.id.menu_btbook:
                line = SearchHandler.TYPE_BTBOOK;
                break;
            case R.id.menu_diaosi:
                line = SearchHandler.TYPE_DIAOSI;
                break;
            case R.id.menu_baocai:
                line = SearchHandler.TYPE_BAOCAI;
                break;
            case R.id.menu_sou8:
                line = SearchHandler.TYPE_SOU8;
                break;
            case R.id.menu_collect:
                showList(HistoryAndCollectPresenterImpl.TYPE_COLLECT);
                return true;
            case R.id.menu_history:
                showList(HistoryAndCollectPresenterImpl.TYPE_HISTORY);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        item.setChecked(true);
        // The line lives in the shared handler. Only a search already on screen is re-run with the
        // stored word, and the flag is set because openSerchFragment calls setText.
        SearchHandler.getInstace().swichLine(line);
        if (mShownFragment instanceof SerchResultFragment) {
            setClick(true);
            openSerchFragment(Api.serchWord);
        }
        return true;
    }

    private void showList(int type) {
        HistoryAndCollectFragment fragment = new HistoryAndCollectFragment();
        fragment.setType(type);
        showFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the suggestion list, then returns from any other fragment to the
        // placeholder with its history refreshed, and only from the placeholder leaves the
        // activity.
        if (mSuggestView.getVisibility() == View.VISIBLE) {
            mSuggestView.setVisibility(View.GONE);
        } else if (mShownFragment != mPreholderFragment) {
            showFragment(mPreholderFragment);
            mPreholderFragment.refreshSearchHistory();
        } else {
            super.onBackPressed();
        }
    }
}
