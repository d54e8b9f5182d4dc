/*
 * Test helpers that drive the app the way a user does, through the Phone stub's device and server,
 * so each test starts from a known screen: login, home, the first team choice, the tournaments
 * grid or a menu entry. Journeys begin with a fresh Phone, put the test user on the server stub,
 * then chain taps, typing and waits on the device; toLogin, signIn and enterSmsCode are the shared
 * steps. A few helpers write UserPreference directly to set state the app would store itself.
 */
package com.dalnenia.copamovistar;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalnenia.copamovistar.activities.TutorialInformationActivity;
import com.dalnenia.copamovistar.core.models.team.Teams;
import com.dalnenia.copamovistar.stubs.device.Device;
import com.dalnenia.copamovistar.stubs.device.Phone;
import com.dalnenia.copamovistar.util.UserPreference;

import org.robolectric.RuntimeEnvironment;

/** The ways a user reaches the screens the tests start from, through the app itself. */
public final class Journeys {

    /** The number of the user the tests sign in with. */
    public static final String NUMBER = "987654321";
    /** That user's favourite team in the server's data. */
    public static final int FAVOURITE_TEAM = 101;

    private Journeys() {
    }

    /** A fresh install: the permissions allowed, the splash waited out, the login screen shown. */
    public static Phone atLogin() {
        Phone phone = Phone.start(null);
        return toLogin(phone);
    }

    static Phone toLogin(Phone phone) {
        // Shared by every journey past the launch; returns the same phone so calls chain.
        phone.device.answerPermissions(true).waitSeconds(5);
        return phone;
    }

    /**
     * A registered user of that type (1 basic, 2 advanced, 3 premium) with a favourite team signs in on a fresh
     * install with the phone box and the SMS code, reads the free-trial tutorial where it shows, and closes the
     * home tutorial: the app is on its home screen.
     */
    public static Phone atHome(int userType) {
        Phone phone = Phone.install(null);
        // The user and its type are set on the server before launch, so the first sign-in sees
        // them.
        phone.server.addUser(NUMBER, "Ana", "Rojas", "ana@correo.pe", FAVOURITE_TEAM);
        phone.server.setUserType(NUMBER, userType);
        phone.device.launch();
        toLogin(phone);
        signIn(phone);
        // Closes the home tutorial shown after signing in with a favourite team.
        phone.device.tap("btnSalirTerminos");
        return phone;
    }

    /** Signs in with the phone box and the SMS code, and reads the free-trial tutorial where it shows. */
    static void signIn(Phone phone) {
        // Taps in order the login entry, the number box, the send button and the confirmation
        // titled "Aceptar".
        phone.device.tap("button_iniciarSesion").type("editNumberLogin", NUMBER).tap("button_sesion").tap("Aceptar");
        enterSmsCode(phone);
        // Loops while the tutorial activity is on top: taps the button when it shows, otherwise
        // swipes the pager on. If the activity never leaves the top, the loop does not end.
        while (phone.device.top() instanceof TutorialInformationActivity) {
            if (phone.device.shows("rlEntendido")) {
                phone.device.tap("rlEntendido");
            } else {
                phone.device.swipe("viewpager", null);
            }
        }
    }

    /**
     * A registered premium user without a favourite team signs in on a fresh install: the app is on the first-time
     * choice of the favourite team.
     */
    public static Phone atFirstTeamChoice() {
        Phone phone = Phone.install(null);
        // A null favourite team is what sends the app to the first-time choice instead of home.
        phone.server.addUser(NUMBER, "Ana", "Rojas", "ana@correo.pe", null);
        phone.server.setUserType(NUMBER, 3);
        phone.device.launch();
        toLogin(phone);
        signIn(phone);
        return phone;
    }

    /** From home, the drawer's "Torneos": the championships' grid. */
    public static Device toTournaments(Phone phone) {
        // The one-second wait lets the drawer open before its entry is tapped; the device is
        // returned for chaining.
        return phone.device.tap("actionBar_menu").waitSeconds(1).tap("Torneos");
    }

    /** From home, the drawer's "Torneos" and a championship's tile (its title and season): that tournament's pages. */
    public static void toTournament(Phone phone, String tile) {
        toTournaments(phone).tap(tile);
    }

    /** The user's favourite team, as choosing it on this phone keeps it. */
    public static void favouriteChosenOnThisPhone() {
        Teams favourite = new Teams();
        favourite.setIdTeam(String.valueOf(FAVOURITE_TEAM));
        favourite.setDescription("Halcones del Norte");
        // Saves the same id as FAVOURITE_TEAM, so the phone and the server stub agree.
        UserPreference.saveTeamFavorite(RuntimeEnvironment.getApplication(), favourite);
    }

    /** On the SMS screen, types the code of the last SMS into the four boxes and taps "Finalizar registro". */
    public static void enterSmsCode(Phone phone) {
        // Every non-digit is stripped and the first four digits go one per box, sms1 to sms4; a
        // message with fewer than four digits throws.
        String code = phone.lastSms().replaceAll("\\D", "");
        for (int i = 0; i < 4; i++) {
            phone.device.type("sms" + (i + 1), code.substring(i, i + 1));
        }
        phone.device.tap("btnFinalizarRegistro");
    }

    /** The user signs out on this phone (the session flag is what signing out clears) and opens the app again: the login screen. */
    public static Phone signedOut(Phone phone) {
        // Clears only the session flag; other saved data stays.
        UserPreference.setIniciarSesion(false, RuntimeEnvironment.getApplication());
        phone.device.relaunch().waitSeconds(5);
        return phone;
    }

    /** On the home screen, opens the side menu and taps its entry with that title, scrolling the menu to it. */
    public static Phone fromMenu(Phone phone, String title) {
        // Each adapter position is scrolled into view before the visible rows' titles are read,
        // because rows off screen have no view to match.
        RecyclerView menu = (RecyclerView) phone.device.tap("actionBar_menu").waitSeconds(1).find("left_drawer");
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            phone.device.settle();
            for (int c = 0; c < menu.getChildCount(); c++) {
                TextView name = menu.getChildAt(c).findViewById(R.id.title);
                if (name != null && title.contentEquals(name.getText())) {
                    menu.getChildAt(c).findViewById(R.id.relativeLayout_menu).performClick();
                    // settle lets the chosen screen's work run before the phone is returned.
                    phone.device.settle();
                    return phone;
                }
            }
        }
        // Reached only after every position was scrolled to without a match.
        throw new IllegalArgumentException("the menu has no entry " + title);
    }

    /** As fromMenu, also when the menu is still open from before; the chosen screen is given a second to settle. */
    public static void tapMenu(Phone phone, String title) {
        // An open drawer is closed first with the menu button, so fromMenu's own tap opens it
        // again rather than closing it.
        if (phone.device.waitSeconds(1).shows("left_drawer")) {
            phone.device.tap("actionBar_menu").waitSeconds(1);
        }
        fromMenu(phone, title).device.waitSeconds(1);
    }
}
