/*
 * Asks whether to cancel an operation and reports the answer to the hosting activity. Yes calls
 * onSiCancelar, and no calls onNoCancelar with the "cantidad" string given at creation.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class MensajeExpedicionCantidadFragment extends DialogFragment{
    public static MensajeExpedicionCantidadFragment newInstance(String titulo, String mensaje, String cantidad){
        MensajeExpedicionCantidadFragment fragment = new MensajeExpedicionCantidadFragment();

        Bundle arg = new Bundle();
        arg.putString("titulo", titulo);
        arg.putString("mensaje", mensaje);
        arg.putString("cantidad", cantidad);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host is cast once, when the dialog is built, so a host without
        // MensajeFragmentCantidadCancelarListener fails here rather than on a click. Both button
        // listeners capture this final local.
        final MensajeFragmentCantidadCancelarListener activity = (MensajeFragmentCantidadCancelarListener)getActivity();
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setNegativeButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        activity.onSiCancelar();
                    }
                })
                .setPositiveButton(getResources().getString(R.string.no).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // cantidad is returned unchanged as a string, so "5" comes back as "5" for
                        // the host to keep using when the user declines to cancel.
                        activity.onNoCancelar(getArguments().getString("cantidad"));
                    }
                })

                .create();
    }



    public interface MensajeFragmentCantidadCancelarListener {
        void onSiCancelar();
        void onNoCancelar(String cantidad);
    }
}
