/*
 * Lets the user pick an origin article from the list held by the host ExpedicionSinPedidoActivity,
 * or decline with Volver, and reports either outcome through OrigenListener. The created
 * AlertDialog is kept in a field so the row click handler can close it. The dialog ignores back
 * presses and outside touches, so the user leaves through a row or through Volver.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.ExpedicionSinPedidoActivity;
import es.landezo.ittstocks.adapters.RecuentoHuecoAdapter;

public class ExpedicionSinPedidoOrigenFragment extends DialogFragment {
    private ListView lv;
    /**
     * Holds the created AlertDialog, not a builder. It is assigned in onCreateDialog before any
     * click can reach it.
     */
    private AlertDialog builder;

    public static ExpedicionSinPedidoOrigenFragment newInstance(String titulo) {
        ExpedicionSinPedidoOrigenFragment fragment = new ExpedicionSinPedidoOrigenFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_recuento_hueco, null);
        lv = view.findViewById(R.id.listFragmentRecuentoHueco);
        ExpedicionSinPedidoActivity activity = (ExpedicionSinPedidoActivity) getActivity();
        builder = new AlertDialog.Builder(getActivity())
                .setPositiveButton(getResources().getString(R.string.volver), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        final OrigenListener listener = (OrigenListener) getActivity();
                        // Volver tells the host that no origin was chosen. The AlertDialog then
                        // dismisses itself after this listener returns.
                        listener.onNoSelectArticuloOrigen();
                    }
                })
                .setView(view)
                .create();

        // The host must be an ExpedicionSinPedidoActivity, because of the direct cast above. The
        // positions reported later index the list returned by getArticulos.
        lv.setAdapter(new RecuentoHuecoAdapter(getActivity().getApplicationContext(),
                activity.getArticulos()));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int elemento, long l) {
                final OrigenListener listener = (OrigenListener) getActivity();
                // The row index is handed to the host before the stored dialog is dismissed. The
                // host must implement OrigenListener, or the cast throws ClassCastException.
                listener.onSelectArticuloOrigen(elemento);
                builder.dismiss();
            }
        });

        builder.setCanceledOnTouchOutside(false);
        setCancelable(false);

        return builder;
    }

    public interface OrigenListener {
        void onSelectArticuloOrigen(int posicion);

        void onNoSelectArticuloOrigen();
    }
}
