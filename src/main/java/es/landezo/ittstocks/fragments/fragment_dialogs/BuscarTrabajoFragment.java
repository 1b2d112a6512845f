/*
 * Yes/no dialog that carries a search-conditions string from the caller to its host activity:
 * newInstance stores title, message and conditions as fragment arguments, onCreateDialog reads
 * them back, and only the yes button calls the host.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

/**
 * Pregunta si se abre el trabajo encontrado; con "si" devuelve sus condiciones al host.
 */
public class BuscarTrabajoFragment extends DialogFragment {

    public interface BuscarTrabajoListener {
        void onBuscarTrabajo(String condiciones);
    }

    /**
     * The conditions travel inside the arguments Bundle, so they survive the fragment being
     * recreated and reach the host unchanged on yes.
     */
    public static BuscarTrabajoFragment newInstance(String titulo, String mensaje, String condiciones) {
        BuscarTrabajoFragment f = new BuscarTrabajoFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        args.putString("condiciones", condiciones);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("titulo"))
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    // The host activity must implement BuscarTrabajoListener, or this cast throws
                    // ClassCastException when yes is pressed; no just closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((BuscarTrabajoListener) getActivity()).onBuscarTrabajo(getArguments().getString("condiciones"));
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null)
                .create();
    }
}
