package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.PropuestaEnvioAdapter;
import es.landezo.ittstocks.entities.Comparadores;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.FiltroFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.PropuestaEnvio;
import es.landezo.ittwsEntidades.wsAlmacen.PropuestaEnvioRespuesta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Actividad que muestra la propuesta de envio de la agencia.
 */
public class PropuestaEnvioActivity extends TituloActivity implements EjecucionAsyncTask.AsyncTaskListener, FiltroFragment.FiltroListener {

	/** Identificador de la solicitud de actualizar. */
	private final int REFRESCAR_REQ = 10;
	/** Identificador del envio. */
	private long idEnvio;
	/** Identificador de la agencia. */
	private long idAgencia;
	/** Nombre de la agencia. */
	private String nombreAgencia;
	/** Fecha de salida del envio. */
	private String fechaSalida;
	/** TextView de la agencia. */
	private TextView lblAgencia;
	/** TextView del numero. */
	private TextView lblNumero;
	/** ListView de la propuesta. */
	private ListView lv;
	/** Boton para ver el detalle del envio. */
	private Button btnDetalle;
	/** Boton para cargar en camion. */
	private Button btnCargar;
	/** Objeto para realizar las llamadas al WS. */
	private Llamadas llamadas;
	/** ProgressDialog. */
	private ProgressDialog dialog;
	/** Lista de propuesta de envio. */
	private List<PropuestaEnvio> propuesta;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_propuesta_envio);
		Comun.orientacionPantalla(Comun.modeloId, this);

		// Views, listeners and the first load are set up only when cargarCreate allows it.
		if (Comun.cargarCreate(this)) {
			loadActivity();
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					selectPropuesta((PropuestaEnvio) parent.getAdapter().getItem(position));
				}
			});
			btnDetalle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goDetalleEnvio();
				}
			});
			btnCargar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goCargarCamion();
				}
			});
		}
	}

	/**
	 * Carga los datos de la actividad.
	 */
	private void loadActivity() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Missing keys leave the ids at 0 and the name and date as empty strings. Without
			// extras at all, the name and date stay null.
			idEnvio = bundle.getLong("idEnvio");
			idAgencia = bundle.getLong("idAgencia");
			nombreAgencia = bundle.getString("nombreAgencia") != null ? bundle.getString("nombreAgencia") : "";
			fechaSalida = bundle.getString("fechaSalida") != null ? bundle.getString("fechaSalida") : "";
		}
		setTitulo(getString(R.string.propuesta_envio) + " " + idEnvio, true, true);

		lblAgencia = (TextView) findViewById(R.id.lblPropuestaEnvioAgencia);
		lblNumero = (TextView) findViewById(R.id.lblPropuestaEnvioNumero);
		lv = (ListView) findViewById(R.id.lvPropuestaEnvio);
		btnCargar = (Button) findViewById(R.id.btnPropuestaEnvioCargar);
		btnDetalle = (Button) findViewById(R.id.btnPropuestaEnvioDetalle);

		llamadas = new Llamadas(this, this);

		lblAgencia.setText(nombreAgencia);

		cargarPropuestaEnvio();
	}

	/**
	 * Limpia la propuesta de existir.
	 */
	private void clearPropuesta() {
		// The list is cleared in place rather than replaced, so the adapter built in
		// refrescarPropuesta keeps pointing at the current data.
		if (propuesta == null) {
			propuesta = new ArrayList<>();
		} else {
			propuesta.clear();
		}
	}

	/**
	 * Actualiza la lista de propuesta de envio.
	 */
	private void refrescarPropuesta() {
		// The adapter is created only once and holds the same propuesta list instance, so later
		// loads just notify it of changes.
		if (lv.getAdapter() == null) {
			lv.setAdapter(new PropuestaEnvioAdapter(getApplicationContext(), propuesta));
		} else {
			PropuestaEnvioAdapter adapter = (PropuestaEnvioAdapter) lv.getAdapter();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Actualiza el adapter.
	 */
	private void resetFiltro() {
		PropuestaEnvioAdapter adapter = (PropuestaEnvioAdapter) lv.getAdapter();
		if (adapter != null) {
			adapter.clearHiddenItems();
		}
		setNumeroPropuesta(0);
	}

	/**
	 * Actualiza el numero de propuestas de envio.
	 * @param ocultos Numero de registros ocultos.
	 */
	private void setNumeroPropuesta(int ocultos) {
		// Shown count is total minus hidden. For example, 12 items with 5 hidden shows "7"
		// followed by the elements label.
		String numero = (propuesta.size() - ocultos) + " " + getString(R.string.elemento_s);
		lblNumero.setText(numero);
	}

	/**
	 * Filtra los resultados.
	 * @param filtro Texto para filtrar.
	 */
	private void filtrar(String filtro) {
		// Positions passed to hideItem come from iterating propuesta, so they only match adapter
		// positions because the adapter was built over this same list.
		PropuestaEnvioAdapter adapter = (PropuestaEnvioAdapter) lv.getAdapter();
		if (adapter != null) {
			// Previous hidden items are cleared first, so each filter starts from the full list
			// and filters never stack.
			adapter.clearHiddenItems();
			int ocultos = 0;
			setNumeroPropuesta(0);
			if (propuesta != null) {
				int i = 0;
				for (PropuestaEnvio p : propuesta) {
					// Matching is a case-insensitive substring test over several fields. An item
					// is hidden only when none of them contains the text.
					if (!(p.getSscc().toLowerCase().contains(filtro.toLowerCase())
							|| p.getTracking().toLowerCase().contains(filtro.toLowerCase())
							|| p.getCodigoBarras().toLowerCase().contains(filtro.toLowerCase())
							|| p.getPedido().toLowerCase().contains(filtro.toLowerCase())
							|| String.valueOf(p.getIdTercero()).toLowerCase().contains(filtro.toLowerCase())
							|| p.getNombreTercero().toLowerCase().contains(filtro.toLowerCase())
							|| String.valueOf(p.getIdExpedicion()).toLowerCase().contains(filtro.toLowerCase()))) {
						adapter.hideItem(i);
						ocultos++;
					}
					i++;
				}
				setNumeroPropuesta(ocultos);
			}
		}
	}

	/**
	 * Abre la pestaña para ver la informacion de la CU, o paleta.
	 * @param propuesta PropuestaEnvio con la informacion del elemento.
	 */
	private void selectPropuesta(PropuestaEnvio propuesta) {
		if (propuesta != null) {
			// Type 1 opens the logistic container detail and type 2 opens the pallet query. Any
			// other type does nothing.
			switch (propuesta.getTipo()) {
				case 1:
					// CU
					Pantallas.goDetalleContenedorLogistico(PropuestaEnvioActivity.this, propuesta.getSscc(), nombreAgencia,
							idEnvio, false, 0);
					break;
				case 2:
					// Paleta
					Pantallas.goConsultaPalets(PropuestaEnvioActivity.this, true, propuesta.getSscc(), false);
					break;
			}
		}
	}

	/**
	 * Abre la pestaña del detalle del envio.
	 */
	private void goDetalleEnvio() {
		// Both child screens are opened with REFRESCAR_REQ, so the proposal is reloaded when they
		// return.
		Pantallas.goDetalleEnvio(PropuestaEnvioActivity.this, idEnvio, nombreAgencia, idAgencia, fechaSalida, false, false, REFRESCAR_REQ);
	}

	/**
	 * Abre la pestaña para cargar el camion.
	 */
	private void goCargarCamion() {
		Pantallas.goCargarCamion(PropuestaEnvioActivity.this, idEnvio, 1, nombreAgencia, idAgencia, false, REFRESCAR_REQ);
	}

	/**
	 * Carga la propuesta de envio desde el servidor.
	 */
	private void cargarPropuestaEnvio() {
		// One progress dialog is reused across reloads. Later calls only change its message.
		if (dialog == null) {
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_propuesta_envio));
		} else {
			// Cambia el mensaje del dialogo
			dialog.setMessage(getString(R.string.cargando_propuesta_envio));
		}
		llamadas.proponerCargarEnvio(idEnvio, dialog);
	}

	/**
	 * Valida la respuesta de la obtencion de la propuesta de envio.
	 * @param result Objeto con el resultado de la llamada al WS.
	 */
	private void validarPropuestaEnvio(Object result) {
		String mensaje;
		if (result != null) {
			PropuestaEnvioRespuesta propuestaEnvioRespuesta = (PropuestaEnvioRespuesta) result;
			if (propuestaEnvioRespuesta.getRespuesta() != null) {
				// A response id of 1 means success. Any other id shows the server's own message.
				if (propuestaEnvioRespuesta.getRespuesta().getId() == 1) {
					// Resultado OK, se limpia la lista y se actualiza
					clearPropuesta();
					if (propuestaEnvioRespuesta.getPropuesta() != null && !propuestaEnvioRespuesta.getPropuesta().isEmpty()) {
						propuesta.addAll(propuestaEnvioRespuesta.getPropuesta());
						// Sorting happens before the adapter is refreshed, so list positions and
						// the sorted order agree.
						Collections.sort(propuesta, Comparadores.PropuestaEnvioComparator);
						refrescarPropuesta();
						// After a reload any previous filter is dropped, so the count shows every
						// item.
						resetFiltro();
						mensaje = "";
					} else {
						refrescarPropuesta();
						resetFiltro();
						mensaje = getString(R.string.sin_propuesta_envio);
					}
				} else {
					// Resultado error, se muestra el mensaje del servidor
					mensaje = propuestaEnvioRespuesta.getRespuesta().getMensaje();
				}
			} else {
				// Si la respuesta esta a null algo ha ido mal
				mensaje = getString(R.string.error_cargar_propuesta_envio);
			}
		} else {
			// Si da error, no obtenemos respuesta
			mensaje = getString(R.string.error_cargar_propuesta_envio);
		}
		// An empty message means the load succeeded with data, so no error screen is opened.
		if (!mensaje.isEmpty()) {
			Pantallas.goMostrarMensajeError(this, mensaje);
		}
	}

	/**
	 * Cierra los dialogos.
	 */
	private void dismissDialogs() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reload happens for this request whatever the result code, including a cancelled
		// child screen.
		if (requestCode == REFRESCAR_REQ) {
			// Realizar la llamada para refrescar la propuesta
			cargarPropuestaEnvio();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// Only the refresh item is handled here. Any other item returns false, even though the
		// superclass has already seen it.
		switch (item.getItemId()) {
			case R.id.actualizar:
				cargarPropuestaEnvio();
				return true;
			default:
				return false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed on destroy so it is not left attached to a finished activity.
		dismissDialogs();
	}

	@Override
	public void onAsyncTaskReturn(String nombre, Object resultado) {
		// Async results are dispatched by call name. Names other than proponerCargarEnvio are
		// ignored.
		switch (nombre) {
			case "proponerCargarEnvio":
				validarPropuestaEnvio(resultado);
				break;
		}
	}

	@Override
	public void onAceptarFiltro(String dato) {
		filtrar(dato);
	}
}
