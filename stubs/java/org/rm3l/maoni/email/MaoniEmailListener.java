/*
 * Stand-in for Maoni's e-mail listener (the Maoni served is for AndroidX only): sending starts an
 * e-mail to the given addresses with the subject and the user's message.
 */
package org.rm3l.maoni.email;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.rm3l.maoni.common.model.Feedback;

public class MaoniEmailListener {
    private final Context context;
    private final String subject;
    private final String[] to;

    public MaoniEmailListener(Context context, String subject, String... to) {
        this.context = context;
        this.subject = subject;
        this.to = to;
    }

    public boolean onSendButtonClicked(Feedback feedback) {
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        email.putExtra(Intent.EXTRA_EMAIL, to);
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, feedback.getUserComment());
        context.startActivity(Intent.createChooser(email, subject));
        return true;
    }
}
