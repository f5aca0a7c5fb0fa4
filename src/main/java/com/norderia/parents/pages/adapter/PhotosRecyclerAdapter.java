/*
 * Fills a grid of square thumbnails from image strings through Glide. It shows a loading drawable
 * while a thumbnail loads, shows a failure drawable when the load fails, and keeps nothing in the
 * disk cache. Tapping a thumbnail reports its current position together with the adapter's full
 * list to one optional listener.
 */
package com.norderia.parents.pages.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.tools.NonFastClickListener;
import com.norderia.parents.view.SquareImageView;

import java.util.List;

public class PhotosRecyclerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private OnPhotosClickListener onPhotosClickListener;

    public PhotosRecyclerAdapter() {
        super(R.layout.adapter_photos);
    }

    public void setOnPhotosClickListener(OnPhotosClickListener onPhotosClickListener) {
        this.onPhotosClickListener = onPhotosClickListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // The placeholder stays visible until the bitmap arrives, and the error drawable replaces
        // it if the load fails. Skipping the disk cache means every bind fetches the image again.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.icon_photoloading)
                .error(R.drawable.icon_photolose);
        SquareImageView imageView = helper.getView(R.id.iv_photos_img);
        Glide.with(getContext())
                .asBitmap()
                .load(item)
                .dontAnimate()
                .apply(options)
                .into(imageView);

        imageView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View view) {
                if (onPhotosClickListener != null) {
                    // The position is read at click time so it reflects inserts and removals made
                    // since binding. It can be -1 while the row is being removed.
                    onPhotosClickListener.onItemClick(helper.getAdapterPosition(), getData());
                }
            }
        });
    }

    public interface OnPhotosClickListener {
        void onItemClick(int position, List<String> images);
    }
}
