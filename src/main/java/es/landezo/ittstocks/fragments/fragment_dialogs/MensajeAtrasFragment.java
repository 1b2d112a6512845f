/*
 * Asks whether to go back. Yes calls AtrasListener.onAtras on the host activity; no closes the
 * dialog with no callback.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class MensajeAtrasFragment extends DialogFragment {
    public static MensajeAtrasFragment newInstance(String titulo, String mensaje){
        MensajeAtrasFragment fragment = new MensajeAtrasFragment();

        Bundle arg = new Bundle();
        arg.putString("titulo", titulo);
        arg.putString("mensaje", mensaje);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setCancelable(false) is not called here, so back or an outside touch dismisses the
        // dialog without any callback, the same outcome as no.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    // The host must implement AtrasListener, otherwise the cast fails when yes is
                    // pressed.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((AtrasListener)getActivity()).onAtras();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null)
                .create();
    }

    public interface AtrasListener{
        void onAtras();
    }
}
