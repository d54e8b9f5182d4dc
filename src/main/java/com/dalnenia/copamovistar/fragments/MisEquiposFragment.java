/*
 * Lists the user's favourite team, followed championships and followed teams under section
 * headers, and unfollows an item when its row is clicked. initData builds one flat list,
 * listTeams, and the header positions in sections from the stored user and championship list.
 * initAdapter then wraps MisEquiposAdapter in a SimpleSectionedListAdapter. A click first shifts
 * or drops headers in sections, then deleteData removes the item from auxChampionshipList or
 * auxListTeams and sends the remaining ids to the server. Only a successful reply removes the row
 * from listTeams and reapplies sections. Each row's description ends with its section name, and
 * the click and delete logic tells row kinds apart by that suffix.
 */
package com.dalnenia.copamovistar.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.activities.SelectTeamActivity;
import com.dalnenia.copamovistar.adapters.MisEquiposAdapter;
import com.dalnenia.copamovistar.core.models.team.TeamData;
import com.dalnenia.copamovistar.core.models.team.Teams;
import com.dalnenia.copamovistar.core.models.user.Favorite;
import com.dalnenia.copamovistar.core.models.user.ListChampionship;
import com.dalnenia.copamovistar.core.models.user.NuncheeUser;
import com.dalnenia.copamovistar.core.models.user.User;
import com.dalnenia.copamovistar.core.tracker.GTM;
import com.dalnenia.copamovistar.core.views.CustomProgressDialog;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.util.UserUtils;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;
import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter.Section;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MisEquiposFragment extends Fragment {

	private BaseActivity activity;
	/**
	 * Rows shown by the adapter, in the order favourite, championships, followed teams. Section
	 * first positions are indexes into this list.
	 */
	private List<Teams> listTeams = new ArrayList<>();
	/**
	 * Every favourite of the user, including the one flagged favourite, as sent in the
	 * followed-teams payload. It is filled only when the user has more than one favourite.
	 */
	private List<Teams> auxListTeams = new ArrayList<>();
	/**
	 * Championships sent in the followed-championships payload and persisted after a championship
	 * is removed.
	 */
	private List<ListChampionship> auxChampionshipList = new ArrayList<>();
	/**
	 * Header positions in listTeams coordinates. The click handler edits these entries before the
	 * server replies.
	 */
	private ArrayList<Section> sections = new ArrayList<>();
	private SimpleSectionedListAdapter simpleSectionedGridAdapter;
	private CustomProgressDialog progress;

	private ListView listMisEquipos;

	public static MisEquiposFragment newInstance() {
		return new MisEquiposFragment();
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (BaseActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mis_equipos, container,
				false);
		initVariables(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initData();
		initAdapter();
	}

	private void initVariables(View view) {
		listMisEquipos = (ListView) view.findViewById(R.id.listMisEquipos);
	}

	private void initData() {

		User user = UserPreference.loadUser(activity);
		List<ListChampionship> championshipList = UserPreference
				.loadChampionshipFollow(activity);

		// A stored follow list wins. Otherwise the user's own championships fill both the local
		// list and auxChampionshipList.
		if (championshipList != null)
			auxChampionshipList.addAll(championshipList);
		else if (user.getListChampionships() != null) {
			championshipList = new ArrayList<>();
			championshipList.addAll(user.getListChampionships());
			auxChampionshipList.addAll(user.getListChampionships());
		}

		GTM.TrackScreenTagManager("Home", "Mis Equipos", getActivity());
		listMisEquipos.setDivider(getResources().getDrawable(R.color.white));
		listMisEquipos.setDividerHeight(0);
		// Without a user or a favourites list, no rows and no headers are built, so the list stays
		// empty.
		if (user != null && user.getListFavorite() != null) {

			// Only the first favourite flagged as favourite becomes a row, under a header at
			// position 0.
			for (int i = 0; i < user.getListFavorite().size(); i++) {
				if (user.getListFavorite().get(i).isFavorite()) {
					sections.add(new Section(0, "Equipo Favorito"));
					TeamData data = user.getListFavorite().get(i)
							.getIdTeam_Team();
					Teams auxTeam = new Teams();
					String name = data.getDescription() + " - "
							+ "Equipo Favorito";
					auxTeam.setDescription(name);
					auxTeam.setIdTeam(data.getIdTeam());
					auxTeam.setValue(data.isValue());
					auxTeam.setShield_images(data.getShieldImage());
					listTeams.add(auxTeam);
					break;
				}
			}

			// first list position of the followed teams section
			int sectionNumber = listTeams.size();
			// Example: with a favourite row, sectionNumber starts at 1. Three championships put
			// their header at 1 and leave sectionNumber at 4 for the followed-teams header.
			if (championshipList != null && championshipList.size() > 0) {
				sections.add(new Section(sectionNumber, "Campeonatos seguidos"));
				for (int i = 0; i < championshipList.size(); i++) {
					Teams favorite = new Teams();
					String name = championshipList.get(i).getTitle() + " - "
							+ "Campeonatos seguidos";
					favorite.setDescription(name);
					favorite.setIdTeam(championshipList.get(i)
							.getIdChampionship());
					favorite.setValue(championshipList.get(i).isValue());
					favorite.setShield_images(championshipList.get(i).getImage());

					listTeams.add(favorite);
					sectionNumber++;
				}
			}

			// With one favourite or none, there is neither a followed-teams section nor any data
			// in auxListTeams.
			if (user.getListFavorite().size() > 1) {
				List<Teams> listTeam = new ArrayList<>();

				for (Favorite data : user.getListFavorite()) {
					TeamData teamData = data.getIdTeam_Team();
					Teams aux = new Teams();
					aux.setShield_images(teamData.getShieldImage());
					aux.setUrls(teamData.getImage_url());
					aux.setIdTeam(teamData.getIdTeam());
					aux.setDescription(teamData.getDescription());
					aux.setValue(teamData.isValue());
					aux.setFavorite(data.isFavorite());
					listTeam.add(aux);
				}

				auxListTeams.addAll(listTeam);

				sections.add(new Section(sectionNumber, "Equipos seguidos"));
				// Only non-favourite entries get rows here; the favourite entry already has its
				// row in the first section.
				for (int j = 0; j < user.getListFavorite().size(); j++) {
					Teams auxTeam = new Teams();
					if (!user.getListFavorite().get(j).isFavorite()) {
						TeamData data = user.getListFavorite().get(j).getIdTeam_Team();
						String name = data.getDescription() + " - "
								+ "Equipos seguidos";
						auxTeam.setDescription(name);
						auxTeam.setIdTeam(data.getIdTeam());
						auxTeam.setValue(data.isValue());
						auxTeam.setShield_images(data.getShieldImage());
						listTeams.add(auxTeam);
					}
				}
			}
		}
	}

	private void initAdapter() {
		showProgress();
		MisEquiposAdapter adapter = new MisEquiposAdapter(activity, listTeams,
				mOnClickElement);
		simpleSectionedGridAdapter = new SimpleSectionedListAdapter(activity,
				adapter, R.layout.list_header_equipos, R.id.header);
		// setSections receives a copy as an array, so later edits to sections show only once
		// setSections is called again, as refreshAdapter does.
		simpleSectionedGridAdapter.setSections(sections
				.toArray(new Section[0]));
		simpleSectionedGridAdapter.notifyDataSetChanged();
		listMisEquipos.setAdapter(simpleSectionedGridAdapter);
		dismissProgress();
	}

	private View.OnClickListener mOnClickElement = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The clicked view's parent is the row, so position counts header rows too. sectionPos
			// maps it back to an index in listTeams.
			int position = listMisEquipos.getPositionForView((View) v
					.getParent());
			int sectionPos = simpleSectionedGridAdapter
					.sectionedPositionToPosition(position);
			// getItem takes the sectioned position, so the Teams returned is the same object that
			// is stored in listTeams.
			Teams team = (Teams) simpleSectionedGridAdapter.getItem(position);

			// Sectioned position 1 is the first row after header 0, so only the favourite row
			// opens team selection; it removes no row, so the headers stay as they are.
			if (team.getDescription().contains("Equipo Favorito")
					&& position == 1) {
				startEquipoFavorito();
				return;
			}

			Section nextSection = null;
			Section prevSection = null;
			// Iterar secciones para borrar el encabezado que este repetido
			for (int i = 0; i < sections.size(); i++) {
				// Finds the first header that starts after the clicked row. Example: with headers
				// at 0, 1 and 4 and sectionPos 2, next is the header at 4 and prev is the one at
				// 1.
				if (sections.get(i).getFirstPosition() <= sectionPos) {
					continue;
				} else {
					nextSection = sections.get(i);

					if (i > 0) {
						prevSection = sections.get(i - 1);
					}
					break;
				}
			}

			// Si tiene siguiente entonces el anterior tiene que ser removido
			if (nextSection != null) {
				// Removing one row moves every later item up by one, so the next header moves too,
				// for example from 4 to 3. If it then equals the previous header, the clicked row
				// was the only row in its section, and that header is dropped.
				nextSection.setFirstPosition(nextSection.getFirstPosition() - 1);

				if (prevSection != null
						&& prevSection.getFirstPosition() == nextSection
								.getFirstPosition()) {
					sections.remove(prevSection);
				}

			} else {
				// Si el siguiente es null es porque es la ultima
				Section lastSection = sections.get(sections.size() - 1);
				if (lastSection.getFirstPosition() == sectionPos
						&& (listTeams.size() - 1) == sectionPos) {
					sections.remove(lastSection);
				}
			}

			deleteData(team);
		}
	};

	private void deleteData(Teams team) {
		// The row kind comes from the description suffix. Ids are matched with equals against the
		// copy, so removing from the live list is safe during the loop.
		if (team.getDescription().contains("Campeonatos seguidos")) {
			List<ListChampionship> thingsToBeAdd = new ArrayList<>();

			thingsToBeAdd.addAll(auxChampionshipList);

			for (ListChampionship auxFav : thingsToBeAdd) {
				if (auxFav.getIdChampionship().equals(team.getIdTeam())) {
					auxChampionshipList.remove(auxFav);
					// One server request is sent per matching entry, so duplicate ids give several
					// requests.
					callServiceDelete(1, team);
				}
			}
		} else {
			if (team.getDescription().contains("Equipos seguidos")) {
				List<Teams> thingsToBeAdd = new ArrayList<>();
				thingsToBeAdd.addAll(auxListTeams);
				for (Teams auxFav : thingsToBeAdd) {
					if (auxFav.getIdTeam().equals(team.getIdTeam())) {
						auxListTeams.remove(auxFav);
						callServiceDelete(2, team);
					}
				}
			}
		}
	}

	private void callServiceDelete(final int donde, final Teams team) {
		showProgress();
		// The payload is "1", then the remaining followed-team ids, then the remaining
		// championship ids, each joined with commas. Because removal happened first, these lists
		// no longer contain the clicked item.
		activity.core.user.updateFollowedUser(
				UserPreference.iduser(activity),
				UserPreference.getIdDevice(activity), "1",
				formatSiguiendo(auxListTeams),
				formatSiguiendoTeams(auxChampionshipList),
				new Callback<NuncheeUser>() {
					@Override
					public void success(NuncheeUser data, Response response) {
						Log.e("updateDataUser", "url: " + response.getUrl());
						// The status must be "OK", in any case, and the reply must carry data.
						// Then the returned user is saved and donde picks which local list is
						// persisted.
						if (data.getStatus().equalsIgnoreCase("OK")
								&& data.getData() != null) {
							// cargando y guardando en las preference al
							// usuario
							UserPreference.saveUser(activity, data.getData());

							if (data.getData() != null) {
								if (donde == 1) {
									UserPreference.saveChampionshipFollow(
											activity, auxChampionshipList);
								} else {
									UserPreference.saveTeamsFollows(activity,
											auxListTeams);
								}
								refreshAdapter(team);
							} else {
								UserUtils
										.showToast(
												"Error al eliminar. Intente más tarde",
												activity);
							}
						} else {
							UserUtils.showToast(
									"Error al eliminar. Intente más tarde",
									activity);
						}
						dismissProgress();
					}

					@Override
					public void failure(RetrofitError error) {
						Log.e("MisEquiposFragment", " No data user ");
						dismissProgress();
						UserUtils.showToast(
								"Error al eliminar. Intente más tarde",
								activity);
					}
				});
	}

	/**
	 * Joins team ids with commas. Example: ids 5, 9 and 12 give "5,9,12", and a null or empty list
	 * gives "".
	 */
	private String formatSiguiendo(List<Teams> favorites) {
		String siguiendo = "";

		if (favorites != null) {
			try {
				for (int j = 0; j < favorites.size(); j++) {
					if (j != (favorites.size() - 1)) {
						siguiendo += favorites.get(j).getIdTeam() + ",";
					} else {
						siguiendo += favorites.get(j).getIdTeam();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return siguiendo;
	}

	/**
	 * Same joining for championship ids; a null or empty list gives "".
	 */
	private String formatSiguiendoTeams(List<ListChampionship> favorites) {
		String siguiendo = "";

		if (favorites != null) {
			try {
				for (int j = 0; j < favorites.size(); j++) {
					if (j != (favorites.size() - 1)) {
						siguiendo += favorites.get(j).getIdChampionship() + ",";
					} else {
						siguiendo += favorites.get(j).getIdChampionship();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return siguiendo;
	}

	private void refreshAdapter(Teams team) {
		// Removes by object, matching the instance that getItem returned in the click handler,
		// then reapplies the headers edited there.
		listTeams.remove(team);
		simpleSectionedGridAdapter.setSections(sections
				.toArray(new Section[0]));
		simpleSectionedGridAdapter.notifyDataSetChanged();
	}

	private void startEquipoFavorito() {
		// Team selection opens only when the stored championship is not "copaamerica". It replaces
		// this activity: the activity finishes, and the intent carries NO_HISTORY and CLEAR_TOP.
		if (!UserPreference.getCampeonato(activity).equalsIgnoreCase(
				"copaamerica")) {
			Intent intent = new Intent(activity, SelectTeamActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("first-time", false);
			startActivity(intent);
			activity.overridePendingTransition(R.anim.left_in,
					R.anim.anim_bottom);
			activity.finish();
		} else {
			UserUtils.showToast("Debes seleccionar otro campeonato", activity);
		}
	}

	/**
	 * Each call creates a new dialog and overwrites progress, so dismissProgress closes only the
	 * latest one. Any failure to show is swallowed.
	 */
	private void showProgress() {
		try {
			progress = new CustomProgressDialog(activity);
			progress.show();
			progress.setCancelable(true);
			progress.setCanceledOnTouchOutside(false);
		} catch (Exception e) {
        }
	}

	/**
	 * Does nothing when no dialog exists or it is not showing; any exception is swallowed.
	 */
	private void dismissProgress() {
		try {
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
				progress.cancel();
			}
		} catch (Exception e) {
        }
	}
}
