/*
 * Shows a swipeable tutorial in a ViewPager, with a data-bound indicator presenter tracking the
 * page count and the current page. onCreate binds the layout, fills the page list, and then
 * attaches an adapter that reads directly from that list, so the list must be filled before
 * setupViewPager. The next and previous buttons move the pager one page at a time, and the start
 * button closes the tutorial and opens MainActivity.
 */
package com.aldetor.argodflite;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.aldetor.argodflite.databinding.ActivityTutorialBinding;
import com.aldetor.argodflite.font.tutorial.TutorialIndicatorPresenter;
import com.aldetor.argodflite.lib.R;
import com.aldetor.argodflite.ui.tutorial.fragment.TutorialCameraFragment;
import com.aldetor.argodflite.ui.tutorial.fragment.TutorialCommentFragment;
import com.aldetor.argodflite.ui.tutorial.fragment.TutorialHomeFragment;
import com.aldetor.argodflite.ui.tutorial.fragment.TutorialWebsiteFragment;
import com.aldetor.argodflite.ui.tutorial.fragment.TutorialWelcomeFragment;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends AppCompatActivity {
    /**
     * Bound to the layout in bindLayout. It receives the page count, the current page and the
     * pager from the setup methods.
     */
    private TutorialIndicatorPresenter indicatorPresenter = new TutorialIndicatorPresenter();

    /**
     * Both the adapter and the indicator's page count read from this list, which holds four pages
     * once addPageFragments has run.
     */
    private List<Fragment> pageFragments = new ArrayList<Fragment>();

    private PagerAdapter pagerAdapter;
    private ViewPager viewPager;

    private Fragment introFragment = new TutorialWelcomeFragment();
    private Fragment welcomeFragment = new TutorialHomeFragment();
    private Fragment photoFragment = new TutorialCameraFragment();
    private Fragment reportFragment = new TutorialCommentFragment();
    private Fragment finishFragment = new TutorialWebsiteFragment();

    private void bindLayout() {
        // DataBindingUtil.setContentView inflates the layout and sets it as the content view in
        // one step, so no separate setContentView call is needed.
        ActivityTutorialBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_tutorial);
        binding.setModel(indicatorPresenter);
    }


    private void addPageFragments() {
        pageFragments.add(welcomeFragment);
        pageFragments.add(photoFragment);
        pageFragments.add(reportFragment);
        pageFragments.add(finishFragment);

        // With the four pages above, the indicator is told there are 4 pages.
        indicatorPresenter.setPageCount(pageFragments.size());
    }


    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vp_tutorial);
        pagerAdapter = new TutorialPagerAdapter(this.getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("TutorialActivity", "onPageSelected, position: " + position);
                // The pager reports zero-based positions but the indicator uses one-based page
                // numbers: position 0 becomes page 1, and position 3 becomes page 4.
                indicatorPresenter.setCurrentPage(position + 1);
            }
        });

        indicatorPresenter.setViewPager(viewPager);
    }


    /**
     * Returns the pre-built fragment instances from pageFragments rather than creating new ones.
     * FragmentPagerAdapter keeps each fragment in memory once created and calls getItem only for
     * positions it has not created yet.
     */
    private class TutorialPagerAdapter extends FragmentPagerAdapter {
        private TutorialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindLayout();
        addPageFragments();
        setupViewPager();
    }


    public void onNextClick(View view) {
        Log.d("TutorialActivity", "onNextClick");
        // ViewPager clamps the requested index to the valid range, so on the last page (position 3
        // of 4), asking for 4 leaves the pager on 3. The same applies to going back from position
        // 0.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }


    public void onPrevClick(View view) {
        Log.d("TutorialActivity", "onPrevClick");
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }


    public void onStartClick(View view) {
        Log.d("TutorialActivity", "onStartClick");

        // go straight to main app
        finish();
        // Because finish is called first, the tutorial is removed from the task, and pressing back
        // in MainActivity will not return to it.
        Intent i=new Intent(this, MainActivity.class);
        startActivity(i);
    }
}
