/*
 * Non-cancelable list dialog of count types read from the shared Comun.tiposRecuento. Tapping a
 * row hands the chosen Tabla to the host's TipoRecuentoListener, together with the fuente integer
 * stored at creation, and then dismisses. It is shown through an overridden show that commits with
 * state loss allowed, so it can be requested after the activity's state has been saved.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.TablaAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

/**
 * Dialog que muestra el listado de tipos de recuento.
 * Esto le permite al operario seleccionar un tipo de recuento.
 */
public class TipoRecuentoFragment extends DialogFragment {

    /**
     * fuente is the value given to newInstance, 0 for the one-argument overload, returned
     * unchanged so the host can tell which caller opened the dialog.
     */
    public interface TipoRecuentoListener{
        /**
         * Notifica la selección del Tipo de recuento
         */
        void onSelectTipoRecuento(Tabla tipoRecuento, int fuente);
    }

    private ListView lv;

    /**
     * Crea el dialog con el titulo y la fuente indicados
     */
    public static TipoRecuentoFragment newInstance(String titulo, int fuente){
        TipoRecuentoFragment frag = new TipoRecuentoFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        // The fuente is stored under the key "tipo", which the click handler reads back.
        args.putInt("tipo", fuente);
        frag.setArguments(args);

        return frag;
    }

    /**
     * Crea el dialog con el titulo indicado y fuente 0
     */
    public static TipoRecuentoFragment newInstance(String titulo){
        return newInstance(titulo, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_tipo_recuento, null);

        lv = (ListView) v.findViewById(R.id.lvTipoRecuento);
        // With a null or empty list no adapter is set, so the list shows nothing and only the back
        // button is usable.
        if (Comun.tiposRecuento != null && !Comun.tiposRecuento.isEmpty()){
            lv.setAdapter(new TablaAdapter(getActivity().getApplicationContext(), Comun.tiposRecuento));
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((TipoRecuentoListener) getActivity()).onSelectTipoRecuento((Tabla) parent.getAdapter().getItem(position), getArguments().getInt("tipo"));
                getDialog().dismiss();
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(v)
                .setPositiveButton(getResources().getString(R.string.volver).toUpperCase(), null)
                .create();
        // Outside taps and the back key are both blocked, so only a row tap or the back button
        // closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

        return dialog;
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
}
