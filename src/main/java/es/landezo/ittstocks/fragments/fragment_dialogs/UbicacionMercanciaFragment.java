/*
 * Yes/no dialog whose outcome depends on the tipo argument. With tipo "guiada" both buttons report
 * to the host's UbicacionMercanciaGuiadaListener: yes with accepted true and no with false. With
 * any other tipo, yes reports "cambiar" with true and no reports nothing. The stored location code
 * goes with every call, and show is overridden to commit with state loss allowed.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import es.landezo.ittstocks.R;

public class UbicacionMercanciaFragment extends DialogFragment {
    public static UbicacionMercanciaFragment newInstance(String titulo, String mensaje, String tipo, String ubicacion){
        UbicacionMercanciaFragment frag = new UbicacionMercanciaFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("mensaje", mensaje);
        args.putString("tipo", tipo);
        // The location is stored under the key "codigo", which both button handlers read.
        args.putString("codigo", ubicacion);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The activity is cast once while the dialog is built, so a host without the listener
        // fails on opening rather than on click.
        final UbicacionMercanciaGuiadaListener listener = (UbicacionMercanciaGuiadaListener) getActivity();
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("mensaje"))
                .setPositiveButton(getResources().getString(R.string.si).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Cambios las ubicaciones si han aceptado
                        if (getArguments().getString("tipo").equals("guiada")){
                            listener.onGuiadaCambiarUbicacion("guiada", true, getArguments().getString("codigo"));
                        }else {
                            listener.onGuiadaCambiarUbicacion("cambiar", true, getArguments().getString("codigo"));
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // There is no else branch here, so for any tipo but "guiada" no only
                        // closes the dialog.
                        if (getArguments().getString("tipo").equals("guiada")){
                            listener.onGuiadaCambiarUbicacion("guiada", false, getArguments().getString("codigo"));
                        }
                    }
                }).create();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }

    public interface UbicacionMercanciaGuiadaListener {
        public void onGuiadaCambiarUbicacion(String tipo, boolean aceptar, String ubicacion);
    }
}
