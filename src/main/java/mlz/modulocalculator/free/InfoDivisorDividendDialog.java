/*
 * Dialog fragment with a link text and a close button; the fragment handles the button click
 * itself and just dismisses.
 */
package mlz.modulocalculator.free;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class InfoDivisorDividendDialog extends DialogFragment implements View.OnClickListener {

    Button schliessenButton;
    TextView wikipediaTV;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().setTitle("Information");
        // With a null parent, the root's layout_* attributes from the XML are dropped.
        View view = inflater.inflate(R.layout.info_divisor_dividend_dialog, null);
        schliessenButton = view.findViewById(R.id.schliessenButton);
        wikipediaTV=view.findViewById(R.id.wikipedia);
        // Makes the link in this text respond to taps.
        wikipediaTV.setMovementMethod(LinkMovementMethod.getInstance());
        schliessenButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {

        dismiss();
    }

}
