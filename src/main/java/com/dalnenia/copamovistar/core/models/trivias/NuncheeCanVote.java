package com.dalnenia.copamovistar.core.models.trivias;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

/**
 * Answer of /games/can_vote_quest.
 */
public class NuncheeCanVote extends NuncheeResponse<CanVote> {
}
