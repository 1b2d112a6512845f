/*
 * Builds a confirmation dialog that shows the message passed to newInstance. When its accept
 * button is pressed, it calls onAbortar on the hosting activity. The arguments travel in a Bundle,
 * so they survive the fragment being recreated.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class WamasAbortarCajaFragment extends DialogFragment{

    /**
     * The hosting activity must implement this, because the accept handler casts getActivity() to
     * it.
     */
    public interface WamasAbortarCajaListener {
        void onAbortar();
    }

    public static WamasAbortarCajaFragment newInstance(String titulo, String mensaje) {
        WamasAbortarCajaFragment frag = new WamasAbortarCajaFragment();
        Bundle args = new Bundle(); //Aqui se agregan los argumentos
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the positive button is set, so pressing it both notifies the activity and dismisses
        // the dialog.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity())
                .setPositiveButton(getResources().getString(R.string.aceptar).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((WamasAbortarCajaFragment.WamasAbortarCajaListener) getActivity()).onAbortar();
                    }
                })
                .setMessage(getArguments().getString("mensaje"));
        return builder.create();
    }
}
