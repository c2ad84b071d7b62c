/*
 * Launch screen that either loads the startup data or goes straight to TabActivity. On success it
 * stores the FeedHolder in DataManager and moves on. On failure it shows a snackbar whose retry
 * button calls initData again.
 */
package com.sybelix.news.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sybelix.news.R;
import com.sybelix.news.helpers.DataManager;
import com.sybelix.news.models.FeedHolder;

public class SplashActivity extends BaseActivity {
    public static String TAG = SplashActivity.class.getName();

    @BindView(R.id.splash_snackbar_container)
    RelativeLayout splashSnackbarContainer;

    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        unbinder = ButterKnife.bind(this);

        // A launch from a notification skips loading even when no data is stored, because the
        // notification extras are passed to TabActivity.
        if (DataManager.get().getFeedHolder() == null && !isAppLaunchedFromNotification()) {
            initData();
        } else {
            startFeedActivity();
        }
    }

    @Override
    void initSuccess(FeedHolder feedHolder) {
        // Storing the holder first lets later screens, and the onRestart check, see that the data
        // is loaded.
        DataManager.get().setFeedHolder(feedHolder);

        startFeedActivity();
    }

    @Override
    void initError(Throwable error) {
        // LENGTH_INDEFINITE keeps the message on screen until the user acts, and each failed
        // attempt shows a new snackbar.
        Snackbar snackbar = Snackbar
                .make(splashSnackbarContainer, this.getString(R.string.no_con_api_error), Snackbar.LENGTH_INDEFINITE)
                .setAction(this.getString(R.string.splash_retry_btn), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();
                    }
                });

        snackbar.show();
    }


    private void startFeedActivity() {
        FirebaseInstanceId.getInstance().getToken();

        Intent feedIntent = new Intent(this, TabActivity.class);
        // CLEAR_TOP removes any activities above an existing TabActivity in the task before it is
        // shown.
        feedIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (isAppLaunchedFromNotification()) {
            feedIntent.putExtras(getIntent().getExtras());
        }
        startActivity(feedIntent);
        // Finishing the splash screen removes it from the back stack, so pressing back from
        // TabActivity does not return here.
        finish();
    }

    /**
     * The views stay bound until destroy, so an error that arrives while the screen is stopped
     * can still show its snackbar.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            this.unbinder.unbind();
            // Clearing the field makes a later call skip unbind. ButterKnife rejects a second
            // unbind on the same bindings.
            unbinder = null;
        }
    }
}
