package com.dalnenia.copamovistar.core.models.videos;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

import java.util.List;

/**
 * Answer of /video/list.
 */
public class NuncheeVideos extends NuncheeResponse<List<Video>> {
}
