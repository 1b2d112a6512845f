/*
 * Asks a yes/no question using the message passed to newInstance. On Sí it tells the host activity
 * through CrearEnvioListener.onCrear. The No button has no listener, so it only closes the dialog
 * without a callback.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class CrearEnvioFragment extends DialogFragment {
    public static CrearEnvioFragment newInstance(String titulo, String mensaje) {
        CrearEnvioFragment fragment = new CrearEnvioFragment();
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
                            // The host activity must implement CrearEnvioListener, or this cast
                            // throws ClassCastException. The callback runs before AlertDialog's
                            // automatic dismissal after a button click.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ((CrearEnvioListener) getActivity()).onCrear();
                            }
                        }
                )
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null)
                .create();
    }

    public interface CrearEnvioListener {
        void onCrear();
    }
}
