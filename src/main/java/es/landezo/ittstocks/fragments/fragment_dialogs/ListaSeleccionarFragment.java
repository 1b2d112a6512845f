/*
 * Shows a titled list of IdNombre entries in a non-cancelable AlertDialog and reports the tapped
 * entry to the hosting activity. newInstance packs the title, a caller-chosen list-type integer
 * and the serialized ListaIdNombre into the arguments. onCreateDialog reads them back, using
 * getLista to unwrap the list, and wires an item-click handler that passes the item and the list
 * type to SeleccionarListaListener before dismissing. Because the list type comes back with the
 * item, one activity can tell apart several lists that share the same callback.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.IdNombreAdapter;
import es.landezo.ittstocks.entities.IdNombre;
import es.landezo.ittstocks.entities.ListaIdNombre;

import java.util.List;

/**
 * Dialog Fragment para mostrar una lista ListaIdNombre y realizar una selección. Las listas pueden ser utilizadas
 * en diferentes entidades, por lo tanto se utiliza un interface para diferentes listeners de los llamantes y un campo
 * Int llamado tipoLista que servirá como identificador de las listas.
 */

public class ListaSeleccionarFragment extends BaseFragment{

    private ListView lv;
    private TextView lblTitulo;


    /**
     * The list travels as a Serializable in the arguments, so it survives recreation of the
     * fragment. tipoLista is echoed back unchanged: a caller passing 3 receives 3 in
     * onSeleccionarLista.
     */
    public static ListaSeleccionarFragment newInstance(String titulo, int tipoLista, ListaIdNombre lista){
        ListaSeleccionarFragment fragment = new ListaSeleccionarFragment();

        Bundle arg = new Bundle();
        arg.putString("titulo", titulo);
        arg.putInt("tipoLista", tipoLista);
        arg.putSerializable("lista", lista);
        fragment.setArguments(arg);

        return fragment;
    }

    /**
     * Returns null, not an empty list, when there are no arguments or no stored list, so the
     * caller must check for null.
     */
    private List<IdNombre> getLista(){
        List<IdNombre> lista = null;

        if(getArguments() != null) {
            ListaIdNombre listaAux = (ListaIdNombre)getArguments().getSerializable("lista");
            if(listaAux != null)
                lista = listaAux.getLista();
        }

        return lista;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_lista_seleccionar, null);

        lv = (ListView) v.findViewById(R.id.lvFragmentListaSeleccionar);
        lblTitulo = (TextView) v.findViewById(R.id.lblFragmentListaSeleccionar);

        if(getArguments() != null)
            lblTitulo.setText(getArguments().getString("titulo"));

        List<IdNombre> lista = getLista();
        // With a null list no adapter is set and the ListView stays empty. The click listener is
        // still attached but has no rows to fire on.
        if(lista != null) {
            lv.setAdapter(new IdNombreAdapter(getActivity().getApplicationContext(), lista, true));
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The host activity must implement SeleccionarListaListener, otherwise this cast
                // throws ClassCastException on the first tap.
                SeleccionarListaListener listener = (SeleccionarListaListener)getActivity();
                if(listener != null && getArguments() != null) {
                    listener.onSeleccionarLista((IdNombre)adapterView.getAdapter().getItem(i), getArguments().getInt("tipoLista"));

                    // The dialog is dismissed only after the callback has been delivered. If the
                    // guard above fails, the dialog stays open.
                    getDialog().dismiss();
                }
            }
        });

        // The positive button has no listener, so it just closes the dialog without notifying the
        // host.
        AlertDialog ad = new AlertDialog.Builder(getActivity())
                .setView(v)
                .setPositiveButton(getResources().getString(R.string.volver).toUpperCase(), null)
                .create();

        ad.setCanceledOnTouchOutside(false);
        // Together with the line above, back presses and outside touches are ignored, so only a
        // list tap or the button can close the dialog.
        setCancelable(false);

        return ad;
    }

    /**
     * Implemented by the host activity. tipoLista is the value that was given to newInstance.
     */
    public interface SeleccionarListaListener{
        void onSeleccionarLista(IdNombre item, int tipoLista);
    }
}
