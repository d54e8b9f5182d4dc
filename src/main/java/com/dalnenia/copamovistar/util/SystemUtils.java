/*
 * Static helpers for fragments and the screen. replaceFragment and both addFragment forms share
 * one private commit, which optionally sets arguments, replaces or adds the fragment in a
 * container, optionally records the step on the back stack under the tag, and commits.
 * cleanBackStack pops to or through the first back stack entry, while isTablet and dpToPx read the
 * screen configuration and density.
 */
package com.dalnenia.copamovistar.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment transactions and screen facts shared by the screens.
 */
public class SystemUtils {

    /**
     * Puts the fragment in the container in place of what it holds. args, when not null, become
     * the fragment's arguments; with addToBackStack, Back returns to the previous content.
     */
    public static void replaceFragment(FragmentActivity activity, int containerId, String tag,
                                       boolean addToBackStack, Bundle args, Fragment fragment) {
        commit(activity.getSupportFragmentManager(), containerId, tag, addToBackStack, args, fragment, true);
    }

    /**
     * Adds the fragment to the container, over what it already holds.
     */
    public static void addFragment(FragmentActivity activity, int containerId, String tag,
                                   boolean addToBackStack, Bundle args, Fragment fragment) {
        addFragment(activity.getSupportFragmentManager(), containerId, tag, addToBackStack, args, fragment);
    }

    /**
     * Same as above, in the given manager (e.g. a fragment's child fragment manager).
     */
    public static void addFragment(FragmentManager manager, int containerId, String tag,
                                   boolean addToBackStack, Bundle args, Fragment fragment) {
        commit(manager, containerId, tag, addToBackStack, args, fragment, false);
    }

    /**
     * The tag names both the fragment and its back stack entry, so a lookup by tag and a pop by
     * name use the same string.
     */
    private static void commit(FragmentManager manager, int containerId, String tag, boolean addToBackStack,
                               Bundle args, Fragment fragment, boolean replace) {
        if (args != null) {
            // Arguments are set before the fragment joins the manager.
            fragment.setArguments(args);
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (replace) {
            transaction.replace(containerId, fragment, tag);
        } else {
            transaction.add(containerId, fragment, tag);
        }
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // commit is asynchronous, and it throws if the activity has already saved its state.
        transaction.commit();
    }

    /**
     * Pops the back stack: all of it when all is true, otherwise everything above its first
     * entry, so a section opened from the home screen returns to it on Back. The pop runs with
     * the next transactions, so the entry count read right after this call is unchanged.
     */
    public static void cleanBackStack(FragmentActivity activity, boolean all) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // An empty stack has nothing to pop, and getBackStackEntryAt(0) would fail on it.
        if (manager.getBackStackEntryCount() > 0) {
            // Flag 0 pops down to, but keeps, the entry with that id; POP_BACK_STACK_INCLUSIVE
            // removes it too. E.g. with entries A, B, C, all=false leaves A and all=true leaves
            // none.
            manager.popBackStack(manager.getBackStackEntryAt(0).getId(),
                    all ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        }
    }

    /**
     * A tablet is a screen whose smallest width is 600 dp or more.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel, e.g. 1 dp at density 1.5 gives 2 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
