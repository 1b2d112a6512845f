/*
 * Lets the user pick reasons from a list built out of the blocked locations returned by a web
 * service, and sends the picked ones to the host activity through FiltrarMotivosListener.
 * onCreateDialog inflates the list and starts with an empty motivos list. onStart then runs
 * CargarMotivosTask, which calls the service in the background with the label argument and the
 * user's warehouse id. On success, the task fills motivos with one entry per distinct location and
 * sets the list adapter. Filtrar passes only the entries marked as selected, while Volver cancels
 * without a callback.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.MotivosIncidenciasAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Motivo;
import es.landezo.ittwsEntidades.params.HuecoBloqueado;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoArticulo;
import es.landezo.ittwsEntidades.wsAlmacen.ListaHuecoArticuloResponse;

import java.util.ArrayList;
import java.util.List;

public class MotivosIncidenciasFragment extends DialogFragment {

	public interface FiltrarMotivosListener {
		public void onFiltrarMotivos(List<Motivo> motivos);
	}

	
	private ListView lv;
	private ProgressDialog dialog;
	
	/**
	 * This list is shared by three parts: the loader rebuilds it, the list adapter displays it,
	 * and getMotivos reads the selection from it.
	 */
	private List<Motivo> motivos;
	
	public static MotivosIncidenciasFragment newInstance(String titulo, String etiqueta) {
		MotivosIncidenciasFragment f = new MotivosIncidenciasFragment();
		Bundle args = new Bundle();
		args.putString("titulo", titulo);
		args.putString("etiqueta", etiqueta);
		f.setArguments(args);
		// Creamos una instancia del fragmento
		return f;
	}	
		
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Recuperamos el layout para crear el alert dialog
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.fragment_motivos_incidencias, null);

		motivos = new ArrayList<Motivo>();
		lv = (ListView) view.findViewById(R.id.lvFragmentMotivosIncidencias);

		builder.setView(view)
		.setPositiveButton(getResources().getString(R.string.filtrar), new Dialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((FiltrarMotivosListener) getActivity()).onFiltrarMotivos(getMotivos());
			}
		})
		.setNegativeButton(getResources().getString(R.string.volver), new Dialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		return builder.create();
	}
	
	@Override
	public void onStart() {	super.onStart(); new CargarMotivosTask().execute(getArguments().getString("etiqueta"), String.valueOf(Comun.datos.getUsuario().getIdAlmacen())); }
	
	/**
	 * Builds a new list of the entries whose isSeleccionado flag is set. If nothing is loaded or
	 * nothing is picked, it returns an empty list, never null.
	 */
	private List<Motivo> getMotivos() {
		List<Motivo> seleccionados = new ArrayList<Motivo>();
		if (motivos != null) {
			for (Motivo motivo : motivos) {
				if (motivo.isSeleccionado())
					seleccionados.add(motivo);
			}
		}
		return seleccionados;
	}
	
	private class CargarMotivosTask extends AsyncTask<String, Void, ListaHuecoArticuloResponse> {
		
		@Override
		protected void onPreExecute() {
			// Comun.rellenaDialog reuses or builds the progress dialog, which is not shown if the
			// activity is already finishing.
			dialog = Comun.rellenaDialog(getActivity(), dialog, getResources().getString(R.string.cargando_motivos));
			if (!getActivity().isFinishing())
				dialog.show();
		}			
		
		@Override
		protected ListaHuecoArticuloResponse doInBackground(String... params) {	
			HuecoBloqueado peticion = new HuecoBloqueado();
			peticion.setEtiqueta(params[0]);
			// The warehouse id travels as a string because all AsyncTask params here are String,
			// so it is parsed back at this point.
			peticion.setIdAlmacen(Integer.parseInt(params[1]));
			return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getListaHuecosBloqueados(), Comun.usuario, Comun.password, peticion, ListaHuecoArticuloResponse.class);
		}			
		
		@Override
		protected void onPostExecute(ListaHuecoArticuloResponse response) {	
			String mensaje = "";
			if (response != null) {
				if (response.getRespuesta().getId() == 1) {
					if (response.getLista() != null && response.getLista().size() > 0) {
						if ((getActivity() != null)) 
							cargarMotivos(response.getLista());
					}
				} else mensaje = response.getRespuesta().getMensaje();					
			} else if (getActivity() != null) mensaje = getResources().getString(R.string.error_cargar_huecos_bloqueados);
			if (!mensaje.equals("") && getActivity() != null) Toast.makeText(getActivity().getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
			if (dialog.isShowing()) dialog.dismiss();			
		}
		
		/**
		 * Keeps one Motivo per location, compared ignoring case, and keeps the first spelling
		 * seen; for example, locations "A1", "a1" and "B2" give two entries, "A1" and "B2". The
		 * nested scan makes the work grow with the square of the number of rows.
		 */
		private void cargarMotivos(List<HuecoArticulo> listaRuta) {
			boolean existe;
			String zona;
			Motivo motivo;
			motivos.clear();
			if (listaRuta != null && listaRuta.size() > 0) {
				for (HuecoArticulo huecoArticulo : listaRuta) {
					existe = false;
					zona = huecoArticulo.getArticulo().getUbicacion();
					for (Motivo definido : motivos) {
						if (zona.equalsIgnoreCase(definido.getNombre())) {
							existe = true;
							break;
						}
					}
					if (!existe) {
						motivo = new Motivo();
						motivo.setNombre(zona);
						motivos.add(motivo);
					}
				}
			}
			lv.setAdapter(new MotivosIncidenciasAdapter(getActivity().getApplicationContext(), motivos));
		}
	}

}
