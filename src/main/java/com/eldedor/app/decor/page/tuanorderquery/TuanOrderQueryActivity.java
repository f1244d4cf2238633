/*
 * Hosts three order-list tabs in a ViewPager, one TuanOrderQueryFragment per
 * TuanOrderQueryContract.OrderType, each given its own TuanOrderQueryPresenter. onCreate binds the
 * views, makes the toolbar's left button close the screen, builds or recovers the fragments, and
 * hands them with the tab titles to an inner FragmentPagerAdapter that the TabLayout mirrors.
 * onResume and onPause bracket each visit with page start and end events under one page name.
 */
package com.eldedor.app.decor.page.tuanorderquery;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.eldedor.app.core.helper.Statistics;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseActivity;
import com.eldedor.app.decor.widget.view.TogoToolbar;

import java.util.ArrayList;
import java.util.List;

public class TuanOrderQueryActivity extends BaseActivity {

    @BindView(com.norvonia.dream.R.id.toolbar) TogoToolbar mToolbarDiscount;
    @BindView(R.id.viewpager) ViewPager mViewPager;
    @BindView(R.id.tab_layout) TabLayout mTabLayout;

    /**
     * Used by both onPageStart and onPageEnd, so the two events always report the same page.
     */
    private final String pageName = "家装节定单列表页";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_query);
        ButterKnife.bind(this);
        mToolbarDiscount.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
            @Override
            public void onLeft1Click() {
                finish();
            }
        });
        // Titles line up by index with the types list below, so position 0 is ALL, 1 is ORDERED
        // and 2 is CHARGEBACK; reordering one list without the other mislabels the tabs.
        String[] tabTitles = {"全部", "已下单", "已退单"};
        List<TuanOrderQueryContract.OrderType> types = new ArrayList<TuanOrderQueryContract.OrderType>(){
            {
                add(TuanOrderQueryContract.OrderType.ALL);
                add(TuanOrderQueryContract.OrderType.ORDERED);
                add(TuanOrderQueryContract.OrderType.CHARGEBACK);
            }
        };
        // Every fragment is created up front, or after a recreation taken back from the
        // FragmentManager, and is bound to exactly one OrderType through its presenter.
        ArrayList<TuanOrderQueryFragment> fragments = new ArrayList<>();
        for (TuanOrderQueryContract.OrderType type: types){
            // This is the tag FragmentPagerAdapter gives the fragments it adds, with
            // fragments.size() as the position (0, 1, 2 on successive passes). After recreation
            // the manager already holds these fragments and the adapter reuses them instead of
            // calling getItem, so a fresh instance here would never be shown.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + fragments.size());
            final TuanOrderQueryFragment fragment = restored instanceof TuanOrderQueryFragment
                    ? (TuanOrderQueryFragment) restored : new TuanOrderQueryFragment();
            // Restored fragments get a new presenter as well, so whichever instance is shown is
            // tied to this pass's type.
            fragment.setPresenter(new TuanOrderQueryPresenter(fragment, type));
            fragments.add(fragment);
        }

        final OrderQueryFragmentAdapter adapter = new OrderQueryFragmentAdapter(getSupportFragmentManager(), tabTitles, fragments);

        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.under_line_orange));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Statistics.INSTANCE.onPageStart(pageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Statistics.INSTANCE.onPageEnd(pageName);
    }

    private class OrderQueryFragmentAdapter extends FragmentPagerAdapter {

        private String[] mTitles;
        private ArrayList<TuanOrderQueryFragment> mFragmentArrayList;
        /**
         * Titles and fragments are read by the same position, so the titles array must be at least
         * as long as the fragment list or getPageTitle throws.
         */
        private OrderQueryFragmentAdapter(FragmentManager fm, String[] titles, ArrayList<TuanOrderQueryFragment> fragmentArrayList) {
            super(fm);
            mTitles = titles;
            mFragmentArrayList = fragmentArrayList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentArrayList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentArrayList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
