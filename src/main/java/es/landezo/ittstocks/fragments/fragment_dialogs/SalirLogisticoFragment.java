/*
 * Yes/no confirmation dialog whose message comes from the fragment arguments. Pressing yes calls
 * onSiSalir on the host activity, which must implement SalirLogisticoListener or the cast throws
 * ClassCastException. Pressing no has a null listener, so it only closes the dialog.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class SalirLogisticoFragment extends DialogFragment {

    /**
     * Stores the strings in the arguments Bundle rather than in fields, because the framework
     * restores that Bundle when it re-creates the fragment and onCreateDialog reads from it.
     */
    public static SalirLogisticoFragment newInstance(String titulo, String mensaje){
        SalirLogisticoFragment frag = new SalirLogisticoFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((SalirLogisticoListener) getActivity()).onSiSalir();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null).create();
    }

    /**
     * Callback for the yes answer; a no sends no callback.
     */
    public interface SalirLogisticoListener{
        public void onSiSalir();
    }
}
