package com.dalnenia.copamovistar.core.models.statistics;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

/**
 * Answer of /teams/statistics: the statistics of a match.
 */
public class NuncheeEstadisticas extends NuncheeResponse<Estadisticas> {
}
