package com.dalnenia.copamovistar.core.models.user;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

/**
 * Answer of the user services (pre_login, verify_code, update_*): the user.
 */
public class NuncheeUser extends NuncheeResponse<User> {
}
