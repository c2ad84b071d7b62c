/*
 * Search screen with three parts: a floating search box whose suggestions come from popular tags
 * fetched over the network, a set of popular tag chips, and chips of past searches stored in
 * shared preferences. Searching, clicking a suggestion or clicking a popular tag records the term
 * in the history and passes it to the hosting TabActivity. The history chips are refreshed only
 * through a shared preference listener. onViewCreated starts the tag request and registers that
 * listener, and onDestroyView disposes the request and unregisters the listener.
 */
package com.sybelix.news.fragments;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.sybelix.news.R;
import com.sybelix.news.activities.TabActivity;
import com.sybelix.news.helpers.NewsPreferenceManager;
import com.sybelix.news.models.tag.Tag;
import com.sybelix.news.models.tag.Tags;
import com.sybelix.news.network.NetworkClient;
import com.sybelix.news.network.params.TagParams;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SearchFragment extends Fragment {
    @BindView(R.id.parent_view)
    RelativeLayout mainContainer;
    @BindView(R.id.search_progress)
    ProgressBar progress;
    @BindView(R.id.fr_search_view)
    FloatingSearchView floatingSearchView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.top_tags)
    TagContainerLayout popularTags;
    @BindView(R.id.searched_tags)
    TagContainerLayout searchedTags;
    /**
     * Created in onViewCreated, so the search and chip listeners that use it rely on that running
     * first; onDestroyView sets it back to null.
     */
    NewsPreferenceManager newsPreferenceManager;
    OnSearchHistoryChangelistener searchPrefChangeListener;
    Unbinder unbinder;
    DisposableSingleObserver<Tags> disposableSingleObserver;
    /**
     * Fetched tags whose count is above 1, used as the suggestion source; the field outlives the
     * view, and the next successful fetch clears it first.
     */
    private List<Tag> tagsList = new ArrayList<>();

    public static SearchFragment newInstance(Bundle bundle) {
        SearchFragment searchFragment = new SearchFragment();
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        progress.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        setHasOptionsMenu(true);
        initActionBar();
        initSearchView();
        return view;
    }

    private void displayProgress() {
        // The content is hidden while the tags load, so only the spinner is visible.
        mainContainer.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        try {
            mainContainer.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
        } catch (NullPointerException ignored) {
            ignored.printStackTrace();
        }
    }

    private void initSearchView() {
        floatingSearchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                // A query that goes from text to empty shows every tag; any other change shows the
                // filtered list.
                if (!oldQuery.equals("") && newQuery.equals("")) {
                    floatingSearchView.swapSuggestions(tagsList);
                } else {
                    floatingSearchView.swapSuggestions(queryInTags(newQuery));
                }
            }
        });

        floatingSearchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {
                // Focusing the box shows the full tag list before anything is typed.
                floatingSearchView.swapSuggestions(tagsList);
            }

            @Override
            public void onFocusCleared() {

            }
        });

        floatingSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                newsPreferenceManager.addTagToHistory(searchSuggestion.getBody());
                floatingSearchView.clearSuggestions();
                openSearchFragment(searchSuggestion.getBody());
            }

            @Override
            public void onSearchAction(String query) {
                newsPreferenceManager.addTagToHistory(query);
                floatingSearchView.clearSuggestions();
                openSearchFragment(query);
            }
        });
    }

    /**
     * Case-sensitive substring match that keeps the order of tagsList: "ws" matches "news", "News"
     * does not match "news", and an empty query matches every tag.
     */
    private List<Tag> queryInTags(String query) {
        ArrayList<Tag> queryList = new ArrayList<>();
        for (int i = 0; i < tagsList.size(); i++) {
            if (tagsList.get(i).getName().contains(query)) {
                queryList.add(tagsList.get(i));
            }
        }

        return queryList;
    }

    private void initActionBar() {
        // Requires the host to be TabActivity; getSupportActionBar is also called when no toolbar
        // was bound, so the host must supply an action bar itself.
        final TabActivity tabActivity = (TabActivity) getActivity();

        if (toolbar != null) {
            tabActivity.setSupportActionBar(toolbar);
        }

        tabActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tabActivity.getSupportActionBar().setTitle(getString(R.string.fr_more_search));

        setHasOptionsMenu(true);
    }

    @OnClick(R.id.fr_set_clear_btn)
    public void onClearBtnClick(View view) {
        // No chips change here; searchedTags is only updated by OnSearchHistoryChangelistener.
        newsPreferenceManager.removeAllTags();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // The spinner is shown only after the request has started; if starting the request
            // throws, the content is shown again.
            disposableSingleObserver = NetworkClient.get(getContext()).tags(new TagParams(), new InitSingleObserver());
            displayProgress();
        } catch (Exception e) {
            hideProgress();
        }

        popularTags.setOnTagClickListener(new OnTopTagClickListener());
        searchedTags.setOnTagClickListener(new OnSearchTagClickListener());

        newsPreferenceManager = new NewsPreferenceManager(getContext());
        searchPrefChangeListener = new OnSearchHistoryChangelistener();
        // The chips are filled once from the stored history before the listener that keeps them
        // current is registered.
        searchedTags.setTags(newsPreferenceManager.getSearchHistoryList());
        newsPreferenceManager.getSharedpreferences().registerOnSharedPreferenceChangeListener(searchPrefChangeListener);
        popularTags.setCrossColor(Color.BLUE);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (disposableSingleObserver != null) {
            disposableSingleObserver.dispose();
        }

        // The listener is unregistered, and both references are cleared, only when all three are
        // non-null.
        if (newsPreferenceManager != null && newsPreferenceManager.getSharedpreferences() != null && searchPrefChangeListener != null) {
            newsPreferenceManager.getSharedpreferences().unregisterOnSharedPreferenceChangeListener(searchPrefChangeListener);
            newsPreferenceManager = null;
            searchPrefChangeListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                ((TabActivity) getContext()).onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openSearchFragment(String q) {
        ((TabActivity) getContext()).onSearchClick(q);
    }

    private class OnTopTagClickListener implements TagView.OnTagClickListener {

        @Override
        public void onTagClick(int position, String text) {
            newsPreferenceManager.addTagToHistory(text);
            openSearchFragment(text);

        }

        @Override
        public void onTagLongClick(int position, String text) {

        }

        @Override
        public void onTagCrossClick(int position) {

        }
    }

    private class OnSearchTagClickListener implements TagView.OnTagClickListener {
        @Override
        public void onTagClick(int position, String text) {
            openSearchFragment(text);
        }

        @Override
        public void onTagLongClick(int position, String text) {

        }

        @Override
        public void onTagCrossClick(int position) {
            // Removes the stored entry by the chip's text; the chip itself disappears only if the
            // preference listener fires.
            newsPreferenceManager.removeTag(searchedTags.getTagText(position));
        }
    }

    private class InitSingleObserver extends DisposableSingleObserver<Tags> {

        @Override
        public void onSuccess(Tags response) {
            // This local list shadows the field; the field is reached through SearchFragment.this.
            List<Tag> tagsList = response.getTags();
            // A rebuilt view fetches the tags again: they replace the ones kept from before.
            SearchFragment.this.tagsList.clear();
            for (int i = 0; i < tagsList.size(); i++) {
                if (tagsList.get(i).getCount() > 1) {
                    SearchFragment.this.tagsList.add(tagsList.get(i));
                    // A chip is added only while the kept list has at most 20 entries, so the
                    // first 20 tags with a count above 1 become chips and later ones are still
                    // offered as suggestions.
                    if (popularTags != null && SearchFragment.this.tagsList.size() < 21)
                        popularTags.addTag(tagsList.get(i).getName());
                }
            }
            hideProgress();
        }

        @Override
        public void onError(Throwable e) {
            hideProgress();
        }
    }

    private class OnSearchHistoryChangelistener implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only a change to the SEARCH key rebuilds the chips, and the chips follow the
            // iteration order of the returned set.
            if (key.equals(NewsPreferenceManager.PreferenceKey.SEARCH.toString()) && searchedTags != null) {
                searchedTags.setTags(new ArrayList<>(sharedPreferences.getStringSet(String.valueOf(NewsPreferenceManager.PreferenceKey.SEARCH), new HashSet<String>())));
            }
        }
    }

    public interface OnSearchListener {
        void onSearchClick(String query);
    }
}
