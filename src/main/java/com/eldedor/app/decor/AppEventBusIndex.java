/*
 * Supplies EventBus with a ready-made lookup from a subscriber class to its handler methods, so
 * that registering one of the listed classes does not need a reflective scan of its methods. The
 * static initializer builds one SimpleSubscriberInfo per class and stores each one through
 * putIndex in a shared map. After that, getSubscriberInfo only reads the map. Each entry names a
 * handler method, the event type it takes and, optionally, its thread mode, priority and
 * stickiness. These values have to match the handler's real signature and @Subscribe settings, as
 * the WXPayEntryActivity entry does for its sticky main-thread handler.
 */
package com.eldedor.app.decor;

import com.norvonia.togo.wxapi.WXPayEntryActivity;
import com.eldedor.app.core.foundation.LogoutEvent;
import com.eldedor.app.core.helper.Statistics;
import com.eldedor.app.decor.page.articledetail.ArticleDetailViewModel;
import com.eldedor.app.decor.page.articledetail.CommentDialogFragment;
import com.eldedor.app.decor.page.articledetail.event.ArticleLikeEvent;
import com.eldedor.app.decor.page.articledetail.event.CommentSuccessEvent;
import com.eldedor.app.decor.page.authordetail.article.ArticleProductViewModel;
import com.eldedor.app.decor.page.authordetail.image.ImageProductFragment;
import com.eldedor.app.decor.page.base.CreatePageEvent;
import com.eldedor.app.decor.page.budgetdetail.BudgetDetailPresenter;
import com.eldedor.app.decor.page.budgetsetting.BudgetModifyEvent;
import com.eldedor.app.decor.page.collection.content.item.CollectionContentFragment;
import com.eldedor.app.decor.page.commonweb.CommonWebFragment;
import com.eldedor.app.decor.page.commonweb.CommonWebPresenter;
import com.eldedor.app.decor.page.commonweb.event.ReserveSucceedEvent;
import com.eldedor.app.decor.page.contentfilter.TagConfirmEvent;
import com.eldedor.app.decor.page.cropimage.event.CropImageEvent;
import com.eldedor.app.decor.page.imagebrowser.ImageBrowserPresenter;
import com.eldedor.app.decor.page.imagebrowser.event.ImageBrowserEvent;
import com.eldedor.app.decor.page.imagedetail.event.FetchImageListEvent;
import com.eldedor.app.decor.page.imagedetail.event.ImageLikedEvent;
import com.eldedor.app.decor.page.login.BaseLoginPresenter;
import com.eldedor.app.decor.page.login.LoginActivity;
import com.eldedor.app.decor.page.login.bindmobile.BindMobilePresenter;
import com.eldedor.app.decor.page.login.code.CodeLoginPresenter;
import com.eldedor.app.decor.page.login.event.BindMobileEvent;
import com.eldedor.app.decor.page.login.event.LoginPageEnterEvent;
import com.eldedor.app.decor.page.login.event.LoginStatusChangeEvent;
import com.eldedor.app.decor.page.login.event.LoginSuccessEvent;
import com.eldedor.app.decor.page.login.event.MobileChangeEvent;
import com.eldedor.app.decor.page.main.MainViewModel;
import com.eldedor.app.decor.page.main.account.AccountViewModel;
import com.eldedor.app.decor.page.main.decor.DecorViewModel;
import com.eldedor.app.decor.page.main.home.HomeViewModel;
import com.eldedor.app.decor.page.main.home.content.HomeContentListFragment;
import com.eldedor.app.decor.page.main.home.content.HomeContentListViewModel;
import com.eldedor.app.decor.page.main.home.helper.WideScrollToTopEvent;
import com.eldedor.app.decor.page.pinware.PinWareFragment;
import com.eldedor.app.decor.page.profile.ProfileFragment;
import com.eldedor.app.decor.page.scheduleaddmemo.ScheduleAddMemoPresenter;
import com.eldedor.app.decor.page.schedulecategorylist.ItemEvent;
import com.eldedor.app.decor.page.scheduletododetail.ScheduleTodoDetailPresenter;
import com.eldedor.app.decor.page.scheduletodolist.ScheduleTodoListPresenter;
import com.eldedor.app.decor.page.scheduletodolist.event.MemoEvent;
import com.eldedor.app.decor.page.scheduletodolist.event.ScheduleDetailEvent;
import com.eldedor.app.decor.page.storeaddresslist.StoreAddressEvent;
import com.eldedor.app.decor.page.storeaddresslist.StoreAddressListPresenter;
import com.eldedor.app.decor.page.tagresult.item.TagResultFragment;
import com.eldedor.app.decor.widget.dialog.ReserveDialog;
import com.eldedor.app.model.decor.event.OnBranchChangedEvent;
import com.eldedor.app.model.design.entity.SocialReserveEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Once this index is given to the EventBus builder, the bus asks it about every class that
 * registers. A class that is not in the map gets null, and EventBus then finds that class's
 * handlers by reflection.
 */
