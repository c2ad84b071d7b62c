/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package com.sybelix.news;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.sybelix.news.permission.C2D_MESSAGE";
    }
}
