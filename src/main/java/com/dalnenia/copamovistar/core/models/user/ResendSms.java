package com.dalnenia.copamovistar.core.models.user;

import com.dalnenia.copamovistar.core.models.NuncheeResponse;

/**
 * The new validation code sent by SMS, with the message to show.
 */
public class ResendSms extends NuncheeResponse<RegisterDevice> {
}
