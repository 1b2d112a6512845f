/*
 * Asks a yes/no question using the message from its arguments. Yes calls the host's onAtrasWamas
 * and No only closes the dialog. Through BaseFragment it can be shown even after the host has
 * saved its state.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import es.landezo.ittstocks.R;

public class AtrasWamasFragment extends BaseFragment {
    public static AtrasWamasFragment newInstance(String title, String mensaje) {
        AtrasWamasFragment fragment = new AtrasWamasFragment();

        //se construye el mensaje
        Bundle args = new Bundle();
        args.putString("titulo", title);
        args.putString("mensaje", mensaje);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Cancelling is not disabled, so the back key or an outside touch dismisses the dialog
        // like No, with no callback.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The host must implement AtrasWamasListener, or this cast throws when Yes
                        // is pressed.
                        AtrasWamasListener activity = (AtrasWamasListener) getActivity();
                        activity.onAtrasWamas();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null)
                .create();
    }

    public interface AtrasWamasListener {
        void onAtrasWamas();
    }
}
