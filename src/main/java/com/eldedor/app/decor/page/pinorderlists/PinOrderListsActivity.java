/*
 * Shows the user's pin orders as tabbed pages, with one list fragment per order list type returned
 * by the pin service. onCreate inflates and binds the layout, builds the pager in setUpViewPager,
 * and then links the tabs to the pager. It also spreads the tabs across the screen using fixed
 * width shares. Each visit reports page start and end to Statistics. When system notifications are
 * off, each visit also shows a dismissible prompt, inflated lazily from a view stub. Back opens
 * MainActivity instead of closing this screen.
 */
package com.eldedor.app.decor.page.pinorderlists;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arch.eldedor.kit.ui.DimensionKit;
import com.google.android.material.tabs.TabLayout;
import com.eldedor.app.core.helper.Statistics;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;
import com.eldedor.app.decor.page.main.MainActivity;
import com.eldedor.app.decor.page.pinorderlists.pinorderlist.PinOrderListFragment;
import com.eldedor.app.decor.page.pinorderlists.pinorderlist.PinOrderListPresenter;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.pin.bean.PinOrderListType;

import java.util.ArrayList;
import java.util.List;

public class PinOrderListsActivity extends EldedorActivity {
    @BindView(com.norvonia.dream.R.id.toolbar)
    TogoToolbar mToolbar;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.pager_order_list)
    ViewPager mPagerOrderList;
    @BindView(R.id.stub_enable_notice)
    ViewStub mStubEnableNotice;
    /**
     * Static, so once the user closes the notice it stays hidden for every instance of this screen
     * until the process ends.
     */
    private static boolean sEnableNoticeHidden = false;
    /**
     * Same order as the tabs and pager pages, so a tab position indexes it directly.
     */
    private List<PinOrderListFragment> mPinOrderListFragments;
    /**
     * Null until the stub is first inflated in onResume.
     */
    View mLayoutEnableNotice;

    /**
     * Passed to Statistics on both resume and pause, so the start and end calls pair up.
     */
    private final String pageName = "我的订单列表页";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowBackgroundColor(getResources().getColor(R.color.gray_F5));
        setContentView(R.layout.activity_pin_order_lists);
        ButterKnife.bind(this);

        // The toolbar's left icon goes through the overridden onBackPressed.
        mToolbar.setOnLeftImg1Listener(this::onBackPressed);
        setUpViewPager();

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the tab already shown scrolls that page's list back to the top.
                mPinOrderListFragments.get(tab.getPosition()).scrollToTop();
            }
        });
        // Tabs are built from the adapter's page titles, so this relies on setUpViewPager having
        // set the adapter above.
        mTabLayout.setupWithViewPager(mPagerOrderList);

        // Share of screen width each tab should fill, margins included. The shares add up to 1.0,
        // so the tabs span the full width.
        float[] ration = new float[]{0.2f, 0.24f, 0.29f, 0.27f};
        int screenWidth = DimensionKit.getDisplayWidth(this);
        LinearLayout tabStrip = (LinearLayout) mTabLayout.getChildAt(0);
        // Hidden until the margins are applied, so the tabs don't visibly jump.
        tabStrip.setVisibility(View.INVISIBLE);
        // Posted so it runs after layout, when each tab's measured width is known. Each side gets
        // half the gap between the tab's share and its width. On a 1080 px screen the first share
        // is 216 px, so a tab 120 px wide gets (216 - 120) / 2 = 48 px on each side.
        tabStrip.post(() -> {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                layoutParams.leftMargin = (int) (ration[i] * screenWidth - tabView.getMeasuredWidth()) / 2;
                layoutParams.rightMargin = layoutParams.leftMargin;
                tabView.setLayoutParams(layoutParams);
            }
            tabStrip.setVisibility(View.VISIBLE);
        });
    }

    private void setUpViewPager() {
        // One page per type, in the order the service returns them. An empty list leaves the pager
        // with no pages.
        List<PinOrderListType> pinOrderListTypeList = ModelFactory.getPinService().getPinOrderListTypes();
        List<String> titleList = new ArrayList<>(pinOrderListTypeList.size());
        mPinOrderListFragments = new ArrayList<>(pinOrderListTypeList.size());
        for (PinOrderListType pinOrderListType : pinOrderListTypeList) {
            // After a recreation the pager shows the fragments that the FragmentManager restored,
            // so those are the ones that get the presenters.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(
                    "android:switcher:" + R.id.pager_order_list + ":" + mPinOrderListFragments.size());
            // The tag matches the name FragmentPagerAdapter gives each page: the pager id plus a
            // position. The list's current size equals the position being built. With no restored
            // fragment, a new one is made.
            PinOrderListFragment fragment = restored instanceof PinOrderListFragment
                    ? (PinOrderListFragment) restored : new PinOrderListFragment();
            // Either way, the fragment gets a new presenter for this type.
            fragment.setPresenter(new PinOrderListPresenter(fragment, pinOrderListType));
            titleList.add(pinOrderListType.typeString);
            mPinOrderListFragments.add(fragment);
        }

        mPagerOrderList.setAdapter(new PinOrderListsPagerAdapter(
                getSupportFragmentManager(), mPinOrderListFragments, titleList));
        // Keeps up to three pages on each side of the current one alive, so switching tabs doesn't
        // recreate those fragments.
        mPagerOrderList.setOffscreenPageLimit(3);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Statistics.INSTANCE.onPageStart(pageName);
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        // With notifications on, any notice shown on an earlier resume is hidden, for example
        // after the user enabled them in settings.
        if (manager.areNotificationsEnabled()) {
            if (mLayoutEnableNotice != null && mLayoutEnableNotice.getVisibility() == View.VISIBLE)
                mLayoutEnableNotice.setVisibility(View.GONE);
        } else {
            // The user closed the notice earlier in this process, so it is not shown again.
            if (sEnableNoticeHidden)
                return;
            if (mLayoutEnableNotice == null) {
                // A ViewStub has no parent once inflated, so this check prevents a second
                // inflation.
                if (mStubEnableNotice.getParent() != null) {
                    mLayoutEnableNotice = mStubEnableNotice.inflate();
                    mLayoutEnableNotice.findViewById(R.id.tv_enable_notice).setOnClickListener(v -> {
                        jumpTo("settings://Notification");
                    });
                    mLayoutEnableNotice.findViewById(R.id.img_close_notice).setOnClickListener(v -> {
                        // Setting the static flag makes later resumes skip the notice as well.
                        sEnableNoticeHidden = true;
                        mLayoutEnableNotice.setVisibility(View.GONE);
                    });
                }
            }
            // Shown again on every resume while notifications stay off and the user hasn't closed
            // it.
            mLayoutEnableNotice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Statistics.INSTANCE.onPageEnd(pageName);
    }

    /**
     * Serves the prebuilt fragments by position. The title list must be parallel to the fragment
     * list.
     */
    private static class PinOrderListsPagerAdapter extends FragmentPagerAdapter {
        @NonNull
        private final List<PinOrderListFragment> mPinOrderListFragmentList;
        @NonNull
        private final List<String> mTitleList;

        PinOrderListsPagerAdapter(@NonNull FragmentManager fm,
                                  @NonNull List<PinOrderListFragment> pinOrderListFragmentList,
                                  @NonNull List<String> titleList) {
            super(fm);
            mPinOrderListFragmentList = pinOrderListFragmentList;
            mTitleList = titleList;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance held in the list. FragmentPagerAdapter asks for it only when no
            // fragment with the page's tag exists yet.
            return mPinOrderListFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mPinOrderListFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }
}
