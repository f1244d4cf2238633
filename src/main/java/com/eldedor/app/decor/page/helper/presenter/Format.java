/*
 * Static helpers that turn prices, timestamps, URLs, lists and content URIs into display or
 * request strings. Most URL helpers parse the input with Uri, then append a query parameter only
 * when it is missing or empty, so values already in the URL win. Some of them also read the
 * logged-in user from the profile service to add the user id and token. The class keeps no mutable
 * state; its only fields are two image-host constants used by formatImageUrl.
 */
package com.eldedor.app.decor.page.helper.presenter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eldedor.app.decor.BuildConfig;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.profile.bean.UserBean;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 格式工具
 */

public class Format {

    /**
     * Prefix for image paths that start with "/", so "/a.jpg" gets no doubled slash; URL_IMG_2
     * adds the slash for bare paths such as "a.jpg".
     */
    private final static String URL_IMG_1 = "https://pic.eldedor.com";
    private final static String URL_IMG_2 = "https://pic.eldedor.com/";

    public static String floatToString(float price) {
        // NumberFormat of a fixed locale groups thousands with commas and keeps at most three
        // fraction digits, so 1234.5f gives "1,234.5" on any device and the comma removal makes it
        // "1234.5".
        return NumberFormat.getInstance(Locale.CHINA).format(price).replace(",", "");
    }

    /**
     * Long.parseLong throws NumberFormatException when the text is not a whole number.
     */
    public static String timeFormat(String timestamp) {
        return timeFormat(Long.parseLong(timestamp));
    }

    public static String timeFormat(long timestamp) {
        return timeFormat(timestamp, "yyyy-MM-dd");
    }

    /**
     * The long is taken as milliseconds since the epoch and shown in the default locale and time
     * zone; a new formatter is built on each call, so no instance is shared between threads.
     */
    public static String timeFormat(long timestamp, String format) {
        return new SimpleDateFormat(format).format(timestamp);
    }

    /**
     * Goes through floatToString first, so 12.50f becomes "12.5" before the symbol is added.
     */
    public static String moneyFormat(float price, boolean hasSymbol) {
        return moneyFormat(floatToString(price), hasSymbol);
    }

    public static String moneyFormat(float price) {
        return moneyFormat(price, true);
    }

    /**
     * Pattern "0.00" always prints two fraction digits and grouping is off, so 3 gives "3.00" and
     * 1234.5 gives "1234.50"; the decimal separator follows the default locale.
     */
    public static String moneyDecimalFormat(Number number) {
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        df.setGroupingUsed(false);
        df.applyPattern("0.00");
        return df.format(number);
    }

    /**
     * The price text is inserted unchanged; only a currency symbol is prefixed when hasSymbol is
     * true.
     */
    public static String moneyFormat(String price, boolean hasSymbol) {
        if (hasSymbol) {
            return String.format("\uffe5%s", price);
        } else {
            return String.format("%s", price);
        }
    }

    public static String urlFormat(@NonNull String url, @NonNull String title) {
        final Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // The title is added only when absent or empty, then the common app parameters are added
        // as well. An opaque URI such as mailto: has no query and is returned as given.
        if (uri.isHierarchical() && Empty.isEmpty(uri.getQueryParameter("title"))) {
            builder.appendQueryParameter("title", title);
        }
        return urlFormat(builder.toString());
    }

    public static String urlFormat(@NonNull String url) {

        final Uri uri = Uri.parse(url);

        if (!uri.isHierarchical()) {
            return url;
        }

        Uri.Builder builder = uri.buildUpon();
        if (Empty.isEmpty(uri.getQueryParameter("from"))) {
            builder.appendQueryParameter("from", "app");
        }

        if (Empty.isEmpty(uri.getQueryParameter("app_version"))) {
            builder.appendQueryParameter("app_version", BuildConfig.VERSION_NAME);
        }

        if (Empty.isEmpty(uri.getQueryParameter("app_name"))) {
            builder.appendQueryParameter("app_name", "eldedor");
        }

        if (Empty.isEmpty(uri.getQueryParameter("utm_term"))) {
            builder.appendQueryParameter("utm_term", BuildConfig.CHANNEL);
        }

        return builder.toString();
    }

