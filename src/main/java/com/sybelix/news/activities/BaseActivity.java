/*
 * Base screen that loads the app's startup feed data and hands the result to a subclass. initData
 * first checks for an active network and then proves real internet access by opening a socket.
 * Only then does it ask NetworkClient for four story feeds together with a remote-config Single.
 * The combined FeedHolder, or any failure, arrives through the abstract initSuccess and initError
 * methods. onStop disposes both pending subscriptions, and onRestart runs initData again if
 * DataManager still holds no FeedHolder.
 */
package com.sybelix.news.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sybelix.news.R;
import com.sybelix.news.helpers.DataManager;
import com.sybelix.news.models.FeedHolder;
import com.sybelix.news.models.PushNotification;
import com.sybelix.news.network.NetworkClient;
import com.sybelix.news.network.params.FeedParams;

import io.fabric.sdk.android.Fabric;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.concurrent.Callable;

abstract class BaseActivity extends AppCompatActivity {
    /**
     * This holds the socket-check subscription so that onStop can cancel it.
     */
    Disposable checkInternet;
    // Remote config.
    long cacheExpiration = 3600; // 1 hour in seconds
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private InitSingleObserver singleObserver;

    /**
     * Failure comes by two paths. With no network, initError runs at once on the calling thread.
     * When the socket check fails, it runs later on the main thread. Both paths report the same
     * message.
     */
    protected void initData() {
        if (this.isNetworkConnected()) {
            // observable to check internet connection
            this.checkInternet = isInternetAvailable().subscribeWith(new DisposableSingleObserver<Object>() {
                @Override
                public void onSuccess(Object o) {
                    // The cast requires allData to return an InitSingleObserver, otherwise a
                    // ClassCastException is thrown inside onSuccess.
                    singleObserver = (InitSingleObserver) NetworkClient.get(BaseActivity.this).allData(
                            new FeedParams(FeedParams.Types.TopStories),
                            new FeedParams(FeedParams.Types.SharedStories),
                            new FeedParams(FeedParams.Types.ThrowbackStories),
                            new FeedParams(FeedParams.Types.DayspatchStories),
                            getFirebaseSingle(),
                            getApplicationContext(),
                            new InitSingleObserver()
                    );
                }

                @Override
                public void onError(Throwable e) {
                    // Timeouts, unknown hosts and refused connections all end up here. The socket
                    // exception itself is not passed to initError.
                    initError(new Throwable("No internet connection"));
                }
            });
        } else {
            initError(new Throwable("No internet connection"));
        }
    }

    abstract void initSuccess(FeedHolder feedHolder);

    abstract void initError(Throwable error);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crashlytics is set up in the base class, so it is ready before a subclass's own onCreate
        // code runs.
        Fabric.with(this, new Crashlytics());
    }

    /**
     * Check if there is an active network, whether WiFi or mobile data.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Checks actual Internet access by opening a socket to the host and port that the settings
     * connection_check_host and connection_check_port name.
     * The check runs on the io scheduler and is observed on the main thread.
     *
     * @return a Single that emits true if the connection succeeds
     */
    public Single<Object> isInternetAvailable() {
        return Single.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // If no connection is made within 1500 ms, connect throws, the Single errors, and
                // initData reports no internet.
                int timeoutMs = 1500;
                Socket sock = new Socket();
                SocketAddress sockaddr = new InetSocketAddress(getString(R.string.connection_check_host),
                        getResources().getInteger(R.integer.connection_check_port));

                try {
                    sock.connect(sockaddr, timeoutMs);
                } finally {
                    // The socket is closed on both success and failure, and any exception from
                    // connect still propagates.
                    sock.close();
                }

                // The emitted value only signals success, and initData ignores it.
                return true;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @return a Single that emits the remote config once a fetch has completed
     */
    private Single getFirebaseSingle() {

        // Get Remote Config instance.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Defaults are set before fetching so that config values still exist when the fetch fails.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        Single onFirebaseListenerObservable = Single.create(new SingleOnSubscribe<FirebaseRemoteConfig>() {
            @Override
            public void subscribe(final SingleEmitter emitter) throws Exception {

                // Because the listener is registered with the activity, Play services removes it
                // when the activity stops, and the emitter then never completes.
                mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(BaseActivity.this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        try {
                            // A failed fetch still emits the config, holding defaults or values
                            // activated earlier. Only an exception thrown here errors the Single.
                            if (task.isSuccessful()) {
                                mFirebaseRemoteConfig.activateFetched();
                            }
                            emitter.onSuccess(mFirebaseRemoteConfig);
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }
                });
            }
        });

        onFirebaseListenerObservable = onFirebaseListenerObservable
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread());

        return onFirebaseListenerObservable;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Disposing stops initSuccess or initError from arriving after the screen stops. The field
        // is null until the socket check has passed; the check itself is disposed as well.
        if (singleObserver != null) {
            this.singleObserver.dispose();
        }
        if (checkInternet != null) {
            checkInternet.dispose();
        }

    }

    /**
     * A load that onStop cancelled runs again when the screen comes back.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // A stored FeedHolder means loading already finished, so no second fetch is made.
        if (DataManager.get().getFeedHolder() == null) {
            initData();
        }
    }

    /**
     * Returns false when there is no intent or the intent has no extras.
     */
    protected boolean isAppLaunchedFromNotification() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            return getIntent().getExtras().containsKey(PushNotification.GCM_ID_KEY);
        }
        return false;
    }

    /**
     * Passes the combined feed result to the subclass callbacks, printing errors before they are
     * forwarded.
     */
    private class InitSingleObserver extends DisposableSingleObserver<FeedHolder> {
        @Override
        public void onSuccess(FeedHolder feedHolder) {
            initSuccess(feedHolder);
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            initError(e);
        }
    }
}
