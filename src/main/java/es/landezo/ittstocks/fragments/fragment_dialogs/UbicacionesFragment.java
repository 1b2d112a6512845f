/*
 * Non-cancelable dialog listing location strings from the Serializable ListaString in its
 * arguments, shown through UbicacionesAdapter. Tapping one passes that string to the host's
 * UbicacionesListener and dismisses the dialog. The back button closes it without a selection.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.UbicacionesAdapter;
import es.landezo.ittstocks.entities.ListaString;

public class UbicacionesFragment extends BaseFragment {

    public interface UbicacionesListener {
        public void onSelectUbicacion(String ubicacion);
    }

    private ListView lv;

    public static UbicacionesFragment newInstance(String titulo, ListaString ubicaciones) {
        UbicacionesFragment frag = new UbicacionesFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putSerializable("lista", ubicaciones);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reuses the fragment_recuento_hueco layout; its list view holds the locations.
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_recuento_hueco, null);

        lv = (ListView) v.findViewById(R.id.listFragmentRecuentoHueco);

        // The dialog is created before the adapter and click handler are set. That works because
        // v, already handed to the builder, is the same view tree that holds lv, so later changes
        // to lv still show.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setPositiveButton(getResources().getString(R.string.volver), null)
                .setView(v)
                .create();

        ListaString lista = (ListaString) getArguments().getSerializable("lista");
        // A null list leaves the list without an adapter, so the dialog shows nothing selectable.
        if (lista != null) {
            lv.setAdapter(new UbicacionesAdapter(getActivity().getApplicationContext(), lista.getLista()));
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looked up on each tap; null after detach, and then no callback is made.
                UbicacionesListener listener = (UbicacionesListener)getActivity();

                if (listener != null){
                    // The cast relies on UbicacionesAdapter returning the location String at that
                    // position.
                    listener.onSelectUbicacion((String)parent.getAdapter().getItem(position));
                }

                // Guards against the dialog already being gone when the tap arrives.
                if (getDialog() != null){
                    getDialog().dismiss();
                }
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

        return dialog;
    }
}
