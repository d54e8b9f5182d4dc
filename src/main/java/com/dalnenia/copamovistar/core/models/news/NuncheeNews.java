package com.dalnenia.copamovistar.core.models.news;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

import java.util.List;

/**
 * Answer of /news/list.
 */
public class NuncheeNews extends NuncheeResponse<List<NewsList>> {
}
