/*
 * Binds a list of Video items to RecyclerView rows inflated from video_item_row, with one
 * ViewHolder per row caching its child views. onBindViewHolder fills the title, date and image,
 * shows or hides txtContenido by the stored user type, and wires the row tap to the caller's
 * OnItemClickListener. It then hands off to setData for the category tag and the favorite-team
 * badge. The list, the BaseActivity and the listener are held from construction, and the list is
 * only read by position, never modified here.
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
import com.dalnenia.copamovistar.core.models.team.Teams;
import com.dalnenia.copamovistar.core.models.user.User;
import com.dalnenia.copamovistar.core.models.videos.Video;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.DateUtils;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.Utils;

import java.util.List;

/**
 * Esta clase gestiona las listas de las secciones videos
 */
public class VideoAdapter extends
		RecyclerView.Adapter<VideoAdapter.ViewHolder> {


	/**
	 * Backing list read by getItem and getItemCount; it must be non-null, since getItemCount calls
	 * size() on it directly.
	 */
	private List<Video> videos;
	private  BaseActivity context;
	private OnItemClickListener  listener;


	public interface OnItemClickListener {
		void onItemClick(Video item);
	}

    public VideoAdapter(BaseActivity context, List<Video> videos, OnItemClickListener listener) {

		this.videos = videos;
		this.context = context;
		this.listener = listener;

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View v = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.video_item_row, viewGroup, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder mViewHolder, int position) {
		// The user type is read again on every bind; only the value 1 shows txtContenido, and
		// every other value hides it.
		final Video video = getItem(position);
		int typeUser = UserPreference.getUserType(context);

		// Null or empty titles set an empty string, so a recycled holder does not keep the
		// previous row's title.
		if (video.getTitle() != null && !video.getTitle().equals("")) {
			mViewHolder.textView_videoTitle.setText(video.getTitle());
		} else {
			mViewHolder.textView_videoTitle.setText("");
		}

		if (typeUser==1) {
			mViewHolder.txtContenido.setVisibility(View.VISIBLE);
		}else {
			mViewHolder.txtContenido.setVisibility(View.GONE);

		}

		mViewHolder.textView_videoTitle.setType(TextViewCustom.REGULAR);
		mViewHolder.textView_videoDate.setType(TextViewCustom.REGULAR);
		mViewHolder.textView_videoDate.setText(DateUtils
				.getNewFormattedDate(video.getDate()));

		// The image source is chosen in this order: on tablets a non-empty square image, otherwise
		// a non-empty regular image. A tablet video with an empty square image therefore falls
		// through to the regular image.
		if (context.IS_TABLET && video.getSquareImage() != null && !"".equalsIgnoreCase(video.getSquareImage())) {
			Glide.with(context).load(video.getSquareImage())
					.thumbnail(0.5f)
					.diskCacheStrategy(DiskCacheStrategy.RESULT)
					.error(R.drawable.backdrop)
					.placeholder(R.drawable.backdrop).centerCrop()
					.into(mViewHolder.image_display);
		} else if (video.getImage() != null && !"".equalsIgnoreCase(video.getImage())) {
			Glide.with(context).load(video.getImage())

					.thumbnail(0.5f)
					.diskCacheStrategy(DiskCacheStrategy.RESULT)
					.error(R.drawable.backdrop)
					.placeholder(R.drawable.backdrop).centerCrop()
					.into(mViewHolder.image_display);
		} else {
			// Reached when getImage() is null or empty; both disk and memory caching are disabled
			// for this load, and the backdrop drawable is set as placeholder and error image.
			Glide.with(context).load(video.getImage())
					.thumbnail(0.5f)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.skipMemoryCache(true)
					.error(R.drawable.backdrop)
					.placeholder(R.drawable.backdrop).centerCrop()
					.into(mViewHolder.image_display);
		}

		// A fresh listener is set on every bind, so a recycled holder reports the video it
		// currently shows rather than the one it was first bound to.
		mViewHolder.frontView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				listener.onItemClick(video);

			}
		});

		setData(mViewHolder, video);

	}

	/**
	 * Shows the first tag as a colored category label and sets the favorite-team badge, hiding
	 * each one when its data is missing.
	 */
	private void setData(ViewHolder mViewHolder, Video video) {

		if (video.getTags() != null) {

			if (video.getTags().size() > 0) {

				mViewHolder.textView_itemLabelCategoria.setVisibility(View.VISIBLE);
				mViewHolder.textView_itemLabelCategoria.setText(video.getTags().get(0).getName());
				String newColor = video.getTags().get(0).getColor();

				// The tag color is a comma-separated string; a value such as "a,b,c" splits into
				// three parts, which Utils.changeColor turns into the label background together
				// with 10.0F.
				String[] newColor2 = newColor.split(",");
				mViewHolder.textView_itemLabelCategoria.setBackgroundDrawable(Utils.changeColor(newColor2, 10.0F));
			} else {
				mViewHolder.textView_itemLabelCategoria.setVisibility(View.GONE);
			}

		} else {
			mViewHolder.textView_itemLabelCategoria.setVisibility(View.GONE);
		}



		// The badge starts GONE. Any exception in the lookup, such as the one from a video whose
		// teams list is null, is caught and printed, and the badge stays hidden.
		try {

			Teams miEquipo = UserPreference.loadTeamFavorite(context);
			mViewHolder.imgDestacadoEquipo.setVisibility(View.GONE);

			// A team saved with loadTeamFavorite takes precedence; the user's favorite team is
			// consulted only when no team is saved.
			if (miEquipo != null) {

				for (int x = 0; x<video.getTeams().size(); x++){

					// Teams match by their description string; the first match shows the badge and
					// returns, so later teams are not checked.
					if (miEquipo.getDescription().equals(video.getTeams().get(x).getIdTeamTeam().getDescription())){
						mViewHolder.imgDestacadoEquipo.setVisibility(View.VISIBLE);
						return;
					}

					mViewHolder.imgDestacadoEquipo.setVisibility(View.GONE);
				}

			} else {

				User user = UserPreference.loadUser(context.getApplicationContext());
				if (user != null) {

					for (int x = 0; x<video.getTeams().size(); x++){

						// When the user's favorite has no team, nothing can match and the badge
						// keeps the GONE set above.
						if (user.getFavorite().getIdTeam_Team() != null){

							if (user.getFavorite().getIdTeam_Team().getDescription().equals(video.getTeams().get(x).getIdTeamTeam().getDescription())){
								mViewHolder.imgDestacadoEquipo.setVisibility(View.VISIBLE);
								return;
							}

							mViewHolder.imgDestacadoEquipo.setVisibility(View.GONE);

						}

					}
				} else {
					mViewHolder.imgDestacadoEquipo.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Video getItem(int position) {
		return videos.get(position);
	}

	/**
	 * Child views are looked up once under frontView, so each bind reuses them instead of
	 * searching the layout again.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		View frontView;
		TextViewCustom textView_videoTitle;
		TextViewCustom  txtContenido;
		TextViewCustom textView_videoDate;
		TextViewCustom textView_itemLabelCategoria;
		ImageView image_display, imgDestacadoEquipo;


		ViewHolder(View itemView) {
			super(itemView);
			frontView = itemView.findViewById(R.id.frontView);
			textView_videoTitle = (TextViewCustom) frontView
					.findViewById(R.id.textView_newsItemTitle);
			txtContenido = (TextViewCustom) frontView
					.findViewById(R.id.txtContenido);
			textView_videoDate = (TextViewCustom) frontView
					.findViewById(R.id.textView_newsItemDate);
			textView_itemLabelCategoria = (TextViewCustom) frontView
					.findViewById(R.id.textView_itemLabelCategoria);
			image_display = (ImageView) frontView
					.findViewById(R.id.image_display);
			imgDestacadoEquipo = (ImageView) frontView
					.findViewById(R.id.imgDestacadoEquipo);
		}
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
