/*
 * Opens share flows: a link card in the Facebook share dialog for a news item or a trivia result,
 * and a tweet composer prefilled with a length-capped text plus a fixed suffix. One lazily created
 * instance is reached through getInstance, and each Facebook share replaces the CallbackManager
 * that onActivityResult forwards results to.
 */
package com.dalnenia.copamovistar.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.core.models.trivias.NuncheeInfoTrivias;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

public class SocialUtil extends Activity {
	/**
	 * Created on the first getInstance call and returned on every later one.
	 */
	private static SocialUtil instance;
	Context context;

	public static SocialUtil getInstance() {
		if (instance == null) {
			instance = new SocialUtil();
		}
		return instance;
	}

	public SocialUtil init(Context context) {
		this.context = context;
		return this;
	}

	private CallbackManager callbackManager;

	public static final int TYPE_NEWS = 0;
	public static final int TYPE_VIDEO = 1;

	/**
	 * Builds the link from the news id and shows it only if the dialog can display link content;
	 * activity is cast to Activity, so it must be one.
	 */
	public void fbshare(Context activity, String imageUrl, String title, int id, String description) {

		String urlFormat = "http://links.example/noticia/" + id;

		callbackManager = CallbackManager.Factory.create();
		ShareDialog shareDialog = new ShareDialog((Activity) activity);
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentTitle(title).setImageUrl(Uri.parse(imageUrl))
					.setContentDescription(description)
					.setContentUrl(Uri.parse(urlFormat)).build();
			shareDialog.show(linkContent);
		}

	}

    /**
     * The trivia's success or failure image is chosen by response; title, description and link
     * come from its data.
     */
    public void fbshareTrivias(Context activity, NuncheeInfoTrivias info, boolean response) {
        String urlImagen;
        if (response){
            urlImagen =  info.getData().getSuccess();
        } else {
            urlImagen =  info.getData().getFailed();
        }

        callbackManager = CallbackManager.Factory.create();
        ShareDialog shareDialog = new ShareDialog((Activity) activity);
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentTitle(info.getData().getTitle())
					.setImageUrl(Uri.parse(urlImagen))
					.setContentDescription(info.getData().getDescription())
					.setContentUrl(Uri.parse(info.getData().getUrl())).build();
			shareDialog.show(linkContent);
		}


    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	public void tweetFabric(BaseActivity activity, String noticiaDescripcion) {
		final String textoDefault = " #CopaMovistar descarga la app oficial http://goo.gl/ODzFGW";
        // Leaves room for the 59-character suffix and a 5-character margin: 140 - 59 - 5 = 76.
        final int tam = (140 - textoDefault.length())-5;
		// A 100-character description becomes 76 characters plus "...", giving 79 + 59 = 138 in
		// total.
		if (noticiaDescripcion.length() > tam){
			noticiaDescripcion = noticiaDescripcion.substring(0, tam) + "...";

		}

		noticiaDescripcion = noticiaDescripcion+textoDefault;
		final TweetComposer.Builder builder = new TweetComposer.Builder(activity)
				.text(noticiaDescripcion);
		builder.show();

	}
}
