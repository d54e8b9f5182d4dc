package com.dalnenia.copamovistar.core.models.user;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

/**
 * Answer of /users/resend_validation_code.
 */
public class NuncheeSMS extends NuncheeResponse<ResendSms> {
}
