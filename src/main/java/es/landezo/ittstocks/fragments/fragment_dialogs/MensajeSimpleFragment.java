/*
 * Displays an informational message with one accept button that just closes it; no callback
 * reaches the host. The dialog cannot be cancelled by back or an outside touch, and show adds it
 * through a transaction committed with state loss allowed.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import es.landezo.ittstocks.R;

public class MensajeSimpleFragment extends DialogFragment {

    public static MensajeSimpleFragment newInstance(String titulo, String mensaje){
        MensajeSimpleFragment fragment = new MensajeSimpleFragment();

        Bundle arg = new Bundle();
        arg.putString("titulo", titulo);
        arg.putString("mensaje", mensaje);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.aceptar).toUpperCase(), null)
                .create();

        dialog.setCanceledOnTouchOutside(false);
        // The user has to press accept to close it.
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
            // The exception is only logged, and the message is simply not shown.
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }
}
