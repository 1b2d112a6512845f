/*
 * Android screen that picks a shipping expedition from a scanned container code (SSCC), then adds
 * scanned empty containers to it or removes listed ones. In state EXPEDICION a reading is looked
 * up through CodigoContenedores, and onConsultarContenedor accepts only an open expedition pallet.
 * That pallet becomes pActual, the state switches to CREAR, and the expedition's container list is
 * loaded through Llamadas. Every server reply comes back through onAsyncTaskReturn, which routes
 * it by its code string. The ticket field is refreshed after loads and failed changes and is sent
 * with each add or remove, while yes/no dialogs report back through onActivityResult.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.CrearContenedoresExpedicionAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.CodigoContenedores;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.ListaContenedorExpedicionRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

public class CrearContenedoresExpedicionActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener,
		CodigoContenedores.CodigoContenedoresListener, CrearContenedoresExpedicionAdapter.CrearContenedoresExpedicionListener {
	/**
	 * Request codes that tell the clear-data dialog and the delete-container dialog apart in
	 * onActivityResult.
	 */
	private final int LIMPIAR_REQ = 10, ELIMINAR_REQ = 100;

	/**
	 * In EXPEDICION a reading selects an expedition; in CREAR a reading is attached as an empty
	 * container to the selected one.
	 */
	private enum Estado { EXPEDICION, CREAR }

	private CodigoContenedores codigoContenedores;
	private ContenedorExpedicion contenedorEliminar;
	private Estado mEstado;
	private LinearLayout lytTercero;
	private ListView lv;
	private ProgressDialog dialog;
	private RelativeLayout lytDatos;
	/**
	 * Ticket returned by llamadas.validarTicket and sent with each add or remove; it stays null
	 * until the first getTicket reply arrives.
	 */
	private String ticket;
	private TextView lblConfirme, lblExpedicion, lblNumero, lblPedido, lblTercero;
	private Button btnImprimir;
	/**
	 * Same list instance the adapter is built on, so it is cleared and refilled in place and never
	 * reassigned once created.
	 */
	private List<ContenedorExpedicion> contenedores;
	private Llamadas llamadas;
	/**
	 * Pallet whose data identifies the current expedition; set only by rellenarDatosExpedicion and
	 * reset to null by clear.
	 */
	private Palet pActual;
	/**
	 * Read from the "volver" intent extra and handed to setDestroyBarcodes; false when no extras
	 * are present.
	 */
	private boolean volver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crear_contenedores_expedicion);

		Comun.orientacionPantalla(Comun.modeloId, this);
		
		// Views and listeners are set up only when Comun.cargarCreate returns true.
		if (Comun.cargarCreate(this)) {
			loadActivity();
			
			btnConsulta.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					leer(txtConsulta.getText().toString());
				}
			});
			
			btnImprimir.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goOpcionesImpresion();
				}
			});
		}
	}

	private void loadActivity() {
		llamadas = new Llamadas(this, this);
		
		codigoContenedores = new CodigoContenedores(this, llamadas, this);
		
		lblConfirme = (TextView) findViewById(R.id.lblCrearContenedoresExpedicionConfirme);
		lblExpedicion = (TextView) findViewById(R.id.lblCrearContenedoresExpedicionExpedicion);
		lblPedido = (TextView) findViewById(R.id.lblCrearContenedoresExpedicionPedido);
		lblTercero = (TextView) findViewById(R.id.lblCrearContenedoresExpedicionTercero);
		lblNumero = (TextView) findViewById(R.id.lblCrearContenedoresExpedicionNumero);
		
		btnImprimir = (android.widget.Button) findViewById(R.id.btnCrearContenedoresExpedicionImprimir);
		
		lytTercero = (LinearLayout) findViewById(R.id.lytCrearContenedoresExpedicionTercero);
		lytDatos = (android.widget.RelativeLayout) findViewById(R.id.lytCrearContenedoresExpedicionDatos);
		
		lv = (ListView) findViewById(R.id.lvCrearContenedoresExpedicion);
		
		// The third-party block is hidden or shown once, from a global flag, and is not changed
		// later.
		lytTercero.setVisibility(Comun.ocultarDatosTercero ? View.GONE : View.VISIBLE);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			volver = extras.getBoolean("volver");
		}
		
		// Creates the list before anything can call refrescarContenedores, which binds the adapter
		// to it.
		limpiarContenedores();
		
		setEstado(Estado.EXPEDICION);
		
		initScanner(volver);
	}
	
	private void initScanner(boolean destroyBarcodes) {
		setDestroyBarcodes(destroyBarcodes);

        // Assigned to the receiver field inherited from BusquedaActivity.
        scanReceiver = new ScannerResultReceiver();
	}
	
	private void setEstado(Estado estado) {
		switch (estado) {
		// Any unexpected value falls through to the EXPEDICION branch, so mEstado always ends up
		// as one of the two states.
		default:
		case EXPEDICION:
			mEstado = Estado.EXPEDICION;
			lblConfirme.setText(getString(R.string.confirme_sscc_expedicion));
			lytDatos.setVisibility(View.GONE);
			break;
		case CREAR:
			mEstado = Estado.CREAR;
			lblConfirme.setText(getString(R.string.confirme_contenedores_desea_aniadir));
			lytDatos.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	private void leerContenedor(String lectura) {
		String codigo = CodigoBarras.leerContenedor(this, lectura);
		
		// An empty string from CodigoBarras.leerContenedor means the reading was not accepted as a
		// container code, and it is ignored.
		if (!codigo.isEmpty()) {
			if (mEstado == Estado.EXPEDICION) {
				// The reply comes back as "getPalet", goes through codigoContenedores.validarSSCC
				// and ends in onConsultarContenedor.
				codigoContenedores.consultarSSCC(codigo, true, false, dialog);
			} else {
				// In CREAR the reading is sent as a new empty container for the current
				// expedition.
				contenedorVacioExpedicion(codigo, true);
			}
		}
	}
	
	private class ScannerResultReceiver extends BroadcastReceiver {

	    public void onReceive(Context context, Intent intent) {

	        // Only SCANRESULT broadcasts count; a non-empty "value" is a reading, otherwise an
	        // "enter" extra of "1" acts like the Enter key.
	        if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
	            String value = intent.getStringExtra("value");

	            if (value != null && !value.isEmpty()) {
	                leer(value);
	                // On models with EAN control the input box is emptied after each scanned
	                // reading.
	                if (ModeloPDA.isControlEAN(Comun.modeloId)) {
	                	limpiarInputs();
	                }
	            } else {
	                String enter = intent.getStringExtra("enter");
	                if (enter != null && enter.equals("1")) {
	                    pulsarEnter();
	                }
	            }
	        }
	    }
	}
	
	private void confirmarLectura(String lectura) {
		leerContenedor(lectura);
		
		Comun.hideTeclado(getCurrentFocus(), this);
	}

	private void leer(final String data) {
		// Queues the reading on the UI thread, so the view updates in confirmarLectura run there
		// whatever thread calls leer.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				confirmarLectura(data);
			}
		});
	}
	
	private void rellenarDatosExpedicion(Palet p) {
		String pedido;
		
		if (p != null) {
			pActual = p;
			
			// Order text is series, a space and number; for example series A and number 15 give "A
			// 15".
			pedido = pActual.getDatos().getSerie() + " " + pActual.getDatos().getNumero();
			
			lblExpedicion.setText("" + pActual.getDatos().getIdExpedicion());
			lblPedido.setText(pedido);
			lblTercero.setText(pActual.getDatos().getNombreTercero());
			
			setEstado(Estado.CREAR);
			
			// Switches to CREAR before loading, so scans made while the list loads are already
			// treated as additions.
			cargarContenedoresExpedicion();
		}
	}
	
	private void rellenarContenedoresExpedicion(List<ContenedorExpedicion> listaContenedores) {
		String numero;
		
		// Clearing first makes each reload replace the list rather than append to it.
		limpiarContenedores();
		
		if (listaContenedores != null && !listaContenedores.isEmpty()) {
			contenedores.addAll(listaContenedores);
			
			// For example three containers show "3 " followed by the containers label; an empty or
			// null list shows the label alone.
			numero = contenedores.size() + " " + getString(R.string.contenedores);
			lblNumero.setText(numero);
		} else {
			lblNumero.setText(getString(R.string.contenedores));
		}
		
		refrescarContenedores();
	}
	
	private void clear() {
		lblExpedicion.setText("");
		lblPedido.setText("");
		lblTercero.setText("");
		lblNumero.setText(getString(R.string.contenedores));
		
		pActual = null;
		contenedorEliminar = null;
		
		limpiarContenedores();
		
		refrescarContenedores();
		
		setEstado(Estado.EXPEDICION);
	}
	
	private void limpiarContenedores() {
		if (contenedores == null) {
			contenedores = new ArrayList<ContenedorExpedicion>();
		} else {
			contenedores.clear();
		}
	}
	
	private void refrescarContenedores() {
		CrearContenedoresExpedicionAdapter adapter;
		
		// The first call creates the adapter over the shared list; later calls only notify it,
		// since the list object stays the same.
		if (lv.getAdapter() == null) {
			lv.setAdapter(new CrearContenedoresExpedicionAdapter(getApplicationContext(), contenedores, this));
		} else {
			adapter = (CrearContenedoresExpedicionAdapter)lv.getAdapter();
			
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	private void goEliminarContenedorExpedicion(ContenedorExpedicion c) {
		String mensaje;
		
		if (c != null) {
			// Stored so that the delete dialog's answer in onActivityResult knows which container
			// to remove.
			contenedorEliminar = c;
			
			mensaje = getString(R.string.desea_eliminar_contenedor) + " " + contenedorEliminar.getSscc() + " " +
					getString(R.string.de_la_expedicion);
			
			Pantallas.goMostrarMensajeError(this, mensaje, Comun.getBotonesSiNo(this), ELIMINAR_REQ);
		}
	}
	
	private void preguntarLimpiarDatos() {
		// Only asks when an expedition is loaded in CREAR; otherwise back press does nothing here.
		if (pActual != null && mEstado == Estado.CREAR) {
			Pantallas.goMostrarMensajeError(this, getString(R.string.desea_limpiar_datos_expedicion),
					Comun.getBotonesSiNo(this), LIMPIAR_REQ);
		}
	}
	
	private void goOpcionesImpresion() {
		if (pActual != null && pActual.getDatos() != null) {
			// Sends the order, load and expedition ids of the current pallet; nothing happens
			// before an expedition is selected.
			Pantallas.goOpcionesImpresion(this, pActual.getDatos().getIdPedidoSalida(), pActual.getDatos().getIdCarga(),
					pActual.getDatos().getIdExpedicion(), "", 0);
		}
	}
	
	private void limpiarInputs() {
		txtConsulta.setText("");
	}
	
	private void pulsarEnter() {
		// Enter only submits when the input box has focus, so Enter events from the scanner are
		// ignored otherwise.
		if (txtConsulta.isFocused()) {
			leer(txtConsulta.getText().toString());
		}
	}
	
	private void dismissDialogs() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	private void getTicket() {
		llamadas.ticket();
	}
	
	private void cargarContenedoresExpedicion() {
		String mensaje;
		
		if (pActual != null && pActual.getDatos() != null) {
			mensaje = getString(R.string.cargando_contenedores_expedicion);
			
			// One progress dialog is created on first use and reused afterwards with a new
			// message.
			if (dialog == null) {
				dialog = Comun.rellenaDialog(this, dialog, mensaje);
			} else {
				dialog.setMessage(mensaje);
			}
			
			llamadas.contenedoresExpedicion(pActual.getDatos().getIdPedidoSalida(), pActual.getDatos().getIdCarga(),
					0L, 1, dialog);
		}
	}
	
	private void validarCargarContenedoresExpedicion(Object result) {
		String mensajeError = "";
		
		if (result != null) {
			ListaContenedorExpedicionRespuesta listaContenedores = (ListaContenedorExpedicionRespuesta)result;
			
			if (listaContenedores.getRespuesta() != null) {
				// A reply id of 1 means success; any other id shows the server's message.
				if (listaContenedores.getRespuesta().getId() == 1) {
					rellenarContenedoresExpedicion(listaContenedores.getLista());
				} else {
					mensajeError = listaContenedores.getRespuesta().getMensaje();
				}
			} else {
				mensajeError = getString(R.string.error_cargar_contenedores);
			}
			
		} else {
			mensajeError = getString(R.string.error_cargar_contenedores);
		}
		
		// A new ticket is requested after every load attempt, successful or not, so the next add
		// or remove has one.
		getTicket();
		
		if (!mensajeError.isEmpty()) {
			Comun.sonidoError(this);

			Pantallas.goMostrarMensajeError(this, mensajeError);
		}
	}
	
	private void eliminarContenedorVacioExpedicion() {
		if (contenedorEliminar != null) {
			contenedorVacioExpedicion(contenedorEliminar.getSscc(), false);
		}
	}
	
	private void contenedorVacioExpedicion(String sscc, boolean esAniadir) {
		String mensaje;
		
		if (pActual != null && pActual.getDatos() != null) {
			mensaje = getString(esAniadir ? R.string.asociando_sscc_expedicion : R.string.eliminando_sscc_expedicion);
			
			if (dialog == null) {
				dialog = Comun.rellenaDialog(this, dialog, mensaje);
			} else {
				dialog.setMessage(mensaje);
			}
			
			llamadas.contenedorVacioExpedicion(dialog, sscc, pActual.getDatos().getIdExpedicion(), esAniadir, ticket);
		}
	}
	
	private void validarContenedorVacioExpedicion(Object result, boolean esAniadir) {
		String mensajeError = "";
		
		if (result != null) {
			Respuesta resultado = (Respuesta)result;
			
			// On success the list is reloaded, and that reload fetches the next ticket; on a
			// failed reply the ticket is fetched here directly, while a null result fetches none.
			if (resultado.getId() == 1) {
				Comun.sonidoCorrecto(this);

				cargarContenedoresExpedicion();
			} else {
				mensajeError = resultado.getMensaje();
				getTicket();
			}
			
		} else {
			// The fallback error text depends on whether the call was an add or a remove.
			mensajeError = getString(esAniadir ? R.string.error_asociar_sscc_expedicion :
				R.string.error_eliminar_sscc_expedicion);
		}
		
		if (!mensajeError.isEmpty()) {
			Comun.sonidoError(this);

			Pantallas.goMostrarMensajeError(this, mensajeError);
		}
	}

	@Override
	public void onConsultarContenedor(Palet pContenedor) {
		String mensajeError = "";
		
		// A null pallet leaves mensajeError empty, so nothing is shown and the state does not
		// change.
		if (pContenedor != null) {
			// Accepts only when the expedition id is above zero and the estado is 1; for example
			// id 0 gives the not-an-expedition error and estado 2 gives the closed-expedition
			// error.
			if (pContenedor.getDatos().getIdExpedicion() <= 0) {
				mensajeError = getString(R.string.contenedor_no_es_de_expedicion);
			} else if (pContenedor.getDatos().getEstado() != 1) {
				mensajeError = getString(R.string.confirme_contenedor_expedicion_cerrada);
			} else {
				rellenarDatosExpedicion(pContenedor);
			}
		}
		
		if (!mensajeError.isEmpty()) {
			Comun.sonidoError(this);

			Pantallas.goMostrarMensajeError(this, mensajeError);
		}
	}

	@Override
	public void onAsyncTaskReturn(String code, Object result) {
		int num = -1;
		// Local codes for the service replies; a code string not listed leaves num at -1, which
		// matches no case, so that reply is ignored.
		final int CONSULTAR_PALET = 0, CARGAR_CONTENEDORES = 1, OBTENER_TICKET = 2, ASOCIAR = 3, ELIMINAR = 4;
		
		switch (code) {
		case "getPalet": num = CONSULTAR_PALET; break;
		case "getContenedoresExpedicion": num = CARGAR_CONTENEDORES; break;
		case "getTicket": num = OBTENER_TICKET; break;
		case "asociarContenedorVacioExpedicion": num = ASOCIAR; break;
		case "deleteContenedorVacioExpedicion": num = ELIMINAR; break;
		}
		
		switch (num) {
		case CONSULTAR_PALET:
			codigoContenedores.validarSSCC(result);
			break;
		case CARGAR_CONTENEDORES:
			validarCargarContenedoresExpedicion(result);
			break;
		case OBTENER_TICKET:
			ticket = llamadas.validarTicket(result);
			break;
		case ASOCIAR:
			validarContenedorVacioExpedicion(result, true);
			break;
		case ELIMINAR:
			validarContenedorVacioExpedicion(result, false);
			break;
		}
	}

	@Override
	public void onBorrar(ContenedorExpedicion c) {
		goEliminarContenedorExpedicion(c);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		String result;
		
		// The dialog returns "1" for yes; any other answer leaves the data untouched.
		if (requestCode == LIMPIAR_REQ && resultCode == RESULT_OK) {
			result = data.getStringExtra("result");
			
			switch (result) {
			case "1": clear(); break;
			default: break;
			}
		}
		
		if (requestCode == ELIMINAR_REQ && resultCode == RESULT_OK) {
			result = data.getStringExtra("result");
			
			switch (result) {
			// Deletes the container kept in contenedorEliminar, reusing the same service path as
			// adding with esAniadir false.
			case "1": eliminarContenedorVacioExpedicion(); break;
			default: break;
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back leaves the screen only in EXPEDICION; in CREAR it asks whether to clear the loaded
		// expedition instead.
		if (mEstado == Estado.EXPEDICION) {
			super.onBackPressed();
		} else {
			preguntarLimpiarDatos();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Closes the shared progress dialog if it is still showing when the activity is destroyed.
		dismissDialogs();
	}
}
