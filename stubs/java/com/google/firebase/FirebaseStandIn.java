/*
 * Part of the Firebase stand-ins (Firebase is not served by any registry): the application
 * context, which the real Firebase takes from its init provider, and the app's string settings.
 */
package com.google.firebase;

import android.content.Context;

public final class FirebaseStandIn {
    private FirebaseStandIn() {
    }

    public static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("No application to read Firebase settings from", e);
        }
    }

    /**
     * A string resource of the app by name, as Firebase reads its settings.
     */
    public static String setting(String name) {
        Context context = context();
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
