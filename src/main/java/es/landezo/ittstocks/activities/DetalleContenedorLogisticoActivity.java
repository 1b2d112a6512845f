/*
 * Shows the packages of one logistics container and lets the user remove packages from a shipment
 * or open one to change it. loadActivity reads the container, shipment and agency from the extras,
 * then asks Llamadas for a ticket and for the container. Every server reply comes back through
 * onAsyncTaskReturn by key and is handled by a validar method. A scan, a manual entry or a long
 * press on the list opens a yes/no dialog, and onSi sends the delete with the current ticket. The
 * ProgressDialog is shared by all calls and is dismissed in onDestroy.
 */
package es.landezo.ittstocks.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.DetalleContenedorLogisticoAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoLineas;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

/**
 * Inherits the manual entry field txtConsulta, its button btnConsulta, scanReceiver and
 * setDestroyBarcodes from BusquedaActivity.
 */
public class DetalleContenedorLogisticoActivity extends BusquedaActivity
		implements MensajeSimpleSiFragment.MensajeFragmentSiListener,
		EjecucionAsyncTask.AsyncTaskListener {

	// UI references.
	private TextView lblContenedor;
	private TextView lblAgencia;
	private TextView lblContador;
	private TextView lblConfirme;
	private TextView lblUbicacion;
	private ListView lv;

	private Llamadas llamadas;

	/**
	 * Set to "" rather than null when the extra is missing, and compared without case against "E"
	 * plus idEnvio to detect the shipment's automatic container.
	 */
	private String idContenedorLogistico;
	private long idEnvio;
	/**
	 * Lines shown by the adapter; the same list instance is cleared and refilled on every load, so
	 * the adapter, created once, keeps pointing at it.
	 */
	private List<ContenedorLogisticoLineas> bultos;

	/**
	 * Line the confirmation dialog refers to; it is set by either goEliminarTracking overload
	 * before the dialog and read by onSi through eliminarTracking.
	 */
	private ContenedorLogisticoLineas trackingSeleccionado;
	private ContenedorLogistico contenedorActual;

	private DetalleContenedorLogisticoAdapter adapter;

	private ProgressDialog dialog;

	private String nombreAgencia;

	//Tipo de mensaje
	private int tipoMensaje;

	//Indica si se destruyen los lectores de códigos al salir
	private boolean volver;

	/**
	 * Ticket sent with each deletion, built as Comun.idPDA followed by the server's message; it
	 * stays empty until the first reply with id 1.
	 */
	private String ticket;


	/**
	 * Request code for the child screens; any return with it reloads the container, whatever the
	 * result code.
	 */
	private final int VOLVER_REQ = 10;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detalle_contenedor_logistico);

		//Orientación de la pantalla según el modelo de PDA
		Comun.orientacionPantalla(Comun.modeloId, this);

		if (Comun.cargarCreate(this)) {
			loadActivity();


			// Lectura manual
			btnConsulta.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					leer(txtConsulta.getText().toString());
				}
			});


			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
					ContenedorLogisticoLineas cl = (ContenedorLogisticoLineas) adapterView.getAdapter().getItem(position);

					selectBulto(cl.getTracking());
				}
			});


			// The delete menu is only attached for the automatic container; this check reads
			// idEnvio and idContenedorLogistico, so it must run after loadActivity.
			if (isContenedorAutomatico()) {
				lv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
					@Override
					public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
						contextMenu.add(0, 0, 0, getString(R.string.eliminar_tracking));

						for (int i = 0; i < contextMenu.size(); i++) {
							contextMenu.getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
								@Override
								public boolean onMenuItemClick(MenuItem menuItem) {
									AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
									int id = menuItem.getItemId();
									// The position indexes bultos directly, which holds because
									// the adapter was built on that same list.
									int position = info.position;

									switch (id) {
										case 0:
											goEliminarTracking(position);
											return true;
										default:
											return false;
									}
								}
							});
						}
					}
				});
			}
		}
	}


	private void loadActivity() {
		llamadas = new Llamadas(this, this);

		lblContenedor = (TextView) findViewById(R.id.lblDetalleLogisticoContenedor);
		lblAgencia = (TextView) findViewById(R.id.lblDetalleLogisticoAgencia);
		lblContador = (TextView) findViewById(R.id.lblDetalleLogisticoBultos);
		lblConfirme = (TextView) findViewById(R.id.lblDetalleLogisticoConfirme);
		lblUbicacion = (TextView) findViewById(R.id.lblDetalleLogisticoUbicacion);
		lv = (ListView) findViewById(R.id.lvDetalleLogistico);

		ticket = "";


		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			nombreAgencia = extras.getString("nombreAgencia") == null ? "" : extras.getString("nombreAgencia");
			idContenedorLogistico = extras.getString("idContenedorLogistico") == null ? "" : extras.getString("idContenedorLogistico");
			idEnvio = extras.getLong("idEnvio");
			volver = extras.getBoolean("volver");
		}

		// For example idEnvio 123 gives "E123", and a container id of "e123" also matches because
		// case is ignored; only then is the confirmation label shown.
		String contenedorAutomatico = "E" + idEnvio;
		lblConfirme.setVisibility(idContenedorLogistico.equalsIgnoreCase(contenedorAutomatico) ? View.VISIBLE : View.GONE);
		lblAgencia.setText(nombreAgencia);

		// The ticket and container requests are both asynchronous, and the code does not wait for
		// one before starting the other.
		getTicket();

		initScanner(volver);

		// With no container id nothing is loaded, so the list stays empty and bultos stays null.
		if (!idContenedorLogistico.isEmpty()) {
			cargarContenedor();
		}
	}

	private void initScanner(boolean destroy) {
		setDestroyBarcodes(destroy);
		scanReceiver = new ScannerResultReceiver();
	}

	private boolean isContenedorAutomatico() {
		String contenedorAutomatico = "E" + idEnvio;

		if (idContenedorLogistico.equalsIgnoreCase(contenedorAutomatico)) {
			return true;
		}

		return false;
	}

	private void confirmarLectura(String trackingOriginal) {

		// Readings outside the automatic container are ignored. Inside it, only a 20-character
		// EAN-128 that parses as a matricula is reduced to its serial code; any other reading is
		// used as the tracking unchanged.
		if(isContenedorAutomatico()) {
			String tracking = trackingOriginal;

			if (CodigoBarras.esEan128(trackingOriginal) && trackingOriginal.length() == 20) {
				TEAN128 ean128 = CodigoBarras.analizaCodigoBarras(trackingOriginal, true);

				if (ean128 != null && ean128.isMatricula()) {
					tracking = ean128.getCodigoSeriado();
				}
			}

			goEliminarTracking(tracking);
		}
	}


	private void leer(final String lectura) {
		// Posts the check to the UI thread so the dialog is shown there even when the reading
		// comes from the scanner receiver.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				confirmarLectura(lectura);
			}
		});
	}

	private void pulsarEnter() {
		// The scanner's enter only submits when the manual field has focus.
		if (txtConsulta.isFocused()) {
			leer(txtConsulta.getText().toString());
		}
	}

	private void limpiarInputs() {
		txtConsulta.setText("");
	}


	private void cargarContenedor() {
		// Reuses the shared dialog, creating it through Comun.rellenaDialog on first use and
		// otherwise only changing its message.
		if (dialog == null) {
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_contenedor_logistico));
		} else {
			dialog.setMessage(getString(R.string.cargando_contenedor_logistico));
		}

		llamadas.contenedorLogistico(idContenedorLogistico, 1, 1, 0, dialog);
	}

	private void eliminarTracking() {
		if (trackingSeleccionado != null) {
			eliminarTracking(trackingSeleccionado.getTracking());
		}
	}

	private void eliminarTracking(String tracking) {
		// Deletion is skipped when no shipment id came in the extras, since getLong then leaves
		// idEnvio at 0.
		if (idEnvio > 0) {
			if (dialog == null) {
				dialog = Comun.rellenaDialog(this, dialog, getString(R.string.eliminando_tracking));
			} else {
				dialog.setMessage(getString(R.string.eliminando_tracking));
			}

			String contenedorAutomatico = "E" + idEnvio;
			// Tells the server whether the tracking is being removed from the automatic container,
			// using the same "E" plus idEnvio rule.
			boolean delContenedor = idContenedorLogistico.equalsIgnoreCase(contenedorAutomatico);

			llamadas.deleteTrackingEnEnvio(tracking, idEnvio, ticket, delContenedor, dialog);
		}
	}

	private void goEliminarTracking(int position) {
		if (bultos != null && !bultos.isEmpty()) {
			trackingSeleccionado = bultos.get(position);

			if (trackingSeleccionado != null) {
				tipoMensaje = 1;

				// The question shows the line's SSCC, while the delete later sends its tracking.
				Comun.mensajeSimpleSi(this, getString(R.string.desea_eliminar_bulto) + " " + trackingSeleccionado.getSscc() + " " + getString(R.string.del_envio));
			}
		}
	}

	private void goEliminarTracking(String tracking) {
		// A reading has no list line, so a new line carrying only the tracking becomes the
		// selection that eliminarTracking reads.
		trackingSeleccionado = new ContenedorLogisticoLineas();
		trackingSeleccionado.setTracking(tracking);

		tipoMensaje = 1;

		Comun.mensajeSimpleSi(this, getString(R.string.desea_eliminar_bulto) + " " + trackingSeleccionado.getTracking() + " " + getString(R.string.del_envio));
	}


	private void validarTicket(Object resultado) {
		String mensajeError = "";

		if (resultado != null) {
			Respuesta r = (Respuesta) resultado;

			// Only a reply with id 1 replaces the ticket; other ids keep the previous ticket
			// without any message.
			if (r.getId() == 1) {
				ticket = Comun.idPDA + r.getMensaje();
			}
		} else {
			mensajeError = getString(R.string.error_cargar_ticket);
		}

		if (!mensajeError.isEmpty()) {
			Toast.makeText(getApplicationContext(), mensajeError, Toast.LENGTH_LONG).show();
		}
	}


	private void validarContenedor(Object resultado) {
		String mensajeError = "";
		boolean error = true;

		if (resultado != null) {
			ContenedorLogisticoResponse r = (ContenedorLogisticoResponse) resultado;

			if (r.getRespuesta() != null) {
				// Id 1 fills the screen from the first container in the list. Id 2 is not treated
				// as an error, so its message is shown as a toast and the screen closes. Any other
				// id opens the error screen. An empty server message shows nothing and keeps the
				// screen open.
				if (r.getRespuesta().getId() == 1) {
					//Contenedor cargado correctamente
					error = false;

					if (r.getLista() != null && !r.getLista().isEmpty()) {

						if (r.getLista().get(0) != null) {
							contenedorActual = r.getLista().get(0);

							rellenarDatosContenedor(contenedorActual);
						}
					}
				} else {
					if (r.getRespuesta().getId() == 2) {
						error = false;
					}

					mensajeError = r.getRespuesta().getMensaje();
				}
			} else {
				mensajeError = getString(R.string.error_cargar_bultos);
			}
		} else {
			mensajeError = getString(R.string.error_cargar_bultos);
		}

		if (!mensajeError.isEmpty()) {
			if (error) {
				Pantallas.goMostrarMensajeError(this, mensajeError);
			} else {
				Toast.makeText(getApplicationContext(), mensajeError, Toast.LENGTH_LONG).show();

				finish();
			}
		}
	}

	private void validarEliminarTracking(Object resultado) {
		String mensaje = "";
		boolean error = true;

		if (resultado != null) {
			Respuesta r = (Respuesta) resultado;

			// Success refreshes the ticket and reloads the container so the removed package
			// disappears; a refused delete also refreshes the ticket, but a null reply does not.
			if (r.getId() == 1) {
				mensaje = getString(R.string.bulto_eliminado_correctamente);
				error = false;

				getTicket();

				//Volvemos a cargar el contenedor
				cargarContenedor();
			} else {
				mensaje = r.getMensaje();

				getTicket();
			}
		} else {
			mensaje = getString(R.string.error_eliminar_contenedor_logistico);
		}

		if (!mensaje.isEmpty()) {
			if (error) {
				Comun.sonidoError(this);

				Pantallas.goMostrarMensajeError(this, mensaje);
			} else {
				Comun.sonidoCorrecto(this);

				Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
			}
		}
	}


	/**
	 * Limpia el componente list.
	 */
	private void clearLineas() {
		// Clearing in place instead of creating a new list keeps the adapter's reference valid.
		trackingSeleccionado = null;

		if (bultos == null) {
			bultos = new ArrayList<ContenedorLogisticoLineas>();
		} else {
			bultos.clear();
		}
	}

	private void getTicket() {
		llamadas.ticket();
	}

	/**
	 * Rellenamos los componentes del panel con los datos del contenedor.
	 *
	 * @param contenedorLogistico Contenedor logístico.
	 */
	private void rellenarDatosContenedor(ContenedorLogistico contenedorLogistico) {
		if (contenedorLogistico != null) {
			lblContenedor.setText(contenedorLogistico.getIdContenedorLogistico());
			lblUbicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(contenedorLogistico.getEtiquetaAlt(), 1), getApplicationContext()));

			clearLineas();

			bultos.addAll(contenedorLogistico.getLineas());

			if (adapter == null) {
				adapter = new DetalleContenedorLogisticoAdapter(getApplicationContext(), bultos);
				lv.setAdapter(adapter);
			}

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

			// The agency from the extras takes priority. Only when that label is blank is the
			// container's tracking agency used, or failing that its transport agency, each only
			// when its id is above 0.
			if (lblAgencia.getText().toString().isEmpty()) {
				if (contenedorLogistico.getIdAgenciaTransporteTracking() > 0) {
					lblAgencia.setText(contenedorLogistico.getAgenciaTransporteTracking());
				} else if (contenedorLogistico.getIdAgenciaTransporte() > 0) {
					lblAgencia.setText(contenedorLogistico.getAgenciaTransporte());
				}
			}

			// With three lines the counter reads "3 " followed by the bulto string.
			lblContador.setText(bultos.isEmpty() ? getString(R.string.contenedor_logistico_sin_bultos) : bultos.size() + " " + getString(R.string.bulto));
		}
	}


	private void selectBulto(String bulto) {
		// Opens the package change screen only when lines are loaded, with isCarga false; its
		// return reloads the container through onActivityResult.
		if (bultos != null && !bultos.isEmpty()) {
			// Llamar a la actividad de cambio de bulto
			Intent i = new Intent(this, CambiarBultoContenedorLogisticoActivity.class);
			Bundle b = new Bundle();
			b.putString("nombreAgencia", nombreAgencia);
			b.putString("bulto", bulto);
			b.putBoolean("isCarga", false);
			i.putExtras(b);

			startActivityForResult(i, VOLVER_REQ);
		}
	}


	private void goMoverLogistico() {
		// Nothing happens until a container has been loaded.
		if (contenedorActual != null) {
			Pantallas.goMovimientoPaletsLogisticos(this, contenedorActual.getIdContenedorLogistico(), 1, VOLVER_REQ);
		}
	}

	private void dismissDialogs() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private void volver() {
		// Back always reports RESULT_OK to the caller.
		setResult(Activity.RESULT_OK);
		finish();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		dismissDialogs();
	}


	@Override
	public void onBackPressed() {
		volver();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case VOLVER_REQ:
				// Refrescar la pantalla
				cargarContenedor();
				break;
		}
	}


	@Override
	public void onSi() {
		switch (tipoMensaje) {
			case 1:
				eliminarTracking();
				break;

			case 2:
				volver();
				break;
		}
	}


	@Override
	public void onAsyncTaskReturn(String key, Object resultado) {
		switch (key) {
			case "getTicket":
				//Guardamos el ticket obtenido
				validarTicket(resultado);
				break;

			case "getContenedorLogistico":
				validarContenedor(resultado);
				break;

			case "delTrackingEnEnvio":
				validarEliminarTracking(resultado);
				break;
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_generico, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		boolean procesandoIcono = false;

		View vMenuItem = findViewById(R.id.itemGenerico);

		// The icon's view is registered for a context menu on every selection, so tapping the icon
		// opens the menu built in onCreateContextMenu.
		registerForContextMenu(vMenuItem);

		Comun.eliminarLongPress(vMenuItem);


		switch (id) {

			//Mostramos el menú contextual
			case R.id.itemGenerico:
				vMenuItem.showContextMenu();
				procesandoIcono = true;
				break;
		}

		return procesandoIcono;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		MenuInflater inflater = getMenuInflater();

		// This activity-level menu serves the icon; the list installs its own menu listener in
		// onCreate, and that menu's item listener handles deletion.
		inflater.inflate(R.menu.menu_detalle_logistico, menu);

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.moverLogistico:
				goMoverLogistico();
				return true;

			default:
		}

		return false;
	}

	/**
	 * BroadcastReceiver para eventos de scanner.
	 */
	private class ScannerResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// process the scanned result
			if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
				final String scanResult = intent.getStringExtra("value");

				if (scanResult != null && !scanResult.isEmpty()) {
					leer(scanResult);

					// The reading was already passed to leer as a string, so clearing the field on
					// these models does not change what is checked.
					if (ModeloPDA.isControlEAN(Comun.modeloId)) {
						limpiarInputs();
					}
				} else {
					// A broadcast without a value may carry an enter flag of "1", which submits
					// the manual field.
					final String enter = intent.getStringExtra("enter");

					if (enter != null && enter.equals("1")) {
						pulsarEnter();
					}
				}
			}
		}
	}
}
