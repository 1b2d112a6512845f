/*
 * Asks for confirmation using the given message. On Sí it calls onSiEliminar on the host activity,
 * and No only closes the dialog. The dialog stays cancelable, so a back press or an outside touch
 * also closes it without a callback.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class EliminarTrackingFragment extends DialogFragment {
    public static EliminarTrackingFragment newInstance(String titulo, String mensaje) {
        EliminarTrackingFragment fragment = new EliminarTrackingFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(),
                        new DialogInterface.OnClickListener() {
                            // The host must implement EliminarTrackingListener, or this cast
                            // throws ClassCastException. The callback runs before AlertDialog
                            // dismisses itself after the button click.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ((EliminarTrackingListener) getActivity()).onSiEliminar();
                            }
                        }
                )
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null)
                .create();
    }

    public interface EliminarTrackingListener {
        void onSiEliminar();
    }
}
