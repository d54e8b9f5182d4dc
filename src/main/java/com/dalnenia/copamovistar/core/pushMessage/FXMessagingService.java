/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived copies the
 * data payload into a map, and sendNotification parses the JSON string under its default key into
 * fields. notificarMensaje then picks the activity to open from type_id and object_type, builds
 * the notification and posts it, with getNotificationSound choosing a bundled sound from nId.
 * Messages without a default key produce no notification, and any exception thrown while parsing
 * or building inside sendNotification is caught and only logged.
 */
package com.dalnenia.copamovistar.core.pushMessage;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalnenia.copamovistar.BuildConfig;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.ContentDetailsActivity;
import com.dalnenia.copamovistar.activities.HomeActivity;
import com.dalnenia.copamovistar.activities.HomePlayerActivity;
import com.dalnenia.copamovistar.activities.MatchDetailsActivity;
import com.dalnenia.copamovistar.util.Utils;

import java.io.IOException;
import java.util.HashMap;

public class FXMessagingService extends FirebaseMessagingService {
        private static final String TAG = FXMessagingService.class.getSimpleName();
        /**
         * Overwritten from Utils on every notification before it is read, so an earlier value
         * never affects a build.
         */
        private static boolean currentVersionSupportBigNotification = false;

        private int FM_NOTIFICATION_ID = 121;

