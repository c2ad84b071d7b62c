/*
 * Reads and writes one private SharedPreferences file, named by a string resource, for two
 * settings: a tips flag and a search history kept as a string set under the SEARCH constant's
 * name. All writes go through the single editor made from the current preferences and are
 * committed synchronously. setSharedpreferences replaces the editor along with the store, so
 * writes land in the store being read.
 */
package com.sybelix.news.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.sybelix.news.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class NewsPreferenceManager {
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private static final String TIPS_KEY = "tips_key";

    public enum PreferenceKey {
        SEARCH,
    }

    public NewsPreferenceManager(Context context) {
        sharedpreferences = context.getSharedPreferences(context.getString(R.string.settings_file_name), Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
    }

    public SharedPreferences getSharedpreferences() {
        return sharedpreferences;
    }

    public void setSharedpreferences(SharedPreferences sharedpreferences) {
        this.sharedpreferences = sharedpreferences;
        editor = sharedpreferences.edit();
    }

    public boolean isTipsEnabled() {
        // Tips count as enabled until setTipsDisabled has run; nothing in this class turns them
        // back on.
        return sharedpreferences.getBoolean(TIPS_KEY, true);
    }

    public void setTipsDisabled() {
        editor.putBoolean(TIPS_KEY, false);
        editor.commit();
    }

    /**
     * Search history storage
     */

    public ArrayList<String> getSearchHistoryList() {
        // The list follows the set's iteration order, not the order in which tags were added.
        Set<String> set = sharedpreferences.getStringSet(String.valueOf(PreferenceKey.SEARCH), new HashSet<String>());
        return new ArrayList<String>(set);
    }

    public boolean addTagToHistory(String tag) {
        Boolean result = false;
        // The stored set is copied before it is changed, because the instance returned by
        // getStringSet must not be modified.
        Set<String> set = new HashSet<String>(sharedpreferences.getStringSet(String.valueOf(PreferenceKey.SEARCH), new HashSet<String>()));
        // A duplicate tag returns false, and the unchanged set is still written and committed.
        result = set.add(tag);
        editor.putStringSet(String.valueOf(PreferenceKey.SEARCH), set);
        editor.commit();
        return result;
    }

    public void removeTag(String item) {
        Set<String> set = new HashSet<String>(sharedpreferences.getStringSet(String.valueOf(PreferenceKey.SEARCH), new HashSet<String>()));
        set.remove(item);
        editor.putStringSet(String.valueOf(PreferenceKey.SEARCH), set);
        editor.commit();
    }

    public void removeAllTags() {
        editor.putStringSet(String.valueOf(PreferenceKey.SEARCH), new HashSet<String>());
        editor.commit();
    }
}
