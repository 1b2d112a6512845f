/*
 * Asks a yes/no question using the message given to newInstance and reports the answer to the host
 * activity: yes calls onContinuar and no calls onCancelar. The activity is cast to
 * ArticuloNoEncontradoListener without a check on each press, so the host must implement it.
 * Closing by the back key or an outside tap is not blocked and calls neither method, so in that
 * case the activity gets no answer.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class RecepcionArticuloNoEncontradoFragment extends DialogFragment {

    public static RecepcionArticuloNoEncontradoFragment newInstance(String titulo, String mensaje) {
        RecepcionArticuloNoEncontradoFragment f = new RecepcionArticuloNoEncontradoFragment();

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
                        ArticuloNoEncontradoListener activity = (ArticuloNoEncontradoListener) getActivity();
                        activity.onContinuar();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        ArticuloNoEncontradoListener activity = (ArticuloNoEncontradoListener) getActivity();
                        activity.onCancelar();
                    }
                })
                .create();
    }

    /**
     * Exactly one of these runs per button press; a cancel by the back key or an outside tap calls
     * neither, so code waiting on the answer must not assume one always arrives.
     */
    public interface ArticuloNoEncontradoListener {
        void onContinuar();
        void onCancelar();
    }
}
