package com.dalnenia.copamovistar.core.models.news;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

import java.util.List;

/**
 * Answer of /news/mix: the tablet home list of news and videos, nested once more as data.data.
 */
public class NuncheeNewsMix extends NuncheeResponse<NuncheeResponse<List<NewsVideoRequest>>> {
}
