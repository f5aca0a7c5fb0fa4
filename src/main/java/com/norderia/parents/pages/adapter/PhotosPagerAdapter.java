/*
 * Swipeable pager of zoomable photos: each page is a PhotoView created on demand and filled by
 * Glide from the image string at its position, then taken out of the container when the pager
 * discards it. The page view itself is returned as the page key, which is why isViewFromObject
 * compares the two by identity. A tap on any page fires one parameterless callback that was set
 * through setOnItemClickListener.
 */
package com.norderia.parents.pages.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.norderia.parents.tools.NonFastClickListener;

import java.util.List;

public class PhotosPagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Held by reference as given. A null list yields zero pages.
     */
    private List<String> images;
    private IOnItemClickListener onItemClickListener;

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PhotosPagerAdapter(Context context, List<String> images) {
        this.mContext = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works only because instantiateItem returns the view itself as the key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String image = images.get(position);
        PhotoView photoView = new PhotoView(mContext);
        // The disk cache is disabled, so a page that leaves memory is loaded again from its
        // source.
        Glide.with(mContext)
                .asBitmap()
                .load(image)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(photoView);

        photoView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick();
                }
            }
        });
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only PhotoView keys are handled, which matches what instantiateItem returns. The
        // drawable is cleared before removal so the detached view no longer holds the bitmap.
        if (object instanceof PhotoView) {
            PhotoView photoView = (PhotoView) object;
            photoView.setImageDrawable(null);
            container.removeView(photoView);
        }

    }

    public interface IOnItemClickListener{
        void onItemClick();
    }
}
