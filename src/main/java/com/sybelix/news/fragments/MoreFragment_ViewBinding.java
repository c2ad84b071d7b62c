/*
 * Binds MoreFragment's views. tipsItem and show_tips_btn are required, while six other buttons are
 * looked up by id and get a click listener only if they are present, matching the fragment's
 * @Optional handlers. Each listener forwards the clicked view to the fragment method; search and
 * settings both call onSearch. unbind clears tipsItem, removes every listener it set and drops its
 * references, and throws if called a second time.
 */
package com.sybelix.news.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelix.news.R;

public class MoreFragment_ViewBinding implements Unbinder {
    private MoreFragment target;

    /**
     * Stays null for any button missing from the layout; unbind checks each one before removing
     * its listener.
     */
    private View rateButton;
    private View contactButton;
    private View searchButton;
    private View settingsButton;
    private View termsButton;
    private View privacyButton;
    private View showHintsButton;

    @UiThread
    public MoreFragment_ViewBinding(MoreFragment target, View source) {
        this.target = target;

        target.tipsItem = Utils.findRequiredViewAsType(source, R.id.fr_more_tips_opt,
                "field 'tipsItem'", LinearLayout.class);

        // findViewById returns null for a missing optional button, so no listener is set and no
        // error is raised.
        View view = source.findViewById(R.id.fr_more_rate_btn);
        if (view != null) {
            this.rateButton = view;

            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onRate(clickedView);
                }
            });
        }

        view = source.findViewById(R.id.fr_more_contact_btn);
        if (view != null) {
            this.contactButton = view;

            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onContact(clickedView);
                }
            });
        }

        view = source.findViewById(R.id.fr_more_search_btn);
        if (view != null) {
            this.searchButton = view;

            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onSearch(clickedView);
                }
            });
        }

        // Settings shares onSearch with the search button.
        view = source.findViewById(R.id.fr_more_settings_btn);
        if (view != null) {
            this.settingsButton = view;

            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onSearch(clickedView);
                }
            });
        }

        view = source.findViewById(R.id.fr_more_terms_btn);
        if (view != null) {
            this.termsButton = view;

            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onTerm(clickedView);
                }
            });
        }

        view = source.findViewById(R.id.fr_more_privacy_btn);
        if (view != null) {
            this.privacyButton = view;

            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onPolicy(clickedView);
                }
            });
        }


        // Required: a layout without show_tips_btn fails here, and the error message names
        // onShowHints.
        this.showHintsButton = Utils.findRequiredView(source, R.id.show_tips_btn, "method 'onShowHints'");
        this.showHintsButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onShowHints(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreFragment target = this.target;
        // Throws on a second unbind, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tipsItem = null;

        // These null checks match the constructor, which kept only the buttons it found.
        if (this.rateButton != null) {
            this.rateButton.setOnClickListener(null);
            this.rateButton = null;
        }
        if (this.contactButton != null) {
            this.contactButton.setOnClickListener(null);
            this.contactButton = null;
        }
        if (this.searchButton != null) {
            this.searchButton.setOnClickListener(null);
            this.searchButton = null;
        }
        if (this.settingsButton != null) {
            this.settingsButton.setOnClickListener(null);
            this.settingsButton = null;
        }
        if (this.termsButton != null) {
            this.termsButton.setOnClickListener(null);
            this.termsButton = null;
        }
        if (this.privacyButton != null) {
            this.privacyButton.setOnClickListener(null);
            this.privacyButton = null;
        }

        // No null check, because the constructor required this view to exist.
        this.showHintsButton.setOnClickListener(null);
        this.showHintsButton = null;
    }
}
