/*
 * Keeps only the resultStatus entry of the payment answer; a null map, or a map without that key,
 * gives a null status.
 */
package com.eldedor.app.decor.page.pinorderconfirm;

import java.util.Map;

/** Alipay's payV2 answer: resultStatus "9000" is paid. */
class PayResult {
    private final String mResultStatus;

    PayResult(Map<String, String> result) {
        mResultStatus = result == null ? null : result.get("resultStatus");
    }

    String getResultStatus() {
        return mResultStatus;
    }
}
