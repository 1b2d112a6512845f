/*
 * Shows a yes/no message about a location. On yes, it returns the location to the host through
 * ReposicionUbicacionListener. No only closes the dialog.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class ReposicionUbicacionNoPropuestaFragment extends DialogFragment {

    public interface ReposicionUbicacionListener {
        void onContinuarUbicacion(String ubicacion);
    }

    public static ReposicionUbicacionNoPropuestaFragment newInstance(String titulo, String mensaje, String ubicacion) {
        ReposicionUbicacionNoPropuestaFragment f = new ReposicionUbicacionNoPropuestaFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        // The location is stored under "codigo", the key the yes handler reads back.
        args.putString("codigo", ubicacion);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setCancelable is not called, so back closes the dialog without notifying the host.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((ReposicionUbicacionListener)getActivity()).onContinuarUbicacion(getArguments().getString("codigo"));
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null)
                .create();
    }
}
