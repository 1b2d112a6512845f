/*
 * Lists the orders of an admission in an alert dialog. The list is read from the host, which must
 * be RecepcionMercanciaFirstActivity. The continue button passes the admission id held in the
 * arguments back to the host through PedidosAdmisionListener, so the host must implement that
 * interface too. The cancel button just closes. Back and outside taps are blocked.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.RecepcionMercanciaFirstActivity;
import es.landezo.ittstocks.adapters.RecepcionPedidosAdmisionAdapter;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;

import java.util.List;

public class RecepcionPedidosAdmisionFragment extends DialogFragment {

    private ListView lv;
    private List<Pedido> pedidos;

    public interface PedidosAdmisionListener {
        void onSiguiente(long idAdmision);
    }

    /**
     * idAdmision is not used to load the list; it is carried in the arguments and returned
     * unchanged when the user continues.
     */
    public static RecepcionPedidosAdmisionFragment newInstance(String titulo, long idAdmision) {
        RecepcionPedidosAdmisionFragment f = new RecepcionPedidosAdmisionFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putLong("idAdmision", idAdmision);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        AlertDialog dialog;

        View v = inflater.inflate(R.layout.fragment_recepcion_pedidos_admision, null);
        lv = (ListView) v.findViewById(R.id.lvPedidosAdmision);

        // The host owns this list, and the adapter shows whatever it holds when the dialog is
        // created.
        pedidos = ((RecepcionMercanciaFirstActivity)getActivity()).getPedidosAdmision();

        lv.setAdapter(new RecepcionPedidosAdmisionAdapter(getActivity().getApplicationContext(), pedidos));


        dialog = new AlertDialog.Builder(getActivity())
                .setView(v)
                .setPositiveButton(getResources().getString(R.string.continuar).toLowerCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((PedidosAdmisionListener)getActivity()).onSiguiente(getArguments().getLong("idAdmision"));
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), null)
                .create();

        // Both calls are needed: the dialog setting stops outside taps, and setCancelable(false)
        // on the fragment also stops the back key. Only the two buttons can close it.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

        return dialog;
    }
}
