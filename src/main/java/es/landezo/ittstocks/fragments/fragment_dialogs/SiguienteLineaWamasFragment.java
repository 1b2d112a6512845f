/*
 * Yes/no confirmation dialog built from the message in its arguments. Yes calls onSiguienteWamas
 * on the host activity, which must implement SiguienteLineaWamasListener. No has a null listener
 * and just closes the dialog.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class SiguienteLineaWamasFragment extends DialogFragment {
    /**
     * Keeps title and message in the arguments Bundle so they survive re-creation; onCreateDialog
     * reads the message from there.
     */
    public static SiguienteLineaWamasFragment newInstance(String titulo, String mensaje){
        SiguienteLineaWamasFragment frag = new SiguienteLineaWamasFragment();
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
                        ((SiguienteLineaWamasFragment.SiguienteLineaWamasListener) getActivity()).onSiguienteWamas();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null).create();
    }

    public interface SiguienteLineaWamasListener {
        public void onSiguienteWamas();
    }
}
