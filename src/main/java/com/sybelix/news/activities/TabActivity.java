/*
 * Runs the main news screen: a TabLayout swaps one of five fragments, built once, into a single
 * container, and detail, search, category, settings and web pages are added on top through the
 * back stack, with the tabs hidden while that stack is non-empty. On create it either uses the
 * feed already held by DataManager or shows a progress bar and calls initData, and the initSuccess
 * and initError overrides then build the tabs or offer a retry. Facebook login and the share
 * dialog register on one CallbackManager, which onActivityResult feeds. Video posts open in a
 * VideoPanelHelper that also receives lifecycle, configuration, key and Back events. An optional
 * chain of hints walks the tabs from 0 to 4.
 */
package com.sybelix.news.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.joanfuentes.hintcase.HintCase;
import com.joanfuentes.hintcase.RectangularShape;
import com.joanfuentes.hintcaseassets.contentholderanimators.FadeInContentHolderAnimator;
import com.joanfuentes.hintcaseassets.shapeanimators.RevealRectangularShapeAnimator;
import com.joanfuentes.hintcaseassets.shapeanimators.UnrevealRectangularShapeAnimator;
import com.sybelix.news.R;
import com.sybelix.news.fragments.BaseDetailsFragment;
import com.sybelix.news.fragments.DetailsPhotoFragment;
import com.sybelix.news.fragments.DetailsWebFragment;
import com.sybelix.news.fragments.FeedFragment;
import com.sybelix.news.fragments.MediaFragment;
import com.sybelix.news.fragments.MoreFragment;
import com.sybelix.news.fragments.NotificationsFragment;
import com.sybelix.news.fragments.SearchFragment;
import com.sybelix.news.fragments.SettingsFragment;
import com.sybelix.news.fragments.WebviewFragment;
import com.sybelix.news.helpers.DataManager;
import com.sybelix.news.helpers.NewsPreferenceManager;
import com.sybelix.news.helpers.VideoPanelHelper;
import com.sybelix.news.holders.CategoryViewHolder;
import com.sybelix.news.holders.NewsHintContentHolder;
import com.sybelix.news.models.FeedHolder;
import com.sybelix.news.models.PushNotification;
import com.sybelix.news.models.post.Post;
import com.sybelix.news.network.params.FeedParams;
import com.sybelix.news.utils.Util;

import java.util.Arrays;

