/*
 * Shows one post on a detail screen, with a toolbar carrying the post's domain logo and title plus
 * up and share actions, while subclasses supply the layout and render the post. newInstance
 * creates the given subclass and attaches the arguments. onAttach resolves mPost from those
 * arguments, and onCreateView then either leaves the screen when no post was found or inflates,
 * binds and configures the action bar. onDestroyView detaches the logo target and unbinds. mPost
 * is shared with subclasses, and postMissing carries the lookup result from onAttach to
 * onCreateView.
 */
package com.sybelix.news.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.sybelix.news.R;
import com.sybelix.news.activities.TabActivity;
import com.sybelix.news.helpers.DataManager;
import com.sybelix.news.models.PushNotification;
import com.sybelix.news.models.feed.Feed;
import com.sybelix.news.models.post.Post;
import com.sybelix.news.network.params.FeedParams;
import com.sybelix.news.utils.Util;

public abstract class BaseDetailsFragment extends Fragment {
    public static String TAG = DetailsWebFragment.class.getName();

    /**
     * Argument keys read by initPost, checked in the order id, object, notification, so the first
     * key present decides the post's source.
     */
    public static String POST_ID_KEY = "post_id_key";
    public static String POST_OBJ_KEY = "post_obj_key";
    public static String POST_NOT_KEY = "post_not_key";
    /**
     * Holds a colour int for the letter placeholder; 0 or an absent key means a random colour is
     * picked.
     */
    public static String POST_DOMAIN_PLACEHOLDER = "post_domain_placeholder";
    @BindView(R.id.dashboard_toolbar)
    Toolbar profileToolbar;
    Unbinder unbinder;
    protected Post mPost;
    /**
     * Kept so onDestroyView can cut the target off from the action bar before a late image load
     * arrives.
     */
    private ActionBarTarget actionBarTarget;
    private boolean postMissing;

    /**
     * clazz must be a BaseDetailsFragment subclass with an accessible no-argument constructor,
     * since it is created by reflection.
     */
    public static BaseDetailsFragment newInstance(Bundle detailsBundle, Class clazz) {
        BaseDetailsFragment fragment = null;
        try {
            fragment = (BaseDetailsFragment) clazz.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        fragment.setArguments(detailsBundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Resolving the post here makes mPost and postMissing ready before onCreateView reads
        // them.
        initPost();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A post that could not be found shows the error and closes this screen. Without a view,
        // onViewCreated does not run.
        if (postMissing) {
            Toast.makeText(getContext(), R.string.act_post_error, Toast.LENGTH_LONG).show();
            getFragmentManager().popBackStack();
            return null;
        }
        final View rootView = inflater.inflate(getLayout(), container, false);

        // Binding must come before initActionBar, which uses the bound profileToolbar.
        unbinder = ButterKnife.bind(this, rootView);
        initActionBar();

        return rootView;
    }

    abstract int getLayout();

    /**
     * With the id key, the post is looked up by id in the feed that DataManager holds for the
     * serializable "feed_key" type. With a notification, a minimal Post is built from its data as
     * URL and its description as message, hidden from the blog.
     */
    protected void initPost() {
        try {
            if (getArguments().containsKey(POST_ID_KEY)) {
                FeedParams.Types type = (FeedParams.Types) getArguments().getSerializable("feed_key");
                Feed feed = DataManager.get().getFeedHolder().getFeedByType(type);

                mPost = feed.getPostById(getArguments().getString(POST_ID_KEY));
            } else if (getArguments().containsKey(POST_OBJ_KEY)) {
                mPost = getArguments().getParcelable(POST_OBJ_KEY);
            } else if (getArguments().containsKey(POST_NOT_KEY)) {
                PushNotification not = getArguments().getParcelable(POST_NOT_KEY);

                mPost = new Post();
                mPost.setUrl(not.getData());
                mPost.setMessage(not.getDescription());
                mPost.setVisibleInBlog(false);
            }
        } catch (NullPointerException e) {
            // A missing argument bundle, unknown feed or null notification lands here, and mPost
            // keeps only what was assigned before the failure.
            Log.w(TAG, e.getMessage(), e);
        }
        postMissing = mPost == null;
    }

    protected void initActionBar() {
        // The host activity must be a TabActivity, which provides the storage reference for the
        // logo.
        final TabActivity tabActivity = (TabActivity) getActivity();

        tabActivity.setSupportActionBar(profileToolbar);
        final ActionBar actionBar = tabActivity.getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);

        //Actionbar logo stuff
        final int radius = (int) Util.dp2px(tabActivity, 10);
        final int imgSize = (int) Util.dp2px(tabActivity, 32);
        // The same name is the storage child for the logo and the source of the placeholder
        // letter, so it must not be empty for substring(0, 1).
        final String domainImgName = Util.getFirebaseDomainImageName(mPost.getDomain(getContext()));
        final int placeholderColor = getArguments().getInt(POST_DOMAIN_PLACEHOLDER) == 0 ?
                Util.generateRandomColor() : getArguments().getInt(POST_DOMAIN_PLACEHOLDER);

        // The target is given a fixed square size of 32 dp and a 10 dp corner radius.
        actionBarTarget = new ActionBarTarget(actionBar, radius, imgSize);

        //Load logo image
        RequestOptions options = RequestOptions.circleCropTransform()
                .transform(new RoundedCorners(radius))
                .placeholder(TextDrawable.builder()
                        .beginConfig()
                        .width(imgSize)
                        .height(imgSize)
                        .toUpperCase()
                        .endConfig()
                        .buildRoundRect(domainImgName.substring(0, 1),
                                placeholderColor, radius))
                .priority(Priority.HIGH);

        // Glide.with(this) ties the request to this fragment's lifecycle.
        Glide.with(this)
                .load(tabActivity.getStorageRef().child(domainImgName))
                .apply(options)
                .into(actionBarTarget);

        actionBar.setTitle(mPost.getDomain(tabActivity));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not called and the share action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the target's action bar makes any later load callback fail inside the target,
        // where the exception is caught.
        if (actionBarTarget != null) {
            actionBarTarget.destroy();
            actionBarTarget = null;
        }
        // unbinder is null when onCreateView returned early for a missing post.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_details_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                ((TabActivity) getContext()).onBackPressed();
                break;
            case R.id.action_share:
                if (mPost != null)
                    Util.sharePostToSystem(mPost, getContext());
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Glide target that puts the loaded drawable on the action bar as its logo instead of into a
     * view.
     */
    private class ActionBarTarget extends BaseTarget<Drawable> {
        private int radius, imgSize;
        private ActionBar actBar;

        public ActionBarTarget(ActionBar actionBar, int radius, int imgSize) {
            this.imgSize = imgSize;
            this.radius = radius;
            this.actBar = actionBar;
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            try {
                // After destroy, actBar is null, and the resulting exception is only logged.
                actBar.setLogo(resource);
            } catch (NullPointerException e) {
                Log.d(TAG, "ActionBar was destroyed");
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);

            try {
                actBar.setLogo(errorDrawable);
            } catch (NullPointerException e) {
                Log.d(TAG, "ActionBar was destroyed");
            }
        }

        @Override
        public void getSize(@NonNull SizeReadyCallback cb) {
            // The size is reported at once, so Glide loads a square imgSize image without waiting
            // for layout.
            cb.onSizeReady(imgSize, imgSize);
        }

        /**
         * Nothing is queued in getSize, so there is nothing to remove.
         */
        @Override
        public void removeCallback(@NonNull SizeReadyCallback cb) {

        }

        public void destroy() {
            actBar = null;
        }
    }
}
