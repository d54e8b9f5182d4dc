// Stand-in for the phone: joins the device stand-in to the backend replacement and the push service, and runs script commands.
package com.dalnenia.copamovistar.stubs.device;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dalnenia.copamovistar.core.NuncheeCore;
import com.dalnenia.copamovistar.stubs.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.PrintStream;
import java.util.List;

public class Phone {

    /** The qualifiers of a tablet: smallest width 600 dp, landscape. */
    public static final String TABLET = "sw600dp-w1024dp-h600dp-land";

    /** This phone's number as the SIM reports it. */
    public static final String NUMBER = "987654321";

    private static BackendServer shared;

    public final Device device;
    public final BackendServer server;
    private int smsSeen;

    private Phone(BackendServer server, PrintStream out) {
        this.server = server;
        this.device = new Device(out);
    }

    /**
     * Turns the phone on with the app freshly installed: points the app at the server (the in-process backend
     * replacement, fresh, unless a base URL is given), delivers the install-time token refresh, then launches the app.
     */
    public static Phone start(String baseUrl, PrintStream out) {
        Phone phone = install(baseUrl, out);
        phone.device.launch();
        return phone;
    }

    /** As {@link #start} without launching, so that a test can prepare the server or the phone's storage first. */
    public static Phone install(String baseUrl, PrintStream out) {
        BackendServer server = null;
        if (baseUrl == null) {
            if (shared == null) {
                shared = BackendServer.start(0);
            }
            shared.reset();
            server = shared;
            baseUrl = server.baseUrl();
        }
        NuncheeCore.baseURL = baseUrl;
        NuncheeCore.getInstance(baseUrl);
        Phone phone = new Phone(server, out);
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
                controller.destroy();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        device.settle();
    }

    /** The newest SMS the server sent to the number the app registered with, or null. */
    public String lastSms() {
        return server == null ? null : server.lastSms(com.dalnenia.copamovistar.util.UserPreference.getTelefono(RuntimeEnvironment.getApplication()));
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
            case "push": push(arg); break;
            case "shot": device.shot(arg); break;
            case "sms": return "sms: " + lastSms() + "\n";
            default: throw new IllegalArgumentException("unknown command: " + words[0]);
        }
        return device.screen() + newSms();
    }

    private String newSms() {
        if (server == null) {
            return "";
        }
        List<String> all = server.allSms();
        StringBuilder s = new StringBuilder();
        for (; smsSeen < all.size(); smsSeen++) {
            s.append("sms received: ").append(all.get(smsSeen)).append('\n');
        }
        return s.toString();
    }
}
