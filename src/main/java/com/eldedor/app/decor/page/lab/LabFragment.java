/*
 * Drives a developer control panel built from several cards: proxy choice, a jump-page entry, a
 * terminal entry, a login-without-SMS switch and an expandable overview of build and device
 * details. Creating the view gives every card a rounded translucent outline, posts a persistent
 * notification that opens the jump page, and shows the inspection menu. render() later fills in
 * the data the presenter supplies. Card taps go to the presenter. The login switch keeps its own
 * checked state in isAutoLoginChecked, and its indicator animation is guarded by isAnimating.
 * restartApplication schedules a relaunch of the splash screen and then kills the current process.
 */
package com.eldedor.app.decor.page.lab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.arch.eldedor.kit.ui.DimensionKit;
import com.arch.eldedor.kit.validate.ValidateKit;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eldedor.app.decor.BuildConfig;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.hackjump.HackJumpActivity;
import com.eldedor.app.decor.page.helper.presenter.Empty;
import com.eldedor.app.decor.page.helper.view.StylishString;
import com.eldedor.app.decor.page.splash.SplashActivity;
import com.eldedor.app.decor.widget.view.LabelView;
import com.eldedor.app.model.system.bean.ProxyType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.ele.uetool.UETool;

/**
 * This Fragment is a Control Panel contains many useful features for developer.
 */
public class LabFragment extends BaseFragment<LabContract.Presenter> implements LabContract.View {

    @BindView(R.id.card_overview)
    ConstraintLayout mCardOverview;

    @BindView(R.id.card_proxy)
    ConstraintLayout mCardProxy;

    @BindView(R.id.card_router)
    ConstraintLayout mCardRouter;

    @BindView(R.id.card_login)
    ConstraintLayout mCardLogin;

    @BindView(R.id.card_terminal)
    ConstraintLayout mCardTerminal;

    @BindView(R.id.label_version)
    LabelView mLabelVersion;

    @BindView(R.id.label_channel)
    LabelView mLabelChannel;

    @BindView(R.id.label_gio)
    LabelView mLabelGIO;

    @BindView(R.id.label_device_token)
    LabelView mLabelDeviceToken;

    @BindView(R.id.label_user_id)
    LabelView mLabelUserId;

    @BindView(R.id.tv_card_proxy_sub_title)
    TextView mTvCardProxySubTitle;

    @BindView(R.id.switch_card_login_indicator)
    View mSwitchCardLoginIndicator;

    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    @BindView(R.id.layout_overview)
    View mLayoutOverview;

    @BindView(R.id.tv_lab_sub_title)
    TextView mTvSubTitle;

    /**
     * 决定是否处于登录免短信中
     */
    private boolean isAutoLoginChecked;

