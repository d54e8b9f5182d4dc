package com.dalnenia.copamovistar.core.models.details;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;
import com.dalnenia.copamovistar.core.models.positions.Team;

/**
 * Answer of /teams/detail: one team with its statistics.
 */
public class NuncheeTeam extends NuncheeResponse<Team> {
}
