package com.dalnenia.copamovistar.core.models.user;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

/**
 * Answer of /users/register_with_sms.
 */
public class NuncheeRegister extends NuncheeResponse<RegisterDevice> {
}
