/*
 * Shows a yes/no AlertDialog with the message passed to newInstance, and reports a yes to the host
 * activity through GuardarLogisticoListener. The strings travel in the arguments bundle, so the
 * text survives the fragment being recreated.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class GuardarContenedorLogisticoFragment extends DialogFragment {
    public GuardarContenedorLogisticoFragment() {

    }

    /**
     * Both strings go into the arguments, but the dialog shows only mensaje and sets no title.
     */
    public static GuardarContenedorLogisticoFragment newInstance(String titulo, String mensaje) {
        GuardarContenedorLogisticoFragment frag = new GuardarContenedorLogisticoFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        frag.setArguments(args);
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog dialog =
                new AlertDialog.Builder(getActivity())
                        .setMessage(getArguments().getString("mensaje"))
                        .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The host activity must implement GuardarLogisticoListener, or
                                // this cast throws ClassCastException when yes is tapped.
                                GuardarLogisticoListener activity =
                                        (GuardarLogisticoListener)getActivity();
                                activity.onSiGuardar();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null)
                        .create();
        return dialog;
    }

    public interface GuardarLogisticoListener {
        void onSiGuardar();
    }
}
