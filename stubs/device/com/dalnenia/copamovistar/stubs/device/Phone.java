// Stand-in for the phone: joins the device stand-in to the backend replacement and the push service, and runs script commands.
package com.dalnenia.copamovistar.stubs.device;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.dalnenia.copamovistar.core.NuncheeCore;
import com.dalnenia.copamovistar.util.UserPreference;
import com.dalnenia.copamovistar.stubs.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class Phone {

    /** The qualifiers of a tablet: smallest width 600 dp, landscape. */
    public static final String TABLET = "sw600dp-w1024dp-h600dp-land";

    private static BackendServer shared;

    public final Device device;
    public final BackendServer server;
    private int smsSeen;

    private Phone(BackendServer server) {
        this.server = server;
        this.device = new Device();
    }

    /**
     * Turns the phone on with the app freshly installed: points the app at the server (the in-process backend
     * replacement, fresh, unless a base URL is given), delivers the install-time token refresh, then launches the app.
     */
    public static Phone start(String baseUrl) {
        Phone phone = install(baseUrl);
        phone.device.launch();
        return phone;
    }

    /** As {@link #start} without launching, so that a test can prepare the server or the phone's storage first. */
    public static Phone install(String baseUrl) {
        BackendServer server = null;
        if (baseUrl == null) {
            // The app keeps its first base URL for the whole run, so a fresh server takes the same port.
            int port = 0;
            if (shared != null) {
                port = URI.create(shared.baseUrl()).getPort();
                shared.stop();
            }
            try {
                shared = BackendServer.start(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server = shared;
            baseUrl = server.baseUrl();
        }
        NuncheeCore.baseURL = baseUrl;
        NuncheeCore.getInstance(baseUrl);
        Phone phone = new Phone(server);
        phone.deliver(new Intent("com.google.firebase.INSTANCE_ID_EVENT"));
        return phone;
    }

    /** Delivers a push message whose "default" key holds the given JSON, as the push service does. */
    public Phone push(String json) {
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("default", json));
        return this;
    }

    /** Hands an intent to the app's service that declares its action, and runs it to the end. */
    @SuppressWarnings("unchecked")
    private void deliver(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(intent.setPackage(app.getPackageName()), 0);
        for (ResolveInfo info : services) {
            try {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
                ServiceController<? extends Service> controller = Robolectric.buildService(cls, intent).create();
                controller.startCommand(0, 1);
                device.settle();
                // The service is destroyed as soon as its command has settled, whereas Android
                // keeps a started service running until it stops itself or is stopped.
                controller.destroy();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        device.settle();
    }

    /** The newest SMS the server sent to the number the app registered with, or null. */
    public String lastSms() {
        return server == null ? null : server.lastSms(number());
    }

    private static String number() {
        return UserPreference.getTelefono(RuntimeEnvironment.getApplication());
    }

    /** Runs one script line and returns what the screen shows after it. */
    public String run(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "tap": device.tap(arg); break;
            case "type": {
                String[] parts = arg.split("\\s+", 2);
                device.type(parts[0], parts.length > 1 ? parts[1] : "");
                break;
            }
            case "back": device.back(); break;
            case "wait": device.waitSeconds(Double.parseDouble(arg)); break;
            case "allow": device.answerPermissions(true); break;
            case "deny": device.answerPermissions(false); break;
            case "scroll": device.scroll(arg); break;
            case "pull": device.pull(arg); break;
            case "swipe": {
                String[] parts = arg.split("\\s+");
                device.swipe(parts[0], parts.length > 1 ? Integer.valueOf(parts[1]) : null);
                break;
            }
            case "push": push(arg); break;
            case "notification": device.openNotification(); break;
            case "shot": device.shot(arg); break;
            case "sms": return "sms: " + lastSms() + "\n";
            case "code": {
                // code <id>: taps that field and keys in the code of the last SMS, a digit at a time, wherever the focus goes
                device.tap(arg);
                for (char c : lastSms().replaceAll("\\D", "").toCharArray()) {
                    ((EditText) device.top().getWindow().getCurrentFocus()).append(String.valueOf(c));
                    device.settle();
                }
                break;
            }
            case "location": {
                // location <latitude> <longitude>: the phone's last known GPS fix, which Play services' fused location answers
                String[] parts = arg.split("\\s+");
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(parts[0]));
                fix.setLongitude(Double.parseDouble(parts[1]));
                fix.setTime(System.currentTimeMillis());
                shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                        .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
                break;
            }
            case "relaunch": device.relaunch(); break;
            case "facebook": {
                // facebook <id> <name> [e-mail]: signs in on Facebook's login page
                String[] parts = arg.split("\\s+");
                boolean mail = parts[parts.length - 1].contains("@");
                String name = String.join(" ", Arrays.copyOfRange(parts, 1, parts.length - (mail ? 1 : 0)));
                FacebookService.signIn(device, parts[0], name, mail ? parts[parts.length - 1] : null);
                break;
            }
            default: throw new IllegalArgumentException("unknown command: " + words[0]);
        }
        return device.screen() + newSms();
    }

    private String newSms() {
        if (server == null) {
            return "";
        }
        List<String> all = server.inbox(number());
        smsSeen = Math.min(smsSeen, all.size());
        StringBuilder s = new StringBuilder();
        for (; smsSeen < all.size(); smsSeen++) {
            s.append("sms received: ").append(all.get(smsSeen)).append('\n');
        }
        return s.toString();
    }

    /** The push service gives this installation a new token (its old one dropped) and tells the app. */
    public Phone newToken() {
        RuntimeEnvironment.getApplication().getSharedPreferences("firebase_instance_id", 0).edit().clear().commit();
        deliver(new Intent("com.google.firebase.INSTANCE_ID_EVENT"));
        return this;
    }
}
