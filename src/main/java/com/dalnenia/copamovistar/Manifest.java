/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.dalnenia.copamovistar;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.dalnenia.copamovistar.permission.C2D_MESSAGE";
    }
}
