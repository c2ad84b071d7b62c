/*
 * Builds the "More" screen. Its rows open a rating dialog or a feedback email form, or hand the
 * clicked view to the host through OnMoreItemsClickListener. All click handlers share
 * lastClickTime and ignore a click that comes less than 1500 ms after the last accepted one on any
 * row. The terms and privacy rows attach a title and a URL as view tags before handing the view
 * on. The tips row is shown only when DataManager reports hints as enabled.
 */
package com.sybelix.news.fragments;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.sybelix.news.R;
import com.sybelix.news.helpers.DataManager;

import org.rm3l.maoni.Maoni;
import org.rm3l.maoni.common.contract.Handler;
import org.rm3l.maoni.common.model.Feedback;
import org.rm3l.maoni.email.MaoniEmailListener;

public class MoreFragment extends Fragment {

    public static int TITLE_TAG_KEY = 1001;
    public static int URL_TAG_KEY   = 1002;

    private Unbinder unbinder;

    /**
     * Time of the last accepted click, from SystemClock.elapsedRealtime. Ignored clicks do not
     * update it. For example, clicks at 10000, 11200 and 11600 ms: the second is ignored (1200 <
     * 1500), the third is accepted (1600 from 10000).
     */
    private long lastClickTime = 0;

    @BindView(R.id.fr_more_tips_opt)
    LinearLayout tipsItem;

    /**
     * The host activity must implement this, because each handler casts getActivity() or
     * getContext() to it.
     */
    public interface OnMoreItemsClickListener {
        void onMoreItemClick(View view);
        void onShowTipsClick();
    }

    public static MoreFragment newInstance(Bundle bundle) {
        MoreFragment moreFragment = new MoreFragment();
        moreFragment.setArguments(bundle);
        return moreFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View moreLayout = inflater.inflate(R.layout.fragment_more, container, false);
        unbinder = ButterKnife.bind(this, moreLayout);

        // Checked once when the view is built, so a change to the hint setting shows only after
        // the view is recreated.
        if (DataManager.get().getFeedHolder().isHintsEnabled()) {
            tipsItem.setVisibility(View.VISIBLE);
        } else {
            tipsItem.setVisibility(View.GONE);
        }

        return moreLayout;
    }

    @Optional
    @OnClick(R.id.fr_more_rate_btn)
    void onRate(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500){
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        //Init the rating dialog box
        RatingDialog ratingDialog = new RatingDialog.Builder(getContext())
                .threshold(3)
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                    }
                }).build();

        //Show the rating dialog box
        ratingDialog.show();
    }

    @Optional
    @OnClick(R.id.fr_more_contact_btn)
    void onContact(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500){
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // mRadioGroup is set in onCreate, when the form's view is built, before any send can
        // happen.
        Handler handler = new Handler()
        {
            RadioGroup mRadioGroup;

            @Override
            public void onDismiss() {
            }

            @Override
            public boolean onSendButtonClicked(Feedback feedback) {
                // With no button checked the id is -1, findViewById returns null, and getText
                // throws the NullPointerException caught below, so the subject falls back to
                // "Question".
                int selectedTypeId = mRadioGroup.getCheckedRadioButtonId();
                RadioButton selectedBtn = mRadioGroup.findViewById(selectedTypeId);
                String subject;
                try {
                    subject = (String) selectedBtn.getText();
                } catch (NullPointerException e) {
                    subject = "Question";
                }

                // The subject is the label of the chosen feedback type, and the recipients come
                // from the feedback_emails string array.
                MaoniEmailListener emailListenerForMaoni =
                        new MaoniEmailListener(getContext(), subject,
                                getContext().getResources()
                                        .getStringArray(R.array.feedback_emails));
                emailListenerForMaoni.onSendButtonClicked(feedback);
                return true;
            }

            @Override
            public void onCreate(View rootView, Bundle savedInstanceState) {
                mRadioGroup = rootView.findViewById(R.id.feedbackType);
                RadioButton radioButton = mRadioGroup.findViewById(R.id.question);
                radioButton.setChecked(true);
            }

            @Override
            public boolean validateForm(View rootView) {
                return true;
            }
        };

        // The extra layout supplies the feedbackType radio group read by the handler, and screen
        // capture is turned off for the form.
        new Maoni.Builder(getContext(), "com.sybelix.news.fileprovider")
                .withHandler(handler)
                .withTheme(R.style.AppTheme_NoActionBar)
                .withExtraLayout(R.layout.fr_settings_feedback)
                .disableScreenCapturingFeature()
                .build()
                .start(getActivity());
    }

    /**
     * The search and settings rows both arrive here; the activity tells them apart by the view it
     * receives.
     */
    @Optional
    @OnClick({R.id.fr_more_search_btn, R.id.fr_more_settings_btn})
    void onSearch(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500){
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        ((OnMoreItemsClickListener)getActivity()).onMoreItemClick(view);
    }

    @Optional
    @OnClick(R.id.fr_more_terms_btn)
    void onTerm(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500){
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // The tags are keyed by string resource ids, so the activity can read the title and URL
        // back with the same keys.
        view.setTag(R.string.fr_more_title_tag_key,
                getString(R.string.fragment_settings_app_info_terms));
        view.setTag(R.string.fr_more_url_tag_key, getString(R.string.privacy_terms_link));

        ((OnMoreItemsClickListener)getActivity()).onMoreItemClick(view);
    }

    @Optional
    @OnClick(R.id.fr_more_privacy_btn)
    void onPolicy(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500){
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        view.setTag(R.string.fr_more_title_tag_key,
                getString(R.string.fragment_settings_app_info_policy));
        view.setTag(R.string.fr_more_url_tag_key, getString(R.string.privacy_policy_link));

        ((OnMoreItemsClickListener)getActivity()).onMoreItemClick(view);
    }

    @OnClick(R.id.show_tips_btn)
    void onShowHints(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        ((OnMoreItemsClickListener)getContext()).onShowTipsClick();
    }

    @Override
    public void onDestroyView() {
        // Guarded so a second onDestroyView does not call unbind again, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
