/*
 * Asks a yes/no question and reports the answer to the host activity through
 * ReemplazarArticuloListener. The host must implement that interface or the cast fails with
 * ClassCastException.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class ReemplazarArticuloFragment extends DialogFragment {

    public interface ReemplazarArticuloListener {
        /**
         * parar receives the inverse of the answer: yes passes false and no passes true.
         */
        void onReemplazar(boolean parar);
    }

    public static ReemplazarArticuloFragment newInstance(String titulo, String mensaje) {
        ReemplazarArticuloFragment f = new ReemplazarArticuloFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // setCancelable is never called, so the DialogFragment default stays cancellable. Back
        // closes the dialog without any listener call.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((ReemplazarArticuloListener)getActivity()).onReemplazar(false);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((ReemplazarArticuloListener)getActivity()).onReemplazar(true);

                    }
                })
                .create();
    }
}
