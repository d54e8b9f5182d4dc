package com.dalnenia.copamovistar;

import com.dalnenia.copamovistar.activities.TutorialInformationActivity;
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
        phone.server.addUser(NUMBER, "Ana", "Rojas", "ana@correo.pe", FAVOURITE_TEAM);
        phone.server.setUserType(NUMBER, userType);
        phone.device.launch();
        toLogin(phone);
        phone.device.tap("button_iniciarSesion").type("editNumberLogin", NUMBER).tap("button_sesion").tap("Aceptar");
        String code = phone.lastSms().replaceAll("\\D", "");
        for (int i = 0; i < 4; i++) {
            phone.device.type("sms" + (i + 1), code.substring(i, i + 1));
        }
        phone.device.tap("btnFinalizarRegistro");
        while (phone.device.top() instanceof TutorialInformationActivity) {
            if (phone.device.shows("rlEntendido")) {
                phone.device.tap("rlEntendido");
            } else {
                phone.device.swipe("viewpager", null);
            }
        }
        phone.device.tap("btnSalirTerminos");
        return phone;
    }

    /** From home, the drawer's "Torneos" and a championship's tile (its title and season): that tournament's pages. */
    public static void toTournament(Phone phone, String tile) {
        phone.device.tap("actionBar_menu").waitSeconds(1);
        phone.device.tap("Torneos").tap(tile);
    }

    /** On the SMS screen, types the code of the last SMS into the four boxes and taps "Finalizar registro". */
    public static void enterSmsCode(Phone phone) {
        String code = phone.lastSms().replaceAll("\\D", "");
        for (int i = 0; i < 4; i++) {
            phone.device.type("sms" + (i + 1), code.substring(i, i + 1));
        }
        phone.device.tap("btnFinalizarRegistro");
    }

    /** The user signs out on this phone (the session flag is what signing out clears) and opens the app again: the login screen. */
    public static Phone signedOut(Phone phone) {
        UserPreference.setIniciarSesion(false, RuntimeEnvironment.getApplication());
        phone.device.relaunch().waitSeconds(5);
        return phone;
    }
}
