/*
 * Lists the notes of the orders in the shared LineaExpedicion.pedidosSeleccionados list, first
 * filling in any order still missing its series or number. onCreateDialog only builds the list
 * view and back button. Each onStart launches GetDatosPedidoTask, which shows a progress dialog,
 * asks the web service for the missing data on a background thread, then binds the list to
 * ObservacionesPedidoAdapter. Orders are updated in place, so the fetched series, number and notes
 * stay in the shared static list after the dialog closes. The progress dialog is a field so
 * onDestroy can close it if the fragment goes away mid-load.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ObservacionesPedidoAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaExpedicion;
import es.landezo.ittwsEntidades.params.DatosPedidoExpedicion;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.PedidosResponse;

public class ObservacionesPedidoFragment extends DialogFragment {
	private ListView lv;
	/**
	 * Progress dialog reused across loads: Comun.rellenaDialog is handed the current value and its
	 * return value replaces it.
	 */
	private ProgressDialog dialog;
	
	public static ObservacionesPedidoFragment newInstance(String titulo) {
		ObservacionesPedidoFragment f = new ObservacionesPedidoFragment();
		
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        f.setArguments(args);

        return f;
    }
	
	/**
	 * Se ejecuta al instanciar el dialog
	 */
    @NonNull
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        @SuppressLint("InflateParams")
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_lista, null);
        
        lv = view.findViewById(R.id.lvFragmentLista);
        
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setView(view)
				.setPositiveButton(getResources().getString(R.string.volver).toUpperCase(), null)
				.create();
		dialog.setCanceledOnTouchOutside(false);
		setCancelable(false);
		return dialog;
    }
    @Override
    public void onStart() {
    	super.onStart();
    	// Runs on every start, so returning to the dialog loads again; orders already completed
    	// are skipped by the task, so a repeat load sends no requests for them.
    	cargarPedidos();
    }
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	
    	// Closes the task's progress dialog if the fragment is destroyed while a load is still
    	// showing it.
    	if (dialog != null && dialog.isShowing()) {
    		dialog.dismiss();
    	}
    }
    // Se confirma permitiendo perder el estado para no fallar si ya se ha guardado
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }
    
    private void cargarPedidos() {
		new GetDatosPedidoTask().execute();
	}
    private class GetDatosPedidoTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			dialog = Comun.rellenaDialog(getActivity(), dialog, getResources().getString(R.string.cargando_datos_pedido));
			// The progress dialog is shown only while the activity is not finishing, since showing
			// a window for a finishing activity can fail.
			if (!getActivity().isFinishing()) {
				dialog.show();
			}
		}
		@Override
		protected String doInBackground(Void... params) {
			if (LineaExpedicion.pedidosSeleccionados != null && !LineaExpedicion.pedidosSeleccionados.isEmpty()) {
				for (Pedido pedido : LineaExpedicion.pedidosSeleccionados) {
					// An order counts as incomplete when its series is null or empty or its number
					// is 0; only those are requested, with one blocking REST call each. Example:
					// of three selected orders, one already has a series and number 5, so two
					// calls are made.
					if (pedido.getSerie() == null || pedido.getSerie().isEmpty() || pedido.getNumero() == 0) {
						DatosPedidoExpedicion datos = new DatosPedidoExpedicion();
						datos.setIdPedidoSalida(pedido.getId());
						// The endpoint and credentials come from Comun's static fields; a null
						// response or a null respuesta leaves the order unchanged.
						PedidosResponse response = CallRest.call(Comun.urlws+Comun.METODO_PETICION_REST, Metodos.getDatosPedidoSalida(), Comun.usuario, Comun.password, datos, PedidosResponse.class);
						if (response != null && response.getRespuesta() != null) {
							// A response id of 1 is taken as success; only the first returned
							// order is used, and an empty order list leaves the order as it was.
							if (response.getRespuesta().getId() == 1 && response.getPedido() != null && !response.getPedido().isEmpty() && response.getPedido().get(0) != null) {
								Pedido p = response.getPedido().get(0);
								pedido.setSerie(p.getSerie());
								pedido.setNumero(p.getNumero());
								pedido.setObservaciones(p.getObservaciones());
							}
						}
					}
				}
			}
			// The result is always an empty string, so the toast branch in onPostExecute does not
			// run for this task.
			return "";
		}
		@Override
		protected void onPostExecute(String mensaje) {
			if (getActivity() != null) {
				// Returns without touching the views if the activity was destroyed during the
				// load; with a null activity everything is skipped and the progress dialog is left
				// for onDestroy.
				if (getActivity().isDestroyed()) {
					return;
				}
				
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				
				// The adapter gets the same shared list the task just updated, so the rows show
				// the fetched notes.
				ObservacionesPedidoAdapter adapter = new ObservacionesPedidoAdapter(getActivity().getApplicationContext(), LineaExpedicion.pedidosSeleccionados);
				lv.setAdapter(adapter);
				
				if (!mensaje.isEmpty() && getActivity() != null) {
					Toast.makeText(getActivity().getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
