package com.dalnenia.copamovistar.core.models.positions;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

import java.util.List;

/**
 * Answer of /players/ranking: the top scorers.
 */
public class NuncheePosicionJugador extends NuncheeResponse<List<RankingJugador>> {
}
