/*
 * Shows several tabs of image lists, one ImageListFragment page per tab, with the lists, tab
 * titles, start tab and display flags read from the launching Intent. Each fragment is created
 * from its position alone; bindTabImages gives a fragment the list at its index and appends the
 * image count to that tab's title, and setTabImages replaces a tab's list. The flags and share
 * content are exposed through getters. When likes are shown, the whole list of lists is returned
 * as the activity result on back press.
 */
package com.solnevel.imagegallery.activity;

import font.FontLoader;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.social.model.ShareContent;
import com.solnevel.imagegallery.model.Image;
import com.solnevel.lottery.R;

import di.ImageListFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.CustomTypefaceSpan;

/**
 * 基于Fragment实现的图片列表
 */
public class ActivityImageList extends BaseActivity {
    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected ShareContent shareContent;
    /**
     * One image list per tab, sharing its indexes with tabTitles.
     */
    protected List<List<Image>> imageLists;
    protected List<String> tabTitles;
    protected boolean showShare;
    protected boolean showLike;
    protected boolean showSave;
    protected boolean isZoomable;
    /**
     * Starts as the tab from the extras, then follows page selection.
     */
    protected int currentTab = 0;
    protected ImageListPagerAdapter pagerAdapter;

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            System.out.println("mCurrentIndex:" + position);
            currentTab = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_image_list);
        readIntentExtras(this.getIntent());
        setupViewPager();
    }

    protected void readIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        // All tabs' lists arrive as one Serializable extra, and onBackPressed returns them under
        // the same key.
        imageLists = (ArrayList<List<Image>>) intent.getSerializableExtra("intent_extra_images_list");
        tabTitles = intent.getStringArrayListExtra("intent_extra_images_tabs");
        currentTab = intent.getIntExtra("intent_extra_current_tab_index", 0);
        shareContent = (ShareContent) intent.getSerializableExtra("intent_extra_share_content");
        showShare = intent.getBooleanExtra("intent_extra_show_share", false);
        showLike = intent.getBooleanExtra("intent_extra_show_like", false);
        showSave = intent.getBooleanExtra("intent_extra_show_save", true);
        isZoomable = intent.getBooleanExtra("intent_extra_is_zoomable", false);
    }

    @Override
    public void onBackPressed() {
        // Returns the lists as they now stand, including any replaced through setTabImages.
        if (this.showLike) {
            Intent finishIntent = new Intent();
            finishIntent.putExtra("intent_extra_images_list", (Serializable) imageLists);
            setResult(RESULT_OK, finishIntent);
        }
        finish();
    }

    private void setupViewPager() {
        tabLayout = findViewById(R.id.galleryTabLayout);
        viewPager = findViewById(R.id.galleryImageListViewPager);
        pagerAdapter = new ImageListPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Set before the listener is added, since currentTab already holds this value.
        viewPager.setCurrentItem(currentTab);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // TabLayout builds its tabs from the adapter's count and page titles, so the adapter must
        // be set first.
        tabLayout.setupWithViewPager(viewPager);
        updateTabMode(tabLayout);
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem runs only
     * when a page has no fragment yet.
     */
    private class ImageListPagerAdapter extends FragmentPagerAdapter {
        ImageListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            System.out.println("FragmentPagerAdapter-destroyItem:" + position);
        }

        @Override
        public Fragment getItem(int position) {
            System.out.println("FragmentPagerAdapter-getItem:" + position);
            // The fragment gets only its position; its images come through bindTabImages.
            return ImageListFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty title when there are no titles or this one is null, and applies the
            // loaded typeface over the whole title only when FontLoader returns one.
            SpannableStringBuilder spannableTitle = new SpannableStringBuilder();
            if (tabTitles == null) {
                return spannableTitle;
            }
            String title = tabTitles.get(position);
            if (title == null) {
                return spannableTitle;
            }
            spannableTitle.append(title);
            Typeface typeface = FontLoader.getTypeface(ActivityImageList.this);
            if (typeface == null) {
                return spannableTitle;
            }
            spannableTitle.setSpan(new CustomTypefaceSpan(typeface), 0, spannableTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableTitle;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            System.out.println("FragmentPagerAdapter-instantiateItem:" + position);
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            // Without titles there is a single page, and updateTabMode hides the tab bar to match.
            return tabTitles != null ? tabTitles.size() : 1;
        }
    }

    public void bindTabImages(ImageListFragment fragment, int index) {
        // An index past the end of the lists is ignored, and the fragment then gets no setImages
        // call.
        if (imageLists == null || imageLists.size() <= index) {
            return;
        }
        List<Image> images = imageLists.get(index);
        fragment.setImages(images);
        // A null list is still handed to the fragment, but the title keeps its old count.
        if (images != null) {
            updateTabTitle(index, images.size());
        }
    }

    /**
     * One tab hides the bar, more than four makes it scroll, and two to four fill a fixed row;
     * five titles, for example, scroll.
     */
    protected void updateTabMode(TabLayout tab) {
        if (tabTitles == null) {
            tab.setVisibility(View.GONE);
            return;
        }
        if (tabTitles.size() == 1) {
            tab.setVisibility(View.GONE);
        } else if (tabTitles.size() > 4) {
            tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tab.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    public void setTabImages(List<Image> images, int index) {
        // Only emptiness is checked; the index must still be inside the list, or List.set throws
        // IndexOutOfBoundsException.
        if (imageLists == null || imageLists.size() <= 0) {
            return;
        }
        imageLists.set(index, images);
    }

    protected void updateTabTitle(int index, int count) {
        if (tabTitles == null || tabTitles.size() <= 0) {
            return;
        }
        String oldTitle = tabTitles.get(index);
        if (oldTitle == null) {
            return;
        }
        // Everything from the last "(" on is replaced, so "Hot(12)" with count 15 becomes
        // "Hot(15)", and "Hot" with count 3 becomes "Hot(3)".
        int startIndex = oldTitle.lastIndexOf("(");
        String title;
        if (startIndex != -1) {
            title = oldTitle.substring(0, startIndex) + "(" + count + ")";
        } else {
            title = oldTitle + "(" + count + ")";
        }
        tabTitles.set(index, title);
        // Notifying the adapter makes TabLayout rebuild its tabs from the new titles.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * These getters expose the Intent flags and share content read in readIntentExtras to other
     * classes.
     */
    public boolean isShowLike() {
        return showLike;
    }

    public boolean isShowSave() {
        return showSave;
    }

    public boolean isShowShare() {
        return showShare;
    }

    public boolean isZoomable() {
        return isZoomable;
    }

    public ShareContent getShareContent() {
        return shareContent;
    }
}
