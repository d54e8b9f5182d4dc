/*
 * A NewsList under another name, for the items that /news/viewer returns.
 */
package com.dalnenia.copamovistar.core.models.news;

/**
 * A news item as /news/viewer sends it: the same keys as a NewsList.
 */
public class NewsViewer extends NewsList {

    public NewsViewer() {
    }
}
