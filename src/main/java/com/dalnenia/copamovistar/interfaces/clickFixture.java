/*
 * Callback receiving the MatchDetail of a clicked fixture entry.
 */
package com.dalnenia.copamovistar.interfaces;

import com.dalnenia.copamovistar.core.models.fixture.MatchDetail;

public interface clickFixture {
    void onClick(MatchDetail matchDetail);
}
