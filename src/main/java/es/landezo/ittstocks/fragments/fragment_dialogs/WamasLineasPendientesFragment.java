/*
 * Asks a yes/no question using the message supplied to newInstance; yes calls
 * onAceptarLineasPendientes on the hosting activity, and no closes the dialog with nothing else
 * happening.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class WamasLineasPendientesFragment extends DialogFragment{

    /**
     * The activity hosting this dialog has to implement this listener; the yes handler casts
     * getActivity() to it, so any other host fails at the moment of the click.
     */
    public interface WamasLineasPendientesListener {
        void onAceptarLineasPendientes();
    }

    public static WamasLineasPendientesFragment newInstance(String titulo, String mensaje) {
        WamasLineasPendientesFragment frag = new WamasLineasPendientesFragment();
        Bundle args = new Bundle(); //Aqui se agregan los argumentos
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message is read from the arguments set in newInstance, so the dialog must be created
        // through that factory method.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity())
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((WamasLineasPendientesListener) getActivity()).onAceptarLineasPendientes();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null) //Este boton es para cerrar la ventana
                .setMessage(getArguments().getString("mensaje"));
        return builder.create();
    }
}
