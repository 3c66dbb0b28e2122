/*
 * Binds a list of CustomGallery items to image cells of a RecyclerView, loading files through the
 * shared Universal Image Loader instance or showing a drawable resource for items without a path.
 */
package com.sysario.jiaowei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.model.CustomGallery;

import java.util.ArrayList;

/**
 * Picked photos, each shown from its file; an item without a path shows its drawableRes (the
 * "add photo" tile).
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private ArrayList<CustomGallery> photos;
    private LayoutInflater inflater;

    public PhotoAdapter(Context context, ArrayList<CustomGallery> photos) {
        // The list is held by reference, so items the caller adds or removes appear after the
        // matching notify call.
        this.photos = photos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(inflater.inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        CustomGallery item = photos.get(position);
        // Null and empty paths both take the drawable branch.
        if (!TextUtils.isEmpty(item.sdcardPath)) {
            ImageLoader.getInstance().displayImage("file://" + item.sdcardPath, holder.iv_photo);
        } else {
            // Stop a load still running for a photo this recycled view showed before.
            ImageLoader.getInstance().cancelDisplayTask(holder.iv_photo);
            // drawableRes is used as a resource id, so an item without a path needs a valid one.
            holder.iv_photo.setImageResource(item.drawableRes);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return photos == null ? 0 : photos.size();
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo;

        PhotoViewHolder(View itemView) {
            super(itemView);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
}
