/*
 * Shows a yes/no message. On yes, it calls the host's SalirAplicacionFragmentListener, leaving the
 * action to the host activity.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class SalirAplicacionFragment extends DialogFragment {

    public interface SalirAplicacionFragmentListener {
        void onSalirApp();
    }

    public static SalirAplicacionFragment newInstance(String titulo, String mensaje) {
        SalirAplicacionFragment f = new SalirAplicacionFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setCancelable is not called, so back dismisses the dialog like "no", without a callback.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((SalirAplicacionFragmentListener)getActivity()).onSalirApp();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null)
                .create();
    }
}
