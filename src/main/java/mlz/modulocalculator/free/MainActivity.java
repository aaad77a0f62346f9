package mlz.modulocalculator.free;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Computes x1 mod x2 for two whole-number inputs. When the two remainder conventions differ it
 * shows both: truncated (sign of the dividend) and floored (sign of the divisor).
 */
public class MainActivity extends AppCompatActivity implements TextWatcher, TextView.OnEditorActionListener {

    EditText editT1;
    EditText editT2;
    Editable eingabe1;
    Editable eingabe2;
    TextView resultTextV;
    TextView result2TextV;
    TextView fitsTextV;
    TextView dividendTextV;
    TextView divisorTextV;
    ImageButton infoB;
    Button clearB;
    String ergebnisT;
    String passtT;

    // Visibility regeln
    boolean visibResultTextV = false;
    boolean visibResult2TextV = false;
    boolean visibFitsTextV = false;
    /**
     * visibJavaT and visibPythonT track dividendTextV and divisorTextV, not separate views.
     */
    boolean visibJavaT = false;
    boolean visibPythonT = false;
    boolean visibCopyPasteB = false;
    boolean visibCopyPasteB1 = false;
    boolean visibCopyPasteB2 = false;
    boolean visibInfoB = false;
    boolean visibClearB = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Zeigt die zwei Vorlagen für die Dezimalzahlen Eingabe an.
        editT1 = findViewById(R.id.editText1);
        editT2 = findViewById(R.id.editText2);

        // Überwacht wann die EingabeVorlagen sich ändern.
        editT1.addTextChangedListener(this);
        editT2.addTextChangedListener(this);
        // Only the second field reacts to the keyboard's Go action; see onEditorAction.
        editT2.setOnEditorActionListener(this);

        // Zeigt die 2 Ergebnisse der Modulo Operation an
        resultTextV = findViewById(R.id.resultTextView);
        result2TextV = findViewById(R.id.result2TextView);
        fitsTextV = findViewById(R.id.fitsTextView);
        //Zeigt den TextView Dividend und Divisor an
        dividendTextV = findViewById(R.id.dividend);
        divisorTextV = findViewById(R.id.divisor);
        //Zeigt bei Klick im Dialog fenster die Information zu Dividend und Divisor an
        infoB = findViewById(R.id.infoButton);
        //Button zum Löschen der Eingabe
        clearB = findViewById(R.id.clearButton);

        dividendTextV.setMovementMethod(LinkMovementMethod.getInstance());
        divisorTextV.setMovementMethod(LinkMovementMethod.getInstance());

