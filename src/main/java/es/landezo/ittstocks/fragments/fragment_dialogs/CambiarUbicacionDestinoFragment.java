/*
 * Yes/no confirmation for changing the location that hands a label string back: newInstance stores
 * title, message and label as arguments, and yes passes that label to onCambiar on the host
 * activity; no does nothing but close.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

/**
 * Confirmación para cambiar la ubicación; con "si" devuelve al host la etiqueta recibida.
 */
public class CambiarUbicacionDestinoFragment extends DialogFragment {

    public interface CambiarUbicacionListener {
        void onCambiar(String etiqueta);
    }

    /**
     * The label is not shown in the dialog; it rides in the arguments only so the host gets back
     * the exact value it passed in, even after the fragment is recreated.
     */
    public static CambiarUbicacionDestinoFragment newInstance(String titulo, String mensaje, String etiqueta) {
        CambiarUbicacionDestinoFragment f = new CambiarUbicacionDestinoFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        args.putString("etiqueta", etiqueta);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("titulo"))
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    // Requires the host activity to implement CambiarUbicacionListener; otherwise
                    // the cast throws ClassCastException.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((CambiarUbicacionListener) getActivity()).onCambiar(getArguments().getString("etiqueta"));
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null)
                .create();
    }
}