        @Override
        public void onMessageReceived(RemoteMessage remoteMessage) {

            Log.d(TAG, "From: " + remoteMessage.getFrom());
            // One mapper serves both the debug log and the conversion below.
            ObjectMapper om= new ObjectMapper();
            try {
                // A JsonProcessingException from logging is only printed, so processing continues
                // to the conversion below.
                Log.d(TAG, "Notification Message Body: " + om.writeValueAsString(remoteMessage.getNotification()) + " - " + om.writeValueAsString(remoteMessage.getData()));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

            HashMap datamap=null;
            // The data payload is converted to a map by hand
            try{
                // Serialising the data map to JSON and reading it back yields a plain HashMap of
                // its string values; if this fails, the message is dropped after the stack trace
                // is printed.
                datamap = om.readValue(om.writeValueAsString(remoteMessage.getData()), HashMap.class);
                sendNotification(datamap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private void sendNotification(HashMap messageBody) {

            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Only the default key is read; a payload without it posts nothing.
            if(messageBody.containsKey("default")){
                try{
                    ObjectMapper om= new ObjectMapper();
                    String jsonString = (String) messageBody.get("default");

                    ObjectMapper mapper= new ObjectMapper();
                    // Single quotes are allowed, so the default value may be written as JSON with
                    // single-quoted names and strings.
                    mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
                    JsonNode defaultNode = mapper.readValue(jsonString, JsonNode.class);
                    // The parsed tree is rendered to standard JSON and read again as a HashMap,
                    // where small whole numbers come back as Integer, which the casts below depend
                    // on; a key holding another type makes its cast throw, and the whole message
                    // falls to the catch.
                    HashMap jsonalert = om.readValue(defaultNode.toString(), HashMap.class);

                    // A default value of the JSON literal null gives a null map; a plain
                    // notification with a fixed text that opens HomeActivity is then posted.
                    if(jsonalert!=null) {
                        // Each field keeps its default when its key is absent: 0 for the numbers,
                        // an empty string for image and null for the rest.
                        int type_id= 0;
                        if(jsonalert.containsKey("type_id"))
                            type_id= (Integer) jsonalert.get("type_id");
                        String image= "";
                        if(jsonalert.containsKey("image"))
                            image = (String) jsonalert.get("image");
                        String object_type=null;
                        if(jsonalert.containsKey("object_type"))
                            object_type = (String) jsonalert.get("object_type");
                        String object_id=null;
                        if(jsonalert.containsKey("object_id"))
                            object_id = (String) jsonalert.get("object_id");
                        String link= null;
                        if(jsonalert.containsKey("link"))
                            link = (String) jsonalert.get("link");
                        int nId= 0;
                        if(jsonalert.containsKey("nId"))
                            nId = (Integer) jsonalert.get("nId");
                        String message= null;
                        if(jsonalert.containsKey("message"))
                            message = (String) jsonalert.get("message");
                        String callname= null;
                        if(jsonalert.containsKey("callname"))
                            callname = (String) jsonalert.get("callname");
                        int version_code= 0;
                        if(jsonalert.containsKey("version_code"))
                            version_code = (Integer) jsonalert.get("version_code");

                        notificarMensaje(this, type_id, image, object_type, object_id, link,
                                nId, message, callname, version_code);
                    }else{
                        notificarMensaje(this, 0, null, null, null, null, 0, "Esta no es la estructura del json", null, 0);
                    }

                }catch(Exception e){
                    // Errors from here and from notificarMensaje, such as a non-numeric object_id
                    // for news, end here, and no notification is shown.
                    Log.e(TAG,"Error ");
                    e.printStackTrace();
                }
            }
        }

    /**
     * type_id picks the target: 0 and unknown values open HomeActivity, 2 routes on object_type
     * (HomeActivity when it is unknown), and 3 offers a store update.
     */
    private void notificarMensaje(Context context, int type_id, String image, String object_type,
                                  String object_id,String link, int nId, String message,
                                  String callname, int version_code ){

            // Every path that does not return sets this intent, which becomes the notification's
            // tap action.
            Intent notificationIntent=null;

            switch (type_id){
                case 0:
                    notificationIntent = new Intent(this, HomeActivity.class);
                    break;
                case 2:
                    Log.d("PARTIDO PUSH",object_id);
                    // object_type is compared without regard to case; news and Noticia open the
                    // article by numeric id, while video ids and match ids are passed on as
                    // strings.
                    if(object_type.equalsIgnoreCase("news") || object_type.equalsIgnoreCase("Noticia")) {
                        notificationIntent = new Intent(context, ContentDetailsActivity.class);
                        notificationIntent.putExtra("donde", "notification");
                        notificationIntent.putExtra("idNoticia", Integer.parseInt(object_id));
                    }else if(object_type.equalsIgnoreCase("video") || object_type.equalsIgnoreCase("videos")) {
                        notificationIntent = new Intent(context, HomePlayerActivity.class);
                        notificationIntent.putExtra("donde", 2);
                        notificationIntent.putExtra("idVideo", object_id);
                        notificationIntent.putExtra("cliente", false);
                    }else if(object_type.equalsIgnoreCase("match")){
                       notificationIntent = new Intent(context, MatchDetailsActivity.class);
                        notificationIntent.putExtra("idpartido", object_id);
                        // callname is handed to the match screen as the tournament extra.
                        notificationIntent.putExtra("tournament", callname);
                    }else{
                        notificationIntent = new Intent(this, HomeActivity.class);
                    }
                    break;
                case 3: {
                    // Only prompt an update when the pushed version is newer than this build
                    int versionApp = Integer.parseInt(BuildConfig.VERSION_NAME.replace(".", ""));
                    if (version_code > versionApp) {
                        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
                        // The market scheme opens this package's page in the installed store app.
                        notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    } else {
                        return;
                    }
                    break;
                }
                default:
                    notificationIntent = new Intent(this, HomeActivity.class);
                    break;
            }

            // Seconds since the epoch serve as the notification id, so two pushes in the same
            // second share an id and the later one replaces the earlier.
            int mUserNotificationId = (int) (System.currentTimeMillis() / 1000);
            NotificationCompat.Builder mBuilder = null;

            currentVersionSupportBigNotification = Utils.currentVersionSupportBigNotification();

            try {
                // On versions that Utils reports as supporting it, BigTextStyle lets long messages
                // expand beyond one line.
                if (currentVersionSupportBigNotification) {

                    // Default vibration and lights are kept, but the default sound is masked out
                    // so the sound chosen by nId plays instead.
                    mBuilder = new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(context.getString(R.string.app_name))
                            .setSound(getNotificationSound(this, nId))
                            .setContentText(message)
                            .setDefaults(Notification.DEFAULT_ALL & ~Notification.DEFAULT_SOUND)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
                } else {
                    mBuilder = new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(context.getString(R.string.app_name))
                            .setSound(getNotificationSound(this, nId))
                            .setContentText(message);
                }

            } catch (Exception e) {
                // If building the expanded form throws, the plain form is built instead, so a
                // notification is still posted.
                mBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setSound(getNotificationSound(this, nId))
                        .setContentText(message);
            }

            // Auto cancel removes the notification once it is tapped. The PendingIntent below uses
            // the current time in milliseconds, cast to int, as its request code, so with
            // FLAG_UPDATE_CURRENT each push normally gets its own PendingIntent rather than
            // updating the extras of an earlier one.
            mBuilder.setAutoCancel(true);

            // Creates a PendingIntent for the Activity
            PendingIntent notifyPIntent =
                    PendingIntent.getActivity(this, (int) System.currentTimeMillis(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Set the Notification Content Intent
            mBuilder.setContentIntent(notifyPIntent);

            // Get Instance of Notification Manager
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(mUserNotificationId, mBuilder.build());
    }

    /**
     * Maps nId to a sound bundled in the app's raw resources as an android.resource URI; 1 and 8,
     * 2 and 3, 4 and 5, and 6 and 7 share sounds, and 0 or any value outside 1 to 8 takes the
     * default branch, which uses the same sound as 2 and 3.
     */
    private static Uri getNotificationSound(Context context, int nId){
            Uri soundUri= null;
            switch(nId){
                case 1: soundUri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.corelease); break;
                case 2: soundUri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.fishtap); break;
                case 3: soundUri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.fishtap); break;
                case 4: soundUri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.secretdoor);break;
                case 5: soundUri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.secretdoor); break;
                case 6: soundUri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.proud);  break;
                case 7: soundUri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.proud); break;
                case 8: soundUri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.corelease); break;
                default: soundUri= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.fishtap); break;
        }
        return soundUri;
    }

}
