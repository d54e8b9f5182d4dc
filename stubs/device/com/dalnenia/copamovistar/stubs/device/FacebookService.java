// Stand-in for Facebook's sign-in service (not reachable here): its login page signs a user in, and the Graph API answers "me" with that user's profile.
package com.dalnenia.copamovistar.stubs.device;

import android.app.Dialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/** Robolectric runs the SDK's Graph requests through here (robolectric.properties names this shadow). */
@Implements(GraphRequest.class)
public class FacebookService {

    /** The signed-in user's profile, or null. */
    private static JSONObject me;

    @RealObject
    private GraphRequest request;

    /**
     * On the login page the SDK shows (FacebookActivity's web dialog), signs in the user with that id, name and
     * e-mail (null: the user keeps the e-mail to himself), as the page does by sending the browser back to the app
     * with a token.
     */
    public static void signIn(Device device, String id, String name, String email) {
        WebView page = null;
        for (Dialog d : device.dialogs()) {
            page = page != null ? page : webView(d.getWindow().getDecorView());
        }
        if (page == null) {
            throw new IllegalStateException("Facebook's login page is not showing\n" + device.screen());
        }
        try {
            me = new JSONObject().put("id", id).put("name", name).put("first_name", name.split(" ")[0]);
            if (email != null) {
                me.put("email", email);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String signed = Base64.encodeToString(("{\"user_id\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        // The token is just "EAA" plus the user id, and the signature part of signed_request is
        // the fixed word "sig". Facebook instead issues a real access token and signs
        // signed_request with the app secret.
        String back = "fbconnect://success#access_token=" + Uri.encode("EAA" + id) + "&expires_in=5183999"
                + "&granted_scopes=" + Uri.encode(email == null ? "public_profile" : "public_profile,email")
                + "&signed_request=sig." + signed;
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, back);
        device.settle();
    }

    /** Each test starts signed out of Facebook. */
    @Resetter
    public static void reset() {
        me = null;
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** Graph's answer to "me" for the signed-in user: the fields asked for that the profile has, on the main thread. */
    @Implementation
    protected GraphRequestAsyncTask executeAsync() {
        if (me == null || !"me".equals(request.getGraphPath())) {
            return reflector(GraphRequestReflector.class, request).executeAsync();
        }
        try {
            JSONObject answer = new JSONObject();
            for (String field : request.getParameters().getString("fields", "id").split(",")) {
                if (me.has(field.trim())) {
                    answer.put(field.trim(), me.get(field.trim()));
                }
            }
            Constructor<GraphResponse> c = GraphResponse.class.getDeclaredConstructor(
                    GraphRequest.class, HttpURLConnection.class, String.class, JSONObject.class);
            c.setAccessible(true);
            GraphResponse response = c.newInstance(request, null, answer.toString(), answer);
            if (request.getCallback() != null) {
                new Handler(Looper.getMainLooper()).post(() -> request.getCallback().onCompleted(response));
            }
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalStateException(e);
        }
        // Returns null, where the Facebook SDK returns the GraphRequestAsyncTask it started. Here
        // the answer to "me" arrives only through the callback.
        return null;
    }

    @ForType(GraphRequest.class)
    interface GraphRequestReflector {
        @Direct
        GraphRequestAsyncTask executeAsync();
    }
}
