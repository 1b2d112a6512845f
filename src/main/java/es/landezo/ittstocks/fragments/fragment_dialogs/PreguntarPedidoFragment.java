/*
 * Lets the user pick one of the orders in LineaExpedicion.pedidosSeleccionados and reports the
 * picked position, together with the opcion code given to newInstance, to the host activity.
 * opcion is not used here; it is only echoed back to onSelectPedido. The dialog closes itself
 * after a pick. A null or empty order list leaves the list without an adapter, so only the back
 * button remains.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.PreguntarPedidoAdapter;
import es.landezo.ittstocks.entities.LineaExpedicion;

public class PreguntarPedidoFragment extends DialogFragment {
	private ListView lv;
	
	public static PreguntarPedidoFragment newInstance(String titulo, int opcion) {
		PreguntarPedidoFragment f = new PreguntarPedidoFragment();
		
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putInt("opcion", opcion);
        f.setArguments(args);

        return f;
    }
	
	public interface PreguntarPedidoListener {
		void onSelectPedido(int posicion, int opcion);
	}
	
    @NonNull
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        @SuppressLint("InflateParams")
		View view = inflater.inflate(R.layout.fragment_preguntar_pedido, null);
        
        lv = view.findViewById(R.id.lvPreguntarPedido);
        
        // Cast once when the dialog is built and captured by the click listener; the host must
        // implement PreguntarPedidoListener.
        final PreguntarPedidoListener activity = (PreguntarPedidoListener) getActivity();
        
        cargarLista();
        
        lv.setOnItemClickListener(new OnItemClickListener() {
        	@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		// position indexes pedidosSeleccionados as it was when the adapter was set, so
        		// tapping the second row sends 1.
        		activity.onSelectPedido(position, getArguments().getInt("opcion"));
        		// cancel also fires the fragment's cancel handling; setCancelable(false) only
        		// blocks the back key and outside taps, not this explicit call.
        		getDialog().cancel();
            }
        });
        builder.setView(view)
		       .setPositiveButton(getResources().getString(R.string.volver), null);
        
        final android.app.AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		setCancelable(false);
		return dialog;
    }
    private void cargarLista() {
    	if (LineaExpedicion.pedidosSeleccionados != null && !LineaExpedicion.pedidosSeleccionados.isEmpty()) {
			PreguntarPedidoAdapter adapter = new PreguntarPedidoAdapter(getActivity().getApplicationContext(), LineaExpedicion.pedidosSeleccionados);
			lv.setAdapter(adapter);
		}
	}
}
