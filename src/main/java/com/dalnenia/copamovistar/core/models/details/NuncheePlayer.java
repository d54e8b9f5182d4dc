package com.dalnenia.copamovistar.core.models.details;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

import java.util.List;

/**
 * Answer of /players/detail: the player asked for, first in the list.
 */
public class NuncheePlayer extends NuncheeResponse<List<Jugador>> {
}
