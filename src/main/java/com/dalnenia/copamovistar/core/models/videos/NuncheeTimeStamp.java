package com.dalnenia.copamovistar.core.models.videos;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

/**
 * Answer of /video/get_timestamp: the server time in seconds, nested once more as data.data.
 */
public class NuncheeTimeStamp extends NuncheeResponse<NuncheeResponse<Long>> {
}
