package com.arch.eldedor.kit.validate;

import com.eldedor.app.decor.page.helper.presenter.Empty;

/**
 * Input and value checks.
 */
public final class ValidateKit {

    private ValidateKit() {
    }

    /**
     * True for a non-null value that is not an empty text, collection, map or array.
     */
    public static boolean assertNotEmpty(Object value) {
        return Empty.isNotEmpty(value);
    }

    public static boolean assertEmpty(Object value) {
        return Empty.isEmpty(value);
    }

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean assertPhoneNumber(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    /**
     * A 6-digit SMS code.
     */
    public static boolean assertVerifyCode(String text) {
        return text != null && text.matches("\\d{6}");
    }
}
