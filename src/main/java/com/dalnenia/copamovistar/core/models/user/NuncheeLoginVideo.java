package com.dalnenia.copamovistar.core.models.user;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

/**
 * Answer of /users/gvp.
 */
public class NuncheeLoginVideo extends NuncheeResponse<LoginVideo> {
}
