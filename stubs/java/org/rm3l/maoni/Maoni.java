/*
 * Stand-in for Maoni (the Maoni served is for AndroidX only): the feedback form as a dialog with
 * the app's extra layout above a message field. Send asks the handler to check the form, then
 * hands it the feedback.
 */
package org.rm3l.maoni;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.rm3l.maoni.common.contract.Handler;
import org.rm3l.maoni.common.model.Feedback;

/**
 * Builds a form from the builder's theme, extra layout and a message field, calls the handler's
 * onCreate with a null bundle, and shows the form as a plain dialog whose Send button passes the
 * message on once validateForm agrees. The Maoni library opens its own feedback screen instead,
 * and this stub ignores both arguments of the Builder constructor.
 */
public class Maoni {
    private final Builder builder;

    private Maoni(Builder builder) {
        this.builder = builder;
    }

    public void start(Activity activity) {
        Context context = builder.theme == 0 ? activity : new ContextThemeWrapper(activity, builder.theme);
        final LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        if (builder.extraLayout != 0) {
            LayoutInflater.from(context).inflate(builder.extraLayout, form, true);
        }
        final EditText message = new EditText(context);
        form.addView(message);
        final Handler handler = builder.handler;
        if (handler != null) {
            handler.onCreate(form, null);
        }
        new AlertDialog.Builder(activity)
                .setView(form)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (handler != null && handler.validateForm(form)) {
                            handler.onSendButtonClicked(new Feedback(message.getText().toString()));
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (handler != null) {
                            handler.onDismiss();
                        }
                    }
                })
                .show();
    }

    public static class Builder {
        private Handler handler;
        private int theme;
        private int extraLayout;

        public Builder(Context context, String fileProviderAuthority) {
        }

        public Builder withHandler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public Builder withTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder withExtraLayout(int extraLayout) {
            this.extraLayout = extraLayout;
            return this;
        }

        /**
         * The stand-in takes no screenshots, so there is nothing to turn off.
         */
        public Builder disableScreenCapturingFeature() {
            return this;
        }

        public Maoni build() {
            return new Maoni(this);
        }
    }
}
