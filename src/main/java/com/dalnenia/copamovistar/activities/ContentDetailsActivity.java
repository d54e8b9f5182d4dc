/*
 * Shows the detail screen for one news item. The article comes either as an Article parcel in the
 * intent or is fetched from the server by id, and then fills the header image, title, texts,
 * category label and date. initApp runs a fixed order: inflate the layout, find the views, size
 * the header and fade in the texts, attach the click listeners, and load the data last. The shared
 * mArticle field feeds setDataView, the share and video listeners, and the scroll listener.
 * Scrolling fades a layout view standing in for the hidden action bar from transparent to opaque,
 * and swaps the two play icons for video items.
 */
package com.dalnenia.copamovistar.activities;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.news.Article;
import com.dalnenia.copamovistar.core.models.news.NewsViewer;
import com.dalnenia.copamovistar.core.models.news.NuncheeDetailNews;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.CustomProgressDialog;
import com.dalnenia.copamovistar.core.views.NewScrollView;
import com.dalnenia.copamovistar.core.views.NotifyingScrollView;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.dialog.FreeTrialFinishDialog;
import com.dalnenia.copamovistar.util.ButtonUtils;
import com.dalnenia.copamovistar.util.DateUtils;
import com.dalnenia.copamovistar.util.SocialUtil;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.UserUtils;
import com.dalnenia.copamovistar.util.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContentDetailsActivity extends BaseActivity {
	private SimpleDraweeView mImageView;

	private TextViewCustom textView_newsTitle;
	private TextViewCustom textView_newsDate;
	private TextViewCustom textView_itemLabelCategoria;
	private TextViewCustom textView_newsDetails;
	private TextViewCustom textView_newsText;

	private RelativeLayout relativeLayout_header;
	private LinearLayout linearLayout_socialContainer;
	/**
	 * Set once, after the first layout pass, to the social container's visible area.
	 */
	private Rect socialRect;

	private ImageButton actionBar_back;
	private ImageButton imageButton_fb;
	private ImageButton imageButton_twitter;

	private NotifyingScrollView scroll_news;

	private SocialUtil socialUtil;

	private ImageView imageView_play;
	private ImageView imageView_actionBarPlay;

	/**
	 * Article on screen. It comes from the intent parcel or is built in callbackDetail, and stays
	 * null until one of those happens.
	 */
	private Article mArticle;

	private CustomProgressDialog progress;

	/**
	 * Id sent to the server, kept so callbackDetail can pick the matching entry out of the
	 * returned list.
	 */
	private int mIdNoticia = 0;

	/**
	 * The views must be found before setDataInit and onClickListener use them, and setData runs
	 * last because it may call setDataView, which writes into those views.
	 */
	@Override
	public void initApp() {
		setContentView(R.layout.activity_content_details);
		final ActionBar actionBar = getSupportActionBar();
		// The support action bar is hidden because the false_actionbar view in the layout takes
		// its place and is recolored by the scroll listener.
		actionBar.hide();
		setValueInit();
		setVariables();
		setDataInit();
		onClickListener();
		setData();
	}

	private void setValueInit() {
		TrackingAnalitics.sendAnaliticsScreen("Detalle-Noticias", this);

		socialUtil = SocialUtil.getInstance().init(this);

		toggleNavIcon(false);
	}

	private void setVariables() {
		mImageView = (SimpleDraweeView) findViewById(R.id.image_display);

		scroll_news = (NotifyingScrollView) findViewById(R.id.scroll_news);

		relativeLayout_header = (RelativeLayout) findViewById(R.id.relativeLayout_header);
		linearLayout_socialContainer = (LinearLayout) findViewById(R.id.linearLayout_socialContainer);

		actionBar_back = (ImageButton) findViewById(R.id.actionBar_back);

		imageButton_fb = (ImageButton) linearLayout_socialContainer
				.findViewById(R.id.imageButton_fb);
		imageButton_twitter = (ImageButton) linearLayout_socialContainer
				.findViewById(R.id.imageButton_twitter);

		textView_newsTitle = (TextViewCustom) findViewById(R.id.textView_newsTitle);
		textView_newsDate = (TextViewCustom) findViewById(R.id.textView_newsDate);

		textView_itemLabelCategoria = (TextViewCustom) findViewById(R.id.textView_itemLabelCategoria);

		textView_newsDetails = (TextViewCustom) findViewById(R.id.textView_newsDetails);
		textView_newsText = (TextViewCustom) findViewById(R.id.textView_newsText);

		imageView_play = (ImageView) findViewById(R.id.imageView_play);
		imageView_actionBarPlay = (ImageView) findViewById(R.id.imageView_actionBarPlay);
	}

	/**
	 * Image and header get the same height, so the header covers exactly the image area. Tablets
	 * use calcSize(22) and phones calcSize(74).
	 */
	private void setDataInit() {
		if (IS_TABLET) {
			mImageView.getLayoutParams().height = calcSize(22);
			relativeLayout_header.getLayoutParams().height = calcSize(22);
		} else {
			mImageView.getLayoutParams().height = calcSize(74);
			relativeLayout_header.getLayoutParams().height = calcSize(74);
		}

		scroll_news.setOnScrollChangedListener(mOnScrollChangedListener);

		// Fades the date, details and body text from alpha 0 to 1 over 500 ms. It starts before
		// any data is loaded, so during a server fetch the fade runs on empty views.
		final ValueAnimator alphaPoll = ValueAnimator.ofObject(
				new FloatEvaluator(), 0, 1);
		alphaPoll
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						textView_newsText.setAlpha((Float) animation
								.getAnimatedValue());
						textView_newsDetails.setAlpha((Float) animation
								.getAnimatedValue());
						textView_newsDate.setAlpha((Float) animation
								.getAnimatedValue());
					}
				});

		alphaPoll.setDuration(500);
		alphaPoll.start();
	}

	/**
	 * If "donde" equals "fragment" (case-insensitive), a full Article parcel came with the intent.
	 * Any other value, including a missing one (default ""), is treated as an id-only launch and
	 * fetched. With no extras at all nothing is loaded and mArticle stays null.
	 */
	private void setData() {
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			String donde = intent.getExtras().getString("donde", "");
			if (donde.equalsIgnoreCase("fragment")) {
				mArticle = intent.getExtras().getParcelable("article");
				setDataView();
			} else {
				// A missing id defaults to 0, which searchNews ignores.
				int idNoticia = intent.getExtras().getInt("idNoticia", 0);
				searchNews(idNoticia);
			}
		}
	}

	/**
	 * Needs mArticle to be set; both callers set it first.
	 */
	private void setDataView() {
		Log.d("NEWs", "imgUrl 2");
		// An empty image URL shows the bundled placeholder. Any other value is parsed and loaded
		// by Fresco's SimpleDraweeView.
		if (!"".equals(mArticle.getImgUrl())) {
			mImageView.setImageURI(Uri.parse(mArticle.getImgUrl()));
		} else {
			mImageView.setImageResource(R.drawable.placeholder);
		}
		// Type 0 is a text article: the play overlay is hidden and a reading event is tracked. Any
		// other type counts as video: the action-bar play icon is made visible but fully
		// transparent so the scroll listener can fade it in, both play icons open the video, and
		// the body text is hidden.
		if (mArticle.getType() == 0) {
			imageView_play.setVisibility(View.GONE);
			TrackingAnalitics.sendAnalitics("Noticias", "Noticias_Lectura", "",
					this);
		} else {
			imageView_actionBarPlay.setVisibility(View.VISIBLE);

			ViewHelper.setAlpha(imageView_actionBarPlay, 0f);

			imageView_actionBarPlay.setOnClickListener(videoClickListener);
			imageView_play.setOnClickListener(videoClickListener);

			textView_newsText.setVisibility(View.INVISIBLE);

		}
		textView_newsTitle.setText(mArticle.getTitle());
		textView_newsDetails.setText(mArticle.getDetails());
		textView_newsText.setText(mArticle.getText());

		textView_newsTitle.setType(TextViewCustom.REGULAR);
		textView_newsDetails.setType(TextViewCustom.BOLD);
		textView_newsText.setType(TextViewCustom.REGULAR);
		textView_newsDate.setType(TextViewCustom.REGULAR);

		// Only the first tag is shown. Its color string is split on commas and passed to
		// Utils.changeColor with 10f. A null tag list leaves the label as the layout set it, and
		// an empty list hides it.
		if (mArticle.getTags() != null) {
			if (mArticle.getTags().size() > 0) {
				textView_itemLabelCategoria.setVisibility(View.VISIBLE);
				textView_itemLabelCategoria.setText(mArticle.getTags().get(0)
						.getName());
				String[] newColor = mArticle.getTags().get(0).getColor()
						.split(",");
				textView_itemLabelCategoria.setBackgroundDrawable(Utils
						.changeColor(newColor, 10f));
			} else {
				textView_itemLabelCategoria.setVisibility(View.GONE);
			}
		}
		textView_newsDate.setText(mArticle.getDate());

		// The visible rectangle is only valid after layout, so it is read in a one-shot global
		// layout listener that removes itself. The remove method was renamed at Jelly Bean, so the
		// SDK check picks the right one.
		final ViewTreeObserver vto = linearLayout_socialContainer
				.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					linearLayout_socialContainer.getViewTreeObserver()
							.removeOnGlobalLayoutListener(this);
				} else {
					linearLayout_socialContainer.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
				}
				socialRect = new Rect();
				linearLayout_socialContainer.getLocalVisibleRect(socialRect);
			}
		});

		// Only the position callback does anything here. For example, at t = 100 the header image
		// is placed at y = -60.
		scroll_news.setScrollViewListener(new NewScrollView.OnScrollViewListener() {
			@Override
			public void onUpScrolling() {
			}

			@Override
			public void onDownScrolling() {
			}

			@Override
			public void onScrollChanged(NewScrollView v, int l, int t,
					int oldl, int oldt) {
				// Parallax: the header image moves up slower than the content
				mImageView.setY(-t * 0.6f);
			}
		});

	}

	/**
	 * Id 0 is ignored. Otherwise a non-cancelable progress dialog covers the screen until
	 * callbackDetail dismisses it, on either success or failure.
	 */
	private void searchNews(int idNoticia) {
		if (idNoticia != 0) {
			showProgress();
			mIdNoticia = idNoticia;
			core.noticias.getNewsDetails(String.valueOf(idNoticia),
					callbackDetail);
		}
	}

	/**
	 * Each call creates a new dialog. progress keeps only the latest one, so dismissProgress
	 * closes only that one.
	 */
	private void showProgress() {
		progress = new CustomProgressDialog(this);
		progress.show();
		progress.setCancelable(false);
		progress.setCanceledOnTouchOutside(false);
	}

	private void dismissProgress() {
		if (progress != null) {
			if (progress.isShowing()) {
				progress.dismiss();
				progress.cancel();
			}
		}
	}

	/**
	 * Status is compared to "OK" ignoring case. The returned list is searched for the id in
	 * mIdNoticia. If nothing matches, auxNew stays a newly constructed NewsViewer and its values
	 * are shown. The Article built here is always type 0 with empty video details, so fetched
	 * items always render as text. An empty list or a non-OK status shows a toast and closes the
	 * activity.
	 */
	private Callback<NuncheeDetailNews> callbackDetail = new Callback<NuncheeDetailNews>() {
		@Override
		public void success(NuncheeDetailNews detail, Response response) {
			Log.e("getNewsDetails", "url: " + response.getUrl());
			if (detail.getStatus().equalsIgnoreCase("OK")) {
				if (detail.getData().getNews().size() > 0) {
					NewsViewer auxNew = new NewsViewer();
					for (int i = 0; i < detail.getData().getNews().size(); i++) {
						if (detail.getData().getNews().get(i).getIdNew() == mIdNoticia) {
							auxNew = detail.getData().getNews().get(i);
							break;
						}
					}
					mArticle = new Article();
					mArticle.setId(auxNew.getIdNew());
					mArticle.setType(0);
					mArticle.setImgUrl(auxNew.getBigImage());
					mArticle.setTitle(auxNew.getTitle());
					// The server date is reformatted by DateUtils before display.
					mArticle.setDate(DateUtils.getNewFormattedDate(auxNew
							.getDate()));
					mArticle.setDetails(auxNew.getDescription());
					mArticle.setText(auxNew.getText());
					mArticle.setVideoDetails("");
					mArticle.setTags(auxNew.getTags());

					setDataView();
					dismissProgress();
				} else {
					UserUtils.showToast("Sin Contenido",
							ContentDetailsActivity.this);
					dismissProgress();
					finish();
				}
			} else {
				dismissProgress();
				UserUtils
						.showToast(
								"Error al ver la Noticia. Intente más tarde.",
								ContentDetailsActivity.this);
				finish();
			}
		}

		// Any Retrofit error closes the screen with the same toast as a non-OK status.
		@Override
		public void failure(RetrofitError error) {
			Log.e("ContentDetailsActivity", " No data detail news ");
			dismissProgress();

			UserUtils.showToast("Error al ver la Noticia. Intente más tarde.",
					ContentDetailsActivity.this);
			finish();
		}
	};

	private void onClickListener() {
		actionBar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		imageButton_fb.setOnClickListener(socialListener);
		imageButton_twitter.setOnClickListener(socialListener);
	}

	/**
	 * Both buttons send a Google Analytics event and a GTM event before sharing. Facebook gets the
	 * image URL, title, id and details, while Twitter gets only the title.
	 */
	private View.OnClickListener socialListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Without an article (no extras, or id 0) there is nothing to share.
			if (mArticle == null) {
				return;
			}
			switch (v.getId()) {

			case R.id.imageButton_fb:
				TrackingAnalitics.sendAnalitics("Noticias", "Noticias_Compartir",
						"Noticia_Compartir_Facebook", ContentDetailsActivity.this);
				GTM.trackCompartirNoticias(ContentDetailsActivity.this,
						mArticle.getTitle(), String.valueOf(mArticle.getId()),
						"facebook");
				socialUtil.fbshare(ContentDetailsActivity.this,
						mArticle.getImgUrl(), mArticle.getTitle(),
						mArticle.getId(), mArticle.getDetails());

				break;
			case R.id.imageButton_twitter:
				TrackingAnalitics.sendAnalitics("Noticias", "Noticias_Compartir",
						"Noticia_Compartir_Twitter", ContentDetailsActivity.this);
				GTM.trackCompartirNoticias(ContentDetailsActivity.this, mArticle
						.getTitle(), String.valueOf(mArticle.getId()),
						"twitter");
				socialUtil.tweetFabric(ContentDetailsActivity.this,
						mArticle.getTitle());
				break;
			}
		}
	};



	/**
	 * User types 2 and 3 play the article's video details. Every other type sees
	 * FreeTrialFinishDialog with donde 2 instead.
	 */
	private View.OnClickListener videoClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (UserPreference.getUserType(ContentDetailsActivity.this)) {
			case 3:
			case 2:
				ButtonUtils.getInstance(ContentDetailsActivity.this).videoThis(
						mArticle.getVideoDetails(),false);
				break;
			default:
				FreeTrialFinishDialog dialogFinish = new FreeTrialFinishDialog();
				dialogFinish.setDonde(2);
				dialogFinish.show(getSupportFragmentManager(), "");
				break;
			}
		}
	};

	/**
	 * The fade distance is the header height minus 56. The scroll offset t is clamped into [0,
	 * headerHeight] and then divided by it. For example, with a 400-pixel header the distance is
	 * 344, and t = 172 gives ratio 0.5 and alpha (int)127.5 = 127 over the fixed color (0, 92,
	 * 132).
	 */
	private NotifyingScrollView.OnScrollChangedListener mOnScrollChangedListener = new NotifyingScrollView.OnScrollChangedListener() {
		public void onScrollChanged(ScrollView who, int l, int t, int oldl,
				int oldt) {
			final int headerHeight = relativeLayout_header.getHeight() - 56;
			final float ratio = (float) Math.min(Math.max(t, 0), headerHeight)
					/ headerHeight;
			final int newAlpha = (int) (ratio * 255);
			findViewById(R.id.false_actionbar).setBackgroundColor(
					Color.argb(newAlpha, 0, 92, 132));


			// For video items, the small play icon fades in at the same rate the large one fades
			// out.
			boolean isVideo = mArticle.getType() != 0;

			if (isVideo) {
				ViewHelper.setAlpha(imageView_actionBarPlay, ratio);
				ViewHelper.setAlpha(imageView_play, (1 - ratio));
			}

			// diff is 0 only when the last child's bottom lines up with the bottom of the visible
			// area, that is, when the content is scrolled to its end.
			View view = who.getChildAt(who.getChildCount() - 1);
			int diff = (view.getBottom() - (who.getHeight() + who.getScrollY()));

			// At the end of the content, the play icons animate to their final alphas and the bar
			// crossfades from its current alpha to fully opaque, both over 250 ms.
			if (diff == 0) {
				if (isVideo) {
					imageView_actionBarPlay.post(new Runnable() {
						@Override
						public void run() {
							AnimatorSet animationSet = new AnimatorSet();
							animationSet.playTogether(
									ObjectAnimator.ofFloat(
											imageView_actionBarPlay, "alpha",
											new float[] { 1f }),
									ObjectAnimator.ofFloat(imageView_play,
											"alpha", new float[] { 0f }));
							animationSet.setDuration(250);
							animationSet.start();
						}
					});
				}
				// newAlpha is final so this posted runnable can capture it. The runnable then
				// builds the two-color transition.
				findViewById(R.id.false_actionbar).post(new Runnable() {
					@Override
					public void run() {
						ColorDrawable[] color = {
								new ColorDrawable(Color.argb(newAlpha, 0, 92,
										132)),
								new ColorDrawable(Color.argb(255, 0, 92, 132)) };
						TransitionDrawable trans = new TransitionDrawable(color);
						findViewById(R.id.false_actionbar).setBackgroundDrawable(
								trans);
						trans.startTransition(250);
					}
				});


			}
		}
	};

	@Override
	public void refresh() {
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
