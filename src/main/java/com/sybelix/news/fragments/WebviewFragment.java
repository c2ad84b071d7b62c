package com.sybelix.news.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;

import com.sybelix.news.activities.TabActivity;

/**
 * Fragment that loads a URL passed in its arguments into the web view of DetailsWebFragment,
 * with an optional action bar title
 */
public class WebviewFragment extends DetailsWebFragment {
    /**
     * Argument keys read by initActionBar and loadUrl. The fragment must be given an arguments
     * bundle, or both methods throw.
     */
    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title_key";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Empty init post to override the one from parent class
     */
    @Override
    protected void initPost() {
        // nothing to do
    }

    @Override
    protected void initActionBar() {
        TabActivity activity = (TabActivity) getActivity ();
        // profileToolbar is inherited from DetailsWebFragment.
        activity.setSupportActionBar (profileToolbar);
        ActionBar actionBar = activity.getSupportActionBar ();
        actionBar.setDisplayHomeAsUpEnabled(true);
        String title = getArguments ().getString(TITLE_KEY);
        // A null or empty title leaves the action bar's current title.
        if (title != null && !title.equals(""))
            actionBar.setTitle(title);
    }

    @Override
    protected  void loadUrl() {
        String url = getArguments ().getString (URL_KEY);
        // A null or empty URL loads nothing.
        if (url != null && !url.equals (""))
            mWebview.loadUrl (url);
    }

    /**
     * Empty override so this fragment adds no menu items of its own.
     */
    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
        // Nothing to do here
    }

}
