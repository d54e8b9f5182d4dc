/*
 * Tests the trivia flow from the side menu: the terms dialog, two quests answered one after the
 * other, the result screen's layout and its Facebook share, the refusal of a repeat answer, and
 * the dialog shown when the server has no active quest. Server state lasts for the whole test, so
 * the third visit finds both quests already answered. After each answer, Salir returns to the home
 * screen, shown by the "Partidos" text.
 */
package com.dalnenia.copamovistar.fragments;

import android.graphics.Rect;
import android.view.View;

import com.dalnenia.copamovistar.Journeys;
import com.dalnenia.copamovistar.dialog.TerminosDialog;
import com.dalnenia.copamovistar.stubs.device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J27: the trivia, from the menu to the answer and its share, one vote per quest. */
@RunWith(RobolectricTestRunner.class)
public class TriviasFragmentTest {

    @Test
    public void aMobileUserAnswersEachQuestOnceAndSharesTheResult() {
        Phone phone = Journeys.atHome(2);
        Journeys.tapMenu(phone, "Trivias");
        phone.device.tap("Términos y Condiciones");
        assertTrue(phone.device.dialogs().get(0) instanceof TerminosDialog);
        phone.device.tap("btnSalirTerminos");

        // Each question's buttons act on their own quest.
        phone.device.tap("Continuar");
        assertTrue(phone.device.shows("¿Quién marcó el primer gol de la Copa del Valle?"));
        // Confirming with no option chosen only shows a toast, and the question stays open.
        phone.device.tap("Confirmar respuesta");
        assertTrue(phone.device.screen().contains("toast: Debe seleccionar una opción"));
        // The same option tap is wrong for the first quest and right for the second.
        phone.device.tap("imgItemtrivia").tap("Confirmar respuesta");
        assertTrue(phone.device.shows("Respuesta Incorrecta"));
        // The result scrolls clear of the button bar: the whole share button shows above "Salir".
        View share = phone.device.scroll("svRespuesta").waitSeconds(1).find("rlShareFacebook");
        Rect shown = new Rect();
        Rect bar = new Rect();
        share.getGlobalVisibleRect(shown);
        phone.device.find("lybtnAction").getGlobalVisibleRect(bar);
        // getGlobalVisibleRect fills only the visible part of the view, so an equal height means
        // the share button is not clipped, and a bottom at or above the bar's top means it clears
        // the buttons.
        assertEquals(share.getHeight(), shown.height());
        assertTrue(shown.bottom <= bar.top);
        phone.device.tap("Compartir en Facebook");
        assertEquals("FacebookActivity", phone.device.topName());
        phone.device.back().tap("Salir");
        assertTrue(phone.device.shows("Partidos"));

        Journeys.tapMenu(phone, "Trivias");
        // After the list scrolls, Continuar opens the second quest.
        phone.device.scroll("listPreguntas").tap("Continuar");
        assertTrue(phone.device.shows("¿Qué equipo lidera el Grupo A?"));
        phone.device.tap("imgItemtrivia").tap("Confirmar respuesta");
        assertTrue(phone.device.shows("Respuesta Correcta"));
        phone.device.tap("Salir");

        Journeys.tapMenu(phone, "Trivias");
        phone.device.tap("Continuar");
        // A third visit is refused with a toast, and the question list stays on screen.
        assertTrue(phone.device.screen().contains("toast: Ya participaste en esta trivia"));
        assertTrue(phone.device.shows("listPreguntas"));
    }

    @Test
    public void withNoActiveQuestTheServersTextShowsInADialog() {
        Phone phone = Journeys.atHome(3);
        phone.server.setQuestActive(1, false);
        // Both quests are switched off on the server before the menu opens, so the server answers
        // with its "no active trivias" text.
        phone.server.setQuestActive(2, false);
        Journeys.tapMenu(phone, "Trivias");
        assertTrue(phone.device.screen().contains("Por ahora no hay trivias activas."));
        // After the dialog the home screen is still showing.
        assertTrue(phone.device.shows("Partidos"));
    }
}
