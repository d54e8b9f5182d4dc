/*
 * Builds comma-separated id strings and the favourite team id from stored user preferences. Both
 * list methods read the followed teams or championships saved in UserPreference, fall back to the
 * stored user's own lists when nothing is saved, then sort the ids with a natural-order comparator
 * so "2" comes before "10". When the filter flag is off, or an exception stops the loop part way,
 * whatever has been built so far is still sorted and returned.
 */
package com.dalnenia.copamovistar.util;

import android.content.Context;
import android.widget.Toast;

import com.dalnenia.copamovistar.core.models.team.TeamData;
import com.dalnenia.copamovistar.core.models.team.Teams;
import com.dalnenia.copamovistar.core.models.user.Favorite;
import com.dalnenia.copamovistar.core.models.user.ListChampionship;
import com.dalnenia.copamovistar.core.models.user.User;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class UserUtils {

	public static void showToast(String msg, Context mContext) {
		Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * In the fallback branch, only follows not marked favourite are added, so the favourite team
	 * is left out of this list.
	 */
	public static String getFollowsTeams(Context mContext, boolean filtroSeguidos) {
		String siguiendo = "";
		if (filtroSeguidos) {
			List<Teams> followTeams = UserPreference.loadTeamsFollow(mContext);
			try {
				if (followTeams != null) {
					for (int i = 0; i < followTeams.size(); i++) {
						if (i != (followTeams.size() - 1)) {
							siguiendo += followTeams.get(i).getIdTeam() + ",";
						} else {
							siguiendo += followTeams.get(i).getIdTeam();
						}
					}
				} else {
					List<Favorite> auxFollows = UserPreference.loadUser(mContext)
						.getListFavorite();
					if (auxFollows != null) {
						for (int i = 0; i < auxFollows.size(); i++) {
							if (!auxFollows.get(i).isFavorite()) {
								if (i != (auxFollows.size() - 1)) {
									siguiendo += auxFollows.get(i).getIdTeam_Team().getIdTeam() + ",";
								} else {
									siguiendo += auxFollows.get(i).getIdTeam_Team().getIdTeam();
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// An empty result stays "", since splitting "" gives a single empty element.
		return removeTrailingComma(orderValues(siguiendo));
	}

	public static String getFollowChampionships(Context mContext, boolean filtroSeguidos) {
		String champ = "";
		if (filtroSeguidos) {
			List<ListChampionship> listChampionship = UserPreference.loadChampionshipFollow(mContext);
			try {
				if (listChampionship != null) {
					for (int i = 0; i < listChampionship.size(); i++) {
						if (i != (listChampionship.size() - 1)) {
							champ += listChampionship.get(i).getIdChampionship() + ",";
						} else {
							champ += listChampionship.get(i).getIdChampionship();
						}
					}
				} else {
					// This fallback list is not null-checked; a null list throws inside the try,
					// the catch absorbs it, and champ stays empty.
					List<ListChampionship> auxChampionship = UserPreference.loadUser(mContext)
						.getListChampionships();
					for (int i = 0; i < auxChampionship.size(); i++) {
						if (i != (auxChampionship.size() - 1)) {
							champ += auxChampionship.get(i).getIdChampionship() + ",";
						} else {
							champ += auxChampionship.get(i).getIdChampionship();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return removeTrailingComma(orderValues(champ));
	}

	/**
	 * Splits on commas, sorts with AlphanumericSorting and rejoins; split drops trailing empty
	 * pieces, so "3,1," becomes "1,3".
	 */
	private static String orderValues(String iDs) {

		String[] arrIds = iDs.split(",");
		Arrays.sort(arrIds, new AlphanumericSorting());
		String newArray = "";
		for (int x = 0; x < arrIds.length; x++) {
			if (x != (arrIds.length - 1)) {
				newArray += arrIds[x] + ",";
			} else {
				newArray += arrIds[x];
			}
		}
		return newArray;
	}

	private static String removeTrailingComma(String str) {
		if (str != null && str.length() > 0 && str.charAt(str.length() - 1) == ',') {
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}

	/**
	 * Only computes a value on the home screen with the follow filter off; otherwise it returns
	 * "". Any exception, such as a missing stored user, also yields "".
	 */
	public static String getFavoriteTeam(Context mContext, boolean filtroSeguidos, boolean isHome) {
		String favTeam = "";
		try {
			if (!filtroSeguidos && isHome) {
				Teams favorite = UserPreference.loadTeamFavorite(mContext);
				User user = UserPreference.loadUser(mContext);

				// With no saved favourite, copies the first list entry marked favourite into a new
				// Teams.
				if (favorite == null) {
					favorite = new Teams();
					if (user.getListFavorite() != null)
						for (int i = 0; i < user.getListFavorite().size(); i++) {
							if (user.getListFavorite().get(i).isFavorite()) {
								TeamData data = user.getListFavorite().get(i)
									.getIdTeam_Team();
								Teams aux = new Teams();
								aux.setShield_images(data.getShieldImage());
								aux.setUrls(data.getImage_url());
								aux.setIdTeam(data.getIdTeam());
								aux.setDescription(data.getDescription());
								aux.setValue(data.isValue());
								aux.setFavorite(user.getListFavorite().get(i)
									.isFavorite());
								favorite = aux;
								break;
							}
						}
				}
				if (favorite != null && favorite.getIdTeam() != null) {
					favTeam = favorite.getIdTeam();
				} else {
					// Reached when neither the saved team nor the list gave an id; uses the user's
					// own favourite field instead.
					favTeam = user.getFavorite().getIdTeam_Team().getIdTeam();
				}
			}
		} catch (Exception e) {

		}

		return favTeam;
	}

	// Compares runs of digits numerically and other runs lexically
	private static class AlphanumericSorting implements Comparator {

		/**
		 * Walks both strings in runs of digits or non-digits and compares each pair of runs,
		 * numerically when both are digit runs and lexically otherwise. For "a10" against "a9" the
		 * runs "a" tie, then 10 > 9 gives a positive result, so "a9" sorts first. If every
		 * compared run ties, the shorter string comes first.
		 */
		public int compare(Object firstObjToCompare, Object secondObjToCompare) {

			String firstString = firstObjToCompare.toString();

			String secondString = secondObjToCompare.toString();

			if (secondString == null || firstString == null) {
				return 0;
			}

			int lengthFirstStr = firstString.length();

			int lengthSecondStr = secondString.length();

			int index1 = 0;

			int index2 = 0;
			while (index1 < lengthFirstStr && index2 < lengthSecondStr) {
				char ch1 = firstString.charAt(index1);
				char ch2 = secondString.charAt(index2);
				char[] space1 = new char[lengthFirstStr];

				char[] space2 = new char[lengthSecondStr];
				int loc1 = 0;

				int loc2 = 0;

				do {
					space1[loc1++] = ch1;
					index1++;
					if (index1 < lengthFirstStr) {

						ch1 = firstString.charAt(index1);

					} else {
						break;
					}

				} while (Character.isDigit(ch1) == Character.isDigit(space1[0]));

				do {
					space2[loc2++] = ch2;
					index2++;
					if (index2 < lengthSecondStr) {

						ch2 = secondString.charAt(index2);

					} else {
						break;
					}

				} while (Character.isDigit(ch2) == Character.isDigit(space2[0]));

				String str1 = new String(space1);

				String str2 = new String(space2);
				int result;

				if (Character.isDigit(space1[0]) && Character.isDigit(space2[0])) {

					Integer firstNumberToCompare = new Integer(str1.trim());
					Integer secondNumberToCompare = new Integer(str2.trim());
					result = firstNumberToCompare.compareTo(secondNumberToCompare);
				} else {
					result = str1.compareTo(str2);
				}

				if (result != 0) {
					return result;
				}

			}

			return lengthFirstStr - lengthSecondStr;
		}
	}
}
