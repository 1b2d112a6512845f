/*
 * Yes/no confirmation dialog that carries a location code in its arguments. Yes passes that code
 * to onAceptarUbicacion on the host activity, which must implement UbicacionDiferenteListener. No
 * closes the dialog without notifying anyone.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

public class UbicacionDiferenteFragment extends DialogFragment {
    /**
     * codigo is kept in the arguments Bundle so it is still there when the click arrives, even if
     * the fragment was re-created in between.
     */
    public static UbicacionDiferenteFragment newInstance(String titulo, String mensaje, String codigo){
        UbicacionDiferenteFragment frag = new UbicacionDiferenteFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        args.putString("codigo", codigo);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((UbicacionDiferenteFragment.UbicacionDiferenteListener) getActivity()).onAceptarUbicacion(getArguments().getString("codigo"));
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), null).create();
    }

    public interface UbicacionDiferenteListener {
        public void onAceptarUbicacion(String ubicacion);
    }
}
