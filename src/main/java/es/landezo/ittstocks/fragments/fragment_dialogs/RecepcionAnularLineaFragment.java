/*
 * Asks a yes/no confirmation using the message given to newInstance and, on yes, calls
 * onAnularLinea on the host activity, which is cast to AnularLineaRecepcionListener without a
 * check. No closes the dialog with no callback. No cancel restriction is set, so the back key or
 * an outside tap also closes it, again with no callback.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class RecepcionAnularLineaFragment extends DialogFragment {

    public static RecepcionAnularLineaFragment newInstance(String titulo, String mensaje) {
        RecepcionAnularLineaFragment f = new RecepcionAnularLineaFragment();

        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        f.setArguments(args);

        return f;
    }

    @NonNull
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        AnularLineaRecepcionListener activity = (AnularLineaRecepcionListener) getActivity();
                        activity.onAnularLinea();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null)
                .create();
    }

    /**
     * Implemented by the host activity; called only from the yes button.
     */
    public interface AnularLineaRecepcionListener {
        void onAnularLinea();
    }
}