    /**
     * "http" is tested first, so both http and https URLs pass through unchanged;
     * protocol-relative URLs on the two known hosts get "https:", and any other text is treated as
     * a path on the image host.
     */
    public static String formatImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if (url.startsWith("http")) {
            builder.append(url);
        } else if (url.startsWith("//pic.eldedor.com/")) {
            builder.append("https:");
            builder.append(url);
        } else if (url.startsWith("//static.eldedor.com/")) {
            builder.append("https:");
            builder.append(url);
        } else if (url.startsWith("/")) {
            builder.append(URL_IMG_1);
            builder.append(url);
        } else {
            builder.append(URL_IMG_2);
            builder.append(url);
        }
        return builder.toString();
    }

    public static String formatJyUrl(String url) {
        if (Empty.isEmpty(url)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if (url.startsWith("http")) {
            builder.append(url);
        } else if (url.startsWith("//m.eldedor.com/")) {
            builder.append("https:");
            builder.append(url);
        } else if (url.startsWith("/")) {
            builder.append("http://m.eldedor.com");
            builder.append(url);
        } else {
            builder.append("http://m.eldedor.com/");
            builder.append(url);
        }
        return builder.toString();
    }

    /**
     * Reads the last path segment as an int: "/ware/123" splits to ["", "ware", "123"] and yields
     * 123; split drops trailing empty strings, so "/ware/123/" also gives 123, and a non-numeric
     * segment throws NumberFormatException.
     */
    public static int getWareIdForUrl(String url) {
        String[] strs = Uri.parse(url).getPath().split("/");
        return Integer.parseInt(strs[strs.length - 1]);
    }

    /**
     * No separator follows the last element, and an empty list returns "" before the builder is
     * created.
     */
    public static String array2string(List<String> list, String sep) {
        Iterator<String> iterator = list.iterator();
        if (!iterator.hasNext()) {
            return "";
        }

        final StringBuilder builder = new StringBuilder();
        for (; ; ) {
            builder.append(iterator.next());

            if (iterator.hasNext()) {
                builder.append(sep);
            } else {
                return builder.toString();
            }
        }

    }

    /**
     * 保留固定的整数位和小数位
     *
     * @param priceStr   待限制的字符
     * @param maxIntLen  最大整数位长度
     * @param maxDecimal 最大小数位长度
     * @return 限制后的字符串
     */
    public static String formatNumberStr(String priceStr, int maxIntLen, int maxDecimal) {
        // Only the first two dot-separated parts are used: ("12345.6789", 3, 2) gives "123.67",
        // and "1.2.3" becomes "1.2".
        String[] strs = priceStr.split("\\.");
        String finalStr = "";
        if (strs.length >= 1) {
            if (strs[0].length() > maxIntLen) {
                finalStr += strs[0].substring(0, maxIntLen);
            } else {
                finalStr += strs[0];
            }
        }
        if (strs.length >= 2) {
            if (strs[1].length() > maxDecimal) {
                finalStr += "." + strs[1].substring(0, maxDecimal);
            } else {
                finalStr += "." + strs[1];
            }
        }
        // split drops the empty part after a trailing dot, so "12." would lose its dot without
        // this step; it is added back to keep a half-typed number.
        if (priceStr.endsWith(".")) {
            finalStr += ".";
        }
        return finalStr;
    }

    /**
     * With no logged-in user the URL is returned unchanged; otherwise user id, token and a fixed
     * title are added, each only when absent.
     */
    public static String formatOrderPickCodeUrl(String url) {

        final Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();

        UserBean userBean = ModelFactory.getProfileService().getLoginUserBean();

        if (userBean == null) {
            return url;
        }

        if (Empty.isEmpty(uri.getQueryParameter("tg_user_id"))) {
            builder.appendQueryParameter("tg_user_id", String.valueOf(userBean.getUserId()));
        }

        if (Empty.isEmpty(uri.getQueryParameter("skey"))) {
            builder.appendQueryParameter("skey", userBean.getToken());
        }

        if (Empty.isEmpty(uri.getQueryParameter("title"))) {
            builder.appendQueryParameter("title", "核销码");
        }

        return builder.build().toString();
    }


    /**
     * 使用用户信息拼接uri
     *
     * @return uri
     */
    public static Uri.Builder formatUserParamsUri(String url) {
        // Unlike formatOrderPickCodeUrl, the builder is returned even without a user, so callers
        // can append more parameters before building.
        final Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        UserBean userBean = ModelFactory.getProfileService().getLoginUserBean();
        if (userBean != null) {
            if (Empty.isEmpty(uri.getQueryParameter("tg_user_id"))) {
                builder.appendQueryParameter("tg_user_id", String.valueOf(userBean.getUserId()));
            }
            if (Empty.isEmpty(uri.getQueryParameter("skey"))) {
                builder.appendQueryParameter("skey", userBean.getToken());
            }
        }
        return builder;
    }

    /**
     * 格式化NIK URL
     *
     * @param url url 需要格式化的URL
     * @return uri NIKUri
     */
    public static Uri urlNIKFormat(final String url) {
        // app_name is added whether or not a user is logged in; user id and token are added only
        // when one is.
        final Uri uri = Uri.parse(url);
        final Uri.Builder builder = uri.buildUpon();
        final UserBean userBean = ModelFactory.getProfileService().getLoginUserBean();
        if (Empty.isEmpty(uri.getQueryParameter("app_name"))) {
            builder.appendQueryParameter("app_name", "eldedor");
        }
        if (userBean != null) {
            if (Empty.isEmpty(uri.getQueryParameter("tg_user_id"))) {
                builder.appendQueryParameter("tg_user_id", String.valueOf(userBean.getUserId()));
            }
            if (Empty.isEmpty(uri.getQueryParameter("skey"))) {
                builder.appendQueryParameter("skey", userBean.getToken());
            }
        }
        return builder.build();
    }

    /**
     * 集合转字符串
     */
    public static <T> String join(List<T> list, @NonNull String delimiter) {
        // An empty list returns "" at once; elements are appended through
        // StringBuilder.append(Object), so each one's toString is used.
        if (Empty.isEmpty(list)) {
            return "";
        }
        return join(list.iterator(), delimiter);
    }

    /**
     * 迭代器转字符串
     */
    public static <T> String join(Iterator<T> iterator, @NonNull String separator) {
        // A null iterator yields ""; an exhausted one yields "" through the loop.
        if (iterator == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        while (iterator.hasNext()) {
            buffer.append(iterator.next());
            if (iterator.hasNext()) {
                buffer.append(separator);
            }
        }
        return buffer.toString();
    }

    /**
     * 获取文件真实地址
     */
    public static String getRealFilePath(final Context context, final Uri uri ) {
        // A null scheme or "file" returns the path directly; "content" reads the "_data" column of
        // the first row. Any other scheme, a null or empty cursor, or a missing column leaves the
        // result null.
        if ( null == uri ) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if ( scheme == null ) {
            data = uri.getPath();
        } else if ( "file".equals(scheme) ) {
            data = uri.getPath();
        } else if ( "content".equals(scheme) ) {
            Cursor cursor = context.getContentResolver().query( uri, new String[] { "_data" }, null, null, null );
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndex( "_data" );
                    if ( index > -1 ) {
                        data = cursor.getString( index );
                    }
                }
                // The cursor is closed once the value is read, whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

}
