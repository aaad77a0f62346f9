/*
 * Shows the app's About dialog: a titled dialog fragment with several text views whose links can
 * be tapped, plus a close button. onCreateView inflates the layout, looks up the views and wires
 * them, and the fragment acts as the button's own click listener, so onClick only has to dismiss
 * it.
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

public class AboutDialog extends DialogFragment implements View.OnClickListener {

    Button schliessenButton;
    TextView copyrightTextV;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().setTitle("About Modulo Calculator");
        // Passing the container with false lets the layout's root params resolve against it
        // without attaching, since the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.about_dialog, container, false);
        schliessenButton = view.findViewById(R.id.schliessenButton);
        copyrightTextV = view.findViewById(R.id.copyrightTextV);
        playstoreAdTextV= view.findViewById(R.id.playstoreAd);
        iconsLicenseTextV = view.findViewById(R.id.iconsLicenseTextV);
        privacyPolicyTextV=view.findViewById(R.id.privacyPolicyTextV);
        // Without LinkMovementMethod, links in these texts would show but not react to taps.
        copyrightTextV.setMovementMethod(LinkMovementMethod.getInstance());
        playstoreAdTextV.setMovementMethod(LinkMovementMethod.getInstance());
        iconsLicenseTextV.setMovementMethod(LinkMovementMethod.getInstance());
        privacyPolicyTextV.setMovementMethod(LinkMovementMethod.getInstance());
        schliessenButton.setOnClickListener(this);
        return view;
    }
    TextView playstoreAdTextV;
    TextView iconsLicenseTextV;
    TextView privacyPolicyTextV;
    public void onClick(View view) {

        dismiss();
    }

}
