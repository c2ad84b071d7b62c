/*
 * Shows the post's image in a zoomable PhotoView below the toolbar the base class sets up. It
 * loads the image with Glide once the view exists and clears that request when the view goes away.
 */
package com.sybelix.news.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.sybelix.news.R;
import com.sybelix.news.utils.GlideApp;

public class DetailsPhotoFragment extends BaseDetailsFragment {
    @BindView(R.id.photo_view)
    PhotoView photoView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mPost is set here, because the base class creates no view, so onViewCreated does not
        // run, when the post is missing.
        GlideApp.with(photoView)
                .load(mPost.getImage(getContext()))
                .into(photoView);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, because super unbinds and nulls photoView. There is none when no
        // post was found.
        if (photoView != null)
            Glide.with(photoView).clear(photoView);
        super.onDestroyView();
    }

    @Override
    int getLayout() {
        // Besides photo_view, this layout must contain dashboard_toolbar for the base binding.
        return R.layout.fragment_photo_details;
    }
}
