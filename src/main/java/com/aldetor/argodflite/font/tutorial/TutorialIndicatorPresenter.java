package com.aldetor.argodflite.font.tutorial;

import android.databinding.BaseObservable;
import android.support.v4.view.ViewPager;

/**
 * Page indicator of the tutorial: the page shown, counted from 1, and the number of pages.
 */
public class TutorialIndicatorPresenter extends BaseObservable {
    private int length;
    private int position;

    public void setPageCount(int length) {
        this.length = length;
        // Binding id of the length property
        notifyPropertyChanged(4);
    }

    public void setCurrentPage(int position) {
        this.position = position;
        // Binding id of the position property
        notifyPropertyChanged(10);
    }

    public int getLength() {
        return length;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Shows the page that the pager shows now; later pages reach setCurrentPage from its listener.
     */
    public void setViewPager(ViewPager viewPager) {
        setCurrentPage(viewPager.getCurrentItem() + 1);
    }
}