public class TabActivity extends BaseActivity implements
        TabLayout.OnTabSelectedListener,
        FeedFragment.OnFeedItemListener,
        NotificationsFragment.OnNotificationListener,
        MoreFragment.OnMoreItemsClickListener,
        SettingsFragment.OnSettingsListener,
        SearchFragment.OnSearchListener,
        CategoryViewHolder.OnMediaClickListener,
        FragmentManager.OnBackStackChangedListener,
        VideoPanelHelper.OnPanelListener {

    /**
     * Passed to logInWithPublishPermissions by likePost as the single element of a one-item list.
     */
    private static final String PERMISSION = "public_profile, publish_actions";

    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.tab_activity_progress)
    ProgressBar progress;
    @BindView(R.id.tab_coordinator)
    RelativeLayout mainContainer;

    /**
     * Root reference of the default Firebase Storage bucket, handed out through getStorageRef and
     * cleared in onDestroy.
     */
    private StorageReference mStorageRef;

    /**
     * The tab fragments are created once in initFragments and reused, so reselecting a tab puts
     * the same instance back into the container.
     */
    private Fragment topStoriesFragment;
    private Fragment sharedStoriesFragment;
    private Fragment mediaFragment;
    private Fragment notificationFragment;
    private Fragment moreFragment;
    /**
     * Not tied to a tab: the More page's settings button stacks this single instance through
     * addFragment.
     */
    private SettingsFragment settingsFragment;

    private ShareDialog shareDialog;
    private CallbackManager mCallbackManager;

    private VideoPanelHelper videoPanelHelper;
    private Unbinder unbinder;

    /**
     * Time from SystemClock.elapsedRealtime of the last hint advance; a hint closed within 1000 ms
     * of it does not advance the chain.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        unbinder = ButterKnife.bind(this);
        mStorageRef = FirebaseStorage.getInstance().getReference();

        // Must exist before the LoginManager and share dialog callbacks below register on it, and
        // before any result reaches onActivityResult.
        mCallbackManager = CallbackManager.Factory.create();
        videoPanelHelper = new VideoPanelHelper(this);
        // From here on, every back stack change runs onBackStackChanged, which shows or hides the
        // tabs.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        /* no-op */
                    }

                    @Override
                    public void onCancel() {
                        /* no-op */
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Toast.makeText(TabActivity.this, R.string.fragment_feed_fb_auth_error,
                                Toast.LENGTH_SHORT).show();
                    }
                });

        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(mCallbackManager, shareCallback);

        // A feed already held by DataManager skips the network load and builds the tabs at once;
        // otherwise the progress bar stays until initSuccess or initError.
        if (DataManager.get().getFeedHolder() == null) {
            showProgress();
            initData();
        } else {
            initFragments();
            initTabLayout();
        }

        NewsPreferenceManager newsPreferenceManager = new NewsPreferenceManager(this);
        // When the feed is still loading, the holder is null here, so this onCreate starts no
        // hints; they then come only from onShowTipsClick.
        if (newsPreferenceManager.isTipsEnabled()
                && DataManager.get().getFeedHolder() != null
                && DataManager.get().getFeedHolder().isHintsEnabled()) {
            launchAutomaticHint();
        }
    }

    private void launchAutomaticHint() {
        // The no-argument Handler posts to the looper of the calling thread, here the main thread,
        // so showTabTip runs on the UI thread 250 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showTabTip(0);
            }
        }, 250);
    }

    /**
     * Shows one hint over tab tabIndex and, for indices 0 to 3, chains to the next tab when it is
     * closed. Title and description start as the top stories texts, so index 0 and any index
     * outside 0 to 4 use them.
     */
    private void showTabTip(final int tabIndex) {

        String title = getString(R.string.tab_top_stories);
        String desc = getString(R.string.tab_top_stories_desc);

        switch (tabIndex) {
            case 0:
                break;
            case 1:
                title = getString(R.string.tab_sh_stories);
                desc = getString(R.string.tab_sh_stories_desc);
                break;
            case 2:
                title = getString(R.string.tab_media);
                desc = getString(R.string.tab_media_desc);
                break;
            case 3:
                title = getString(R.string.tab_not);
                desc = getString(R.string.tab_not_desc);
                break;
            case 4:
                title = getString(R.string.tab_more);
                desc = getString(R.string.tab_more_desc);
                break;
            default:
                break;
        }

        NewsHintContentHolder blockInfo = new NewsHintContentHolder
                .Builder(TabActivity.this)
                .setContentTitle(title)
                .setContentText(desc)
                .setActionText(getString(R.string.tip_action))
                .setTitleStyle(R.style.title)
                .setContentStyle(R.style.content)
                .setActionStyle(R.style.action)
                .setMarginByResourcesId(R.dimen.tips_text_horizontal_margin,
                        R.dimen.tips_text_vertical_margin, R.dimen.tips_text_horizontal_margin,
                        R.dimen.tips_text_vertical_margin, R.dimen.tips_close_btn_margin,
                        R.dimen.tips_action_bottom_margin)
                .build();

        // The tab views are looked up as children of the TabLayout's first child, so the hint
        // target is the tabIndex-th of those views.
        ViewGroup tabsContainer = ((ViewGroup) tabLayout.getChildAt(0));
        View tab = tabsContainer.getChildAt(tabIndex);

        HintCase hintCase = new HintCase(getWindow().getDecorView())
                .setTarget(tab, new RectangularShape(), R.dimen.tips_offset)
                .setShapeAnimators(new RevealRectangularShapeAnimator(),
                        new UnrevealRectangularShapeAnimator())
                .setHintBlock(blockInfo, new FadeInContentHolderAnimator());

        // Worked chain: 0 closes to 1, then 2, 3 and 4; only index 4 sets no listener and turns
        // the tips preference off before it is shown, which ends the chain.
        if (tabIndex < 4) {
            hintCase.setOnClosedListener(new HintCase.OnClosedListener() {
                @Override
                public void onClosed() {

                    // mLastClickTime starts at 0, so the first close always advances unless the
                    // device booted under a second ago; a second close inside 1000 ms just
                    // returns, and the chain stops there.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    showTabTip(tabIndex + 1);
                }
            });
        } else {
            NewsPreferenceManager newsPreferenceManager = new NewsPreferenceManager(this);
            newsPreferenceManager.setTipsDisabled();
        }
        hintCase.show();
    }

    private void showDraggableVideoView(Post post) {
        videoPanelHelper.showPost(post);
    }

    /**
     * The container and the progress bar are always switched together, so only one of them is
     * visible.
     */
    private void showProgress() {
        fragmentContainer.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        fragmentContainer.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    @Override
    void initSuccess(FeedHolder feedHolder) {
        DataManager.get().setFeedHolder(feedHolder);
        initFragments();
        initTabLayout();
        hideProgress();
    }

    @Override
    void initError(Throwable throwable) {
        // The progress bar is hidden before the indefinite Snackbar appears; its retry button
        // shows it again and calls initData, the same path as onCreate.
        hideProgress();
        Snackbar snackbar = Snackbar.make(tabLayout,
                getString(R.string.no_con_api_error),
                Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.splash_retry_btn), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showProgress();
                        initData();
                    }
                });
        snackbar.show();
    }

    /**
     * Tab 0 is tinted and its fragment shown by hand; the listener is added last, so this setup
     * does not run onTabSelected.
     */
    private void initTabLayout() {
        setTabIconColor(tabLayout.getTabAt(0).getIcon());
        setCurrentTabFragment(0);
        tabLayout.addOnTabSelectedListener(this);
    }

    public StorageReference getStorageRef() {
        return mStorageRef;
    }

    @Override
    public void onBackStackChanged() {
        // show the tabs only while the back stack is empty
        if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
            showTablayout();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            hideTablayout();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setCurrentTabFragment(tab.getPosition());
        setTabIconColor(tab.getIcon());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        tab.getIcon().clearColorFilter();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // no-op
    }

    private void setTabIconColor(Drawable tabDrawable) {
        // SRC_IN draws the icon's shape in colorPrimary.
        tabDrawable.setColorFilter(ContextCompat
                .getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
    }

    private void initFragments() {
        // Both feed tabs use FeedFragment and differ only by the FeedParams type stored under
        // "feed_key"; the other fragments get null arguments.
        Bundle topsBundle = new Bundle();
        topsBundle.putSerializable("feed_key", FeedParams.Types.TopStories);
        topStoriesFragment = FeedFragment.newInstance(topsBundle);

        Bundle sharedBundle = new Bundle();
        sharedBundle.putSerializable("feed_key", FeedParams.Types.SharedStories);
        sharedStoriesFragment = FeedFragment.newInstance(sharedBundle);

        mediaFragment = MediaFragment.newInstance(null);
        notificationFragment = NotificationsFragment.newInstance(null);
        moreFragment = MoreFragment.newInstance(null);
        settingsFragment = SettingsFragment.newInstance(null);
    }

    private void setCurrentTabFragment(int tabPosition) {
        // Positions 0 to 4 map to the five tab fragments; any other position leaves the container
        // unchanged.
        switch (tabPosition) {
            case 0:
                replaceFragment(topStoriesFragment);
                break;
            case 1:
                replaceFragment(sharedStoriesFragment);
                break;
            case 2:
                replaceFragment(mediaFragment);
                break;
            case 3:
                replaceFragment(notificationFragment);
                break;
            case 4:
                replaceFragment(moreFragment);
                break;
        }
    }

    /**
     * Tab switches use replace without addToBackStack, so Back does not step through earlier tabs
     * and the tabs stay visible.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    /**
     * Stacked pages are added over the current content and pushed on the back stack, so Back or
     * removeFragment pops them, and onBackStackChanged hides the tabs while any remain. The four
     * animators cover enter, exit, pop enter and pop exit.
     */
    public void addFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.animator.slide_up, R.animator.slide_down,
                R.animator.slide_up, R.animator.slide_down);
        ft.add(R.id.fragment_container, fragment);
        ft.addToBackStack(null);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    public void removeFragment() {
        // popBackStackImmediate pops synchronously, so the stack count has already changed when
        // this returns.
        getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * Builds an Open Graph "og.likes" action from the post's text, image, title and URL. It tries,
     * in order, the share dialog, then a direct ShareApi call when the token has publish_actions,
     * and else a login with publish permissions; the login onSuccess callback is empty, so that
     * last branch posts nothing by itself.
     */
    private void likePost(Post p) {

        ShareOpenGraphObject object = new ShareOpenGraphObject.Builder()
                .putString("og:title", p.getMessageText())
                .putString("og:image", p.getImage(this))
                .putString("og:description", p.getNewsTitle(false))
                .putString("og:url", p.getUrl(this))
                .build();

        ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                .setActionType("og.likes")
                .putObject("object", object).build();

        ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                .setPreviewPropertyName("object")
                .setAction(action)
                .build();

        if (ShareDialog.canShow(ShareOpenGraphContent.class)) {
            shareDialog.show(content);
        } else if (hasPublishPermission()) {
            ShareApi.share(content, shareCallback);
        } else {
            LoginManager.getInstance().logInWithPublishPermissions(
                    this,
                    Arrays.asList(PERMISSION));
        }

    }

    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // With no current access token the result is false, which sends likePost to the login
        // branch.
        return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }

    /**
     * Used by both the share dialog and ShareApi.share; a cancel shows nothing, while success and
     * error each show a short toast. The field is set when the object is built, so it exists
     * before onCreate registers it.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {

        @Override
        public void onCancel() {
            // no-op
        }

        @Override
        public void onError(FacebookException error) {
            showResult(getString(R.string.fragment_feed_fb_post_liked_error));
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            showResult(getString(R.string.fragment_feed_fb_post_liked));
        }

        private void showResult(final String message) {
            Toast.makeText(TabActivity.this,
                    message,
                    Toast.LENGTH_SHORT).show();

        }
    };

    // VIDEO HOVER METHODS

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The helper is notified before the framework handles the new configuration.
        videoPanelHelper.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The helper sees every key press, but its return value is ignored and the base class
        // result is what counts.
        videoPanelHelper.onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }


    // HANDLERS
    @Override
    public void onFeedItemClicked(Post post, int placeholder, FeedParams.Types type, View view) {
        // Dispatches on the clicked view: like and share buttons act on the post, and any other
        // view opens the post.
        switch (view.getId()) {
            case R.id.news_button_like:
                likePost(post);
                break;
            case R.id.news_button_share:
                Util.sharePostToSystem(post, this);
                break;
            default:
                // The details bundle carries the feed type, the post id and the domain placeholder
                // so the details fragment can find the post.
                Bundle detailsBundle = new Bundle();
                detailsBundle.putSerializable("feed_key", type);
                detailsBundle.putString(DetailsWebFragment.POST_ID_KEY, post.getID());
                detailsBundle.putInt(DetailsWebFragment.POST_DOMAIN_PLACEHOLDER, placeholder);
                BaseDetailsFragment firstFragment = null;

                // The post type picks the page: "video" opens the video panel, "link" a web page,
                // "photo" a photo page. Any other type opens the panel when getVideoType is
                // non-null and a web page otherwise, so a "status" post with no video type ends in
                // DetailsWebFragment.
                switch (post.getFbPostType()) {
                    case "video":
                        showDraggableVideoView(post);
                        // The video paths return early, so nothing is added to the back stack and
                        // the tabs stay visible.
                        return;
                    case "link":
                        firstFragment = BaseDetailsFragment
                                .newInstance(detailsBundle, DetailsWebFragment.class);
                        break;
                    case "photo":
                        firstFragment = BaseDetailsFragment
                                .newInstance(detailsBundle, DetailsPhotoFragment.class);
                        break;
                    default:
                        if (post.getVideoType() != null) {
                            showDraggableVideoView(post);
                            return;
                        } else {
                            firstFragment = BaseDetailsFragment
                                    .newInstance(detailsBundle, DetailsWebFragment.class);
                            break;
                        }
                }
                addFragment(firstFragment);
                break;
        }
    }

    @Override
    public void onClickMedia(Post post) {
        showDraggableVideoView(post);
    }

    @Override
    public void onClickCategory(String category) {
        // Each category click stacks a new FeedFragment built from "category_key" instead of the
        // tab's feed.
        Bundle b = new Bundle();
        b.putString("category_key", category);
        FeedFragment categoryFeedFragment = FeedFragment.newInstance(b);
        addFragment(categoryFeedFragment);
    }

    @Override
    public void onNotificationClicked(PushNotification notification) {
        // Only notifications with data open a web details page built from the notification; others
        // show a "no link" toast.
        if (notification != null && notification.getData() != null) {
            Bundle detailsBundle = new Bundle();
            detailsBundle.putParcelable(DetailsWebFragment.POST_NOT_KEY, notification);
            BaseDetailsFragment firstFragment = BaseDetailsFragment
                    .newInstance(detailsBundle, DetailsWebFragment.class);
            addFragment(firstFragment);
        } else {
            Toast.makeText(getBaseContext(), R.string.fragment_notification_no_link,
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onMoreItemClick(View v) {
        switch (v.getId()) {
            // Privacy and terms share one path: URL and title are read from tags on the clicked
            // view, keyed by string resource ids, so both tags must be set or toString fails.
            case R.id.fr_more_privacy_btn:
            case R.id.fr_more_terms_btn:
                Bundle b = new Bundle();
                b.putString("url",
                        v.getTag(R.string.fr_more_url_tag_key).toString());
                b.putString("title_key",
                        v.getTag(R.string.fr_more_title_tag_key).toString());
                WebviewFragment terms = (WebviewFragment)
                        WebviewFragment.newInstance(b, WebviewFragment.class);
                addFragment(terms);
                break;
            case R.id.fr_more_search_btn:
                // Search gets a fresh fragment each time, while settings reuses the one instance
                // from initFragments.
                SearchFragment sFr = SearchFragment.newInstance(null);
                addFragment(sFr);
                break;
            case R.id.fr_more_settings_btn:
                addFragment(settingsFragment);
                break;
        }
    }

    @Override
    public void onShowTipsClick() {
        // Starts the hint chain at tab 0 whatever the tips preference says; reaching tab 4 turns
        // the preference off again.
        showTabTip(0);
    }

    @Override
    public void OnSettingClicked(String url, String title) {
        // Same bundle keys as the privacy and terms path in onMoreItemClick, so both open the same
        // kind of WebviewFragment.
        Bundle b = new Bundle();
        b.putString("url", url);
        b.putString("title_key", title);
        WebviewFragment terms = (WebviewFragment)
                WebviewFragment.newInstance(b, WebviewFragment.class);
        addFragment(terms);
    }

    @Override
    public void onSearchClick(String searchQuery) {
        Bundle b = new Bundle();
        // Results appear in a stacked FeedFragment built from "search_key", not inside
        // SearchFragment.
        b.putString("search_key", searchQuery);
        FeedFragment searchFeedFragment = FeedFragment.newInstance(b);
        addFragment(searchFeedFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPanelHelper != null) {
            videoPanelHelper.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPanelHelper != null) {
            videoPanelHelper.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases listeners and references held by this activity; the LoginManager singleton
        // outlives it, so its callback is unregistered before the CallbackManager is dropped.
        super.onDestroy();
        if (videoPanelHelper != null) {
            videoPanelHelper.onDestroy();
        }
        if (getSupportFragmentManager() != null) {
            getSupportFragmentManager().removeOnBackStackChangedListener(this);
        }
        shareCallback = null;
        shareDialog = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (tabLayout != null) {
            tabLayout.removeOnTabSelectedListener(this);
        }
        mStorageRef = null;
        topStoriesFragment = null;
        sharedStoriesFragment = null;
        mediaFragment = null;
        notificationFragment = null;
        moreFragment = null;
        settingsFragment = null;
        LoginManager.getInstance().unregisterCallback(mCallbackManager);
        mCallbackManager = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the CallbackManager, which is how Facebook login and share
        // dialog results reach their callbacks.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called from onBackStackChanged as pages are pushed and popped.
     */
    public void hideTablayout() {
        tabLayout.setVisibility(View.GONE);
    }

    public void showTablayout() {
        tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // While the video panel is visible and not movable, Back only hides the panel; otherwise
        // normal Back handling pops the stack or closes the activity.
        if (videoPanelHelper != null && videoPanelHelper.isPanelVisible()
                && !videoPanelHelper.isPanelMovable()) {
            videoPanelHelper.hidePanel(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onOpenPostDetail(Post post) {
        Bundle detailsBundle = new Bundle();
        detailsBundle.putParcelable(DetailsWebFragment.POST_OBJ_KEY, post);
        BaseDetailsFragment detailsFragment = BaseDetailsFragment
                .newInstance(detailsBundle, DetailsWebFragment.class);
        // findFragmentById returns the fragment most recently added to the container, which is the
        // top stacked page when one exists.
        Fragment currentFrag = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A details page on top is popped first, so opening a post from a details page swaps it
        // out instead of stacking a second one; in every case exactly one new details page is
        // added.
        if (currentFrag != null && currentFrag instanceof BaseDetailsFragment) {
            getSupportFragmentManager().popBackStackImmediate();
            addFragment(detailsFragment);
        } else {
            addFragment(detailsFragment);
        }
    }
}
