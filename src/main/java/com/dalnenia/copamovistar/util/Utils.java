/*
 * Static helpers that the screens call directly: device and connection facts read from platform
 * system services, a phone number check, a rounded coloured background built from text parts, and
 * a hex SHA-1 digest. None keeps state. The telephony and settings readers turn a missing value
 * into an empty string instead of null.
 */
package com.dalnenia.copamovistar.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Static helpers for the device (telephony, network, battery), colours and hashing.
 */
public class Utils {

    /**
     * Asks the runtime to free memory; called after leaving heavy screens.
     */
    public static void releaseMemory() {
        // Only a hint; the runtime may ignore it.
        System.gc();
    }

    /**
     * A mobile number is nine digits starting with 9, without the "+51" prefix, e.g. "912345678".
     */
    public static boolean validateNumber(String number) {
        // matches needs the whole string to fit, so a prefix or a tenth digit makes it fail; a
        // null number throws.
        return number.matches("9\\d{8}");
    }

    /**
     * The name of the network operator the phone is on, as Android reports it; "" without one.
     */
    public static String getCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing service and a null name both end as "".
        String carrier = manager != null ? manager.getNetworkOperatorName() : null;
        return carrier != null ? carrier : "";
    }

    /**
     * True when the phone is on a Movistar network.
     */
    public static boolean isMovistar(Context context) {
        // Case-insensitive substring test on the operator name; an empty name gives false.
        return getCarrier(context).toLowerCase().contains("movistar");
    }

    /**
     * The serial number of the SIM card. Android refuses it without READ_PHONE_STATE (and to most
     * apps on recent versions), so that case and a phone without SIM give "".
     */
    public static String geSimNumber(Context context) {
        // Any exception, such as a SecurityException for the missing permission or a null manager,
        // falls back to "".
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = manager.getSimSerialNumber();
            return number != null ? number : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * ANDROID_ID: stays the same for this installation on this device; "" when Android has none.
     */
    public static String getIdDevice(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /**
     * "WIFI", "2G", "3G", "4G" or "5G" for the active connection, "-" without one.
     */
    public static String getNetworkClass(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // No active network, or one not yet connected, gives "-".
        if (info == null || !info.isConnected()) {
            return "-";
        }
        // Every non-mobile type, Ethernet or Bluetooth included, reports as "WIFI".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "WIFI";
        }
        // Mobile subtypes not listed, such as UMTS, HSPA or unknown, fall through to "3G".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "3G";
        }
    }

    /**
     * Battery charge in percent, -1 when the system does not report it.
     */
    public static int batteryLevel(Context context) {
        // A null receiver reads the sticky battery intent without registering anything.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Level is scaled to percent by integer division, e.g. level 37 of scale 50 gives 74; a
        // missing extra or a zero scale gives -1.
        return level >= 0 && scale > 0 ? level * 100 / scale : -1;
    }

    /**
     * Expanded (big text) notifications exist from Jelly Bean on.
     */
    public static boolean currentVersionSupportBigNotification() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * A rounded label background filled with the colour given as its "r", "g", "b" parts, e.g.
     * "255,0,0".split(","); cornerRadius is in pixels.
     */
    public static Drawable changeColor(String[] rgb, float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        // Each part is trimmed before parsing, so " 0" works; fewer than three parts throws
        // ArrayIndexOutOfBoundsException and non-numeric text NumberFormatException.
        drawable.setColor(Color.rgb(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()),
                Integer.parseInt(rgb[2].trim())));
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    /**
     * Lower-case hexadecimal SHA-1 of the text's UTF-8 bytes.
     */
    public static String SHA1(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(Charset.forName("UTF-8")));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // %02x pads each byte to two digits from its unsigned value, so byte -1 prints "ff",
            // and the 20-byte digest gives 40 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