        // The SDK is initialized before the first ad request is built and loaded.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Erzwingt bei berühren eines EditTextfeldes den fokus und zeigt die Softwaretastatur an.
     */
    public void showSoftKeyboard(View view) {
        // The keyboard is requested only if the view actually took focus.
        if (view.requestFocus()) {
            //noinspection ConstantConditions
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Erzwingt das verschwinden der Softwaretastatur
     */
    public void hideSoftKeyboard() {
        View view = this.getCurrentFocus();
        // With nothing focused there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            //noinspection ConstantConditions
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Veranlasst im ersten Knopfdruck den Modulo Operator
     */
    public void buttonPressed(View v) {
        // One shared click handler matches the view by id. A view with none of these ids does
        // nothing.
        if (v == findViewById(R.id.button)) {
            moduloOperation();
        }

        // Initialisiert bei jedem Bedarf den Dialog um die Information anzuzeigen
        if (v == findViewById(R.id.infoButton)) {
            FragmentManager fm = getFragmentManager();
            InfoDivisorDividendDialog infoDivisorDividend = new InfoDivisorDividendDialog();
            infoDivisorDividend.setStyle(DialogFragment.STYLE_NORMAL, R.style.FragmentDialog);
            infoDivisorDividend.show(fm, "InfoDivisorDividendDialog");
        }

        // Löscht das Eingabe feld und stellt den Textfokus auf das dividend Feld
        if (v==findViewById(R.id.clearButton)) {
            // Each setText fires onTextChanged, which hides all result views and copy entries.
            editT2.setText("");
            editT1.setText("");
            showSoftKeyboard(editT1);
        }
    }

    /**
     * Veranlasst die Modulo Operation
     */
    public void moduloOperation() {

        eingabe1 = editT1.getText();
        eingabe2 = editT2.getText();

        //BoundCases
        //Verhindert eingabe von Null, Leere Freilassung und nur minus Zeichen als Eingabe

        if (eingabe2.toString().equals("0") || eingabe2.toString().equals("-0")) {
            // Exact text matches catch "0" and "-0" before parsing. Other zero spellings such as
            // "00" fall through to the x2 == 0 check below.
            eingabeFehler(0);
            return;
        } else if (eingabe1.toString().isEmpty() || eingabe1.toString().equals("-") || eingabe2.toString().isEmpty() || eingabe2.toString().equals("-")) {
            // Empty fields and a lone minus sign are reported separately from unparsable input.
            eingabeFehler(1);
            return;
        }


        long x1;
        long x2;
        // Text that is not a plain integer, such as "1.5", or that lies outside the long range,
        // such as "99999999999999999999", ends here with error 2.
        try {
            x1 = Long.parseLong(eingabe1.toString());
            x2 = Long.parseLong(eingabe2.toString());
        }
        catch (Exception e) {
            eingabeFehler(2);
            return;
        }

        // Fängt Null-Divisoren wie "00" ab, die der Textvergleich oben nicht erkennt
        if (x2 == 0) {
            eingabeFehler(0);
            return;
        }

        long rest1 = x1%x2;
        // Shifts the truncated remainder into the divisor's sign. Example: x1 = -7, x2 = 3 gives
        // rest1 = -1 and rest2 = 2; x1 = 7, x2 = -3 gives rest1 = 1 and rest2 = -2.
        long rest2 = (rest1 != 0 && (rest1 < 0) != (x2 < 0)) ? rest1 + x2 : rest1;
        ergebnisT = "" + rest1;

        // Damit der Löschen-Button auch nur erscheint wenn ein Ergebnis vorliegt
        clearB.setVisibility(View.VISIBLE);
        visibClearB=true;

        // Zeigt wenn die 2 Ergebnisse von Rest1 und rest2 nicht gleich sind die beiden an.
        // Wenn diese aber gleich sind, wird nur eine Antwort ausgegeben die Info.
        if (rest1!=rest2) {
            // Reached only when the signs differ and the remainder is not zero. Both results, the
            // dividend and divisor labels and the info button are shown, but no fits text.
            resultTextV.setText(ergebnisT);
            String ergebnis2T = "" + rest2;
            result2TextV.setText(ergebnis2T);
            visibCopyPasteB1=true;
            visibCopyPasteB2=true;
            resultTextV.setVisibility(View.VISIBLE);
            result2TextV.setVisibility(View.VISIBLE);
            dividendTextV.setVisibility(View.VISIBLE);
            divisorTextV.setVisibility(View.VISIBLE);
            infoB.setVisibility(View.VISIBLE);
            visibInfoB=true;
            visibResultTextV = true;
            visibResult2TextV = true;
            visibJavaT = true;
            visibPythonT = true;
            invalidateOptionsMenu();
        } else {
            // Here both conventions agree, so a single result and the quotient text are shown.
            resultTextV.setText(ergebnisT);
            resultTextV.setVisibility(View.VISIBLE);
            visibResultTextV = true;
            // Integer division truncates toward zero: 7 / 3 gives 2, and -7 / 3 gives -2.
            long fitsTimes=(x1/x2);
            // A quotient of exactly 1 uses a different closing string than every other count.
            if (fitsTimes!=1) {
                passtT = getString(R.string.Fits_x_timesP1)+" "+fitsTimes+" "+getString(R.string.Fits_x_timesP2A);
            } else {
                passtT = getString(R.string.Fits_x_timesP1)+" "+fitsTimes+" "+getString(R.string.Fits_x_timesP2B);
            }
            fitsTextV.setText(passtT);
            // Zeigt nur denn Passt zweimal String an wenn die beiden Eingaben größer Null sind
            if (x1>0 && x2>0) {
                // The quotient text is set above in every case but is shown only when both inputs
                // are positive.
                fitsTextV.setVisibility(View.VISIBLE);
                visibFitsTextV = true;
            }

            //Damit das Kopieren Tastensymbol auch da ist, wenn es gebraucht wird.
            visibCopyPasteB = true;

            // Zeigt die Modifizierung der noch Anzuzeigenden ActionBar an
            invalidateOptionsMenu();
            // Versteckt die Softwaretastatur nur in horizontaler Ansicht
            if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                hideSoftKeyboard();
            }
        }
    }

    // Dient dazu die Eingabe Fehler anzuzeigen - Damit die Warnung als Toast auch zentriert angezeigt werden kann.
    public void eingabeFehler(int errorNumber) {
        // Error codes: 0 for a zero divisor, 1 for an empty field or lone minus, 2 for input that
        // is not a long integer. Any other code shows a generic message.
        Toast yourFormToast;
        switch (errorNumber) {
            case 0:
                yourFormToast = Toast.makeText(this, getString(R.string.ModuloFehlernummer_0), Toast.LENGTH_LONG);
                break;
            case 1:
                yourFormToast = Toast.makeText(this, getString(R.string.ModuloFehlernummer_1), Toast.LENGTH_LONG);
                break;
            case 2:
                yourFormToast = Toast.makeText(this, getString(R.string.ModuloFehlernummer_2), Toast.LENGTH_LONG);
        break;
        default:
                yourFormToast = Toast.makeText(this, "Fehler!", Toast.LENGTH_LONG);
        break;

        }

        yourFormToast.setGravity(Gravity.CENTER,0,0);
        yourFormToast.show();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // These flags are the only result state saved here. Each key must match the one read in
        // onRestoreInstanceState.
        super.onSaveInstanceState(savedInstanceState);

        //Speichert ob das Ergebnis verfügbar ist
        // z. B. bei Bildschirmdrehung ob die Antwort noch angezeigt wird
        savedInstanceState.putBoolean("visibResultTextV", visibResultTextV);
        savedInstanceState.putBoolean("visibResult2TextV", visibResult2TextV);
        savedInstanceState.putBoolean("visibFitsTextV", visibFitsTextV);
        savedInstanceState.putBoolean("visibJavaT",visibJavaT);
        savedInstanceState.putBoolean("visibPythonT",visibPythonT);
        savedInstanceState.putBoolean("visibCopyPasteB", visibCopyPasteB);
        savedInstanceState.putBoolean("visibCopyPasteB1", visibCopyPasteB1);
        savedInstanceState.putBoolean("visibCopyPasteB2", visibCopyPasteB2);
        savedInstanceState.putBoolean("visibInfoB",visibInfoB);
        savedInstanceState.putBoolean("visibClearB",visibClearB);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        // Immer am Anfang aufrufen !!
        super.onRestoreInstanceState(savedInstanceState);

        // Restoring the EditText contents in super can fire onTextChanged, which clears every
        // flag. Reading the bundle afterwards sets them back.
        visibResultTextV = savedInstanceState.getBoolean("visibResultTextV");
        visibResult2TextV = savedInstanceState.getBoolean("visibResult2TextV");
        visibFitsTextV=savedInstanceState.getBoolean("visibFitsTextV");
        visibJavaT = savedInstanceState.getBoolean("visibJavaT");
        visibPythonT = savedInstanceState.getBoolean("visibPythonT");
        visibCopyPasteB = savedInstanceState.getBoolean("visibCopyPasteB");
        visibCopyPasteB1 = savedInstanceState.getBoolean("visibCopyPasteB1");
        visibCopyPasteB2 = savedInstanceState.getBoolean("visibCopyPasteB2");
        visibInfoB=savedInstanceState.getBoolean("visibInfoB");
        visibClearB=savedInstanceState.getBoolean("visibClearB");

        //Weist die gespeicherten Visibility Eigenschaften den Views zu.

        if (visibResultTextV) {
            // Only VISIBLE is applied here. Views whose flag is false keep the state they already
            // have.
            resultTextV.setVisibility(View.VISIBLE);
        }
        if (visibResult2TextV) {
            result2TextV.setVisibility(View.VISIBLE);
        }
        if (visibFitsTextV) {
            fitsTextV.setVisibility(View.VISIBLE);
        }
        if (visibJavaT) {
            dividendTextV.setVisibility(View.VISIBLE);
        }
        if (visibPythonT) {
            divisorTextV.setVisibility(View.VISIBLE);
        }
        if (visibInfoB) {
            infoB.setVisibility(View.VISIBLE);
        }
        if (visibClearB) {
            clearB.setVisibility(View.VISIBLE);
        }
    }

    // Blendet die Kopier-Einträge der ActionBar je nach Ergebnis ein oder aus.

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Positions 1 to 3 assume the About entry added in onCreateOptionsMenu sits at index 0,
        // ahead of the three items from menu_main.
        menu.getItem(1).setVisible(visibCopyPasteB);
        menu.getItem(2).setVisible(visibCopyPasteB1);
        menu.getItem(3).setVisible(visibCopyPasteB2);
        invalidateOptionsMenu();
        return true;
    }

    //Inflate Menu und hinzufügen des About Eintrags
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Fügt den About Eintrag in die upper Actionbar hinzu:
        menu.add("About");

        // Holt menue_main und fügt die Xml Datei hinzu
        MenuInflater inflater = getMenuInflater();
        // About is added before inflating, so it comes ahead of the menu_main items.
        inflater.inflate(R.menu.menu_main, menu);

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            //About Dialog um Copyright bedingungen zu lesen
            case Menu.NONE:
                // Matches the About entry, because menu.add without an id gives it item id
                // Menu.NONE.
                FragmentManager fm = getFragmentManager();
                AboutDialog aboutDialog = new AboutDialog();
                aboutDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.FragmentDialog);
                aboutDialog.show(fm, "AboutDialog");
                break;
            //Kopiert Erstes Ergebnis
            case R.id.copypastebutton:
                //Erzeugt den Toast das die Information in der Zwischenablage gespeichert wurde
                Toast yourFormToast = Toast.makeText(this, R.string.The_result_was_stored_in_the_clipboard, Toast.LENGTH_SHORT);
                yourFormToast.setGravity(Gravity.CENTER,0,0);
                yourFormToast.show();
                //Erstellt die Variable mit der das Kopieren ausgeführt wird
                //noinspection ConstantConditions
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Erstellt den ClipData in den der TextView einen Clip Text übernimmt.
                // Übergabe des ersten String an sich und das das dann den Textview1 Text enthält.
                ClipData clip = ClipData.newPlainText("Modulo Calculator result", resultTextV.getText());
                // Copies the text currently shown, not a recomputed value.
                clipboard.setPrimaryClip(clip);
                break;
            //Kopiert das erste Ergebnis. Bei JavaSprache
            case R.id.copypastebutton1:
                //Erzeugt den Toast das die Information in der Zwischenablage gespeichert wurde
                Toast yourFormToast2 = Toast.makeText(this, "The Java(%), C#(%) and PHP(%) result was stored in your clipboard", Toast.LENGTH_SHORT);
                yourFormToast2.setGravity(Gravity.CENTER,0,0);
                yourFormToast2.show();
                //Erstellt die Variable mit der das Kopieren ausgeführt wird
                //noinspection ConstantConditions
                ClipboardManager clipboard1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Erstellt den ClipData in den der TextView einen Clip Text übernimmt.
                // Übergabe des ersten String an sich und das das dann den Textview1 Text enthält.
                ClipData clip1 = ClipData.newPlainText("Modulo Calculator result", resultTextV.getText());
                clipboard1.setPrimaryClip(clip1);
                break;
            //Kopiert das zweite Ergebnis. Bei Pythonsprache
            case R.id.copypastebutton2:
                //Erzeugt den Toast das die Information in der Zwischenablage gespeichert wurde
                Toast yourFormToast3 = Toast.makeText(this, "The Python(%), R(%%) and Perl(%) result was stored in your clipboard", Toast.LENGTH_SHORT);
                yourFormToast3.setGravity(Gravity.CENTER,0,0);
                yourFormToast3.show();
                //Erstellt die Variable mit der das Kopieren ausgeführt wird
                //noinspection ConstantConditions
                ClipboardManager clipboard2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Erstellt den ClipData in den der TextView einen Clip Text übernimmt.
                // Übergabe des zweiten String, der den Textview2 Text enthält.
                ClipData clip2 = ClipData.newPlainText("Modulo Calculator result", result2TextV.getText());
                // Copies the floored remainder, rest2, whose sign follows the divisor.
                clipboard2.setPrimaryClip(clip2);
                break;
        }
        // Even handled items are passed on to the superclass.
        return super.onOptionsItemSelected(item);

    }


    // UeberwachungsMethoden für EditText
    public void afterTextChanged(Editable s) {}

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //Setzt alles immer auf Unsichtbar außer die beiden Eingabe felder.
        resultTextV.setVisibility(View.INVISIBLE);
        // Any edit to either field hides every result and copy entry, so no stale result stays on
        // screen until the next calculation.
        result2TextV.setVisibility(View.GONE);
        fitsTextV.setVisibility(View.INVISIBLE);
        dividendTextV.setVisibility(View.GONE);
        divisorTextV.setVisibility(View.GONE);
        infoB.setVisibility(View.INVISIBLE);
        clearB.setVisibility(View.GONE);

        visibResultTextV = false;
        visibResult2TextV = false;
        visibFitsTextV = false;
        visibJavaT = false;
        visibPythonT = false;
        visibCopyPasteB = false;
        visibCopyPasteB1 = false;
        visibCopyPasteB2 = false;
        visibInfoB=false;
        visibClearB=false;

        // Makes onPrepareOptionsMenu hide the copy entries using the cleared flags.
        invalidateOptionsMenu();

    }

    @Override
    public boolean onEditorAction(TextView v, int id, KeyEvent event) {
        // Other editor actions return false, so the system handles them by default.
        if (id == EditorInfo.IME_ACTION_GO) {
            moduloOperation();
            return true;
        }
        return false;
    }

}
