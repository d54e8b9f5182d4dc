package com.dalnenia.copamovistar.core.models.positions;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

import java.util.List;

/**
 * Answer of /posiciones: the standings, one Team a row.
 */
public class NuncheePosicionesEquipo extends NuncheeResponse<List<Team>> {
}
