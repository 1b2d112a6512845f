/*
 * Yes/no question in which only no is reported: it calls MensajeFragmentNoListener.onNo on the
 * host activity, while yes just closes the dialog. The dialog stays cancelable, so back or an
 * outside touch also closes it without a callback. show adds the fragment through a transaction
 * committed with state loss allowed.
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

public class MensajeSimpleNoFragment extends DialogFragment {

    public static MensajeSimpleNoFragment newInstance(String titulo, String mensaje){
        MensajeSimpleNoFragment fragment = new MensajeSimpleNoFragment();

        Bundle arg = new Bundle();
        arg.putString("titulo", titulo);
        arg.putString("mensaje", mensaje);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the no answer reaches the host. Yes has the same effect as dismissing the dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), null)
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), new DialogInterface.OnClickListener() {
                    // The host must implement MensajeFragmentNoListener. The cast is checked only
                    // when no is pressed.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((MensajeFragmentNoListener) getActivity()).onNo();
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
            // The exception is swallowed after logging, so callers cannot tell whether the dialog
            // appeared.
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }

    /**
     * Its onNo has the same signature as MensajeFragmentSiNoListener.onNo. An activity
     * implementing both interfaces therefore has a single onNo method serving both dialogs.
     */
    public interface MensajeFragmentNoListener {
        void onNo();
    }
}
