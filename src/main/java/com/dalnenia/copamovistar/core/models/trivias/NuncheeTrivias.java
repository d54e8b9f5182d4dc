package com.dalnenia.copamovistar.core.models.trivias;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

/**
 * Answer of /games/get_active_quest: the active quests, nested once more as data.data.
 */
public class NuncheeTrivias extends NuncheeResponse<NuncheeResponse<ActiveQuests>> {
}
