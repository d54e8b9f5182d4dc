package com.dalnenia.copamovistar.core.models.user;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

/**
 * Answer of /users/get_active_information_new.
 */
public class NuncheeActive extends NuncheeResponse<User> {
}
