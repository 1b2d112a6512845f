/*
 * Yes/no question in which only yes is reported, through MensajeFragmentSiListener.onSi on the
 * hosting activity; no just closes the dialog. Back presses and outside touches are blocked, so
 * the user must choose. show adds the fragment through a manual transaction committed with state
 * loss allowed and logs any IllegalStateException.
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

public class MensajeSimpleSiFragment extends DialogFragment {

    public static MensajeSimpleSiFragment newInstance(String titulo, String mensaje){
        MensajeSimpleSiFragment fragment = new MensajeSimpleSiFragment();

        Bundle arg = new Bundle();
        arg.putString("titulo", titulo);
        arg.putString("mensaje", mensaje);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() is used without a check, so the fragment must be created through
        // newInstance.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    // The cast happens at click time, so a host without MensajeFragmentSiListener
                    // throws ClassCastException here.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((MensajeFragmentSiListener) getActivity()).onSi();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null)
                .create();

        dialog.setCanceledOnTouchOutside(false);
        // Because the dialog is non-cancelable, the only ways out are yes, which calls onSi, and
        // no, which calls nothing.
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
            // The exception is logged at debug level only and is not rethrown.
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }

    /**
     * onSi is a different method from onSi2 in MensajeFragmentSiNoListener, so a host that uses
     * both dialogs can tell which yes arrived.
     */
    public interface MensajeFragmentSiListener {
        void onSi();
    }
}
