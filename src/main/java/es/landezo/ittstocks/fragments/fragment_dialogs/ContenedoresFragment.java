/*
 * Shows a list of container names in a dialog that back presses and outside touches do not close.
 * When it is built with the selection flag, it also reports the tapped entry to the host activity.
 * newInstance packs the title, the list and the flag into the arguments bundle, and onCreateDialog
 * reads them back to set the label, the adapter and the click handling. A selection reaches the
 * host only if it implements SeleccionarContenedorListener.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ContenedoresAdapter;
import es.landezo.ittstocks.entities.ListaString;

public class ContenedoresFragment extends BaseFragment {

    private ListView lv;
    private TextView lblSeleccione;
    private boolean seleccione;

    /**
     * The values go into the arguments bundle instead of fields, so they survive the system
     * recreating the fragment. ListaString is stored with putSerializable.
     */
    public static ContenedoresFragment newInstance(String titulo, ListaString lista, boolean seleccione) {
        ContenedoresFragment fragment = new ContenedoresFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putSerializable("lista", lista);
        args.putBoolean("seleccione", seleccione);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_lista_seleccionar, null);
        lv = view.findViewById(R.id.lvFragmentListaSeleccionar);
        lblSeleccione = view.findViewById(R.id.lblFragmentListaSeleccionar);
        seleccione = getArguments().getBoolean("seleccione");
        // The flag picks the heading: a prompt to choose a container when selection is enabled, a
        // plain list title otherwise.
        lblSeleccione.setText(seleccione ? getString(R.string.seleccione_contenedor) : getString(R.string.contenedores));

        ListaString contenedores = (ListaString) getArguments().getSerializable("lista");
        // With a null list no adapter is set and the ListView stays empty.
        if (contenedores != null) {
            lv.setAdapter(new ContenedoresAdapter(getActivity().getApplicationContext(), contenedores.getLista()));
        }

        // Without the flag no click listener is attached, so the rows are only for display.
        if (seleccione) {
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The item is cast to String, so the adapter's getItem must return the
                    // container names. The dialog is dismissed after the host is notified, and the
                    // null check skips dismissal if the dialog is already gone.
                    selectContenedor((String) parent.getAdapter().getItem(position));
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                }
            });
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(getResources().getString(R.string.volver).toUpperCase(), null)
                .create();

        // These two calls stop back presses and outside touches from closing the dialog. That
        // leaves the Volver button, which AlertDialog closes by its default handling, or a
        // selection.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    private void selectContenedor(String contenedor) {
        // A null item is ignored. A null activity, as after detaching, skips the callback. A host
        // that does not implement the listener makes the cast throw ClassCastException.
        if (contenedor != null) {
            SeleccionarContenedorListener listener = (SeleccionarContenedorListener) getActivity();
            if (listener != null) {
                listener.onSeleccionarContenedor(contenedor);
            }
        }
    }

    public interface SeleccionarContenedorListener {
        void onSeleccionarContenedor(String contenedor);
    }
}
