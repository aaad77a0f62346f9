/*
 * Exercises the modulo calculator's main screen under Robolectric with the app's own resources.
 * Each test calls starte, enters numbers through rechne or triggers menu entries, buttons and
 * keyboard actions, and then checks visibility, texts, toasts, clipboard contents and open
 * dialogs. The helpers share the controller and the current activity field, so starte must run
 * before any of them. After each action the main looper is drained with idle, so that queued work
 * such as dialog transactions has finished before the assertions run.
 */
package mlz.modulocalculator.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives MainActivity as Android starts it, with the project's manifest, resources and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Every view that onTextChanged hides. */
    private static final int[] ERGEBNISSE = {R.id.resultTextView, R.id.result2TextView, R.id.fitsTextView,
            R.id.dividend, R.id.divisor, R.id.infoButton, R.id.clearButton};
    /** What a calculation shows where the two conventions differ. */
    private static final int[] BEIDE_ERGEBNISSE = {R.id.resultTextView, R.id.result2TextView, R.id.dividend,
            R.id.divisor, R.id.infoButton, R.id.clearButton};

    /**
     * JUnit makes a new instance for every test method, so every test gets its own controller and
     * a new activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    /**
     * Holds the activity the helpers read. It is replaced after each recreate, so references taken
     * before drehe are stale.
     */
    private MainActivity activity;

    private void starte() {
        // setup takes the activity through create, start, postCreate, resume and visible, as
        // Android does when it launches the activity.
        activity = controller.setup().get();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so work posted by clicks, dismissals or
        // recreation is done before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void rechne(String x1, String x2) {
        feld(R.id.editText1).setText(x1);
        feld(R.id.editText2).setText(x2);
        // Setting the texts already fires the change listener that hides old results, so whatever
        // is visible afterwards comes from this click alone.
        activity.findViewById(R.id.button).performClick();
        idle();
    }

    /** Recreates the activity as a screen turn does, with its saved state. */
    private void drehe() {
        // recreate saves the instance state, destroys the activity and builds a new one from that
        // state, which is what the rotation tests depend on.
        activity = controller.recreate().get();
        idle();
    }

    private EditText feld(int id) {
        return activity.findViewById(id);
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    private boolean sichtbar(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The options menu as the action bar holds it: About, then the three copy entries. */
    private Menu menu() {
        // The support action bar is a Toolbar under appcompat's action_bar id. Its menu holds
        // About at index 0, then the single-result copy entry at 1, the Java-convention entry at 2
        // and the Python-convention entry at 3.
        Toolbar actionBar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        return actionBar.getMenu();
    }

    private void waehle(int index) {
        Menu menu = menu();
        // Runs the item's action by its id, as a tap on it would.
        menu.performIdentifierAction(menu.getItem(index).getItemId(), 0);
        idle();
    }

    private String zwischenablage() {
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // getPrimaryClip returns null while nothing has been copied, so this helper may only be
        // called after a copy entry has run.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }

    private DialogFragment dialog(String tag) {
        // Dialogs are looked up by tag in the framework fragment manager. The result is null when
        // the dialog was never shown or has been dismissed, and schliesse relies on that null.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the dialog's own close button, which must dismiss it. */
    private void schliesse(String tag) {
        dialog(tag).getView().findViewById(R.id.schliessenButton).performClick();
        // Dismissal removes the fragment in a queued transaction, so without idle the lookup below
        // would still find it.
        idle();
        assertNull(dialog(tag));
    }

    private boolean tastaturSichtbar() {
        // The shadow input method manager records the last show or hide request. That record is
        // what counts as the keyboard being visible here.
        return shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible();
    }

    @Test
    public void startZeigtEingabeButtonWerbungUndMenue() {
        starte();
        assertTrue(sichtbar(R.id.editText1) && sichtbar(R.id.editText2) && sichtbar(R.id.button));
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        assertNotNull(activity.getSupportActionBar());
        for (int id : ERGEBNISSE) {
            assertFalse(sichtbar(id));
        }
        Menu menu = menu();
        // Four entries always exist, but the three copy entries stay hidden until a result is
        // shown.
        assertEquals(4, menu.size());
        assertEquals("About", menu.getItem(0).getTitle().toString());
        assertFalse(menu.getItem(1).isVisible() || menu.getItem(2).isVisible() || menu.getItem(3).isVisible());
    }

    @Test
    public void gleicheKonventionenZeigenEinErgebnisUndPasstText() {
        starte();
        // 7 = 2·3 + 1: truncating and flooring give the same remainder 1, so only one result
        // appears, with the quotient 2 in the fits text.
        rechne("7", "3");
        assertEquals("1", text(R.id.resultTextView).getText().toString());
        assertEquals("x2 fits 2 times into x1.", text(R.id.fitsTextView).getText().toString());
        assertTrue(sichtbar(R.id.resultTextView) && sichtbar(R.id.fitsTextView) && sichtbar(R.id.clearButton));
        assertFalse(sichtbar(R.id.result2TextView) || sichtbar(R.id.dividend) || sichtbar(R.id.infoButton));

        rechne("4", "3");
        // 4 = 1·3 + 1, so the text uses the singular "time".
        assertEquals("x2 fits 1 time into x1.", text(R.id.fitsTextView).getText().toString());

        // Both negative: the conventions agree, but the fits text stays hidden.
        rechne("-7", "-3");
        // -7 = 2·(-3) + (-1): both conventions give -1, because dividend and divisor share a sign.
        assertEquals("-1", text(R.id.resultTextView).getText().toString());
        assertFalse(sichtbar(R.id.fitsTextView));
        rechne("8", "4");
        // An exact division gives 0 in both conventions.
        assertEquals("0", text(R.id.resultTextView).getText().toString());

        // Near the end of the long range the shift into the divisor's sign must not overflow.
        rechne("9223372036854775806", "9223372036854775807");
        // The dividend is smaller than the divisor and both are positive, so the remainder is the
        // dividend itself.
        assertEquals("9223372036854775806", text(R.id.resultTextView).getText().toString());
        assertFalse(sichtbar(R.id.result2TextView));
    }

    @Test
    public void verschiedeneKonventionenZeigenBeideErgebnisseMitBeschriftung() {
        starte();
        // -7 = -2·3 + (-1) when truncating, giving -1 (Java), and -7 = -3·3 + 2 when flooring,
        // giving 2 (Python).
        rechne("-7", "3");
        assertEquals("-1", text(R.id.resultTextView).getText().toString());
        assertEquals("2", text(R.id.result2TextView).getText().toString());
        for (int id : BEIDE_ERGEBNISSE) {
            assertTrue(sichtbar(id));
        }
        assertFalse(sichtbar(R.id.fitsTextView));
        // The views with ids dividend and divisor carry the labels of the two results.
        assertTrue(text(R.id.dividend).getText().toString().contains("Java"));
        assertTrue(text(R.id.divisor).getText().toString().contains("Python"));

        rechne("7", "-3");
        // 7 = -2·(-3) + 1 when truncating, giving 1, and 7 = -3·(-3) + (-2) when flooring, giving
        // -2.
        assertEquals("1", text(R.id.resultTextView).getText().toString());
        assertEquals("-2", text(R.id.result2TextView).getText().toString());
    }

    @Test
    public void eingabefehlerZeigenZentrierteToasts() {
        starte();
        // "-0" and "00" still parse to zero, so they get the zero-divisor message. Empty input and
        // a lone sign get the missing-number message. Decimals and 99999999999999999999, which is
        // above 9223372036854775807, get the range message.
        String[][] faelle = {
                {"7", "0", "The divisor x2 must not be 0."},
                {"7", "-0", "The divisor x2 must not be 0."},
                {"7", "00", "The divisor x2 must not be 0."},
                {"", "3", "Please enter a whole number in both fields."},
                {"-", "3", "Please enter a whole number in both fields."},
                {"7", "-", "Please enter a whole number in both fields."},
                {"1.5", "3", "Please enter whole numbers only, from -9223372036854775808 to 9223372036854775807."},
                {"7", "99999999999999999999", "Please enter whole numbers only, from -9223372036854775808 to 9223372036854775807."},
        };
        for (String[] fall : faelle) {
            // Clears the recorded toasts, so the check reads this case's message and not one left
            // over from the previous case.
            ShadowToast.reset();
            rechne(fall[0], fall[1]);
            assertToast(fall[2]);
            // The message names the failing inputs, because all cases run in one loop.
            assertFalse(fall[0] + " mod " + fall[1], sichtbar(R.id.resultTextView) || sichtbar(R.id.clearButton));
        }
    }

    @Test
    public void losAktionDerTastaturRechnet() {
        starte();
        feld(R.id.editText1).setText("-7");
        feld(R.id.editText2).setText("3");
        feld(R.id.editText2).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // IME_ACTION_DONE must not start a calculation. Only IME_ACTION_GO does, as the next lines
        // show.
        assertFalse(sichtbar(R.id.resultTextView));
        feld(R.id.editText2).onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("2", text(R.id.result2TextView).getText().toString());
        assertTrue(sichtbar(R.id.result2TextView));
    }

    @Test
    public void aenderungVerbirgtErgebnisseUndKopiereintraege() {
        starte();
        rechne("-7", "3");
        assertTrue(menu().getItem(2).isVisible() && menu().getItem(3).isVisible());
        // Any edit to an input field invalidates the shown result.
        feld(R.id.editText1).append("1");
        idle();
        for (int id : ERGEBNISSE) {
            assertFalse(sichtbar(id));
        }
        // The copy entries are hidden together with the results, so nothing stale can be copied.
        assertFalse(menu().getItem(1).isVisible() || menu().getItem(2).isVisible() || menu().getItem(3).isVisible());
    }

    @Test
    public void loeschenLeertFelderUndFokussiertDividend() {
        starte();
        rechne("7", "3");
        activity.findViewById(R.id.clearButton).performClick();
        assertEquals("", feld(R.id.editText1).getText().toString());
        assertEquals("", feld(R.id.editText2).getText().toString());
        // After clearing, the dividend field takes focus and the keyboard opens, ready for new
        // input.
        assertTrue(feld(R.id.editText1).isFocused());
        assertTrue(tastaturSichtbar());
        assertFalse(sichtbar(R.id.clearButton) || sichtbar(R.id.resultTextView));
    }

    @Test
    public void infoButtonOeffnetUndSchliesstInformation() {
        starte();
        rechne("-7", "3");
        activity.findViewById(R.id.infoButton).performClick();
        idle();
        // The info button opens the dialog under this tag, which explains the two conventions.
        DialogFragment info = dialog("InfoDivisorDividendDialog");
        assertTrue(info.getDialog().isShowing());
        TextView wikipedia = info.getView().findViewById(R.id.wikipedia);
        assertTrue(wikipedia.getText().toString().contains("Wikipedia"));
        schliesse("InfoDivisorDividendDialog");
    }

    @Test
    public void aboutEintragOeffnetUndSchliesstAbout() {
        starte();
        waehle(0);
        DialogFragment about = dialog("AboutDialog");
        assertTrue(about.getDialog().isShowing());
        for (int id : new int[] {R.id.copyrightTextV, R.id.playstoreAd, R.id.iconsLicenseTextV, R.id.privacyPolicyTextV}) {
            // Each of these About texts must have content from the resources.
            assertFalse(((TextView) about.getView().findViewById(id)).getText().toString().isEmpty());
        }
        schliesse("AboutDialog");
    }

    @Test
    public void kopiereintraegeLegenIhrErgebnisInDieZwischenablage() {
        starte();
        rechne("7", "3");
        assertTrue(menu().getItem(1).isVisible());
        // One result shows only the plain copy entry. Two results show only the two convention
        // entries.
        assertFalse(menu().getItem(2).isVisible() || menu().getItem(3).isVisible());
        waehle(1);
        assertEquals("1", zwischenablage());
        assertToast("The result was stored in your clipboard");

        rechne("-7", "3");
        assertFalse(menu().getItem(1).isVisible());
        assertTrue(menu().getItem(2).isVisible() && menu().getItem(3).isVisible());
        waehle(2);
        assertEquals("-1", zwischenablage());
        // Each convention entry copies its own result and names the languages that follow it in
        // the toast.
        assertToast("The Java(%), C#(%) and PHP(%) result was stored in your clipboard");
        waehle(3);
        assertEquals("2", zwischenablage());
        assertToast("The Python(%), R(%%) and Perl(%) result was stored in your clipboard");
    }

    @Test
    public void drehungBehaeltDieErgebnisse() {
        starte();
        rechne("-7", "3");
        drehe();
        // The results come back from the saved state, not from a new calculation, because
        // recreating does not click the button.
        assertEquals("-1", text(R.id.resultTextView).getText().toString());
        assertEquals("2", text(R.id.result2TextView).getText().toString());
        for (int id : BEIDE_ERGEBNISSE) {
            assertTrue(sichtbar(id));
        }
        assertTrue(menu().getItem(2).isVisible() && menu().getItem(3).isVisible());

        rechne("7", "3");
        drehe();
        // The single-result state, including the fits text, must survive rotation as well.
        assertEquals("x2 fits 2 times into x1.", text(R.id.fitsTextView).getText().toString());
        assertTrue(sichtbar(R.id.fitsTextView) && sichtbar(R.id.resultTextView));
        assertFalse(sichtbar(R.id.result2TextView));
    }

    @Test
    @Config(qualifiers = "land")
    public void querformatVerbirgtTastaturNachEinemErgebnis() {
        starte();
        EditText divisor = feld(R.id.editText2);
        activity.showSoftKeyboard(divisor);
        // Marks the divisor field as the window's current focus, as a tap on it would.
        shadowOf(activity).setCurrentFocus(divisor);
        rechne("-7", "3");
        // With two results, the keyboard is expected to stay open in landscape.
        assertTrue(tastaturSichtbar());
        rechne("7", "3");
        // A single result in landscape is expected to close the keyboard.
        assertFalse(tastaturSichtbar());
    }
}
