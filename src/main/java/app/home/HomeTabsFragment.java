/*
 * Builds a tabbed home screen: onCreateView inflates the layout and finds the tab bar and pager,
 * then setupTabs creates an adapter holding one now-playing page and links the tabs to it. The
 * public update, pause and resume methods only forward to that adapter. They rely on onCreateView
 * having run first, because pagerAdapter is null until then.
 */
package app.home;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gospelidea.motivodevidaonline.R;

import q5.HomePagerAdapter;

public class HomeTabsFragment extends Fragment {

    private HomePagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private void setupTabs() {
        // Keeps up to three pages on each side of the current page created while off screen.
        this.viewPager.setOffscreenPageLimit(3);
        setupAdapter(this.viewPager);
        // Must come after setupAdapter, because the tabs are built from the adapter's pages and
        // titles.
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.viewPager.setCurrentItem(0);
        // The tab strip is the first child; give it thin dividers between tabs
        View tabStrip = this.tabLayout.getChildAt(0);
        if (tabStrip instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) tabStrip;
            // Dividers are drawn only between tabs and not at the ends.
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#e1e1e5"));
            // With horizontal tabs, the 2 px width is the thickness of each divider.
            gradientDrawable.setSize(2, 1);
            linearLayout.setDividerDrawable(gradientDrawable);
        }
    }

    /**
     * Sets an empty arguments Bundle, so getArguments returns a non-null value later.
     */
    public static HomeTabsFragment newInstance() {
        HomeTabsFragment fragment = new HomeTabsFragment();
        Bundle extraInfo = new Bundle();
        fragment.setArguments(extraInfo);
        return fragment;
    }

    private void setupAdapter(ViewPager viewPager) {
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        this.pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        this.pagerAdapter.addPage(NowPlayingFragment.newInstance(), getString(R.string.tab_now_playing));
        viewPager.setAdapter(this.pagerAdapter);
    }

    public void updateNowPlaying(String artist, String title) {
        this.pagerAdapter.updateNowPlaying(artist, title);
    }

    public void pausePages() {
        this.pagerAdapter.pausePages();
    }

    public void resumePages() {
        this.pagerAdapter.resumePages();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        tabLayout = root.findViewById(R.id.homeActivityTab);
        viewPager = root.findViewById(R.id.homeActivityViewPager);
        // Runs only after both views are found, since setupTabs uses them.
        setupTabs();
        return root;
    }
}
