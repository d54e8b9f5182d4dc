package com.dalnenia.copamovistar.core.models.championship;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of /championships: every championship with its teams.
 */
public class NuncheeChampionship extends NuncheeResponse<ArrayList<Championship>> {
}
