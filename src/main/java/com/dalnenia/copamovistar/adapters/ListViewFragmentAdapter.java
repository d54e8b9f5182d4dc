/*
 * Binds a list of Video items to a RecyclerView whose rows come from video_item_row.
 * onCreateViewHolder inflates a row and the ViewHolder caches its child views. onBindViewHolder
 * then looks up the video for the position, fills the row through setData, and wires the image so
 * a tap hands that video to the OnItemClickListener given at construction. The list is kept by
 * reference, so getItem and getItemCount always read its current contents, and changes to it reach
 * the screen only through RecyclerView's notify calls.
 */
package com.dalnenia.copamovistar.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.core.models.videos.Video;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.DateUtils;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.Utils;

import java.util.List;

public class ListViewFragmentAdapter extends RecyclerView.Adapter<ListViewFragmentAdapter.ViewHolder> {
    /**
     * Same list object the caller passed in, not a copy; positions given by RecyclerView index
     * straight into it.
     */
    private List<Video> videos;
    private BaseActivity activity;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(Video video);
    }

    public ListViewFragmentAdapter(List<Video> videos, BaseActivity activity, OnItemClickListener listener) {
        this.videos = videos;
        this.activity = activity;
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextViewCustom titleNewsVideo, timeLabelNewsVideo;
        ImageView image_display;
        View frontView;
        ImageView imgDestacadoEquipo;
        TextViewCustom textView_itemLabelCategoria, txtContenido;

        ViewHolder(View v) {
            super(v);

            // Every other view is looked up inside frontView, so the row layout must contain
            // R.id.frontView or the lookups below fail with a NullPointerException.
            frontView = v.findViewById(R.id.frontView);
            titleNewsVideo = (TextViewCustom) frontView.findViewById(R.id.textView_newsItemTitle);
            timeLabelNewsVideo = (TextViewCustom) frontView.findViewById(R.id.textView_newsItemDate);
            textView_itemLabelCategoria = (TextViewCustom) frontView.findViewById(R.id.textView_itemLabelCategoria);
            txtContenido = (TextViewCustom) frontView.findViewById(R.id.txtContenido);
            image_display = (ImageView) frontView.findViewById(R.id.image_display);
            imgDestacadoEquipo = (ImageView) frontView.findViewById(R.id.imgDestacadoEquipo);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.video_item_row, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder mViewHolder, int i) {
        // Held in a final local so the anonymous click listener captures the video for this exact
        // bind; the listener is replaced on every bind, so a recycled row never reports the video
        // it showed before.
        final Video video = getItem(i);
        setData(mViewHolder, video);
        mViewHolder.image_display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener from the constructor is called without a null check, so it must be
                // non-null by the time a user taps an image.
                listener.onItemClick(video);
            }
        });
    }

    private void setData(ViewHolder mViewHolder, Video video) {
        // Read from preferences on every bind; only user type 1 sees the txtContenido view, every
        // other value hides it.
        int typeUser = UserPreference.getUserType(activity);
        String title = video.getTitle();
        String date = DateUtils.getNewFormattedDate(video.getDate());

        // Glide first shows a thumbnail at half the target size, caches the final transformed
        // image on disk, and uses the same placeholder while loading and on failure.
        Glide.with(activity)
                .load(video.getImage())
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.drawable.placeholder)
                .placeholder(R.drawable.placeholder)
                .centerCrop()
                .into(mViewHolder.image_display);

        mViewHolder.titleNewsVideo.setType(TextViewCustom.REGULAR);
        mViewHolder.timeLabelNewsVideo.setType(TextViewCustom.REGULAR);

        if (typeUser == 1) {
            mViewHolder.txtContenido.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.txtContenido.setVisibility(View.GONE);
        }

        // A null or empty title is written as "" rather than skipped, so a recycled row never
        // keeps the previous video's title.
        if (title != null && !title.equals("")) {
            mViewHolder.titleNewsVideo.setText(title);
        } else {
            mViewHolder.titleNewsVideo.setText("");
        }

        mViewHolder.timeLabelNewsVideo.setText(date);

        // getTags() must not return null. Only the first tag is shown: its name as the label, and
        // its color string split at each comma and passed with 10f to Utils.changeColor for the
        // label background.
        if (video.getTags().size() > 0) {
            mViewHolder.textView_itemLabelCategoria.setVisibility(View.VISIBLE);
            mViewHolder.textView_itemLabelCategoria.setText(video.getTags().get(0).getName());
            String[] newColor = video.getTags().get(0).getColor().split(",");
            mViewHolder.textView_itemLabelCategoria.setBackgroundDrawable(Utils.changeColor(newColor, 10f));
        } else {
            // Hidden when there are no tags, so a recycled row does not keep a stale category
            // label.
            mViewHolder.textView_itemLabelCategoria.setVisibility(View.GONE);
        }
    }

    private Video getItem(int position) {
        return videos.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
