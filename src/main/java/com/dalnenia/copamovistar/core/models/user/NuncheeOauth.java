package com.dalnenia.copamovistar.core.models.user;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

/**
 * Answer of /users/get_oauth_signature; nothing reads its data.
 */
public class NuncheeOauth extends NuncheeResponse<Object> {
}
