/*
 * Drives the fifth tab of TabActivity (index 4) under Robolectric. Each test opens it with
 * openMore, taps its rows or settings preferences, and checks the dialog, mail intent, web page or
 * fragment that results. sendsFeedbackMail serves both ways into the contact form, so the bug
 * report is checked the same way from the tab and from settings. The tips tests set
 * hints_feature_enabled on server before launching. The test that turns hints off puts the value
 * back to true in a finally block, so it is restored even when an assertion fails.
 */
package com.sybelix.news;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.preference.Preference;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.sybelix.news.activities.TabActivity;
import com.sybelix.news.fragments.SearchFragment;
import com.sybelix.news.fragments.SettingsFragment;
import com.sybelix.news.fragments.WebviewFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MoreTest extends AppTestCase {

    /**
     * Selecting tab 4 only starts the switch. The rate button being found is the sign that the
     * tab's layout is attached, and the tests tap views on it right after this returns.
     */
    private static TabActivity openMore() {
        TabActivity tab = launch();
        ((TabLayout) tab.findViewById(R.id.tabs)).getTabAt(4).select();
        waitFor(() -> tab.findViewById(R.id.fr_more_rate_btn) != null);
        return tab;
    }

    /**
     * Reads, through Robolectric's WebView shadow, the URL last loaded into the top fragment's
     * WebView, so no page is fetched. This expects top(tab) to have fragment_webview_details in
     * its view.
     */
    private static String loadedUrl(TabActivity tab) {
        return shadowOf((WebView) top(tab).getView().findViewById(R.id.fragment_webview_details)).getLastLoadedUrl();
    }

    /**
     * Fills the latest AlertDialog as a bug report, typing into the first EditText found among its
     * views, and checks the mail that sending it starts.
     */
    private static void sendsFeedbackMail(TabActivity tab) {
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) form.findViewById(R.id.bug)).setChecked(true);
        ((EditText) findByText(form.getWindow().getDecorView(), "").stream()
                .filter(v -> v instanceof EditText).findFirst().get()).setText("It crashed");
        // The started activity is a wrapper whose EXTRA_INTENT carries the SENDTO mail, so the
        // mail is read from that extra and not from the started intent itself.
        click(form.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent mail = shadowOf(tab).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(tab.getResources().getStringArray(R.array.feedback_emails), mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is the label of the checked radio button, "Bug" for R.id.bug, and the body
        // is the typed text unchanged.
        assertEquals("Bug", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("It crashed", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreEntriesRateContactTermsAndSearch() {
        TabActivity tab = openMore();
        click(tab.findViewById(R.id.fr_more_rate_btn));
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RatingDialog && rating.isShowing());
        // Dismissed before the contact row is tapped, so the feedback form is the dialog
        // sendsFeedbackMail reads next.
        rating.dismiss();
        click(tab.findViewById(R.id.fr_more_contact_btn));
        sendsFeedbackMail(tab);
        click(tab.findViewById(R.id.fr_more_terms_btn));
        assertEquals(tab.getString(R.string.privacy_terms_link), loadedUrl(tab));
        // Back leaves the terms page so the search row can be tapped on the tab.
        tab.onBackPressed();
        click(tab.findViewById(R.id.fr_more_search_btn));
        assertTrue(top(tab) instanceof SearchFragment);
    }

    @Test
    public void settingsScreenOpensTermsRatingAndContact() {
        TabActivity tab = openMore();
        click(tab.findViewById(R.id.fr_more_settings_btn));
        SettingsFragment settings = (SettingsFragment) top(tab);
        // Preference taps go straight to the fragment's onPreferenceClick, with each preference
        // looked up by its string key, instead of clicking list rows.
        settings.onPreferenceClick(settings.findPreference(tab.getString(R.string.fragment_settings_app_info_terms_key)));
        waitFor(() -> top(tab) instanceof WebviewFragment);
        assertEquals(tab.getString(R.string.privacy_terms_link), loadedUrl(tab));
        tab.onBackPressed();
        Preference rate = settings.findPreference(tab.getString(R.string.fragment_settings_action_rate_key));
        settings.onPreferenceClick(rate);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        settings.onPreferenceClick(settings.findPreference(tab.getString(R.string.fragment_settings_action_contact_key)));
        sendsFeedbackMail(tab);
    }

    @Test
    public void tipsRunOnLaunchOneAfterAnotherAndTurnOffAfterTheLast() throws Exception {
        server.setRemoteConfig("hints_feature_enabled", "true");
        TabActivity tab = openMore();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.fr_more_tips_opt).getVisibility());
        View root = tab.getWindow().getDecorView();
        // Resource names of the five tab labels, in the order the tips are expected to appear.
        // Each is resolved by name at run time, so a renamed string makes getIdentifier return 0
        // and getString throw.
        String[] titles = {"tab_top_stories", "tab_sh_stories", "tab_media", "tab_not", "tab_more"};
        for (String title : titles) {
            String text = tab.getString(tab.getResources().getIdentifier(title, "string", tab.getPackageName()));
            waitFor(() -> !findByText(root, text).isEmpty());
            // Tapping the first tip_action button moves on to the next tip. After the fifth tap no
            // tip is left on screen.
            click(findByText(root, tab.getString(R.string.tip_action)).get(0));
        }
        assertTrue(findByText(root, tab.getString(R.string.tip_action)).isEmpty());
        // Finishing the last tip stores tips as turned off in the preferences.
        assertFalse(new com.sybelix.news.helpers.NewsPreferenceManager(tab).isTipsEnabled());
        // show_tips_btn starts the tips again, beginning with the top stories description.
        click(tab.findViewById(R.id.show_tips_btn));
        assertFalse(findByText(root, tab.getString(R.string.tab_top_stories_desc)).isEmpty());
    }

    @Test
    public void tipsRowHidesWhenRemoteConfigTurnsHintsOff() throws Exception {
        server.setRemoteConfig("hints_feature_enabled", "false");
        try {
            TabActivity tab = openMore();
            // With hints off, the tips row is GONE and no tip appears at launch.
            assertEquals(View.GONE, tab.findViewById(R.id.fr_more_tips_opt).getVisibility());
            assertTrue(findByText(tab.getWindow().getDecorView(), tab.getString(R.string.tip_action)).isEmpty());
        } finally {
            server.setRemoteConfig("hints_feature_enabled", "true");
        }
    }
}
