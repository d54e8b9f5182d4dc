/*
 * Supplies ViewPager pages, one per Video, laid out from video_item_1 or video_item_2 according to
 * the type given at construction. instantiateItem inflates a page and fills in its category tag,
 * title, date, image and txtContenido visibility. It then adds the page to the container and
 * records it in views by position, and destroyItem removes both. The page view itself serves as
 * the key object, which isViewFromObject compares by identity. Tapping the image either tracks and
 * plays the video or shows a FreeTrialFinishDialog, depending on the user type read at tap time.
 */
package com.dalnenia.copamovistar.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.core.models.videos.Video;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.dialog.FreeTrialFinishDialog;
import com.dalnenia.copamovistar.util.ButtonUtils;
import com.dalnenia.copamovistar.util.DateUtils;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.Utils;

import java.util.List;

/**
 * Esta clase gestiona los pagers de las secciones de videos en una version
 *         tablet
 */
public class VideoTabletFragmentAdapter extends PagerAdapter {

	private List<Video> videos;

	private LayoutInflater inflater;

	private BaseActivity context;

	/**
	 * Pages currently instantiated, keyed by position; entries are added in instantiateItem and
	 * removed in destroyItem.
	 */
	private SparseArray<View> views = new SparseArray<View>();

	/**
	 * Layout variant: 0 selects video_item_1 with 0.3 page width, and 1 selects video_item_2 with
	 * 0.25. Any other value uses video_item_1 with 0.25.
	 */
	private int type;

	public VideoTabletFragmentAdapter(BaseActivity context, List<Video> videos,
			int type) {
		this.videos = videos;
		this.context = context;
		this.type = type;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// A null list yields zero pages instead of throwing.
		return videos != null ? videos.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		View rowView;

		final Video video = videos.get(position);

		switch (type) {
		case 0:
			rowView = inflater.inflate(R.layout.video_item_1, container, false);
			break;
		case 1:
			rowView = inflater.inflate(R.layout.video_item_2, container, false);
			break;

		default:
			rowView = inflater.inflate(R.layout.video_item_1, container, false);
			break;
		}

		TextViewCustom textView_itemLabelCategoria = (TextViewCustom) rowView
		.findViewById(R.id.textView_itemLabelCategoria);
		TextViewCustom textView_videoItemTitle = (TextViewCustom) rowView
				.findViewById(R.id.textView_videoItemTitle);
		TextViewCustom textView_videoItemDate = (TextViewCustom) rowView
				.findViewById(R.id.textView_videoItemDate);
		TextViewCustom txtContenido = (TextViewCustom) rowView
				.findViewById(R.id.txtContenido);
		SimpleDraweeView image_display = (SimpleDraweeView) rowView
				.findViewById(R.id.image_display);

		// Same rule as the phone list: the first tag, if present, becomes a colored label, and
		// otherwise the label is hidden.
		if (video.getTags() != null) {

			if (video.getTags().size() > 0) {
				textView_itemLabelCategoria.setVisibility(View.VISIBLE);
				textView_itemLabelCategoria.setText(video.getTags().get(0).getName());
				String newColor = video.getTags().get(0).getColor();

				String[] newColor2 = newColor.split(",");
				textView_itemLabelCategoria.setBackgroundDrawable(Utils.changeColor(newColor2, 10.0F));
			} else {
				textView_itemLabelCategoria.setVisibility(View.GONE);
			}
		} else {
			textView_itemLabelCategoria.setVisibility(View.GONE);
		}

		// Only user type 1 shows txtContenido; the value is read once here, when the page is
		// built.
		int typeUser = UserPreference.getUserType(context);

		if (typeUser==1) {
			txtContenido.setVisibility(View.VISIBLE);
		}else {
			txtContenido.setVisibility(View.GONE);

		}


		textView_videoItemTitle.setText(video.getTitle());
		textView_videoItemDate.setText(DateUtils.getNewFormattedDate(video
				.getDate()));

		image_display.setImageURI(Uri.parse(video.getImage()));

		// The Video travels on the view's tag, and the click handler reads it back from the
		// clicked view rather than from the enclosing variable.
		image_display.setTag(video);
		image_display.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int userType = UserPreference.getUserType(context);

				Video media = (Video)v.getTag();

				// User types 2 and 3 are tracked through GTM with the title and id and then played
				// via ButtonUtils. Any other type, including 1, gets the dialog instead.
				if (userType == 3 || userType == 2) {
					GTM.trackVideos(context,media.getTitle(),String.valueOf(media.getIdVideo()));
					ButtonUtils.getInstance(context).videoThis(v);
				}else {
					
					FreeTrialFinishDialog dialogFinish = new FreeTrialFinishDialog();
					dialogFinish.setDonde(2);
					dialogFinish.show(context.getSupportFragmentManager(), "");
				}

			}
		});

		// PagerAdapter requires adding the page to the container here; the returned view is the
		// key object later passed to destroyItem and isViewFromObject.
		container.addView(rowView);

		views.put(position, rowView);

		return rowView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		View view = (View) object;
		container.removeView(view);

		views.remove(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public float getPageWidth(int position) {

		// Width is a fraction of the pager's width: 0.3 shows a little over three pages at once (1
		// / 0.3 ≈ 3.33), and 0.25 shows exactly four.
		float width = 0.25F;

		switch (type) {
		case 0:
			width = 0.3F;
			break;
		case 1:
			width = 0.25F;
			break;

		default:
			break;
		}

		return width;
	}

}
