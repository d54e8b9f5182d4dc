package com.dalnenia.copamovistar.core.models.user;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

/**
 * Answer of /users/upgrade.
 */
public class NuncheeUpgradeUser extends NuncheeResponse<User> {
}
