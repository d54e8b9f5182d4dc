// Stand-in for Play services' fused location (the service is not reached): a client connects at once, and its last location is the newest one Android's LocationManager holds.
package com.dalnenia.copamovistar.stubs.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.api.internal.zabt;
import com.google.android.gms.internal.location.zzaz;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/** Robolectric runs a client's connection ({@link Connection}) and the location client's last location through here (robolectric.properties names both shadows). */
@Implements(zzaz.class)
public class FusedLocation {

    @RealObject
    private zzaz client;

    /** The newer of the GPS and network providers' last known locations; the service refuses an app without a location permission. */
    @Implementation
    protected Location getLastLocation() {
        Context context = client.getContext();
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return gps == null || network != null && network.getTime() > gps.getTime() ? network : gps;
    }

    /** A GoogleApiClient's connection: Play services binds its APIs at once, and the client reports onConnected on the main looper. */
    @Implements(zabe.class)
    public static class Connection {

        @RealObject
        private zabe connection;

        @Implementation
        protected void connect() {
            // The connection always succeeds and never binds to Play services, whereas a real
            // client can report a failed connection instead of onConnected.
            new Handler(Looper.getMainLooper()).post(() -> {
                ConnectionReflector state = reflector(ConnectionReflector.class, connection);
                state.zaba();
                state.getClient().zab((Bundle) null);
            });
        }
    }

    @ForType(zabe.class)
    interface ConnectionReflector {
        /** Moves the connection to its connected state. */
        void zaba();

        /** The GoogleApiClient it reports to. */
        @Accessor("zahs")
        zabt getClient();
    }
}
