/*
 * Asks a yes/no question taken from the "mensaje" argument. On yes it tells the hosting activity
 * to save an incident through MarcarIncidenciaListener; on no it closes without any callback.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class MarcarIncidenciaFragment extends DialogFragment {

    public static MarcarIncidenciaFragment newInstance(String titulo, String mensaje){
        MarcarIncidenciaFragment fragment = new MarcarIncidenciaFragment();

        Bundle arg = new Bundle();
        arg.putString("titulo", titulo);
        arg.putString("mensaje", mensaje);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() is dereferenced without a check, so the fragment must be created through
        // newInstance. Only the message is displayed.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    // The host must implement MarcarIncidenciaListener, otherwise the cast throws
                    // ClassCastException when yes is pressed.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((MarcarIncidenciaListener) getActivity()).onGuardarIncidencia();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null)
                .create();

        dialog.setCanceledOnTouchOutside(false);
        // Back presses and outside taps are blocked, so the user has to answer yes or no.
        setCancelable(false);
        return dialog;
    }

    public interface MarcarIncidenciaListener{
        void onGuardarIncidencia();
    }
}
