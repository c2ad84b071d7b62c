/*
 * Stand-in for Maoni's Handler (the Maoni served is for AndroidX only): what the app does when the
 * feedback form opens, is checked, is sent and is closed.
 */
package org.rm3l.maoni.common.contract;

import android.os.Bundle;
import android.view.View;

import org.rm3l.maoni.common.model.Feedback;

public interface Handler {
    void onDismiss();

    boolean onSendButtonClicked(Feedback feedback);

    void onCreate(View rootView, Bundle savedInstanceState);

    boolean validateForm(View rootView);
}
