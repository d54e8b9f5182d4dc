/*
 * Shows one news item passed in intent extras and lets the user share it. initApp fills the title,
 * date, details and text views from the bundle. It loads the image into image_display through a
 * Picasso Target, which hides the progress bar whether the load works or fails. It also wires the
 * two share buttons to socialListener, which passes the values kept from the bundle to SocialUtil.
 * When the intent has no extras, the views stay empty and the share fields stay null.
 */
package com.dalnenia.copamovistar.activities;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.SocialUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class NewsActivity extends BaseActivity {

    /**
     * id, title, imgUrl and subtitle are kept as fields because socialListener reads them when a
     * share button is tapped, long after initApp returns.
     */
    private int id;
    private String title, imgUrl, subtitle;

    private ImageView image_display;
    private LinearLayout linearLayout_socialContainer;
    private ProgressBar progressBar_loading;

    private SocialUtil socialUtil;

    private Rect socialRect;

    @Override
    public void initApp() {
        setContentView(R.layout.activity_news);
        TrackingAnalitics.sendAnaliticsScreen("Detalle-Noticias", this);

        toggleNavIcon(false);

        socialUtil = SocialUtil.getInstance().init(this);

        image_display = (ImageView)findViewById(R.id.image_display);
        TextViewCustom textView_newsTitle = (TextViewCustom)findViewById(R.id.textView_newsTitle);
        TextViewCustom textView_newsDate = (TextViewCustom)findViewById(R.id.textView_newsDate);
        TextViewCustom textView_newsDetails = (TextViewCustom)findViewById(R.id.textView_newsDetails);
        TextViewCustom textView_newsText = (TextViewCustom)findViewById(R.id.textView_newsText);
        linearLayout_socialContainer = (LinearLayout)findViewById(R.id.linearLayout_socialContainer);
        progressBar_loading = (ProgressBar)findViewById(R.id.progressBar_loading);

        ImageButton imageButton_fb = (ImageButton)linearLayout_socialContainer.findViewById(R.id.imageButton_fb);
        ImageButton imageButton_twitter = (ImageButton)linearLayout_socialContainer.findViewById(R.id.imageButton_twitter);

        imageButton_fb.setOnClickListener(socialListener);
        imageButton_twitter.setOnClickListener(socialListener);

        Bundle bundle = getIntent().getExtras();
        if ( bundle != null ) {
            // An empty imgUrl shows the placeholder immediately. Otherwise the image loads through
            // target. The field keeps it for the Facebook share either way.
            imgUrl = bundle.getString("imgUrl");
            if ( !imgUrl.isEmpty() ) {
                Log.d("NEWs", "imgUrl");
                // The Target is held in a field rather than created inline because Picasso keeps
                // only a weak reference to targets; a local one could be garbage collected before
                // the bitmap arrives.
                Picasso.with(this).load(imgUrl).into(target);
            } else {
                progressBar_loading.setVisibility(View.GONE);
                image_display.setImageResource(R.drawable.placeholder);
            }
            // getInt returns 0 when the bundle has no "id" entry.
            this.id = bundle.getInt("id");
            this.title = bundle.getString("title");
            this.subtitle = bundle.getString("details");
            String date = bundle.getString("date");
            String text = bundle.getString("text");

            textView_newsTitle.setText(title);
            textView_newsDate.setText(date);
            textView_newsDetails.setText(subtitle);
            textView_newsText.setText(text);

            // The listener removes itself on its first call, so the container's visible rect is
            // measured once, after layout has given it a size. The removal method was renamed in
            // JELLY_BEAN, so older versions use the old name.
            ViewTreeObserver vto = linearLayout_socialContainer.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        linearLayout_socialContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        linearLayout_socialContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // getLocalVisibleRect fills socialRect with the part of the container
                    // currently visible on screen, in the container's own coordinates.
                    socialRect = new Rect();
                    linearLayout_socialContainer.getLocalVisibleRect(socialRect);
                }
            });
        }
    }

    /**
     * onPrepareLoad does nothing, so the progress bar keeps showing until one of the other two
     * callbacks runs.
     */
    private Target target = new Target() {

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) { }

        @Override
        public void onBitmapLoaded(Bitmap theBMP, Picasso.LoadedFrom loadFrom) {
            image_display.setImageBitmap(theBMP);
            progressBar_loading.setVisibility(View.GONE);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            image_display.setImageResource(R.drawable.placeholder);
            progressBar_loading.setVisibility(View.GONE);
        }

    };

    private View.OnClickListener socialListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatches by the clicked view's id: the Twitter button shares only the title, while
            // the other button also sends the image URL, id and subtitle.
            switch (view.getId()) {
                case R.id.imageButton_twitter:
                    socialUtil.tweetFabric(NewsActivity.this, title);
                    break;
                case R.id.imageButton_fb:
                    socialUtil.fbshare(NewsActivity.this, imgUrl, title , id, subtitle);
                    break;
            }
        }
    };

    @Override
    public void refresh() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's home button closes this activity; any other item is handled by
            // BaseActivity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
