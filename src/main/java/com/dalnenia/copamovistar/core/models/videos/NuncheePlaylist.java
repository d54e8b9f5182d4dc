package com.dalnenia.copamovistar.core.models.videos;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

import java.util.List;

/**
 * Answer of /video/list_video_types: the playlists of a championship.
 */
public class NuncheePlaylist extends NuncheeResponse<List<PlayList>> {
}
