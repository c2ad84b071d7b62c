package com.sybelix.news.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;

import com.sybelix.news.models.post.Post;

import java.util.Locale;
import java.util.Random;

public class Util {
    private static final Random RANDOM = new Random();

    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * "sport" gives "Sport". Null and empty text are returned as they are.
     */
    public static String firstLetterToUpperCase(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    /**
     * Trims the link and encodes the spaces it holds, so the player can request it.
     */
    public static String fixUrl(String url) {
        return url == null ? null : url.trim().replace(" ", "%20");
    }

    /**
     * An opaque colour with random channels, for the letter tiles.
     */
    public static int generateRandomColor() {
        return Color.argb(255, RANDOM.nextInt(256), RANDOM.nextInt(256), RANDOM.nextInt(256));
    }

    /**
     * Name of a domain's logo in the storage: "bbc.co.uk" gives "bbc_co_uk.png". It starts with the
     * domain's first letter, which the letter tiles show.
     */
    public static String getFirebaseDomainImageName(String domain) {
        return domain.toLowerCase(Locale.US).replaceAll("[^a-z0-9]", "_") + ".png";
    }

    /**
     * Opens the system chooser to share the post's title and url.
     */
    public static void sharePostToSystem(Post post, Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, post.getMessageText());
        share.putExtra(Intent.EXTRA_TEXT, post.getUrl(context));
        context.startActivity(Intent.createChooser(share, post.getMessageText()));
    }
}