    /**
     * Set and cleared by the switch animation's listener. onCardLoginClicked ignores taps while
     * this is true, because each animation computes its target from the indicator's current x and
     * overlapping runs would push it past its track.
     */
    private boolean isAnimating = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lab, container, false);
        this.mUnbinder = ButterKnife.bind(this, view);

        // Outlines, and the shadows drawn from them, exist only from Lollipop on. Older devices
        // keep the plain layouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The corner radius is 8dp converted to pixels, so on a 3x-density screen it
                    // is 24px.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                            DimensionKit.dp2px(view.getContext(), 8));
                    // An outline alpha of 0.2 makes the cast shadow faint.
                    outline.setAlpha(0.2f);
                }
            };
            // One stateless provider is shared by all five cards. It reads each view's own size
            // when asked, so sharing gives every card its own outline.
            this.mCardProxy.setOutlineProvider(outlineProvider);
            this.mCardRouter.setOutlineProvider(outlineProvider);
            this.mCardLogin.setOutlineProvider(outlineProvider);
            this.mCardOverview.setOutlineProvider(outlineProvider);
            this.mCardTerminal.setOutlineProvider(outlineProvider);
        }

        /*
         * 发送跳转
         */
        sendJumpNotification();

        /*
         * 点触检查器
         */
        UETool.showUETMenu();
        return view;
    }

    /**
     * Posts notification id 1000, whose tap opens HackJumpActivity. Posting again with the same id
     * replaces the existing notification instead of stacking a new one, so each time the panel
     * opens there is still only one.
     */
    private void sendJumpNotification() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(getActivity());
        Intent msgIntent = new Intent(getActivity(), HackJumpActivity.class);
        FragmentActivity activity = getActivity();
        // The VdsAgent calls around PendingIntent creation report it to the GrowingIO SDK. They
        // wrap the real call rather than replacing it.
        VdsAgent.onPendingIntentGetActivityShortBefore(activity, 0, msgIntent, 0);
        // Request code 0, immutable as Android 12 and later require.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, msgIntent, PendingIntent.FLAG_IMMUTABLE);
        VdsAgent.onPendingIntentGetActivityShortAfter(activity, 0, msgIntent, 0, pendingIntent);
        // Because auto-cancel is off, the notification stays after being tapped and can be reused
        // as a shortcut.
        Notification notification = new Notification.Builder(getActivity())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("点击跳转页面")
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(false)
                .build();

        manager.notify(1000, notification);
    }

    /**
     * 登陆免短信激活按钮的滑动
     */
    private void turnLoginSwitch(boolean statusChecked) {
        this.isAutoLoginChecked = statusChecked;
        // The indicator travels 18dp each way. Checking moves it right by that amount and
        // unchecking moves it back left, so a start at x=30px on a 3x screen ends at 84px.
        int translation = DimensionKit.dp2px(getActivity(), 18);
        float x = this.mSwitchCardLoginIndicator.getX();
        final int startColor;
        final int endColor;
        ObjectAnimator backgroundColorAnim, moveAnim;
        AnimatorSet animatorSet = new AnimatorSet();
        if (statusChecked) {
            x += translation;
            startColor = Color.parseColor("#CCCCCC");
            endColor = Color.parseColor("#FA992A");
        } else {
            x -= translation;
            startColor = Color.parseColor("#FA992A");
            endColor = Color.parseColor("#CCCCCC");
        }
        // Checking fades the background from grey to orange, and unchecking reverses it.
        backgroundColorAnim = ObjectAnimator.ofInt(this.mSwitchCardLoginIndicator, "backgroundColor", startColor, endColor);
        backgroundColorAnim.setDuration(300);
        // ArgbEvaluator blends each colour channel separately. Without it, ofInt would interpolate
        // the packed integer, and the colours in between would jump around.
        backgroundColorAnim.setEvaluator(new ArgbEvaluator());
        // The start value is read from the live position, so the move is always relative to where
        // the indicator currently sits.
        moveAnim = ObjectAnimator.ofFloat(this.mSwitchCardLoginIndicator, "x", this.mSwitchCardLoginIndicator.getX(), x);
        moveAnim.setDuration(300);
        animatorSet.playTogether(backgroundColorAnim, moveAnim);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimating = true;
            }
        });
        animatorSet.start();
    }

    @Override
    public void render(ProxyType proxyType, boolean statusChecked, String deviceToken, String userId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An oval outline plus clipToOutline turns the square indicator view into a round
            // knob.
            mSwitchCardLoginIndicator.setOutlineProvider(new ViewOutlineProvider() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setOval(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                }
            });
            mSwitchCardLoginIndicator.setClipToOutline(true);
        }

        StylishString subTitle = new StylishString("调试模式下才能进入，请产品推广测试等不明真相的吃瓜同学放心。进入常规设置。");

        // The span covers characters 30 to 35, "进入常规设置", and leaves out the final full stop. If
        // the text changes, these offsets must be recounted. Tapping the span leaves the panel and
        // opens the native system-settings route.
        subTitle.setSpan(new ClickableSpan() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                goBack();
                jumpTo("native://SystemSetting");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#E68D27"));
                ds.setUnderlineText(true);
            }
        }, 30, 36, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        mTvSubTitle.setMovementMethod(LinkMovementMethod.getInstance());
        mTvSubTitle.setText(subTitle);

        this.mTvCardProxySubTitle.setText(String.format("当前环境: %s", proxyType.description));
        // The stored state is set right away, so a tap before the posted animation runs already
        // sees the correct state.
        this.isAutoLoginChecked = statusChecked;
        if (statusChecked) {
            // The move is posted so that the indicator has been laid out before getX() is read. A
            // checked switch starts in the unchecked position and animates across.
            this.mSwitchCardLoginIndicator.post(new Runnable() {
                @Override
                public void run() {
                    turnLoginSwitch(true);
                }
            });
        }
        this.mLabelVersion.setSubLabel(String.format("%s - %s",
                BuildConfig.VERSION_CODE, BuildConfig.VERSION_NAME));
        this.mLabelChannel.setSubLabel(BuildConfig.CHANNEL);
        this.mLabelGIO.setSubLabel(GrowingIO.getVersion());
        this.mLabelDeviceToken.setSubLabel(deviceToken);
        // The user-id row appears only when ValidateKit.assertNotEmpty accepts userId. Otherwise
        // it is set to GONE, so it takes no space in the overview.
        if (ValidateKit.assertNotEmpty(userId)) {
            this.mLabelUserId.setVisibility(View.VISIBLE);
            this.mLabelUserId.setSubLabel(userId);
        } else {
            this.mLabelUserId.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void showProxyAlert(String[] names, int checkedIndex) {
        // Every tap on a choice reports its index to the presenter at once. There is no confirm
        // button, and this code never dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("Select Proxy")
                .setSingleChoiceItems(names, checkedIndex,
                        new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialogInterface, int i) {
                                VdsAgent.onClick(this, dialogInterface, i);
                                mPresenter.selectProxyAt(i);
                            }
                        })
                .create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    @Override
    public void restartApplication() {
        // restart app
        Intent i = new Intent(getActivity(), SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FragmentActivity activity = getActivity();
        VdsAgent.onPendingIntentGetActivityShortBefore(activity, 123456, i, PendingIntent.FLAG_IMMUTABLE);
        // Request code 123456 and FLAG_ACTIVITY_NEW_TASK let the system start SplashActivity from
        // outside any live activity once this process is gone.
        PendingIntent restartIntent = PendingIntent.getActivity(activity, 123456, i, PendingIntent.FLAG_IMMUTABLE);
        VdsAgent.onPendingIntentGetActivityShortAfter(activity, 123456, i, PendingIntent.FLAG_IMMUTABLE, restartIntent);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // The alarm fires 10ms after now on the wall clock. It is held by the system service,
            // so it survives the process being killed on the next line. If the service lookup
            // returns null, the process is still killed and nothing relaunches.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 10, restartIntent);
        }
        // 退出过程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @OnClick(R.id.img_back)
    public void onImgBackClicked() {
        goBack();
    }

    @OnClick(R.id.card_proxy)
    public void onCardProxyClicked() {
        this.mPresenter.clickProxy();
    }

    @OnClick(R.id.card_router)
    public void onCardRouterClicked() {
        this.mPresenter.clickHackJump();
    }

    @OnClick(R.id.card_terminal)
    public void onCardTerminalClicked() {
        this.mPresenter.clickTerminal();
    }

    @OnClick(R.id.card_login)
    public void onCardLoginClicked() {
        // Taps during the switch animation are dropped.
        if (isAnimating) {
            return;
        }
        if (!isAutoLoginChecked) {
            //do验证码校验
            String [] codes = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
            // Every option starts unchecked.
            boolean [] checkedFlags = new boolean[]{false, false, false, false, false, false, false, false, false, false};
            List<String> checkedCodes = new ArrayList<>(codes.length);
            // The list is pre-filled with ten empty strings so that set(which, …) in the dialog
            // callback has a slot at each index. set on an empty list would throw
            // IndexOutOfBoundsException.
            for (String code : codes) {
                checkedCodes.add("");
            }
            //已保存 quick_code 时不再弹出
            String quickCode = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE).getString("quick_code", "");
            // When the "config" preferences already hold a non-empty quick_code, the switch turns
            // on right away and the presenter receives an empty code list.
            if (Empty.isNotEmpty(quickCode)) {
                this.mPresenter.turnLoginSwitch(true, Collections.emptyList());
                this.turnLoginSwitch(true);
            }else {
                new AlertDialog.Builder(getActivity()).setTitle("验证通用验证码")
                        .setMultiChoiceItems(codes, checkedFlags, (dialog, which, isChecked) ->{
                            if (isChecked) {
                                checkedCodes.set(which, codes[which]);
                            } else {
                                checkedCodes.set(which, "");
                            }
                        }).setPositiveButton("确定", (dialog, which)-> {
                    // The presenter receives all ten slots, blanks included, so a code's position
                    // in the list matches its position in the dialog. Cancelling the dialog leaves
                    // the switch off.
                    this.mPresenter.turnLoginSwitch(true, checkedCodes);
                    this.turnLoginSwitch(true);
                }).show();
            }
        } else {
            // In every branch the presenter is told first and the indicator animates second, so
            // stored state and visuals change together.
            this.mPresenter.turnLoginSwitch(false, Collections.emptyList());
            this.turnLoginSwitch(false);
        }
    }

    @OnClick(R.id.card_overview)
    public void onCardOverviewClicked() {
        // Tapping the overview card toggles the details section between shown and removed.
        if (mLayoutOverview.getVisibility() == View.VISIBLE) {
            mLayoutOverview.setVisibility(View.GONE);
        } else {
            mLayoutOverview.setVisibility(View.VISIBLE);

            // The 300ms delay gives the newly visible section time to be laid out, so fullScroll
            // reaches its real bottom.
            mScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(View.FOCUS_DOWN);
                }
            }, 300);
        }
    }

    @OnClick(R.id.label_device_token)
    public void onLabelDeviceTokenClicked() {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != clipboard) {
            // The label's current text is copied, so the copy matches whatever render() last put
            // there.
            String content = this.mLabelDeviceToken.getSubLabel().toString();
            showMessage(String.format("复制到剪贴板: %s", content));
            clipboard.setPrimaryClip(ClipData.newPlainText(null, content));
        }
    }

    @OnClick(R.id.label_user_id)
    public void onLabelUserIdClicked() {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != clipboard) {
            String content = this.mLabelUserId.getSubLabel().toString();
            showMessage(String.format("复制到剪贴板: %s", content));
            clipboard.setPrimaryClip(ClipData.newPlainText(null, content));
        }
    }

    @OnLongClick(R.id.label_device_token)
    public boolean onLabelDeviceTokenLongClicked() {
        // Shares the device token through the system chooser. NEW_TASK is set on the intent that
        // is wrapped inside the chooser.
        String content = this.mLabelDeviceToken.getSubLabel().toString();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(Intent.createChooser(intent, "将 DeviceToken 发送到..."));
        // Returning true consumes the long press, so the copy-on-click handler does not fire too.
        return true;
    }

    @Override
    public @NonNull
    String getPageName() {
        return "兔狗实验室";
    }
}
