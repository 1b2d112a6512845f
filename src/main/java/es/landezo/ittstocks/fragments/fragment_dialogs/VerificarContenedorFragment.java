/*
 * Three-way dialog for a container already verified: yes calls onSiVerificar, the neutral delete
 * button calls onBorrarVerificar, and back closes it without a call.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

/**
 * El contenedor ya está verificado: volver a verificarlo, borrar la verificación o volver.
 */
public class VerificarContenedorFragment extends DialogFragment {

    /**
     * The host activity must implement both methods; each button click casts getActivity() to this
     * interface, which throws ClassCastException otherwise.
     */
    public interface VerificarContenedorListener {
        void onSiVerificar();
        void onBorrarVerificar();
    }

    /**
     * Title and message are kept in the arguments Bundle, so they are restored if the fragment is
     * recreated.
     */
    public static VerificarContenedorFragment newInstance(String titulo, String mensaje) {
        VerificarContenedorFragment f = new VerificarContenedorFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("titulo"))
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((VerificarContenedorListener) getActivity()).onSiVerificar();
                    }
                })
                .setNeutralButton(getResources().getString(R.string.borrar).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((VerificarContenedorListener) getActivity()).onBorrarVerificar();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.volver).toUpperCase(), null)
                .create();
    }
}
