/*
 * Holds a bound progress bar and its unbinder for subclasses; it binds nothing itself and has no
 * lifecycle code.
 */
package com.sybelix.news.fragments;

import android.support.v4.app.Fragment;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.Unbinder;

import com.sybelix.news.R;

public class BaseProgressFragment extends Fragment {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    Unbinder unbinder;
}
