/*
 * Shows one news article in detail: header image, title, subtitle, body and formatted date, plus
 * Facebook and Twitter share buttons. Each of the two factories stores its parcelable under
 * "object" together with a type flag. onAttach reads the flag and fills either article
 * (NewsVideoRequest) or mNews (NewsList), and onCreateView then binds the views from whichever one
 * is set. onCreateView also sends a screen-view analytics hit, and each share click sends an
 * analytics event before handing the content to SocialUtil. Arguments must come from a factory,
 * because onCreateView reads mNews whenever article is null.
 */
package com.dalnenia.copamovistar.fragments.tablet;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.core.models.news.NewsList;
import com.dalnenia.copamovistar.core.models.news.NewsVideoRequest;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.DateUtils;
import com.dalnenia.copamovistar.util.SocialUtil;

public class NewsDetailFragment extends Fragment {

    /**
     * Type flags stored in the arguments so onAttach knows which field the "object" parcelable
     * belongs in.
     */
    private static final int TYPE_NEWS = 0;
    private static final int DETALLE_NEWS = 1;
    /**
     * At most one of these two is set, by onAttach, depending on the type flag.
     */
    private NewsVideoRequest article = null;
    private NewsList mNews = null;


    /**
     * NewsTabletFragment uses this form for the items of its home list type.
     */
    public static NewsDetailFragment newInstance(NewsVideoRequest article) {

        NewsDetailFragment f = new NewsDetailFragment();
        Bundle b = new Bundle();
        b.putParcelable("object", article);
        b.putInt("type", TYPE_NEWS);
        f.setArguments(b);
        return f;

    }

    /**
     * NewsTabletFragment uses this form for every list type other than the home one.
     */
    public static NewsDetailFragment newInstance(NewsList article) {

        NewsDetailFragment f = new NewsDetailFragment();
        Bundle b = new Bundle();
        b.putParcelable("object", article);
        b.putInt("type", DETALLE_NEWS);
        f.setArguments(b);
        return f;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(
                R.layout.fragment_content_detail, container, false);

        // SocialUtil is a shared instance initialised with the current activity; the share
        // listeners capture it and the activity as finals.
        final SocialUtil socialUtil = SocialUtil.getInstance().init(getActivity());
        final BaseActivity activity = (BaseActivity) getActivity();

        TrackingAnalitics.sendAnaliticsScreen("Vista DetalleMedia", activity);

        TextViewCustom title = (TextViewCustom) rootView.findViewById(R.id.title);
        TextViewCustom subtitle = (TextViewCustom) rootView.findViewById(R.id.subtitle);
        TextViewCustom news = (TextViewCustom) rootView.findViewById(R.id.text_news);
        TextViewCustom date = (TextViewCustom) rootView.findViewById(R.id.news_date);
        ImageView facebook = (ImageView) rootView.findViewById(R.id.social_fb);
        ImageView twitter = (ImageView) rootView.findViewById(R.id.social_tw);

        SimpleDraweeView image_header = (SimpleDraweeView) rootView.findViewById(R.id.image_header);

        title.setType(TextViewCustom.REGULAR);
        date.setType(TextViewCustom.REGULAR);
        subtitle.setType(TextViewCustom.REGULAR);
        news.setType(TextViewCustom.REGULAR);

        // NewsVideoRequest path; the else branch below is the NewsList path and relies on mNews
        // having been set.
        if (article != null) {


            // An image URL that is null or empty falls back to the placeholder drawable set as
            // background instead of loading a URI.
            if (article.getImage() != null && !article.getImage().isEmpty()) {
                image_header.setImageURI(Uri.parse(article.getImage()));
            } else {
                image_header.setBackgroundResource(R.drawable.placeholder);
            }

            title.setText(article.getTitle());
            subtitle.setText(article.getDescription());
            news.setText(article.getText());
            // The raw date is reformatted by DateUtils and upper-cased for display.
            date.setText(DateUtils.getNewFormattedDate(article.getDate()).toUpperCase());

            facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackingAnalyticsFacebook(activity);
                    // A null image is sent as an empty string; the article id and description are
                    // passed along with it.
                    socialUtil.fbshare(activity, article.getImage() == null ? ""
                            : article.getImage(), article.getDescription(), article.getIdNew(), article.getDescription());
                }
            });

            twitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackingAnalyticsTwitter(activity);
                    socialUtil.tweetFabric(activity, article.getTitle());
                }
            });

        } else {

            if (mNews.getImage() != null && !mNews.getImage().isEmpty()) {
                image_header.setImageURI(Uri.parse(mNews.getImage()));
            } else {
                image_header.setBackgroundResource(R.drawable.placeholder);
            }

            title.setText(mNews.getTitle());
            subtitle.setText(mNews.getDescription());
            news.setText(mNews.getText());
            date.setText(DateUtils.getNewFormattedDate(mNews.getDate()).toUpperCase());

            facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackingAnalyticsFacebook(activity);
                    // For NewsList the share carries the title, id and description, with the image
                    // or "" when it is null.
                    socialUtil.fbshare(activity, mNews.getImage() == null ? ""
                            : mNews.getImage(), mNews.getTitle(), mNews.getIdNew(), mNews.getDescription());
                }
            });

            twitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackingAnalyticsTwitter(activity);
                    socialUtil.tweetFabric(activity, mNews.getTitle());
                }
            });
        }
        return rootView;
    }

    /**
     * Analytics event sent just before each Twitter share.
     */
    private void trackingAnalyticsTwitter(BaseActivity activity) {
        TrackingAnalitics.sendAnalitics("Noticias", "Noticias_Compartir", "Noticia_Compartir_Twitter", activity);
    }

    /**
     * Analytics event sent just before each Facebook share.
     */
    private void trackingAnalyticsFacebook(BaseActivity activity) {
        TrackingAnalitics.sendAnalitics("Noticas", "Noticias_Compartir", "Noticia_Compartir_Facebook", activity);
    }

    /**
     * Reading the arguments here, before onCreateView, is what makes article or mNews available
     * when the views are bound; an unknown type leaves both null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle b = getArguments();
        if (b != null) {
            int type = b.getInt("type");
            switch (type) {
                case NewsDetailFragment.TYPE_NEWS:
                    article = b.getParcelable("object");
                    break;
                case NewsDetailFragment.DETALLE_NEWS:
                    mNews = b.getParcelable("object");
                    break;

            }
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


}
