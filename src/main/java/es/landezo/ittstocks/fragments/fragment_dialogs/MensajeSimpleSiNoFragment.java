/*
 * Yes/no question that reports both answers to the hosting activity through
 * MensajeFragmentSiNoListener: yes calls onSi2 and no calls onNo. Unlike the yes-only and no-only
 * dialogs, it is not marked non-cancelable, so back or an outside touch closes it with neither
 * callback. show adds the fragment with a transaction committed allowing state loss.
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

public class MensajeSimpleSiNoFragment extends DialogFragment {

    public static MensajeSimpleSiNoFragment newInstance(String titulo, String mensaje){
        MensajeSimpleSiNoFragment fragment = new MensajeSimpleSiNoFragment();

        Bundle arg = new Bundle();
        arg.putString("titulo", titulo);
        arg.putString("mensaje", mensaje);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments are read without a check, so a fragment made without newInstance throws
        // NullPointerException here.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    // Yes goes to onSi2 rather than onSi, which keeps it apart from
                    // MensajeFragmentSiListener.onSi when one activity implements both interfaces.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((MensajeFragmentSiNoListener) getActivity()).onSi2();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), new DialogInterface.OnClickListener() {
                    // onNo matches the method of MensajeFragmentNoListener, so a host implementing
                    // both interfaces runs the same code for either dialog's no.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((MensajeFragmentSiNoListener) getActivity()).onNo();
                    }
                })
                .create();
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
            // The exception is only logged, so the dialog may not appear and the caller is not
            // told.
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }

    /**
     * The host must implement both methods. The cast is made on each button press.
     */
    public interface MensajeFragmentSiNoListener {
        void onSi2();
        void onNo();
    }
}
