/*
 * Full-screen pager over the images of one NewsInfo passed in as an extra, with a play button that
 * toggles an automatic slideshow. Each page is a PhotoDetailFragment built from the item's
 * decrypted image prefix plus the image name. The page listener keeps mPosition in step with
 * manual swipes. The slideshow Runnable reposts itself on mHandler every 1200 ms, advancing from
 * mPosition. onPause removes the pending Runnable from the handler.
 */
package com.vallaria.freetubi.flimbox.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;
import com.vallaria.freetubi.flimbox.fragment.PhotoDetailFragment;
import com.vallaria.freetubi.flimbox.utils.Utils;

public class PhotoDetailActivity extends BaseActivity implements View.OnClickListener {

    public static String NEWS_INFO = "NEWS_INFO";

    private ViewPager mViewPager;
    private Button mBtPlayImg;

    private NewsInfo mNewsInfo;

    public static void startMe(Context context, NewsInfo info) {
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        intent.putExtra(NEWS_INFO, info);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_photo_detail;
    }

    @Override
    protected void initView() {
        mNewsInfo = (NewsInfo) getIntent().getSerializableExtra(NEWS_INFO);

        mViewPager = findViewById(R.id.viewpager);
        mBtPlayImg = findViewById(R.id.bt_play_img);
        mBtPlayImg.setOnClickListener(this);

        mHandler = new Handler();
    }

    @Override
    protected void initData() {
        // getCount reports 0 when the item or its image list is missing, so getItem is not asked
        // for pages in that case.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                int size = 0;
                if (mNewsInfo != null && mNewsInfo.images != null) {
                    size = mNewsInfo.images.size();
                }
                return size;
            }

            @Override
            public Fragment getItem(int position) {
                // The fragment receives a 1-based index and the total as strings. Example:
                // position 0 of 5 images gives "1" and "5".
                String url = Utils.decryptString(mNewsInfo.imagePrefix) + "/" + mNewsInfo.images.get(position);
                String id = position + 1 + "";
                String count = mNewsInfo.images.size() + "";
                return PhotoDetailFragment.newInstance(url, id, count);
            }
        });
        // Keeps up to three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The slideshow continues from the page the user last swiped to.
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private Handler mHandler;
    private Runnable mRunnable;
    private boolean isPlay = false;
    private int mPosition;
    private long lastClick = 0;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_play_img) {
            // Presses within 1000 ms of the last accepted press are ignored, which stops rapid
            // toggling between play and pause.
            if (System.currentTimeMillis() - lastClick < 1000) {
                return;
            }
            lastClick = System.currentTimeMillis();

            if (mHandler == null) {
                mHandler = new Handler();
            }
            // Pausing removes the pending Runnable and clears it, so the next play press builds
            // and posts a new one.
            if (isPlay) {
                if (mRunnable != null) {
                    mHandler.removeCallbacks(mRunnable);
                    mRunnable = null;
                }
                mBtPlayImg.setBackgroundResource(R.drawable.icon_slideshow_play);
                isPlay = false;
            } else {
                if (mRunnable == null) {
                    mRunnable = () -> {
                        // Once mPosition has reached the page count, the next tick returns to page
                        // 0 without animation. Otherwise it moves forward one page with animation.
                        if (mPosition >= mViewPager.getAdapter().getCount()) {
                            mPosition = 0;
                            mViewPager.setCurrentItem(0, false);
                        } else {
                            mPosition = ++mPosition;
                            mViewPager.setCurrentItem(mPosition, true);
                        }

                        // Reposting itself every 1200 ms keeps the slideshow running until
                        // removeCallbacks is called.
                        mHandler.postDelayed(mRunnable, 1200);

                        mBtPlayImg.setBackgroundResource(R.drawable.icon_slideshow_pause);
                        isPlay = true;
                    };
                    mHandler.post(mRunnable);
                    isPlay = true;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }
}
