/*
 * Shows a post's page in a WebView, loading the URL from getPostAmpUrl, with a progress bar that
 * the two static client classes update. The progress bar reaches them through the WebView's tag,
 * so they hold no reference to the fragment. The WebView is resumed, paused and stopped along with
 * the fragment.
 */
package com.sybelix.news.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.sybelix.news.R;

public class DetailsWebFragment extends BaseDetailsFragment {
    public static String TAG = DetailsWebFragment.class.getName();

    @BindView(R.id.fragment_webview_details)
    WebView mWebview;
    @BindView(R.id.fragment_details_progress)
    ProgressBar mProgress;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The clients read the progress bar back from this tag on every page start and progress
        // change.
        mWebview.setTag(mProgress);

        WebSettings settings = mWebview.getSettings();

        // JavaScript and DOM storage let scripted pages run, and overview mode with a wide
        // viewport fits the page width to the screen.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        mWebview.setWebViewClient(new UriWebViewClient());
        mWebview.setWebChromeClient(new UriChromeClient());

        // The URL is loaded only after both clients are set, so the first page start and its
        // progress reach the bar.
        loadUrl();
    }

    protected void loadUrl() {
        mWebview.loadUrl(mPost.getPostAmpUrl(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // mWebview is null when no view was created for a missing post, or after unbinding.
        if (mWebview != null)
            mWebview.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebview != null)
            mWebview.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWebview != null)
            mWebview.stopLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWebview != null) {
            mWebview.removeAllViews();
            mWebview.destroy();
        }
    }

    @Override
    int getLayout() {
        return R.layout.fragment_web_details;
    }

    private static class UriWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            ProgressBar progress = (ProgressBar) view.getTag();

            progress.setVisibility(View.VISIBLE);
            // Each page start shows the bar again at a small value, and the chrome client raises
            // it from there.
            progress.setProgress(2);
        }
    }

    private static class UriChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            ProgressBar progress = (ProgressBar) view.getTag();

            try {
                progress.setProgress(newProgress);

                // At 100 the bar is hidden until the next page start; a null bar from a destroyed
                // view is caught below.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                }
            } catch (NullPointerException e) {
                Log.d(TAG, "Progress view was destroyed");
            }
        }
    }
}
