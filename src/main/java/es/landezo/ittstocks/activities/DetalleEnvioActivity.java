/*
 * Shows the logistic containers of one shipment for an agency and lets the operator remove
 * containers by scan or long press, open or close the shipment, start truck loading, and launch
 * printing and data-sending screens. loadActivity reads the shipment from the intent extras, then
 * asks Llamadas for a ticket and the container list. Each server reply comes back through
 * onAsyncTaskReturn, keyed by task name, and is handed to a matching validar method. Every server
 * call shares one ProgressDialog. Yes/no confirmations share tipoDialog, which onSi reads to know
 * which action the user accepted.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ContenedoresLogisticosAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.InputFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

import lr.utiles.Cadenas;

/**
 * Extends BusquedaActivity, which supplies txtConsulta, btnConsulta, scanReceiver and
 * setDestroyBarcodes used below. The listener interfaces let confirmation dialogs, the input
 * dialog and async server calls report back to this activity.
 */
public class DetalleEnvioActivity extends BusquedaActivity implements MensajeSimpleSiFragment.MensajeFragmentSiListener, InputFragment.InputListener, EjecucionAsyncTask.AsyncTaskListener {
	// PRIVATE
	private final int 					VOLVER_REQ 								= 10;
	/**
	 * Request codes tell onActivityResult which launched screen is answering. VOLVER_REQ reloads
	 * on any result, while this one reloads only on RESULT_OK.
	 */
	private final int 					IMPRIMIR_TRANSPORTE_REQ 				= 100;
	/**
	 * Used for the three-button exit-type dialog, whose "result" extra is passed on to
	 * confirmarSalida.
	 */
	private final int 					TIPO_SALIDA_REQ 						= 101;
	// DEFINICIÓN DE LA CLASE
	private class ScannerResultReceiver extends BroadcastReceiver {
		public void onReceive(Context contexto, Intent intent) {
			// Only the SCANRESULT action is handled, and any other broadcast reaching this
			// receiver is ignored.
			if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
				String leido = intent.getStringExtra("value");
				// An empty or missing "value" extra means the scanner reported a key press instead
				// of a read, so the "enter" extra is checked.
				if (leido != null && !leido.isEmpty()) {
					leer(leido);
					// On models where isControlEAN holds, the query box is emptied after each read
					// so the next scan does not append to the old text.
					if (ModeloPDA.isControlEAN(Comun.modeloId))
						limpiarInputs();
				}
				else {
					leido = intent.getStringExtra("enter");
					if (leido != null && leido.equals("1"))
						pulsarEnter();
				}
			}
		}
	}
	// MEMBER VARIABLES
	private int			 						tipoDialog;
	/**
	 * Set by cargarContenedores. When it is true and an open shipment loads with no containers,
	 * validarContenedores opens the exit-type dialog.
	 */
	private boolean		 						preguntarSalidaLogistico;
	private boolean								verCerrarEnvio;
	/**
	 * Starts from the intent extra and changes only after a successful open or close. While true,
	 * scans, deletions and the exit-type dialog are blocked.
	 */
	private boolean								envioCerrado;
	private boolean								cargarCamion;
	private boolean								verImprimirTransporte;
	private boolean								volver;
	private long 								idEnvio;
	/**
	 * Kept as text but converted with Long.valueOf when opening the loading and transport printing
	 * screens, so those paths need it to hold a number.
	 */
	private String								idAgencia;
	private String 								nombreAgencia;
	/**
	 * Built in validarTicket from the PDA id plus the server message, and sent with delete and
	 * state-change calls.
	 */
	private String 								ticket;
	/**
	 * Holds 5 for email or 6 for shipment data, so validarInformacionAdicional can pick the
	 * matching error text for a null reply.
	 */
	private int 								tipoLlamada;
	/**
	 * Holds 1 to close or 2 to open, so the reply handler knows which message and closed flag to
	 * apply.
	 */
	private int 								opcionCambiarEstadoEnvio;
	/**
	 * Created on first use and then reused by every server call, with only its message changed.
	 */
	private ProgressDialog 						dialog;
	private List<ContenedorLogistico> 			contenedores;
	private ContenedoresLogisticosAdapter 		adapter;
	/**
	 * Container targeted by a pending deletion. clearLista resets it to null whenever the list is
	 * reloaded.
	 */
	private ContenedorLogistico 				contenedorActual;
	private Llamadas 							llamadas;
	// UI 
	private ListView 							lv;
	private Button 								btnCargarEnvio;
	private TextView 							lblAgencia;
	private TextView 							lblContenedores;
	
	// *****************************************************************************************************************
	// * FUNCIONES OVERRIDE
	// *****************************************************************************************************************
	// FUNCIONES DE INICIO CARGA INTERFAZ 
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView(R.layout.activity_detalle_envio);
		// SETEA LA ORIENTACIÓN DE LA PANTALLA SEGÚN EL MODELO DE PDA  
		Comun.orientacionPantalla(Comun.modeloId, this);
		// Views get listeners and data only when Comun.cargarCreate returns true.
		if (Comun.cargarCreate(this)) {
			// INICIO VARIABLES
			loadActivity();
			// Tapping a row opens that container's detail under VOLVER_REQ, so returning from it
			// reloads the list.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
	            	ContenedorLogistico item = (ContenedorLogistico)parent.getAdapter().getItem(pos);
	            	goDetalleLogistico(item);
	            }
	        });
			// The long-press menu has one entry with id 0, which asks to delete the pressed row's
			// container.
			lv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
	            @Override
	            public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
			        menu.add(0,0,0,getString(R.string.eliminar_tracking));
			        for (int i = 0; i < menu.size(); i++)
			        	menu.getItem(i).setOnMenuItemClickListener(
			        			new MenuItem.OnMenuItemClickListener() {
									@Override
									public boolean onMenuItemClick(MenuItem item) {
										// The row position is used directly as an index into
										// contenedores, because the adapter is built on that same
										// list.
										int pos = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
										switch(item.getItemId()) {
										case 0:
											goEliminarTracking(pos);
											return true;
										}
										return false;
									}
					   			}
	 	        		);
	            }
	        });
			btnCargarEnvio.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goTiposSalida();
				}
			});
			// Pressing the query button sends the typed text down the same path as a scan.
			btnConsulta.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					leer(txtConsulta.getText().toString());
				}
			});
		}
	}
	private void loadActivity() {
		//variables
		llamadas = new Llamadas(this, this);
		Bundle extras = getIntent().getExtras();
		// Without extras, idEnvio stays 0 and the flags stay false. Null agency strings become
		// empty strings.
		if (extras != null) {
			idEnvio = extras.getLong("idEnvio");
			idAgencia = (extras.getString("idAgencia") != null) ? extras.getString("idAgencia") : "";
			nombreAgencia = (extras.getString("nombreAgencia") != null) ? extras.getString("nombreAgencia") : "";
			envioCerrado = extras.getBoolean("envioCerrado");
			cargarCamion = extras.getBoolean("cargarCamion");
			volver = extras.getBoolean("volver");
		}
		// defino los controles
		lblAgencia = (TextView)findViewById(R.id.lblDetalleEnvioAgencia);
		lblContenedores = (TextView)findViewById(R.id.lblDetalleEnvioContenedores);
		lv = (ListView)findViewById(R.id.lvDetalleEnvio);
		btnCargarEnvio = (Button)findViewById(R.id.btnDetalleEnvioCargarEnvio);
		// The truck-loading button appears only when the caller passed cargarCamion.
		btnCargarEnvio.setVisibility((cargarCamion) ? Button.VISIBLE : Button.GONE);
		// Carga datos iniciales
		ticket = "";
		preguntarSalidaLogistico = false;
		lblAgencia.setText(nombreAgencia);
		lblContenedores.setText("0 " + getString(R.string.contenedores_logisticos));
		verImprimirTransporte = Comun.comprobarConfiguracion("pda_imprimir_transporte_envio", "1");
		verCerrarEnvio = Comun.comprobarConfiguracion("pda_cerrar_envio", "1");
		// carga ticket y contenedores
		getTicket();
		initScanner(volver);
		// Passing true lets an empty, open shipment prompt for the exit type once on entry. Every
		// later reload passes false.
		cargarContenedores(true);
	}
	private void goTiposSalida() {
		// The answer comes back in onActivityResult under TIPO_SALIDA_REQ, and a closed shipment
		// never shows the dialog.
		if (!envioCerrado)
			Pantallas.goMostrarMensajeError(this, getString(R.string.desea_leer_contenedores_logisticos_completos) + "\n\n" + getString(R.string.o_bulto_a_bulto), 
				new String[] { getString(R.string.completos), getString(R.string.bulto_a_bulto), getString(R.string.cancelar) }, TIPO_SALIDA_REQ);
	}
	private void initScanner(boolean volver) {
		setDestroyBarcodes(volver);
		scanReceiver = new ScannerResultReceiver();
	}
	private void getTicket() {
		llamadas.ticket();
	}
	private void clearLista() {
		// Empties the existing list instead of replacing it once it exists, so the list given to
		// the adapter in rellenarDatosEnvio stays the one being filled.
		contenedorActual = null;
		if (contenedores == null)
			contenedores = new ArrayList<ContenedorLogistico> ();
		else
			contenedores.clear();
	}
	private void rellenarDatosEnvio() {
		// The adapter is created on the first fill only, and later loads just notify it.
		if (adapter == null) {
			adapter = new ContenedoresLogisticosAdapter(getApplicationContext(), contenedores, false);
			lv.setAdapter(adapter);
		}
		if (adapter != null) adapter.notifyDataSetChanged();
		// With 3 containers the label reads "3 " followed by the containers text, and an empty
		// list shows the no-containers text instead.
		lblContenedores.setText((contenedores.isEmpty()) ? getString(R.string.envio_sin_contenedores_logisticos) : contenedores.size() + " " + getString(R.string.contenedores_logisticos));
	}
	private void confirmarSalida(long id, int opcion) {
		// The option is the value 1 or 2 taken from the exit-type dialog's "result" extra.
		Pantallas.goCargarCamion(this, id, opcion, nombreAgencia, Long.valueOf(idAgencia), true, VOLVER_REQ);
	}
	private void goDetalleLogistico(final ContenedorLogistico item) {
		if (item != null)
			Pantallas.goDetalleContenedorLogistico(this, item.getIdContenedorLogistico(), nombreAgencia, idEnvio, true, VOLVER_REQ);
	}
	private void goEliminarTracking(int pos) {
		if (!envioCerrado) {
			if (contenedores != null && !contenedores.isEmpty()) {
				contenedorActual = contenedores.get(pos);
				if (contenedorActual != null) {
					// Ids starting with E or e are refused with an error sound and a toast. Other
					// ids ask for confirmation, with tipoDialog set to 1 so onSi deletes them.
					if (!contenedorActual.getIdContenedorLogistico().startsWith("E") && !contenedorActual.getIdContenedorLogistico().startsWith("e")) {
						tipoDialog = 1;
						Comun.mensajeSimpleSi(this, getString(R.string.desea_eliminar_contenedor) + " " + contenedorActual.getIdContenedorLogistico() + " " + getString(R.string.del_envio));
					}
					else {
						Comun.sonidoError(this);
						Toast l1 = Toast.makeText(getApplicationContext(), R.string.contenedores_logisticos_automaticos_no_eliminar, Toast.LENGTH_LONG);
						l1.show(); 
					}
				}
			}
		}
	}
	private void goEliminarTracking(String tracking) {
		// Builds a container that holds only the scanned id, so the confirmed deletion runs
		// through the same eliminarTracking path as a long-pressed row.
		contenedorActual = new ContenedorLogistico();
		contenedorActual.setIdContenedorLogistico(tracking);
		tipoDialog = 1;
		Comun.mensajeSimpleSi(this, getString(R.string.desea_eliminar_tracking) + " " + contenedorActual.getIdContenedorLogistico() + " " + getString(R.string.del_envio));
	}
	private void cargarContenedores(boolean preguntar) {
		this.preguntarSalidaLogistico = preguntar;
		if (dialog == null)
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_contenedores_logisticos_envio));
		else
			dialog.setMessage(getString(R.string.cargando_contenedores_logisticos_envio));
		// The reply arrives under the task name "getEnvioContenedoresLogisticos".
		llamadas.contenedoresLogisticosEnvio(idEnvio, dialog);
	}
	private void eliminarTracking() {
		// Does nothing when no container is pending, for example after a reload has cleared
		// contenedorActual.
		if (contenedorActual != null) eliminarTracking(contenedorActual.getIdContenedorLogistico());
	}
	private void eliminarTracking(String tracking) {
		if (dialog == null)
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.eliminando_tracking));
		else
			dialog.setMessage(getString(R.string.eliminando_tracking));
		// The reply arrives as "delTrackingEnEnvio" and carries the current ticket.
		llamadas.deleteTrackingEnEnvio(tracking, idEnvio, ticket, false, dialog);
	}
	private void cambiarEstadoEnvio(int opcion) {
		opcionCambiarEstadoEnvio = opcion;
		// Opcion 1 shows the closing message and any other value shows the opening one. onSi
		// passes 2 to open.
		String mensaje = (opcionCambiarEstadoEnvio == 1) ? getString(R.string.cerrando_envio) : getString(R.string.abriendo_envio);
		if (dialog == null)
			dialog = Comun.rellenaDialog(this, dialog, mensaje);
		else
			dialog.setMessage(mensaje);
		llamadas.cambiarEstadoEnvio(idEnvio, opcion, ticket, dialog);
	}

	// callback llamadas al ws
	private void validarTicket(Object ret) {
		String mensaje = "";
		// A reply whose id is not 1 leaves the ticket unchanged and shows nothing. Only a null
		// reply warns the user.
		if (ret != null) {
			Respuesta respuesta = (Respuesta)ret;
			// For example, a PDA id "7" and a message "123" give the ticket "7123".
			if (respuesta.getId() ==  1) 
				ticket = Comun.idPDA + respuesta.getMensaje();
		}
		else
			mensaje = getString(R.string.error_cargar_ticket);
		if (!mensaje.isEmpty()) {
			Toast l1 = Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG);
			l1.show(); 
		}
	}
	private void validarContenedores(Object ret) {
		String mensaje = "";
		if (ret != null) {
			ContenedorLogisticoResponse response = (ContenedorLogisticoResponse)ret;
			if (response.getRespuesta() != null) {
				if (response.getRespuesta().getId() == 1) {
					// A successful reply rebuilds the list from scratch. A server error keeps the
					// old list on screen and shows the server message.
					clearLista();
					if (response.getLista() != null && !response.getLista().isEmpty())
						contenedores.addAll(response.getLista());
					// This only fires on the initial load, because preguntarSalidaLogistico is
					// true only from loadActivity.
					if (!envioCerrado && contenedores.isEmpty() && preguntarSalidaLogistico)
						goTiposSalida();
					rellenarDatosEnvio();
				}
				else
					mensaje = response.getRespuesta().getMensaje();
			}
			else
				mensaje = getString(R.string.error_cargar_informacion_envio);
		}
		else
			mensaje = getString(R.string.error_cargar_informacion_envio);
		if (!mensaje.isEmpty())
			Pantallas.goMostrarMensajeError(this, mensaje);
	}
	private void validarEliminarTracking(Object ret) {
		boolean error = false;
		String mensaje = "";
		if (ret != null) {
			Respuesta respuesta = (Respuesta)ret;
			// Success reloads without the exit-type prompt and fetches a fresh ticket. A server
			// error also fetches a ticket, but a null reply does not.
			if (respuesta.getId() ==  1) {
				mensaje = getString(R.string.contenedor_logistico_eliminado_correctamente);
				getTicket();
				cargarContenedores(false);
			}
			else {
				error = true;
				mensaje = respuesta.getMensaje();
				getTicket();
			}
		}
		else {
			error = true;
			mensaje = getString(R.string.error_eliminar_contenedor_logistico);
		}
		if (!mensaje.isEmpty()) {
			if (error) {
				Comun.sonidoError(this);
				Pantallas.goMostrarMensajeError(this, mensaje);
			}
			else {
				Comun.sonidoCorrecto(this);
				Toast l1 = Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG);
				l1.show();
			}
		}
	}
	private void validarCambiarEstadoEnvio(Object ret) {
		boolean error = false;
		String mensaje = "";
		if (ret != null) {
			Respuesta respuesta = (Respuesta)ret;
			if (respuesta.getId() ==  1) {
				mensaje = (opcionCambiarEstadoEnvio == 1) ? getString(R.string.envio_cerrado_correctamente) : getString(R.string.envio_abierto_correctamente);
				// The closed flag changes only on success, so a failed close leaves scanning and
				// deletion enabled.
				envioCerrado = (opcionCambiarEstadoEnvio == 1);
				getTicket();
			}
			else {
				error = true;
				mensaje = respuesta.getMensaje();
				getTicket();
			}
		}
		else {
			error = true;
			mensaje = getString(R.string.error_cambiar_estado_envio);
		}
		if (!mensaje.isEmpty()) {
			if (error) {
				Comun.sonidoError(this);
				Pantallas.goMostrarMensajeError(this, mensaje);
			}
			else {
				Comun.sonidoCorrecto(this);
				Toast l1 = Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG);
				l1.show();
			}
		}
	}
	private void validarInformacionAdicional(Object ret) {
		String mensaje = "";
		if (ret != null) {
			Respuesta respuesta = (Respuesta)ret;
			// Success only plays a sound. Failure shows the server message, or for a null reply
			// the email or data error chosen by tipoLlamada.
			if (respuesta.getId() != 1)
				mensaje = respuesta.getMensaje();
			else
				Comun.sonidoCorrecto(this);
		}
		else
			mensaje = getString((tipoLlamada == 5) ? R.string.error_enviar_email : R.string.error_enviar_datos_envio);
		if (!mensaje.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, mensaje);
		}
	}

	// una matrícula EAN128 de 20 dígitos se sustituye por su código seriado
	private void confirmarLectura(String leido) {
		// If analysis returns null or a code that is not a matricula, the raw read is kept as the
		// tracking id.
		if (CodigoBarras.esEan128(leido) && leido.length() == 20) {
			TEAN128 objEAN128 = CodigoBarras.analizaCodigoBarras(leido, true);
			if (objEAN128 != null && objEAN128.isMatricula()) leido = objEAN128.getCodigoSeriado();
		}
		goEliminarTracking(leido);
	}
	private void leer(final String leido) {
		if (!envioCerrado) {
			// Confirmation dialogs are opened from the UI thread. Nothing happens while the
			// shipment is closed.
			runOnUiThread(new Runnable() {
				public void run() {
					confirmarLectura(leido);
				}
			});
		}
	}
	private void pulsarEnter() {
		// An enter signal from the scanner submits only when the query box has focus.
		if (txtConsulta.isFocused())
			leer(txtConsulta.getText().toString());
	} 
	private void limpiarInputs() {
		txtConsulta.setText("");
	}
	private void dismissDialogs() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses a still-visible progress dialog, so a server call that is still running does
		// not leave it attached to a destroyed activity.
		dismissDialogs();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_generico, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		// The single generic menu item is turned into a context-menu anchor, registered again on
		// every selection before the menu is shown.
		View itemGenerico = (View)findViewById(R.id.itemGenerico);
	    registerForContextMenu(itemGenerico);
		Comun.eliminarLongPress(itemGenerico);
		switch (item.getItemId()) {
		case R.id.itemGenerico:
		     itemGenerico.showContextMenu();
		     ret = true;
		     break;
		}
		return ret;
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.menu_detalle_envio, menu);
		// When pda_cerrar_envio is enabled, an open shipment shows close, and a closed one shows
		// open and additional information. Otherwise all three entries are hidden.
		if (verCerrarEnvio) {
			menu.findItem(R.id.cerrarEnvio).setVisible(!envioCerrado);
			menu.findItem(R.id.abrirEnvio).setVisible(envioCerrado);
			menu.findItem(R.id.informacionAdicional).setVisible(envioCerrado);
		}
		else {
			menu.findItem(R.id.cerrarEnvio).setVisible(false);
			menu.findItem(R.id.abrirEnvio).setVisible(false);
			menu.findItem(R.id.informacionAdicional).setVisible(false);
		}
		menu.findItem(R.id.imprimirTransporte).setVisible(verImprimirTransporte);
	}
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.cerrarEnvio:
			goCerrarEnvio();
			return true;
		case R.id.abrirEnvio:
			goAbrirEnvio();
			return true;
		case R.id.imprimirTransporte:
			// Sends 0 and empty values for the fields this screen does not set, and needs
			// idAgencia to be numeric.
			Pantallas.goImprimirEtiquetasTranporte(this, null, Long.valueOf(idAgencia), idEnvio, 0l, "", 0d, IMPRIMIR_TRANSPORTE_REQ);
			return true;
		case R.id.envioTodo:
			// The typed answer comes back in onAceptar and is used as the number of copies.
			Pantallas.goInputFragment(this, getString(R.string.seleccione_impresora), getString(R.string.impresora), 1);
			return true;
		case R.id.envioEmail:
			llamadaEnvioDatos(5);
			return true;
		case R.id.envioEnvioDatos:
			llamadaEnvioDatos(6);
			return true;
		case R.id.envioTracking:
			// Entries from here down differ only in the type number, 1 to 4, passed to
			// goImprimirInformacionEnvios.
			Pantallas.goImprimirInformacionEnvios(this, 1, idEnvio, 0);
			return true;
		case R.id.envioPackingList:
			Pantallas.goImprimirInformacionEnvios(this, 2, idEnvio, 0);
			return true;
		case R.id.envioInforme:
			Pantallas.goImprimirInformacionEnvios(this, 3, idEnvio, 0);
			return true;
		case R.id.envioMercanciaPeligrosa:
			Pantallas.goImprimirInformacionEnvios(this, 4, idEnvio, 0);
			return true;
		}
		return false;
	}
	private void goCerrarEnvio() {
		tipoDialog = 2;
		Comun.mensajeSimpleSi(this, getString(R.string.desea_cerrar_el_envio));
	}
	private void goAbrirEnvio() {
		tipoDialog = 3;
		Comun.mensajeSimpleSi(this, getString(R.string.desea_abrir_envio));
	}
	@Override
	public void onSi() {
		// Reads the value set by the last confirmation shown: 1 deletes, 2 closes and 3 opens. Any
		// other value does nothing.
		switch(tipoDialog) {
		case 1:
			eliminarTracking();
			break;
		case 2:
			cambiarEstadoEnvio(1);
			break;
		case 3:
			cambiarEstadoEnvio(2);
			break;
		}
	}
	@Override
	public void onAsyncTaskReturn(String nombreTarea, Object ret) {
		// Task names must match the ones Llamadas reports, because unknown names are silently
		// ignored.
		switch (nombreTarea) {
		case "getTicket":
			validarTicket(ret);
			break;
		case "getEnvioContenedoresLogisticos":
			validarContenedores(ret);
			break;
		case "cambiarEstadoEnvio":
			validarCambiarEstadoEnvio(ret);
			break;
		case "delTrackingEnEnvio":
			validarEliminarTracking(ret);
			break;
		case "envioInformacionAdicional":
			validarInformacionAdicional(ret);
			break;
		}
	}
	@Override
	public void onAceptar(String valor) {
		// Parsed with a fallback of 0 and passed as the copies count.
		int copias = Cadenas.parseInteger(valor, 0);
		Pantallas.goDetalleEnvioTodo(this, idEnvio, false, copias, 0);
	}
	@Override
	public void onVolver() { 
		
	}
	private void llamadaEnvioDatos(int opcion) {
		tipoLlamada = opcion;
		String mensaje = (tipoLlamada == 5) ? getString(R.string.enviando_mail) : getString(R.string.enviando_datos_envio);
		if (dialog == null)
			dialog = Comun.rellenaDialog(this, dialog, mensaje);
		else
			dialog.setMessage(mensaje);
		// The reply arrives as "envioInformacionAdicional", and tipoLlamada tells the email call
		// (5) apart from the data call (6).
		llamadas.envioInformacionAdicional(idEnvio, 0, 0, tipoLlamada, 0, dialog);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Returning from the detail or loading screens always reloads, whatever the result code.
		if (requestCode == VOLVER_REQ)
			cargarContenedores(false);
		if (requestCode == IMPRIMIR_TRANSPORTE_REQ) {
			if (resultCode == RESULT_OK)
				cargarContenedores(false);
		}
		if (requestCode == TIPO_SALIDA_REQ) {
			if (resultCode == RESULT_OK) {
				String respuesta = intent.getStringExtra("result");
				// Only "1" and "2" start loading, and any other result does nothing.
				switch (respuesta) {
				case "1":
					confirmarSalida(idEnvio, 1);
					break;
				case "2":
					confirmarSalida(idEnvio, 2);
					break;
				}
			}
		}
	}
}
