package com.eldedor.app.core.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.eldedor.app.core.foundation.Doge;
import com.eldedor.app.model.ModelFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens pages by uri. native://Name?k=v starts the activity registered under Name with the query
 * parameters as String extras; http(s) urls open the web page (the "Web" entry) with the url in
 * the "url" extra; app://code opens the page of that code; settings://Notification opens the
 * app's notification settings. A uri whose page the program does not hold (the lab outside debug
 * mode included) fails with a readable message.
 */
public final class Router {

    /**
     * The request code of the login page (LoginActivity.REQUEST_LOGIN): a fragment opens it for
     * result, so it learns when the user is back.
     */
    public static final int REQUEST_LOGIN = 0x20;

    public static final String WEB = "Web";
    public static final String EXTRA_URL = "url";
    private static final String LAB = "EldedorLab";

    /**
     * native://Name -> the activity class that shows it. Each screen adds its entry.
     */
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("Main", "com.eldedor.app.decor.page.main.MainActivity");
        PAGES.put("Login", "com.eldedor.app.decor.page.login.LoginActivity");
        PAGES.put("BindWechat", "com.eldedor.app.decor.page.bindwechat.BindWechatActivity");
        PAGES.put("ImageDetail", "com.eldedor.app.decor.page.imagedetail.ImageDetailActivity");
        // Orders
        PAGES.put("PinOrderConfirm", "com.eldedor.app.decor.page.pinorderconfirm.PinOrderConfirmActivity");
        PAGES.put("PayResult", "com.eldedor.app.decor.page.payresult.PayResultActivity");
        PAGES.put("PinOrderDetail", "com.eldedor.app.decor.page.pinorderdetails.PinOrderDetailsActivity");
        PAGES.put("OrderDetail", "com.eldedor.app.decor.page.pinorderdetails.PinOrderDetailsActivity");
        PAGES.put("PinOrderLists", "com.eldedor.app.decor.page.pinorderlists.PinOrderListsActivity");
        PAGES.put("TuanOrderQuery", "com.eldedor.app.decor.page.tuanorderquery.TuanOrderQueryActivity");
        PAGES.put("DeliveryInfo", "com.eldedor.app.decor.page.expressinfo.DeliveryInfoActivity");
        PAGES.put("BranchPicker", "com.eldedor.app.decor.page.branchpicker.BranchPickerActivity");
        // Settings, about and system notifications; the lab.
        PAGES.put("SystemSetting", "com.eldedor.app.decor.page.systemsetting.SystemSettingActivity");
        PAGES.put("About", "com.eldedor.app.decor.page.about.AboutActivity");
        PAGES.put("SystemNotification", "com.eldedor.app.decor.page.notificationlist.systemnotification.SystemNotificationActivity");
        PAGES.put(LAB, "com.eldedor.app.decor.page.lab.LabActivity");
        PAGES.put(WEB, "com.eldedor.app.decor.page.web.WebViewActivity");
        PAGES.put("WebHalf", "com.eldedor.app.decor.page.webhalf.WebHalfActivity");
        PAGES.put("SpecialDecor", "com.eldedor.app.decor.page.specialdecor.SpecialDecorActivity");
        PAGES.put("ExperienceArticle", "com.eldedor.app.decor.page.experiencearticle.ExperienceArticleActivity");
        // Ware detail, ware list, collections and bargain
        PAGES.put("PinWareDetail", "com.eldedor.app.decor.page.pinware.PinWareActivity");
        PAGES.put("PinWare", "com.eldedor.app.decor.page.pinwarelist.PinWareListActivity");
        PAGES.put("MyPinWareCollection", "com.eldedor.app.decor.page.mypinwarecollection.MyPinWareCollectionActivity");
        PAGES.put("Bargain", "com.eldedor.app.decor.page.bargain.BargainActivity");
        PAGES.put("MyCollection", "com.eldedor.app.decor.page.collection.CollectionActivity");
        // Author page, tag results and style test
        PAGES.put("AuthorDashboard", "com.eldedor.app.decor.page.authordetail.AuthorDetailActivity");
        PAGES.put("TagResult", "com.eldedor.app.decor.page.tagresult.TagResultActivity");
        PAGES.put("StyleSurvey", "com.eldedor.app.decor.page.stylesurvey.StyleSurveyActivity");
        // Article detail
        PAGES.put("ArticleDetail", "com.eldedor.app.decor.page.articledetail.ArticleDetailActivity");
        PAGES.put("CouponSelect", "com.eldedor.app.decor.page.couponselect.CouponSelectActivity");
        // Image picker, album, selected images, browser, crop and the profile
        PAGES.put("ImagePicker", "com.eldedor.app.decor.page.imagepicker.ImagePickerActivity");
        PAGES.put("PhotoAlbum", "com.eldedor.app.decor.page.photoalbum.PhotoAlbumActivity");
        PAGES.put("SelectedImagesViewer", "com.eldedor.app.decor.page.selectedimagesviewer.SelectedImagesViewerActivity");
        PAGES.put("ImageBrowser", "com.eldedor.app.decor.page.imagebrowser.ImageBrowserActivity");
        PAGES.put("CropImage", "com.eldedor.app.decor.page.cropimage.CropImageActivity");
        PAGES.put("Profile", "com.eldedor.app.decor.page.profile.ProfileActivity");
        // Redeem orders
        PAGES.put("RedeemOrders", "com.eldedor.app.decor.page.redeemorders.RedeemOrderActivity");
        // Addresses, store addresses and the map
        PAGES.put("AddressManager", "com.eldedor.app.decor.page.addressmanager.AddressManagerActivity");
        PAGES.put("EditAddress", "com.eldedor.app.decor.page.addressedit.AddressEditActivity");
        PAGES.put("StoreAddressList", "com.eldedor.app.decor.page.storeaddresslist.StoreAddressListActivity");
        PAGES.put("Map", "com.eldedor.app.decor.page.map.MapActivity");
        // Expense book, schedule and credits history
        PAGES.put("DecorExpense", "com.eldedor.app.decor.page.decorexpense.DecorExpenseActivity");
        PAGES.put("TrackExpense", "com.eldedor.app.decor.page.trackexpense.TrackExpenseActivity");
        PAGES.put("ExpenseTable", "com.eldedor.app.decor.page.expensetable.ExpenseTableActivity");
        PAGES.put("DecorBookShare", "com.eldedor.app.decor.page.decorbookshare.DecorBookShareActivity");
        PAGES.put("BudgetDetail", "com.eldedor.app.decor.page.budgetdetail.BudgetDetailActivity");
        PAGES.put("BudgetSetting", "com.eldedor.app.decor.page.budgetsetting.BudgetSettingActivity");
        PAGES.put("ScheduleTodoList", "com.eldedor.app.decor.page.scheduletodolist.ScheduleTodoListActivity");
        PAGES.put("ScheduleTodoDetail", "com.eldedor.app.decor.page.scheduletododetail.ScheduleTodoDetailActivity");
        PAGES.put("ScheduleAddMemo", "com.eldedor.app.decor.page.scheduleaddmemo.ScheduleAddMemoActivity");
        PAGES.put("BPHistory", "com.eldedor.app.decor.page.bphistory.BPHistoryActivity");
        // Online quote, application success, new-user gift and stores
        PAGES.put("OnlineQuote", "com.eldedor.app.decor.page.onlinequote.OnlineQuoteActivity");
        PAGES.put("FromSuccess", "com.eldedor.app.decor.page.formsuccess.FromSuccessActivity");
        PAGES.put("OpenRegisteredGift", "com.eldedor.app.decor.page.registeredgiftsuccess.RegisteredGiftSuccessActivity");
        PAGES.put("BuildStore", "com.eldedor.app.decor.page.buildstore.BuildStoreActivity");
    }

    private Router() {
    }

    /**
     * Throws a RuntimeException with a message for the user when the uri can't be opened.
     */
    public static void jumpTo(@NonNull Fragment fragment, String uri) {
        Intent intent = intentOf(fragment.requireContext(), uri);
        // Every page hands its result back (a picked address or coupon reaches the order page).
        fragment.startActivityForResult(intent, isLogin(intent) ? REQUEST_LOGIN : 0);
    }

    /**
     * Shows the message as a toast when the uri can't be opened.
     */
    public static void jumpTo(Context context, String uri) {
        try {
            start(context, intentOf(context, uri));
        } catch (RuntimeException e) {
            Doge.INSTANCE.bark(context, e.getMessage());
        }
    }

    /**
     * Opens the uri with the id of the fragment the page should show (extra "fragment_id").
     */
    public static void jumpTo(Activity activity, String uri, String fragmentId) {
        try {
            start(activity, intentOf(activity, uri).putExtra("fragment_id", fragmentId));
        } catch (RuntimeException e) {
            Doge.INSTANCE.bark(activity, e.getMessage());
        }
    }

    /**
     * Opens several pages at once, the last one on top.
     */
    public static void jumpUrisTo(Activity activity, String uri, String... ext) {
        try {
            Intent[] intents = new Intent[1 + (ext == null ? 0 : ext.length)];
            intents[0] = intentOf(activity, uri);
            for (int i = 1; i < intents.length; i++) intents[i] = intentOf(activity, ext[i - 1]);
            activity.startActivities(intents);
        } catch (RuntimeException e) {
            Doge.INSTANCE.bark(activity, e.getMessage());
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static boolean isLogin(Intent intent) {
        ComponentName component = intent.getComponent();
        return component != null && component.getClassName().equals(PAGES.get("Login"));
    }

    static Intent intentOf(Context context, String uriString) {
        Uri uri = uriString == null ? null : Uri.parse(uriString.trim());
        String scheme = uri == null ? null : uri.getScheme();
        if (scheme == null) throw new IllegalArgumentException("无法打开的链接: " + uriString);
        switch (scheme) {
            case "http":
            case "https":
                return pageIntent(context, WEB, uriString).putExtra(EXTRA_URL, uriString);
            case "settings":
                if (!"Notification".equals(uri.getHost())) break;
                return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            case "eldedor": // the app's deep links name a page as native:// does
            case "native":
                Intent intent = pageIntent(context, uri.getHost(), uriString);
                for (String key : uri.getQueryParameterNames()) {
                    intent.putExtra(key, uri.getQueryParameter(key));
                }
                return intent;
            case "app": // in-app links name a page by its code: 13900 is the ware list
                return pageIntent(context, "13900".equals(uri.getHost()) ? "PinWare" : null, uriString);
        }
        throw new IllegalArgumentException("无法打开的链接: " + uriString);
    }

    private static Intent pageIntent(Context context, String name, String uri) {
        // The lab is held in debug mode only.
        String className = LAB.equals(name) && !ModelFactory.getSystemService().isDebugModeOn() ? null : PAGES.get(name);
        if (className != null) {
            try {
                return new Intent(context, Class.forName(className));
            } catch (ClassNotFoundException ignored) {
                // The page is not part of this build.
            }
        }
        throw new IllegalArgumentException("暂不支持打开此页面: " + uri);
    }
}
