/*
 * Shows a vertical list of categories. onCreateView inflates the layout and binds the RecyclerView
 * through ButterKnife. onViewCreated gives the list a linear layout manager and a new
 * CategoriesAdapter. onDestroyView unbinds the views and drops the manager and adapter, so the
 * fragment keeps no reference to the destroyed view.
 */
package com.sybelix.news.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sybelix.news.R;
import com.sybelix.news.adapters.CategoriesAdapter;

public class MediaFragment extends Fragment {

    LinearLayoutManager layoutManager;
    CategoriesAdapter adapter;
    private Unbinder unbinder;

    @BindView(R.id.categories_container)
    RecyclerView categoriesRecycler;

    public static MediaFragment newInstance(Bundle bundle) {
        MediaFragment mediaFragment = new MediaFragment();
        mediaFragment.setArguments(bundle);
        return mediaFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_media, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize
        layoutManager = new LinearLayoutManager(getContext());
        categoriesRecycler.setLayoutManager(layoutManager);
        // Prefetch lets the manager lay out upcoming rows ahead of time while scrolling.
        layoutManager.setItemPrefetchEnabled(true);
        adapter = new CategoriesAdapter();
        categoriesRecycler.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // Each bind must be unbound exactly once; a second unbind throws IllegalStateException.
        unbinder.unbind();
        unbinder = null;
        layoutManager = null;
        adapter = null;
        super.onDestroyView();
    }
}
