package com.dalnenia.copamovistar.core.models.user;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

/**
 * Answer of /users/register_device.
 */
public class NuncheeDevice extends NuncheeResponse<RegisterDevice> {
}
