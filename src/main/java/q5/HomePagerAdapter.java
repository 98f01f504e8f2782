/*
 * Keeps fragments and tab titles in two parallel lists filled by addPage, which the
 * FragmentPagerAdapter reads by position. It also reaches into those fragments, pushing track info
 * to any NowPlayingFragment and capping the lifecycle of every added page at STARTED or RESUMED.
 */
package q5;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;

import app.home.NowPlayingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's pages, each with its tab title.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    private final FragmentManager fragmentManager;
    /**
     * Index i of pages and titles belongs to the same tab; addPage is the only writer, so both
     * lists keep the same length.
     */
    private final List<Fragment> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    public void addPage(Fragment page, String title) {
        pages.add(page);
        titles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /** Hands the artist and title to the now-playing page. */
    public void updateNowPlaying(String artist, String title) {
        for (Fragment page : pages) {
            if (page instanceof NowPlayingFragment) {
                ((NowPlayingFragment) page).updateTrackInfo(artist, title);
            }
        }
    }

    /**
     * Capping a resumed page at STARTED runs its onPause while the fragment stays started.
     */
    public void pausePages() {
        setPagesLifecycle(Lifecycle.State.STARTED);
    }

    public void resumePages() {
        setPagesLifecycle(Lifecycle.State.RESUMED);
    }

    private void setPagesLifecycle(Lifecycle.State state) {
        for (Fragment page : pages) {
            if (page.isAdded()) {
                // commitNow applies each cap before the loop moves on; pages this manager has not
                // added yet are skipped.
                fragmentManager.beginTransaction().setMaxLifecycle(page, state).commitNow();
            }
        }
    }
}
