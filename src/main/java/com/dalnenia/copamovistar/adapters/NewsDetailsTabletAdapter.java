/*
 * Binds a list of news items into rows for an AdapterView, each row showing a title, a formatted
 * date, an image and a selection marker. The constructor fixes a row size from the activity and a
 * mode flag. Mode 0 casts every item to NewsVideoRequest and any other mode casts it to NewsList;
 * getView then routes each item to the matching fillNews overload. getView also shows the marker
 * only on the row whose position equals the value given to setSelected. It records each position's
 * marker view so that getViewAt can return it.
 */
package com.dalnenia.copamovistar.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.core.models.news.NewsList;
import com.dalnenia.copamovistar.core.models.news.NewsVideoRequest;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.DateUtils;

import java.util.List;

public class NewsDetailsTabletAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held as passed in. The same list drives getCount and getItem.
     */
    private List<? extends Parcelable> news;
    /**
     * Position whose row shows the selection marker. As an int field it starts at 0, so the first
     * row is marked until setSelected is called.
     */
    private int selected;
    /**
     * Per-position bitmaps that fillNews checks before falling back to the item's image URL; sized
     * to the list at construction.
     */
    private SparseArray<Bitmap> images;
    /**
     * Marker view recorded for each position the first time that position is bound; read back
     * through getViewAt.
     */
    private SparseArray<View> views;
    /**
     * Size from calcSizeH(16), applied both as each row's height and as the image's width.
     */
    private int height;
    /**
     * Mode flag: 0 means every item is a NewsVideoRequest, anything else means NewsList. An item
     * of the other type makes the cast in getView throw ClassCastException.
     */
    private int type;

    public NewsDetailsTabletAdapter(BaseActivity context, List<? extends Parcelable> news, int type) {
        this.news = news;
        this.type = type;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.images = new SparseArray<>(news.size());
        this.views = new SparseArray<>(news.size());
        this.height = context.calcSizeH(16);
    }

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public Object getItem(int position) {
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returns null for a position that getView has not bound yet.
     */
    public View getViewAt(int index) {
        return views.get(index);
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Only a freshly inflated row gets its subviews looked up and its sizes set. Recycled rows
        // reuse the holder stored in the tag, so sizing happens once per row view.
        if (view == null) {
            view = inflater.inflate(R.layout.news_datails_adapter, parent, false);
            holder = new ViewHolder();

            holder.title = (TextViewCustom) view.findViewById(R.id.title);
            holder.date = (TextViewCustom) view.findViewById(R.id.date);
            holder.image_display = (SimpleDraweeView) view.findViewById(R.id.image_display);
            holder.view_selector = view.findViewById(R.id.view_selector);
            holder.imageView_play = (ImageView) view.findViewById(R.id.imageView_play);


            holder.image_display.getLayoutParams().width = height;
            view.setTag(holder);
            view.getLayoutParams().height = height;
        }
        else {
            holder = (ViewHolder) view.getTag();
        }

        if(type == 0) {
            fillNews(holder, (NewsVideoRequest) getItem(position), position);
        }
        else {
            fillNews(holder, (NewsList) getItem(position), position);
        }

        holder.date.setType(TextViewCustom.BOLD);
        holder.title.setType(TextViewCustom.REGULAR);

        holder.position = position;
        // Both branches set visibility because a recycled row may still carry the marker state of
        // another position.
        if (selected == position) {
            holder.view_selector.setVisibility(View.VISIBLE);
        } else {
            holder.view_selector.setVisibility(View.INVISIBLE);
        }
        // Only the first bind of a position is stored. Later binds of the same position keep the
        // earlier view.
        if(views.get(position) == null) {
            views.put(position, holder.view_selector);
        }

        return view;
    }

    /**
     * Fills a row from a video request item. A null or empty title or date becomes empty text, so
     * a recycled row never shows the previous item's values. Dates pass through
     * DateUtils.getNewFormattedDate.
     */
    private void fillNews(ViewHolder holder, NewsVideoRequest show, int position) {
        if (show.getTitle() != null && !show.getTitle().equals("")) {
            holder.title.setText(show.getTitle());
        } else
            holder.title.setText("");
        if (show.getDate() != null && !show.getDate().equals("")) {
            holder.date.setText(DateUtils.getNewFormattedDate(show.getDate()));
        } else
            holder.date.setText("");
        // A bitmap held for this position takes priority over the item's URL. With neither, the
        // image is cleared and the placeholder is applied as the background.
        if(images.get(position) != null && !show.getImage().isEmpty()) {
            holder.image_display.setImageBitmap(images.get(position));
        }
        else if (show.getImage() != null && !show.getImage().isEmpty()) {
            holder.image_display.setImageURI(Uri.parse(show.getImage()));
        }
        else {
            holder.image_display.setImageURI((Uri) null);
            holder.image_display.setBackgroundResource(R.drawable.placeholder);
        }
    }

    /**
     * Same filling as the NewsVideoRequest overload, for NewsList items. Both must be changed
     * together to keep the two modes alike.
     */
    private void fillNews(ViewHolder holder, NewsList show, int position) {
        if (show.getTitle() != null && !show.getTitle().equals("")) {
            holder.title.setText(show.getTitle());
        } else
            holder.title.setText("");
        if (show.getDate() != null && !show.getDate().equals("")) {
            holder.date.setText(DateUtils.getNewFormattedDate(show.getDate()));
        } else
            holder.date.setText("");
        if(images.get(position) != null && !show.getImage().isEmpty()) {
            holder.image_display.setImageBitmap(images.get(position));
        }
        else if (show.getImage() != null && !show.getImage().isEmpty()) {
            holder.image_display.setImageURI(Uri.parse(show.getImage()));
        }
        else {
            holder.image_display.setImageURI((Uri) null);
            holder.image_display.setBackgroundResource(R.drawable.placeholder);
        }
    }

    /**
     * Keeps a row's subviews in the row's tag so that getView avoids repeated lookups; position
     * holds the last position bound into it.
     */
    public class ViewHolder {

        TextViewCustom title, date;
        SimpleDraweeView image_display;
        View view_selector;
        ImageView imageView_play;
        int position;

    }
}
