package com.dalnenia.copamovistar.core.models.formations;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

/**
 * Answer of /teams/formations: the line-ups of a match.
 */
public class NuncheeFormations extends NuncheeResponse<FormationDetails> {
}
