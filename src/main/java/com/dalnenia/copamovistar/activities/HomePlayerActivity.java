/*
 * Turns a video request into a playable address and opens NewPlayerActivity with it. onCreate
 * takes either a direct url or a video id, which callSevice looks up to get the first url of the
 * first video. loadVideo then picks a camera from DateUtils.URL_MULTICAM for live video, and every
 * path ends in getTimeStamp. callbackTime passes the server timestamp to play, which signs the
 * address (setUrlFormat), follows one redirect (checkVideo) and hands it to displayMediaNative.
 * The URL field is the shared state that each step overwrites, and errors end in showErrorDialog,
 * whose buttons leave through onBackPressed.
 */
package com.dalnenia.copamovistar.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.videos.NuncheeTimeStamp;
import com.dalnenia.copamovistar.core.models.videos.NuncheeVideoDetail;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;
import com.dalnenia.copamovistar.core.views.CustomProgressDialog;
import com.dalnenia.copamovistar.delegates.DelegateMulticam;
import com.dalnenia.copamovistar.dialog.MulticamDialog;
import com.dalnenia.copamovistar.util.DateUtils;
import com.dalnenia.copamovistar.util.SystemUtils;
import com.dalnenia.copamovistar.util.Utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomePlayerActivity extends BaseActivity {
    /**
     * Codes accepted by showErrorDialog; any other value falls to its default branch, which shows
     * the same no-connection dialog as ERROR_NO_INTERNET.
     */
    public static final int ERROR_NO_INTERNET = 0;
    public static final int ERROR_TIMEOUT = 1;
    public static final int ERROR_GENERAL = 2;
    public static final int ERROR_SERVICE = 3;
    public static final int ERROR_NO_PLAY = 4;
    public static final int ERROR_CMD_LIVE = 5;
    /**
     * Request code passed to startActivityForResult when the no-connection dialog opens the
     * wireless settings.
     */
    private int ACTIVITY_INTERNET = 6783;
    /**
     * Address being resolved: set from the extras or the video detail, replaced by the chosen
     * camera for live video, then by the signed or redirected form, and finally passed to the
     * player.
     */
    private String URL = "";
    private String idVideo = "";
    /**
     * Set from the "cliente" extra; selects the multicam path in loadVideo and the message of the
     * ERROR_NO_PLAY dialog.
     */
    private boolean IS_LIVE = false;
    private CustomProgressDialog progress;
    /**
     * Shared by every getTimeStamp call. Only a "Success" or "OK" status leads to signing; any
     * other status or a failed request still opens the player, with URL left unsigned.
     */
    private retrofit.Callback<NuncheeTimeStamp> callbackTime = new retrofit.Callback<NuncheeTimeStamp>() {
        @Override
        public void success(NuncheeTimeStamp timeStamp, Response response) {
            Log.e("getTimeStampVideo", "url: " + response.getUrl());
            if(timeStamp.getStatus().equals("Success") || timeStamp.getStatus().equals("OK")) {
                play(timeStamp.getData().getData());
            } else {
                displayMediaNative();
            }
        }
        @Override
        public void failure(RetrofitError error) {
            Log.e("HomePlayerActivity", " No data timestamp ");
            displayMediaNative();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs only on a fresh start. A recreated instance sets no layout and starts no
        // request; the manifest keeps an orientation change, such as the tablet's switch to
        // landscape below, from recreating it.
        if (savedInstanceState == null) {
            setContentView(R.layout.player_activity);
            TrackingAnalitics.sendAnaliticsScreen("Play", this);

//            permitimos operaciones de red en el hilo principal
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                // checkVideo later opens an HttpURLConnection on this thread, which this policy
                // allows.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            try {
//                ocultamos el actionBar
                ActionBar actionBar = getSupportActionBar();
                // If there is no action bar, hide() throws and the catch below keeps the rest of
                // setup running.
                assert actionBar != null;
                actionBar.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }

            boolean IS_TABLET = SystemUtils.isTablet(this);

//            seteamos el player para horizontal en una table
            if (IS_TABLET) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            Bundle extras = getIntent().getExtras();
            // 1 means the intent carries the url itself; any other value, including a missing key,
            // which getInt reads as 0, means it carries an id to look up.
            int donde = extras.getInt("donde");
//        live es true y demand es false
            IS_LIVE = extras.getBoolean("cliente", false);
            if (donde == 1) {
                URL = extras.getString("url");
                loadVideo();
            } else {
                idVideo = extras.getString("idVideo");
                callSevice();
            }
        }
    }

    /**
     * On-demand video goes straight to the timestamp request. Live video ignores the url it was
     * given and uses DateUtils.URL_MULTICAM: one entry is used directly, none shows ERROR_NO_PLAY,
     * and two or more let the user choose in a MulticamDialog.
     */
    private void loadVideo() {
        if (IS_LIVE) {
            if (DateUtils.URL_MULTICAM.size() == 1) {
                String url = DateUtils.URL_MULTICAM.get(0);
                // Keeps the text before the first ";", e.g. "a;b" gives "a". Only a string made of
                // separators alone, such as ";;", gives an empty array and falls back to the whole
                // entry.
                String[] split = url.split(";");
                if (split.length > 0) {
                    URL = split[0];
                } else {
                    URL = url;
                }
                getTimeStamp();
            } else if (DateUtils.URL_MULTICAM.size() == 0) {
                showErrorDialog(ERROR_NO_PLAY);
            } else {
                final MulticamDialog dialogCamara = new MulticamDialog();
                dialogCamara.setContext(this);
                dialogCamara.setmVideos(DateUtils.URL_MULTICAM);
                // Runs when the user picks a camera; it closes the dialog and then applies the
                // same ";" rule as the single-camera branch.
                dialogCamara.setDelegate(new DelegateMulticam() {
                    @Override
                    public void getUrl(String url) {
                        dialogCamara.dismiss();
                        String[] split = url.split(";");
                        if (split.length > 0) {
                            URL = split[0];
                        } else {
                            URL = url;
                        }
                        getTimeStamp();
                    }
                });
                dialogCamara.show(getFragmentManager(), "");
            }
        } else {
            getTimeStamp();
        }
    }

    /**
     * Takes the url of the first video in the detail. If the detail has no videos or no first url,
     * or the request fails, the activity closes without a message.
     */
    private void callSevice(){
        core.videos.getVideoDetail(idVideo, new retrofit.Callback<NuncheeVideoDetail>() {
            @Override
            public void success(NuncheeVideoDetail video, Response response) {
                Log.e("getVideoDetail", "url: " + response.getUrl());
                if (video.getData() != null && video.getData().getVideos() != null &&
                        video.getData().getVideos().size() > 0) {
                    if (video.getData().getVideos().get(0).getUrls() != null && !video.getData().getVideos().get(0).getUrls().isEmpty()
                            && video.getData().getVideos().get(0).getUrls().get(0) != null) {
                        URL = video.getData().getVideos().get(0).getUrls().get(0).getUrl();
                        loadVideo();
                    } else {
                        finish();
                    }
                    } else {
                    finish();
                    }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("HomePlayerActivity", " error Data Video ");
                finish();
            }
        });

    };

    @Override
    public void refresh() {

    }

    @Override
    public void initApp() {

    }

    public void cerrar() {
        finish();
    }

    /**
     * Requests the server timestamp used to sign the video url
     */
    private void getTimeStamp() {
        // The progress dialog opened here stays up until displayMediaNative or the catch in
        // checkVideo dismisses it.
        showProgress();
        core.videos.getTimeStampVideo(callbackTime);
    }

    /**
     * Method to check the url and start the player with the signed url
     *
     * @param timestamp server timestamp used to build the token
     */
    private void play(long timestamp) {

//        mantenemos el layout en modo horizontal para que se vea correctamente
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // getString yields null when the extra is missing, and URL starts as "", so both cases are
        // caught before any connection is made.
        if (URL == null || URL.isEmpty()) {
            Log.d("RECONCHA", "URL is null or empty");
            showErrorDialog(ERROR_GENERAL);
        } else {
            checkVideo(timestamp);
        }

    }

    /**
     * Method to show a progressDialog
     */
    private void showProgress() {
        // The dialog is not cancelable, so the user cannot dismiss it while the timestamp and
        // redirect checks run.
        try {
            progress = new CustomProgressDialog(this);
            progress.show();
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
        } catch (Exception ignored) {
        }
    }

    /**
     * Method to dismiss a progressDialog
     */
    private void dismissProgress() {
        try {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
                progress.cancel();
            }
        } catch (Exception ignored) {
        }
        // Runs whether or not a dialog was showing.
        Utils.releaseMemory();
    }

    /**
     * Redirects are not followed automatically, so the Location header can be read. Reading the
     * header fields sends the request. A redirect target, relative or whole, replaces URL.
     * Otherwise the signed URL itself is kept, also when the server fails or does not answer in
     * time. Either way the player opens; an address that cannot be read shows the general error.
     */
    private void checkVideo(long timestamp) {
        try {
            // setUrlFormat returns the signed address or, if signing throws, the unchanged one;
            // only a malformed result ends in the catch below.
            URL url = new URL(setUrlFormat(timestamp));
            Log.d("CONCHA4.1" , String.valueOf(url));
            HttpURLConnection ucon = (HttpURLConnection) url.openConnection();
            ucon.setInstanceFollowRedirects(false);
            // The check runs on the main thread: a server that does not answer ends it in time.
            ucon.setConnectTimeout(5000);
            ucon.setReadTimeout(5000);

            if (ucon.getHeaderFields() != null) {
                Log.d("CONCHA4.2" , String.valueOf(url));
                if(ucon.getHeaderFields().containsKey("Location")) {
                    URL newURL = new URL(url, ucon.getHeaderField("Location"));
                    URL = String.valueOf(newURL);
                    Log.d("CONCHA2", URL);
                    displayMediaNative();
                } else {
                    URL = String.valueOf(url);
                    Log.d("CONCHA3", URL);
                    displayMediaNative();
                }
            } else {
                Log.d("CONCHA4.6", String.valueOf(url));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgress();
            showErrorDialog(ERROR_GENERAL);
        }
    }

    /**
     * Hashes the url and return the new url
     * @return new url
     */
    private String setUrlFormat(long timestamp) {
        Log.d("CONCHA4",URL);
        String originalUrl = URL;
        String token,url = URL;

        try {
            String url_aux = url.replaceAll("[^-?0-9]+", " ").trim();
            List<String> items = Arrays.asList(url_aux.split(" "));
            // Fewer than three pieces, meaning the first number does not occur twice with text
            // after the second, makes uri[2] throw, and the catch returns the url unsigned.
            String[] uri = url.split(items.get(0));
            // The expiry is the server timestamp plus 240. It is hashed with the path piece and a
            // fixed string, e.g. timestamp 1000 appends "?token=1240-" followed by the SHA1 hex.
            String temp = uri[2] + "TOKEN_SALT_PLACEHOLDER" + String.valueOf(timestamp + 240L);
            token = Utils.SHA1(temp);
            url = url + "?token=" + String.valueOf(timestamp + 240L) + "-" + token;
        }catch (Exception e) {
            e.printStackTrace();
            url = originalUrl;
        }

        return url;
    }


    /**
     * Finishes after starting the player so that Back from the player does not return to this
     * screen.
     */
    private void displayMediaNative() {
        dismissProgress();
        Intent pActivity = new Intent(this, NewPlayerActivity.class);
        pActivity.putExtra("URI", URL);
        startActivity(pActivity);
        finish();
    }

    /**
     * Method to show the errorDialog according to the error
     *
     * @param error one of the ERROR_ constants
     */
    @Override
    public void showErrorDialog(int error) {
        // No dialog is built once the activity is finishing, because it could not be shown on a
        // closing window.
        boolean finishing = isFinishing();
        try {
            if (!finishing) {
                String message;
                AlertDialog.Builder builder;
                switch (error) {
                    case ERROR_NO_INTERNET:
                        message = getString(R.string.error_no_internet);
                        builder = new AlertDialog.Builder(this)
                                .setTitle("Sin conexión")
                                .setMessage(message)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        dialog.cancel();
                                        startActivityForResult(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS), ACTIVITY_INTERNET);
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        dialog.cancel();
                                        onBackPressed();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert);
                        break;
                    case ERROR_TIMEOUT:
                        message = getString(R.string.error_timeout);
                        builder = new AlertDialog.Builder(this)
                                .setTitle("Error")
                                .setMessage(message)
                                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        dialog.cancel();
                                        onBackPressed();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert);
                        break;
                    case ERROR_GENERAL:
                        message = getString(R.string.error_general);
                        builder = new AlertDialog.Builder(this)
                                .setTitle("Error")
                                .setMessage(message)
                                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        dialog.cancel();
                                        onBackPressed();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert);
                        break;
                    case ERROR_SERVICE:
                        message = getString(R.string.error_service);
                        builder = new AlertDialog.Builder(this)
                                .setTitle("Error")
                                .setMessage(message)
                                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        dialog.cancel();
                                        onBackPressed();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert);
                        break;
                    case ERROR_NO_PLAY:
                        if (IS_LIVE) {
                            message = getString(R.string.error_no_play);
                        } else {
                            message = getString(R.string.error_resumen);
                        }
                        builder = new AlertDialog.Builder(this)
                                .setTitle("Reproductor")
                                .setMessage(message)
                                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        dialog.cancel();
                                        onBackPressed();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert);
                        break;
                    case ERROR_CMD_LIVE:
                        message = getString(R.string.error_cmd_live);
                        builder = new AlertDialog.Builder(this)
                                .setTitle("Error")
                                .setMessage(message)
                                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        dialog.cancel();
                                        onBackPressed();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert);
                        break;
                    default:
                        message = getString(R.string.error_no_internet);
                        builder = new AlertDialog.Builder(this)
                                .setTitle("Sin conexión")
                                .setMessage(message)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        dialog.cancel();
                                        startActivityForResult(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS), ACTIVITY_INTERNET);
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        dialog.cancel();
                                        onBackPressed();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert);

                        break;
                }
                // With cancel off, only the buttons close the dialog, so each error ends either in
                // onBackPressed or in the wireless settings.
                builder.setCancelable(false);
                AlertDialog errorDialog = builder.show();
                // Shows the dialog again if show() returned it unshown; any exception while
                // showing is ignored and the screen stays as it is.
                if (!errorDialog.isShowing())
                    errorDialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Releases memory when the system is low on memory
     */
    @Override
    public void onLowMemory() {
        Utils.releaseMemory();
    }

}
