/*
 * Shows the app's preference screen from an XML resource, stored in a named shared-preferences
 * file, and reacts to four tappable entries. Terms and policy hand a link and a title to the
 * hosting context through OnSettingsListener, rate opens a rating dialog, and contact opens a
 * Maoni feedback form that emails the message. The preference keys are read from string resources
 * in onViewCreated and matched against the clicked key in onPreferenceClick. The host must be a
 * TabActivity, whose action bar is restyled here, and a Snowplow session is flagged foreground or
 * background as the fragment resumes and pauses.
 */
package com.sybelix.news.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.sybelix.news.R;
import com.sybelix.news.activities.TabActivity;
import com.sybelix.news.helpers.NewsPreferenceManager;
import com.sybelix.news.helpers.SnowplowHelper;
import com.snowplowanalytics.snowplow.tracker.Tracker;

import org.rm3l.maoni.Maoni;
import org.rm3l.maoni.common.contract.Handler;
import org.rm3l.maoni.common.model.Feedback;
import org.rm3l.maoni.email.MaoniEmailListener;

/**
 * Fragment for handling settings.
 * Implement OnPreferenceClickListener to handle preferences click
 */
public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {
    public static String TAG = SettingsFragment.class.getName();

    /**
     * Filled from string resources in onViewCreated and matched against clicked keys in
     * onPreferenceClick.
     */
    private String CLEAR_CACHE_KEY, RATE_THE_APP_KEY, CONTACT_US_KEY, TERMS_KEY, POLICY_KEY;
    private NewsPreferenceManager mPrefManager;

    /**
     * Arguments are attached only when data is non-null, so getArguments stays null for a null
     * bundle.
     */
    public static SettingsFragment newInstance (Bundle data) {
        SettingsFragment fragment = new SettingsFragment ();
        if (data != null) {
            fragment.setArguments (data);
        }
        return fragment;
    }

    /**
     * Created lazily on the first onResume and reused afterwards.
     */
    Tracker tracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize preferences keys from string
        CLEAR_CACHE_KEY = getString(R.string.fragment_settings_clear_cache_key);
        RATE_THE_APP_KEY = getString(R.string.fragment_settings_action_rate_key);
        CONTACT_US_KEY = getString (R.string.fragment_settings_action_contact_key);
        TERMS_KEY = getString (R.string.fragment_settings_app_info_terms_key);
        POLICY_KEY = getString(R.string.fragment_settings_app_info_policy_key);

        // Init Toolbar
        Toolbar toolbar = view.findViewById (R.id.custom_toolbar);
        // The cast throws ClassCastException unless the host is a TabActivity. If the layout has
        // no custom_toolbar, the activity's current action bar is restyled instead.
        TabActivity activity = (TabActivity) getActivity ();
        if (toolbar != null) {
            activity.setSupportActionBar (toolbar);
        }
        activity.getSupportActionBar ().setBackgroundDrawable (new ColorDrawable(this.getResources().getColor(R.color.colorAccent)));
        activity.getSupportActionBar ().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar ().setTitle(getString(R.string.fr_more_settings));

        // Setup Menu items click listener
        setHasOptionsMenu(true);

        // Set click listeners for About Section
        Preference termsCond = findPreference (getString(R.string.fragment_settings_app_info_terms_key));
        // Each listener is registered on a preference looked up by key, so the XML must define all
        // four keys or the lookup yields null here.
        termsCond.setOnPreferenceClickListener(this);
        Preference privatePolicy = findPreference (getString(R.string.fragment_settings_app_info_policy_key));
        privatePolicy.setOnPreferenceClickListener(this);

        // Set rate the app action click listener
        Preference rate = findPreference(getString(R.string.fragment_settings_action_rate_key));
        rate.setOnPreferenceClickListener (this);

        // Set contact Us action click listener
        Preference contactUs = findPreference (getString(R.string.fragment_settings_action_contact_key));
        contactUs.setOnPreferenceClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tracker == null) {
            tracker = SnowplowHelper.initTracker("Settings_Screen", getActivity ());
        }
        // Marks the session foreground each time the fragment resumes; onPause flips it back to
        // background.
        tracker.getSession().setIsBackground (false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tracker != null && tracker.getSession () != null)
            tracker.getSession().setIsBackground (true);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The file name is set before the XML is inflated, so the inflated preferences read and
        // write that file rather than the default one.
        getPreferenceManager().setSharedPreferencesName (getString(R.string.settings_file_name));
        mPrefManager = new NewsPreferenceManager (getContext ());
        setPreferencesFromResource (R.xml.fragment_preference, rootKey);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Keys are compared one after another without else, and the method returns true for every
        // preference, so each click counts as handled.
        if (preference.getKey ().equals (TERMS_KEY)) {
            ((OnSettingsListener) getContext()).OnSettingClicked (getString(R.string.privacy_terms_link), getString(R.string.fragment_settings_app_info_terms));
        }
        if (preference.getKey ().equals (POLICY_KEY)) {
            ((OnSettingsListener) getContext()).OnSettingClicked (getString(R.string.privacy_policy_link), getString(R.string.fragment_settings_app_info_policy));
        }
        if (preference.getKey ().equals (RATE_THE_APP_KEY)) {
            // The threshold of 3 is handed to the dialog builder; the form listener is empty, so
            // text typed into the feedback form is discarded.
            RatingDialog ratingDialog = new RatingDialog.Builder (getContext ())
                    .threshold(3)
                    .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                        @Override
                        public void onFormSubmitted(String feedback) {
                        }
                    }).build();

            ratingDialog.show();
        }
        if (preference.getKey ().equals (CONTACT_US_KEY)) {
            // The handler's onCreate runs when the form view is built and stores the radio group
            // that onSendButtonClicked later reads, so the two calls depend on that order.
            Handler handler = new Handler() {
                RadioGroup mRadioGroup;

                @Override
                public boolean validateForm(View formContainer) {
                    return true;
                }

                @Override
                public boolean onSendButtonClicked(Feedback feedback) {
                    // If no button is checked the id is -1, findViewById returns null, getText
                    // throws NullPointerException and the subject falls back to Question.
                    int selectedId = mRadioGroup.getCheckedRadioButtonId();
                    RadioButton radioButton = mRadioGroup.findViewById (selectedId);
                    String subject;
                    try {
                        subject = (String) radioButton.getText ();
                    }
                    catch (NullPointerException e){
                        subject = "Question";
                    }
                    // Recipients come from the feedback_emails array resource, and the subject is
                    // the chosen button's label, for example that of the question button
                    // preselected in onCreate.
                    MaoniEmailListener listenerForMaoni = new MaoniEmailListener(getContext(), subject,
                            getContext ().getResources().getStringArray(R.array.feedback_emails));

                    listenerForMaoni.onSendButtonClicked(feedback);
                    return true;
                }

                @Override
                public void onDismiss() {}

                @Override
                public void onCreate(View formContainer, Bundle savedInstanceState) {
                    mRadioGroup = formContainer.findViewById(R.id.feedbackType);
                    RadioButton radioButton = mRadioGroup.findViewById(R.id.question);
                    radioButton.setChecked(true);
                }
            };
            // The file provider authority is passed to Maoni, the extra layout supplies the
            // feedbackType radio group used above, and screen capturing is turned off.
            Maoni maoni = new Maoni.Builder(getContext(), "com.sybelix.news.fileprovider")
                    .withHandler(handler)
                    .withExtraLayout(R.layout.fr_settings_feedback)
                    .disableScreenCapturingFeature()
                    .build();
            maoni.start(getActivity());
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is acted on, by forwarding to the activity's back handling; every
        // item is still reported as consumed by returning true.
        switch (item.getItemId ()) {
            case android.R.id.home:
                ((TabActivity) getActivity()).onBackPressed();
                break;
        }
        return true;
    }

    /**
     * Implemented by the hosting context, which receives a link and a title from string resources
     * for the terms and policy clicks. A context that does not implement it makes
     * onPreferenceClick throw ClassCastException.
     */
    public interface OnSettingsListener {
        void OnSettingClicked (String url, String title);
    }

}