public class AppEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class. The map is filled only in the static block below and is
     * only read after that.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The five-argument form sets the thread mode, priority 0 and sticky true. The last
        // ScheduleDetailEvent sent with postSticky therefore reaches this presenter as soon as it
        // registers. The true that follows the class is the library's shouldCheckSuperclass flag,
        // and every entry here passes true.
        putIndex(new SimpleSubscriberInfo(ScheduleTodoDetailPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", ScheduleDetailEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Two-argument entries default to ThreadMode.POSTING, priority 0 and not sticky, so these
        // handlers run on whichever thread posted the event. LoginPageEnterEvent is listed twice,
        // so one post of it calls both onEventMainThread and onLoginStateChange on the same
        // instance.
        putIndex(new SimpleSubscriberInfo(AccountViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginPageEnterEvent.class),
            new SubscriberMethodInfo("onEventMainThread", LogoutEvent.class),
            new SubscriberMethodInfo("onEventMainThread", LoginSuccessEvent.class),
            new SubscriberMethodInfo("onLoginStateChange", LoginPageEnterEvent.class),
        }));

        // A single ImageLikedEvent post reaches each registered instance of this fragment, and
        // also of CollectionContentFragment, TagResultFragment and HomeContentListFragment. All
        // four declare an onImageLikedEvent handler.
        putIndex(new SimpleSubscriberInfo(ImageProductFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageLikedEvent", ImageLikedEvent.class),
        }));

        // The three-argument form means main thread, priority 0 and not sticky.
        // BaseLoginPresenter's entry for the same event type is sticky, but this one is not, so a
        // MobileChangeEvent posted before this presenter registers is not replayed to it.
        putIndex(new SimpleSubscriberInfo(CodeLoginPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", MobileChangeEvent.class, ThreadMode.MAIN),
        }));

        // LogoutEvent is also subscribed by AccountViewModel and DecorViewModel, so one logout
        // post reaches all three view models on the posting thread.
        putIndex(new SimpleSubscriberInfo(MainViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogout", LogoutEvent.class),
        }));

        // Must stay sticky and main-thread. WXPayEntryActivity registers in onCreate and relies on
        // the last posted WxPayEvent being handed to it right then, which fills mWxPayEvent before
        // the payment response is handled.
        putIndex(new SimpleSubscriberInfo(WXPayEntryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", Statistics.WxPayEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(HomeContentListViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFetchImageListEvent", FetchImageListEvent.class),
        }));

        // LoginSuccessEvent goes to this view model, to AccountViewModel and to
        // ArticleDetailViewModel. All three use the default posting-thread delivery.
        putIndex(new SimpleSubscriberInfo(HomeViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginSuccessEvent", LoginSuccessEvent.class),
        }));

        // Uses ThreadMode.POSTING even though the handler is named onEventMainThread, so it runs
        // on the poster's thread. Because it is sticky, a pending BindMobileEvent is delivered
        // during register on the thread that registers.
        putIndex(new SimpleSubscriberInfo(BindMobilePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", BindMobileEvent.class, ThreadMode.POSTING, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(ArticleDetailViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserLogin", LoginSuccessEvent.class),
        }));

        // ArticleLikeEvent is shared with CollectionContentFragment, TagResultFragment and
        // HomeContentListFragment, and each of them handles it in onArticleLikedEvent.
        putIndex(new SimpleSubscriberInfo(ArticleProductViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onArticleLikedEvent", ArticleLikeEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(ProfileFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", CropImageEvent.class, ThreadMode.MAIN),
        }));

        // Sticky on the main thread, so the last StoreAddressEvent posted with postSticky is
        // delivered at registration. It stays available to later registrations until someone
        // removes it from the bus.
        putIndex(new SimpleSubscriberInfo(StoreAddressListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", StoreAddressEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Sticky, unlike CodeLoginPresenter's entry for the same MobileChangeEvent.
        putIndex(new SimpleSubscriberInfo(BaseLoginPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", MobileChangeEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(CommentDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveCommentSuccessEvent", CommentSuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ScheduleTodoListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", ItemEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(CommonWebPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReserveSucceed", ReserveSucceedEvent.class),
        }));

        // One class can list several event types. Each one is dispatched on its own, and all three
        // here use posting-thread delivery.
        putIndex(new SimpleSubscriberInfo(DecorViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReserveCouponSuccess", ReserveDialog.ReserveEvent.class),
            new SubscriberMethodInfo("onBranchChangeEvent", OnBranchChangedEvent.class),
            new SubscriberMethodInfo("onLogout", LogoutEvent.class),
        }));

        // OnBranchChangedEvent reaches both this fragment and DecorViewModel.
        putIndex(new SimpleSubscriberInfo(CommonWebFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBranchChanged", OnBranchChangedEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(CollectionContentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageLikedEvent", ImageLikedEvent.class),
            new SubscriberMethodInfo("onArticleLikedEvent", ArticleLikeEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginStatusChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ScheduleAddMemoPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", MemoEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // The application class is also a subscriber. Its entry takes effect only when that
        // instance registers itself with the bus.
        putIndex(new SimpleSubscriberInfo(DecorApplication.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSocialReserveDialogEvent", SocialReserveEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(TagResultFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageLikedEvent", ImageLikedEvent.class),
            new SubscriberMethodInfo("onArticleLikedEvent", ArticleLikeEvent.class),

        }));

        // A trailing comma inside the array, as in the entries above, adds no element. The array
        // holds only the listed SubscriberMethodInfo objects.
        putIndex(new SimpleSubscriberInfo(HomeContentListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTagSelected", TagConfirmEvent.class),
            new SubscriberMethodInfo("onWideScrollToTop", WideScrollToTopEvent.class),
            new SubscriberMethodInfo("onArticleLikedEvent", ArticleLikeEvent.class),
            new SubscriberMethodInfo("onImageLikedEvent", ImageLikedEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(BudgetDetailPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBudgetModify", BudgetModifyEvent.class),
        }));

        // Has no thread mode argument, so it defaults to POSTING even though the method is named
        // onEventMainThread.
        putIndex(new SimpleSubscriberInfo(PinWareFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", CreatePageEvent.class),
        }));

        // Sticky main-thread delivery, like the other schedule and store-address presenters above.
        putIndex(new SimpleSubscriberInfo(ImageBrowserPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", ImageBrowserEvent.class, ThreadMode.MAIN, 0, true),
        }));
    }

    /**
     * Keys on getSubscriberClass(). A second put for the same class would replace the first one,
     * and each class appears only once in the block above.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Exact-class lookup. For a subclass of a listed class, this returns null unless the
        // subclass has its own entry.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
