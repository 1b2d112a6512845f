/*
 * Shows a message with a single accept button that notifies the hosting activity through
 * AceptarListener.onAceptar. The dialog cannot be cancelled, so pressing accept is its only exit
 * and that press triggers the callback. show commits the add transaction with state loss allowed
 * and logs any IllegalStateException instead of throwing it.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import es.landezo.ittstocks.R;

public class MensajeSimpleAceptarFragment extends DialogFragment {
    public static MensajeSimpleAceptarFragment newInstance(String titulo, String mensaje){
        MensajeSimpleAceptarFragment fragment = new MensajeSimpleAceptarFragment();

        Bundle arg = new Bundle();
        arg.putString("titulo", titulo);
        arg.putString("mensaje", mensaje);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments must come from newInstance; a null bundle throws here.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                    // The host must implement AceptarListener. The cast happens only when the
                    // button is clicked.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((AceptarListener) getActivity()).onAceptar();
                    }
                })
                .create();

        dialog.setCanceledOnTouchOutside(false);
        // Blocking back presses and outside taps means the user cannot close the dialog without
        // onAceptar being called.
        setCancelable(false);
        return dialog;
    }


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            /*The following method call is responsible for
             * committing this transaction, just after adding
             * a dialog fragment
             * */
            ft.commitAllowingStateLoss();

        } catch (IllegalStateException e) {
            // Failures are only logged, so the caller is not told that the dialog was not shown.
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }

    public interface AceptarListener{
        void onAceptar();
    }
}
