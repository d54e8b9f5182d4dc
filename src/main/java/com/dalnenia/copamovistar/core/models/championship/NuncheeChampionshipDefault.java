package com.dalnenia.copamovistar.core.models.championship;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

/**
 * Answer of /get_default_championship: the championship the app starts with, with its teams.
 */
public class NuncheeChampionshipDefault extends NuncheeResponse<Championship> {
}
