/*
 * Callback asking for more items, given the current page number.
 */
package com.dalnenia.copamovistar.interfaces;

public interface LoadMore {
    void onLoadMore(int current_page);
}
