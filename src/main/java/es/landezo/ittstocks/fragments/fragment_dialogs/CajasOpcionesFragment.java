/*
 * Menu dialog of four box actions for its host activity: the labels are built in a fixed order,
 * and the tapped position is mapped to one callback of CajasOpcionesListener. The back button has
 * no listener and only closes the dialog, calling nothing.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;

/**
 * Opciones sobre la caja actual de la expedición Wamas: llena, enviar vacías, terminar o apartar.
 */
public class CajasOpcionesFragment extends DialogFragment {

    public interface CajasOpcionesListener {
        void onCajaLlena();
        void onEnviarCajaVacia();
        void onTerminarCaja();
        void onApartarCaja();
    }

    public static CajasOpcionesFragment newInstance(String titulo) {
        CajasOpcionesFragment f = new CajasOpcionesFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The array order defines the positions the switch below tests: full box is 0, empty is 1,
        // finish is 2 and set aside is 3, so reordering the labels needs the same change in the
        // switch.
        String[] opciones = new String[]{getString(R.string.caja_llena), getString(R.string.caja_vacia),
                getString(R.string.terminar_caja), getString(R.string.apartar_caja)};

        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("titulo"))
                .setItems(opciones, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The cast happens only when an item is tapped; a host that does not
                        // implement CajasOpcionesListener throws ClassCastException here. An item
                        // list dialog closes itself after the tap.
                        CajasOpcionesListener listener = (CajasOpcionesListener) getActivity();
                        switch (i) {
                            case 0:
                                listener.onCajaLlena();
                                break;
                            case 1:
                                listener.onEnviarCajaVacia();
                                break;
                            case 2:
                                listener.onTerminarCaja();
                                break;
                            case 3:
                                listener.onApartarCaja();
                                break;
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.volver).toUpperCase(), null)
                .create();
    }
}
