package com.arch.eldedor.kit.format;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Texts for money, dates, lists and image urls.
 */
public final class FormatKit {

    private static final String IMAGE_HOST = "https://pic.eldedor.com";

    private FormatKit() {
    }

    /**
     * At most two decimals, trailing zeros dropped: 99.90 gives "99.9", 120.0 gives "120".
     */
    public static String toMoneyText(float money) {
        return toMoneyText(money, 0);
    }

    /**
     * Mode 1 puts the yuan sign in front ("¥99.9"); mode 0 gives the bare amount.
     */
    public static String toMoneyText(float money, int mode) {
        String amount = new BigDecimal(Float.toString(money)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
        return mode == 1 ? "¥" + amount : amount;
    }

    public static String toDateText(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    public static String arrayJoinToString(List<String> items, String separator) {
        return items == null ? "" : android.text.TextUtils.join(separator, items);
    }

    public static String arrayJoinToString(String[] items, String separator) {
        return items == null ? "" : arrayJoinToString(Arrays.asList(items), separator);
    }

    /**
     * A path on the image server becomes its full url; full urls are kept.
     */
    public static String toTGImageUrl(String url) {
        if (url == null || url.isEmpty() || url.startsWith("http://") || url.startsWith("https://")) return url;
        if (url.startsWith("//")) return "https:" + url;
        return IMAGE_HOST + (url.startsWith("/") ? url : "/" + url);
    }
}
