/*
 * Full-screen pager over the photo strings passed in the intent, opened at the chosen position and
 * with an indicator tied to the pager; tapping a page closes it. It has no presenter and asks the
 * base activity for no top bar.
 */
package com.norderia.parents.pages.main.alarm.notice.detail;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.base.BasePresenter;
import com.fennovel.common.enums.StatusBarMode;
import com.fennovel.common.enums.TopBarType;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.PhotosPagerAdapter;
import com.norderia.parents.view.CustomerIndicator;
import com.norderia.parents.view.PhotoViewPager;

import java.util.List;

/**
 * 查看大图
 */
public class PhotosPreviewActivity extends BaseActivity {

    @BindView(R.id.vp_preview_image)
    PhotoViewPager vpPreviewImage;
    @BindView(R.id.ci_preview_indicator)
    CustomerIndicator ciPreviewIndicator;

    /**
     * Read from the preview extra, which the detail screen fills with the notice's photo list.
     */
    private List<String> images;
    private int mPosition;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected TopBarType getTopBarType() {
        return TopBarType.None;
    }

    @Override
    protected StatusBarMode showBarStatus() {
        return StatusBarMode.Screen;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_photots_preview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        images = intent.getStringArrayListExtra("com.norderia.parents.preview");
        // Starts at the first photo when no position is passed.
        mPosition = intent.getIntExtra("com.norderia.parents.selectPosition", 0);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        PhotosPagerAdapter adapter = new PhotosPagerAdapter(this, images);
        adapter.setOnItemClickListener(new PhotosPagerAdapter.IOnItemClickListener() {
            @Override
            public void onItemClick() {
                // A tap on any page closes the preview.
                finish();
            }
        });
        vpPreviewImage.setAdapter(adapter);
        // The current item is set after the adapter, because the pager has no pages to select
        // before that. The indicator is attached last, to a pager that already has its adapter and
        // position.
        vpPreviewImage.setCurrentItem(mPosition);
        ciPreviewIndicator.setWithViewPager(vpPreviewImage);
    }
}
