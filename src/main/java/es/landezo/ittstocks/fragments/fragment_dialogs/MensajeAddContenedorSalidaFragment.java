/*
 * Confirms adding a container identified by the "sscc" argument. On yes it hands that same sscc
 * back to the hosting activity through MensajeAddContenedorSalidaListener.onAceptar; no just
 * closes the dialog.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class MensajeAddContenedorSalidaFragment extends DialogFragment {
    public static MensajeAddContenedorSalidaFragment newInstance(String titulo, String mensaje, String sscc){
        MensajeAddContenedorSalidaFragment fragment = new MensajeAddContenedorSalidaFragment();

        Bundle arg = new Bundle();
        arg.putString("titulo", titulo);
        arg.putString("mensaje", mensaje);
        arg.putString("sscc", sscc);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message is the given text followed directly by the desea_continuar string resource,
        // with no separator added here, so any spacing must come from one of the two strings. The
        // dialog keeps the default cancelable behaviour, so back or an outside touch closes it
        // without a callback.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje") + getResources().getString(R.string.desea_continuar))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    // The sscc is read back from the arguments at click time, so it survives
                    // recreation of the fragment. The host must implement
                    // MensajeAddContenedorSalidaListener.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((MensajeAddContenedorSalidaListener)getActivity()).onAceptar(getArguments().getString("sscc"));
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null)
                .create();
    }

    public interface MensajeAddContenedorSalidaListener{
        void onAceptar(String sscc);
    }
}
