/*
 * Drives a sorting screen on a scanner terminal. The user scans an article, a web service says
 * where it goes, the user confirms a destination container, and the placement is saved. Every
 * request goes through Llamadas, and each reply comes back in onAsyncTaskReturn, keyed by task id,
 * which hands it to the matching validar method. The field mEstado decides what the next scan
 * means: an article, a container, or nothing while the screen waits for the next key. In single
 * mode each save sends quantity 1. In bulk mode the user first gives a quantity, and the screen
 * then loads a list of placements and works through them one by one. The user is assigned to the
 * sorter on start and unassigned before the screen closes.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.CodigoContenedores;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.CantidadClasificarFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsulta;
import es.landezo.ittwsEntidades.wsAlmacen.Clasificador;
import es.landezo.ittwsEntidades.wsAlmacen.ListaUbicacionesClasificadorRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionClasificador;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionClasificadorRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionesClasificador;

import java.util.ArrayList;
import java.util.List;

import lr.utiles.Cadenas;
import lr.utiles.Matematicas;

public class ClasificadorPickingInversoActivity extends BusquedaTiposActivity implements EjecucionAsyncTask.AsyncTaskListener,
		BusquedaTiposActivity.CargarArticuloListener, MensajeSimpleSiFragment.MensajeFragmentSiListener,
		CodigoContenedores.CodigoContenedoresListener, CantidadClasificarFragment.CantidadClasificarListener {

	/**
	 * Views bound in loadActivity. The quantity row (lytCantidad, txtCantidad) is shown only in
	 * bulk mode.
	 */
	private TextView lblClasificador, lblSSCC, lblPosicion, lblDescripcion, lblCodigo, lblReferencia, lblCodigoBarras, lblConfirme,
			lblCantidad;
	private EditText txtCantidad;
	private ImageButton btnDelete, btnSiguiente, btnAtras;
	/**
	 * Placement currently on screen. Most guards test it for null, so clear() setting it to null
	 * means no line is loaded.
	 */
	private UbicacionClasificador lineaActual;
	/**
	 * Bulk-mode entry that lineaActual was built from. It keeps the idLinea used to find it again
	 * in listaClasificaciones, and it carries its own sub-list of slots.
	 */
	private UbicacionesClasificador lineaClasificacionActual;
	/**
	 * Pending bulk placements, numbered from 1 by
	 * validarGetClasificarArticuloCantidadPickingInverso. An entry is removed after each
	 * successful bulk save.
	 */
	private List<UbicacionesClasificador> listaClasificaciones;
	private Llamadas llamadas;
	/**
	 * ticket is fetched again each time a line is shown and is sent with every save. ssccDestino
	 * is the confirmed destination container; it is empty until one is read.
	 */
	private String ticket, ssccDestino;
	private CodigoContenedores codigoContenedores;
	private ProgressDialog dialog;
	private Estado mEstado;
	/**
	 * guardandoLinea blocks a second save while one is still running. validarGuardarLinea resets
	 * it, and so does each validation failure in guardarLineaLista.
	 */
	private boolean volver, guardandoLinea, modoMasivo;
	/**
	 * Set to 1 when a loaded list is a single "S" placement, so the automatic recalculation in
	 * recalcularClasificaciones does not run again on that result and loop.
	 */
	private int numeroRecalculosAutomaticos;
	private LinearLayout lytCantidad;
	private CheckBox chkMasivo;
	private Articulo articuloActual;
	private Clasificador clasificador;

	/**
	 * Request codes checked in onActivityResult: finish the screen after an error, take the user's
	 * pick from the placement list, and recalculate after the additional-label screen.
	 */
	private final int VOLVER_REQ = 10;
	private final int SELECCIONAR_CLASIFICACION = 100;
	private final int IMPRIMIR_ETIQUETA_ADICIONAL = 1000;

	/**
	 * What a scan means right now. ARTICULO expects an article, CONTENEDOR expects a destination
	 * container, and SIGUIENTE ignores scans until the next button or key.
	 */
	private enum Estado {
		ARTICULO, CONTENEDOR, SIGUIENTE
	}

	/**
	 * Remembers which yes/no question was asked, so onSi knows what to do: 1 leave the sorter, 2
	 * drop the current line, 3 clear its container.
	 */
	private int tipoMensaje = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_clasificador_picking_inverso);
		Comun.orientacionPantalla(Comun.modeloId, this);

		// Comun.cargarCreate gates all setup; when it returns false, no views are bound and no
		// listeners are set.
		if (Comun.cargarCreate(this)) {
			loadActivity();

			btnConsulta.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A manual query uses the spinner's selected type, while scanner reads always
					// pass type 5.
					leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
				}
			});

			btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goCambiarSSCC();
				}
			});

			btnSiguiente.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					siguiente();
				}
			});

			btnAtras.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goAtras();
				}
			});

			chkMasivo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Switching mode resets the screen so that no line from the other mode stays
					// loaded.
					modoMasivo = isChecked;
					clear();
				}
			});

		}
	}

	private void loadActivity() {

		lblClasificador = (TextView) findViewById(R.id.lblClasificadorNombre);

		lblSSCC = (TextView) findViewById(R.id.lblClasificadorSSCC);
		lblPosicion = (TextView) findViewById(R.id.lblClasificadorPosicion);
		lblDescripcion = (TextView) findViewById(R.id.lblClasificadorDescripcion);
		lblCodigo = (TextView) findViewById(R.id.lblClasificadorCodigo);
		lblReferencia = (TextView) findViewById(R.id.lblClasificadorRef);
		lblCodigoBarras = (TextView) findViewById(R.id.lblClasificadorCBarras);
		lblConfirme = (TextView) findViewById(R.id.lblClasificadorConfirme);
		lblCantidad = (TextView) findViewById(R.id.lblClasificadorCantidad);
		txtCantidad = (EditText) findViewById(R.id.txtClasificadorCantidad);
		lytCantidad = (LinearLayout) findViewById(R.id.lytClasificadorCantidad);

		btnDelete = (ImageButton) findViewById(R.id.btnClasificadorSSCCBorrar);
		btnSiguiente = (ImageButton) findViewById(R.id.btnClasificadorSiguiente);
		btnAtras = (ImageButton) findViewById(R.id.btnClasificadorAtras);

		chkMasivo = (CheckBox) findViewById(R.id.chkClasificadorClasificacionMasiva);

		llamadas = new Llamadas(this, this);
		codigoContenedores = new CodigoContenedores(this, llamadas, this);

		guardandoLinea = false;
		ssccDestino = "";
		numeroRecalculosAutomaticos = 0;

		// The calling screen passes the sorter to work on and the "volver" flag, which is
		// forwarded to setDestroyBarcodes.
		Bundle antParametros = this.getIntent().getExtras();
		if (antParametros != null) {
			clasificador = (Clasificador) antParametros.getSerializable("clasificador");
			volver = antParametros.getBoolean("volver");
		}

		// The bulk checkbox starts unchecked and hidden, so the screen opens in single mode.
		chkMasivo.setChecked(false);
		chkMasivo.setVisibility(View.GONE);
		modoMasivo = false;

		clear();
		initScanner(volver);

		// Assigns the user to the sorter right away; the reply is handled by
		// validarSetClasificador.
		setClasificador();
	}

	/**
	 * Wires the shared scanning base class to this screen's calls and listener, and installs the
	 * broadcast receiver for scanner results.
	 */
	private void initScanner(boolean volverAMostrar) {
		setLlamadas(llamadas);
		setDestroyBarcodes(volverAMostrar);
		setListener(this);
		this.scanReceiver = new ScannerResultReceiver();
	}

	private class ScannerResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Resultado de una lectura del escáner
			if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {

				// A non-empty "value" is a scanned code. An empty or missing value with the
				// "enter" extra set to "1" stands for the Enter key.
				final String data = intent.getStringExtra("value");

				if (data != null && !data.isEmpty()) {
					leer(data, 5);

					// On the device models that ModeloPDA.isControlEAN lists, the input fields are
					// reset after each scan.
					if (ModeloPDA.isControlEAN(Comun.modeloId)) {
						limpiarInputs();
					}
				} else {
					// Es un ENTER
					String isEnter = intent.getStringExtra("enter");
					if (isEnter != null && isEnter.equals("1")) {
						pulsarEnter();
					}
				}
			}
		}
	}

	/**
	 * Keeps mEstado and the on-screen prompt in step. Every state change goes through here.
	 */
	private void setEstado(Estado estado) {
		switch (estado) {
		case ARTICULO:
			mEstado = Estado.ARTICULO;
			lblConfirme.setText(getString(R.string.confirme_articulo));

			break;

		case CONTENEDOR:
			mEstado = Estado.CONTENEDOR;
			lblConfirme.setText(getString(R.string.confirme_sscc));
			break;

		case SIGUIENTE:
			mEstado = Estado.SIGUIENTE;
			lblConfirme.setText(getString(R.string.pulse_siguiente));
			break;
		}
	}

	/**
	 * In ARTICULO state the screen is cleared before the lookup. The article then arrives through
	 * onCargarArticulo and cargarLinea. Scans in SIGUIENTE state are ignored.
	 */
	private void confirmarLectura(String data, int tipo) {
		switch (mEstado) {

		case ARTICULO:
			clear();
			consultarArticulo(data, tipo, 0);
			break;

		case CONTENEDOR:
			leerContenedor(data);
			break;

		case SIGUIENTE:

			break;

		default:
			break;
		}
	}

	/**
	 * Posts the handling to the UI thread, so scanner broadcasts and button clicks take the same
	 * path. The soft keyboard is then hidden.
	 */
	private void leer(final String data, final int tipo) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				confirmarLectura(data, tipo);
			}
		});

		Comun.hideTeclado(getCurrentFocus(), this);
	}

	/**
	 * Ignored unless a line is loaded. An empty result from CodigoBarras.leerContenedor means the
	 * scan is not a container code and is dropped. Otherwise the container is looked up, and the
	 * reply reaches cargarContenedor through onConsultarContenedor.
	 */
	private void leerContenedor(final String data) {
		if (lineaActual != null) {
			String codigoContenedor = CodigoBarras.leerContenedor(this, data);
			if (!codigoContenedor.isEmpty()) {
				ssccDestino = codigoContenedor;
				codigoContenedores.consultarSSCC(ssccDestino, false, false, dialog);
			}
		}
	}

	private void limpiarInputs() {
		txtConsulta.setText("");

		if (lineaActual != null && modoMasivo) {
			// In bulk mode the quantity field goes back to the full quantity of the line.
			txtCantidad.setText(Comun.getNumeroFormateado(lineaActual.getCantidad()));
		}
	}

	private void pulsarEnter() {
		if (txtConsulta.isFocused()) {
			leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
		}
	}

	private void dismissDialogs() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Copies the article's fields into the labels; it does nothing when no article is loaded.
	 */
	private void rellenarDatosArticulo() {
		if (articuloActual != null) {
			lblDescripcion.setText(articuloActual.getDescripcion());
			lblCodigo.setText(articuloActual.getCodigo());
			lblReferencia.setText(articuloActual.getReferencia());
			lblCodigoBarras.setText(articuloActual.getCodigoBarras());
		}
	}

	/**
	 * Bulk mode first asks for a quantity in a dialog, and the answer comes back through
	 * onAceptarCantidad or onCancelarCantidad. Single mode asks the server for one placement right
	 * away.
	 */
	private void cargarLinea(ArticuloConsulta articuloConsulta) {
		if (articuloConsulta != null) {
			articuloActual = articuloConsulta.getArticulo();
			rellenarDatosArticulo();

			if (modoMasivo) {
				Pantallas.goCantidadClasificar(this, articuloActual.getDescripcion(), articuloActual.getNombreUnidad());
			} else {
				getClasificarArticuloPickingInverso();
			}
		}
	}

	/**
	 * Full reset to the "scan an article" state: ticket, destination container, line, article,
	 * bulk list and counters are all cleared.
	 */
	private void clear() {
		ticket = "";
		ssccDestino = "";
		lblDescripcion.setText("");
		lblCodigo.setText("");
		lblReferencia.setText("");
		lblCodigoBarras.setText("");
		lblSSCC.setText("");
		lblPosicion.setText("");
		lblCantidad.setText("");
		txtCantidad.setText("");
		txtConsulta.setText("");
		lineaActual = null;
		lineaClasificacionActual = null;
		articuloActual = null;
		limpiarListaClasificaciones();
		setEstado(Estado.ARTICULO);
		guardandoLinea = false;
		numeroRecalculosAutomaticos = 0;
		lytCantidad.setVisibility(modoMasivo ? View.VISIBLE : View.GONE);
	}

	/**
	 * Used when the user agrees to change the container. The line's container is blanked and the
	 * screen waits for a new container scan.
	 */
	private void clearSSCC() {
		if (lineaActual != null) {
			lblSSCC.setText("");
			lineaActual.setSscc("");
			setEstado(Estado.CONTENEDOR);
		}
	}

	private void goImprimirEtiquetaArticulo() {
		if (lineaActual != null && articuloActual != null && clasificador != null) {
			Pantallas.goImprimirEtiquetaArticuloGranel(this, lineaActual.getIdArticulo(), articuloActual.getDescripcion(),
					articuloActual.getNombreUnidad(), clasificador.getImpresora1(), "1");
		}
	}

	private void goImprimirEtiquetaAdicional(boolean europea, int requestId) {
		if (lineaActual != null && articuloActual != null && clasificador != null && lineaActual.getEtiquetaEuropea() == 1) {
			// Label quantity as an int. A value with a fractional part goes through
			// Matematicas.truncateSafely, while a whole value is cast directly.
			int cantidadEtiqueta = (int) (Matematicas.parteDecimal(lineaActual.getCantidad()) != 0 ? Matematicas
					.truncateSafely(lineaActual.getCantidad()) : lineaActual.getCantidad());
			Pantallas.goImprimirEtiquetaArticuloAdicional(this, lineaActual.getIdArticulo(), articuloActual.getDescripcion(),
					clasificador.getImpresora1(), cantidadEtiqueta, europea, requestId);
		}
	}

	/**
	 * A save from the next button or key happens only when the sorter has no double verification
	 * and the screen is in SIGUIENTE state.
	 */
	private void siguiente() {
		if (clasificador != null) {
			if (clasificador.getDobleVerificacion() == 0) {
				if (mEstado == Estado.SIGUIENTE)
					guardar();
			}
		}
	}

	private void goAtras() {
		String mensaje;

		// The question depends on whether a line is loaded: with a line, the user is asked to
		// discard it; without one, to leave the sorter.
		if (lineaActual != null) {
			tipoMensaje = 2;
			mensaje = getString(R.string.desea_cambiar_articulo_perdera_cambios);
		} else {
			tipoMensaje = 1;
			mensaje = getString(R.string.desea_salir_clasificador) + " \"" + clasificador.getDescripcion() + "\"?";
		}

		Comun.mensajeSimpleSi(this, mensaje);
	}

	private void goCambiarSSCC() {
		String mensaje;

		// Asks only when the current line already has a container assigned.
		if (lineaActual != null) {
			if (lineaActual.getSscc() != null && !lineaActual.getSscc().isEmpty()) {
				tipoMensaje = 3;
				mensaje = getString(R.string.desea_cambiar_contenedor);
				Comun.mensajeSimpleSi(this, mensaje);
			}
		}
	}

	/**
	 * Creates the list on first use and otherwise empties it in place.
	 */
	private void limpiarListaClasificaciones() {
		if (listaClasificaciones == null)
			listaClasificaciones = new ArrayList<UbicacionesClasificador>();
		else
			listaClasificaciones.clear();
	}

	private void clearLinea() {
		lblPosicion.setText("");
		lblDescripcion.setText("");
		lblCantidad.setText("");
		lblSSCC.setText("");
		txtCantidad.setText("");
		txtConsulta.setText("");
	}

	/**
	 * Shows the current line and sets the next step. If the line already has a container, a sorter
	 * with double verification value 1 still asks for a container scan, and any other value goes
	 * straight to SIGUIENTE. Without a container the screen always waits for one. Each call also
	 * fetches a fresh ticket.
	 */
	private void rellenarDatosLinea(String colorPos, String colorDesc) {
		String cantidadStr;
		if (lineaActual != null) {
			clearLinea();
			getTicket();

			lblPosicion.setText(lineaActual.getDescripcion());
			lblPosicion.setTextColor(Color.parseColor(colorPos));
			lblDescripcion.setBackgroundColor(Color.parseColor(colorDesc));

			if (modoMasivo) {
				cantidadStr = Comun.getNumeroFormateado(lineaActual.getCantidad());
				lblCantidad.setText(cantidadStr);
				txtCantidad.setText(cantidadStr);
			}

			if (clasificador != null) {
				lblSSCC.setText(lineaActual.getSscc() == null ? "" : lineaActual.getSscc());

				if (lineaActual.getSscc() != null && !lineaActual.getSscc().isEmpty())
					if (clasificador.getDobleVerificacion() == 1)
						setEstado(Estado.CONTENEDOR);
					else
						setEstado(Estado.SIGUIENTE);
				else
					setEstado(Estado.CONTENEDOR);
			}

			// For one client value of Comun.cliente, a line with etiqueta europea 1 first opens
			// the additional-label screen, and the recalculation waits until that screen returns
			// in onActivityResult.
			if (Comun.cliente.equalsIgnoreCase("PRIMOR")) {
				if (lineaActual.getEtiquetaEuropea() == 1) {
					goImprimirEtiquetaAdicional(true, IMPRIMIR_ETIQUETA_ADICIONAL);
				} else {
					recalcularClasificaciones(false);
				}
			} else {
				recalcularClasificaciones(false);
			}
		}
	}

	/**
	 * Builds the on-screen placement from a bulk entry. abrirHueco is always 0 here. Position "S"
	 * is shown in red, "P" in orange and anything else in blue.
	 */
	private void transformarLinea(UbicacionesClasificador linea) {
		if (linea != null) {
			String colorPos;

			lineaClasificacionActual = linea;

			lineaActual = new UbicacionClasificador();

			lineaActual.setSscc(lineaClasificacionActual.getSscc());
			lineaActual.setDescripcion(lineaClasificacionActual.getDescripcion());
			lineaActual.setHueco(lineaClasificacionActual.getHueco());
			lineaActual.setPosicion(lineaClasificacionActual.getPosicion());
			lineaActual.setCantidad(lineaClasificacionActual.getCantidad());
			lineaActual.setEtiquetaEuropea(lineaClasificacionActual.getEtiquetaEuropea());
			lineaActual.setNivel(lineaClasificacionActual.getNivel());
			lineaActual.setAbrirHueco(0);

			colorPos = lineaActual.getPosicion().equals("P") ? "#FF8000" : "#0000FF";

			rellenarDatosLinea((lineaActual.getPosicion().equalsIgnoreCase("S") ? "#FF0000" : colorPos), "#033B74");
		}
	}

	/**
	 * Removes the placement just saved and moves to the next one. The current entry is found with
	 * indexOf on a probe object that carries only its line id, which uses the element type's
	 * equals. After the removal, the element that now sits at the same index is the next one.
	 * Example: 3 entries, current one at index 2; after removal the size is 2, index equals size,
	 * so the screen wraps to the first entry. When the list is empty, the screen is cleared.
	 */
	private void siguienteLinea() {
		if (listaClasificaciones != null && !listaClasificaciones.isEmpty() && lineaClasificacionActual != null) {
			UbicacionesClasificador clasificacionFiltro = new UbicacionesClasificador();
			clasificacionFiltro.setIdLinea(lineaClasificacionActual.getIdLinea());

			int index = listaClasificaciones.indexOf(clasificacionFiltro);

			if (index != -1) {
				listaClasificaciones.remove(index);

				if (!listaClasificaciones.isEmpty()) {
					UbicacionesClasificador clasificacionNueva;

					if (index == listaClasificaciones.size())
						// Si es el último elemento, se coge el primero
						clasificacionNueva = listaClasificaciones.get(0);
					else
						try {
							clasificacionNueva = listaClasificaciones.get(index);
						} catch (IndexOutOfBoundsException e) {
							e.printStackTrace();
							clasificacionNueva = listaClasificaciones.get(0);
						}

					transformarLinea(clasificacionNueva);
				} else {
					clear();
				}
			}
		}
	}

	/**
	 * A forced call (from the menu) always runs. An automatic call runs only when exactly one
	 * placement remains, its position is "S", and no automatic recalculation has been counted yet.
	 * It then asks the server for a new list covering the sum of the remaining quantities, for
	 * example 2 + 3 = 5.
	 */
	private void recalcularClasificaciones(boolean forzarRecalcular) {
		if (modoMasivo && listaClasificaciones != null && !listaClasificaciones.isEmpty()) {
			double cantidadNueva = 0;

			if (!forzarRecalcular) {
				if (listaClasificaciones.size() == 1) {
					if (lineaActual == null || !lineaActual.getPosicion().equalsIgnoreCase("S")
							|| numeroRecalculosAutomaticos != 0) {
						return;
					}
				} else {
					return;
				}
			}

			for (UbicacionesClasificador clasificacion : listaClasificaciones) {
				cantidadNueva += clasificacion.getCantidad();
			}

			if (cantidadNueva > 0)
				getClasificarArticuloCantidadPickingInverso(cantidadNueva, true);
		}
	}

	private void getTicket() {
		llamadas.ticket();
	}

	/**
	 * Assigns the user to the sorter in use. The server's reply arrives as
	 * "setUsuarioClasificador".
	 */
	private void setClasificador() {
		if (clasificador != null) {
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.asignando_clasificador_usuario));
		} else {
			dialog.setMessage(getString(R.string.asignando_clasificador_usuario));
		}

		llamadas.setUsuarioClasificador(clasificador.getIdClasificador(), dialog);
	}

	/**
	 * Reply id 1 means success. A message of exactly two words names the sorter's colour in its
	 * second word, matched in lower case. For example, "X Green" gives "#3CB371". Any error opens
	 * the error screen with VOLVER_REQ, and onActivityResult then closes this screen.
	 */
	private void validarSetClasificador(Object resultado) {
		String error = "";

		if (resultado != null) {
			Respuesta respuesta = (Respuesta) resultado;

			if (respuesta.getId() == 1) {
				String arrMensaje[] = respuesta.getMensaje().split("\\s+");

				if (arrMensaje.length == 2) {

					String posicion = arrMensaje[1].toLowerCase();
					String color = "";

					switch (posicion) {
					case "red":
						color = "#FF0000";
						break;

					case "green":
						color = "#3CB371";
						break;

					case "blue":
						color = "#0000FF";
						break;
					}

					lblClasificador.setBackgroundColor(Color.parseColor(color));
				}

				if (clasificador != null) {
					lblClasificador.setText(clasificador.getDescripcion());
					setEstado(Estado.ARTICULO);
				} else {
					error = getString(R.string.clasificador_no_valido);
				}
			} else {
				error = respuesta.getMensaje();
			}
		} else {
			error = getString(R.string.error_asignar_clasificador_usuario);
		}

		if (!error.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, error, VOLVER_REQ);
		}
	}

	/**
	 * Single mode: asks the server for one placement of the scanned article on this sorter.
	 */
	private void getClasificarArticuloPickingInverso() {
		if (clasificador != null && articuloActual != null) {
			if (dialog == null) {
				dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_linea));
			} else {
				dialog.setMessage(getString(R.string.cargando_linea));
			}

			llamadas.getClasificarArticuloPickingInverso(articuloActual.getCodigo(), clasificador.getIdClasificador(), dialog);
		}
	}

	/**
	 * Reply ids 1 and 2 both load a line. Id 2 keeps a red position and the default background. Id
	 * 1 colours position "P" orange and anything else blue, and turns the background red when
	 * abrirHueco is 1.
	 */
	private void validarGetClasificarArticuloPickingInverso(Object resultado) {
		String error = "";

		if (resultado != null) {
			UbicacionClasificadorRespuesta ubicacionClasificadorRespuesta = (UbicacionClasificadorRespuesta) resultado;

			if (ubicacionClasificadorRespuesta.getRespuesta() != null) {
				if (ubicacionClasificadorRespuesta.getRespuesta().getId() == 1
						|| ubicacionClasificadorRespuesta.getRespuesta().getId() == 2) {
					if (ubicacionClasificadorRespuesta.getUbicacionClasificador() != null) {
						lineaActual = ubicacionClasificadorRespuesta.getUbicacionClasificador();
						String colorPos = "#FF0000";
						String colorDesc = "#033B74";

						if (ubicacionClasificadorRespuesta.getRespuesta().getId() == 1) {
							colorPos = lineaActual.getPosicion().equals("P") ? "#FF8000" : "#0000FF";
							colorDesc = lineaActual.getAbrirHueco() == 1 ? "#FF0000" : "#033B74";
						}

						rellenarDatosLinea(colorPos, colorDesc);
					}
				} else {
					error = ubicacionClasificadorRespuesta.getRespuesta().getMensaje();
				}
			} else {
				error = getString(R.string.error_cargar_linea);
			}
		} else {
			error = getString(R.string.error_cargar_linea);
		}

		if (!error.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, error);
		}
	}

	/**
	 * Bulk mode: asks for the placement list that covers the given quantity. With recalcular set,
	 * only the progress message differs.
	 */
	private void getClasificarArticuloCantidadPickingInverso(double cantidad, boolean recalcular) {
		if (clasificador != null && articuloActual != null) {

			String mensaje = recalcular ? getString(R.string.recalculando_clasificaciones) : getString(R.string.cargando_clasificaciones);
			if (dialog == null) {
				dialog = Comun.rellenaDialog(this, dialog, mensaje);
			} else {
				dialog.setMessage(mensaje);
			}

			llamadas.getClasificarArticuloPickingInversoLista(articuloActual.getCodigo(), clasificador.getIdClasificador(),
					cantidad, dialog);
		}
	}

	/**
	 * Reply ids 1 and 2 replace the whole bulk list, number its entries from 1 and show the first
	 * one. The recalculation counter is set to 1 only when the list is a single "S" placement.
	 */
	private void validarGetClasificarArticuloCantidadPickingInverso(Object resultado) {
		String error = "";

		if (resultado != null) {
			ListaUbicacionesClasificadorRespuesta ubicacionClasificadorRespuesta = (ListaUbicacionesClasificadorRespuesta) resultado;

			if (ubicacionClasificadorRespuesta.getRespuesta() != null) {
				if (ubicacionClasificadorRespuesta.getRespuesta().getId() == 1
						|| ubicacionClasificadorRespuesta.getRespuesta().getId() == 2) {
					limpiarListaClasificaciones();
					if (ubicacionClasificadorRespuesta.getLista() != null && !ubicacionClasificadorRespuesta.getLista().isEmpty()) {
						int idLinea = 1;
						for (UbicacionesClasificador linea : ubicacionClasificadorRespuesta.getLista()) {
							linea.setIdLinea(idLinea++);
						}

						listaClasificaciones.addAll(ubicacionClasificadorRespuesta.getLista());

						if (listaClasificaciones.size() == 1 && listaClasificaciones.get(0).getPosicion().equalsIgnoreCase("S")) {
							numeroRecalculosAutomaticos = 1;
						} else {
							numeroRecalculosAutomaticos = 0;
						}

						transformarLinea(listaClasificaciones.get(0));
					}
				} else {
					error = ubicacionClasificadorRespuesta.getRespuesta().getMensaje();
				}
			} else {
				error = getString(R.string.error_cargar_clasificaciones);
			}
		} else {
			error = getString(R.string.error_cargar_clasificaciones);
		}

		if (!error.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, error);
		}
	}

	/**
	 * Single-mode save, always with quantity 1.0. It is blocked while another save is running. A
	 * missing destination container is an error only when the sorter's double verification value
	 * is not 0.
	 */
	private void guardarLinea() {
		String error;

		if (lineaActual != null && clasificador != null && !guardandoLinea) {
			if (ssccDestino.isEmpty() && clasificador.getDobleVerificacion() != 0) {
				error = getString(R.string.confirme_contenedor_destino);
				Comun.sonidoError(this);
				Pantallas.goMostrarMensajeError(this, error);
			} else {
				// Evitar guardados duplicados mientras la llamada está en curso
				guardandoLinea = true;

				if (dialog == null) {
					dialog = Comun.rellenaDialog(this, dialog, getString(R.string.guardando_linea));
				} else {
					dialog.setMessage(getString(R.string.guardando_linea));
				}

				llamadas.setClasificarArticuloPickingInverso(lineaActual.getIdArticulo(), clasificador.getIdClasificador(),
						ssccDestino, lineaActual.getIdExpedicion(), lineaActual.getIdPedidoSalida(), 1.0, lineaActual.getPosicion(),
						lineaActual.getNivel(), lineaActual.getHueco(), ticket, dialog);
			}
		}
	}

	/**
	 * Handles replies for both save paths. On success, bulk mode moves to the next placement and
	 * single mode resets the screen. On failure a new ticket is fetched, so a retry does not reuse
	 * the old one. The in-progress flag is always cleared at the end.
	 */
	private void validarGuardarLinea(Object resultado) {
		String error = "";

		if (resultado != null) {
			Respuesta respuesta = (Respuesta) resultado;

			if (respuesta.getId() == 1) {
				Comun.sonidoCorrecto(this);

				if (modoMasivo)
					siguienteLinea();
				else
					clear();

			} else {
				error = respuesta.getMensaje();
				getTicket();
			}
		} else {
			error = getString(R.string.error_guardar_linea);
		}

		if (!error.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, error);
		}

		guardandoLinea = false;
	}

	/**
	 * Bulk save. It needs a destination container and a quantity. The quantity is rejected when it
	 * is 0 (which includes unparseable text), when it has decimals for one client value, or when
	 * it exceeds the line quantity.
	 */
	private void guardarLineaLista() {
		if (clasificador != null && lineaClasificacionActual != null && lineaActual != null) {
			if (!ssccDestino.isEmpty() && !guardandoLinea) {
				guardandoLinea = true;
				String mensaje;
				String cantidadStr = txtCantidad.getText().toString();
				double cantidad = Cadenas.parseDouble(cantidadStr, 0), cantidadAcumulada = 0;
				boolean asignadaTotal = false;

				if (cantidad == 0) {
					mensaje = getString(R.string.introduzca_cantidad);
					guardandoLinea = false;
					Comun.sonidoError(this);
					Pantallas.goMostrarMensajeError(this, mensaje);
				} else if (Comun.cliente.equalsIgnoreCase("PRIMOR") && Matematicas.parteDecimal(cantidad) != 0) {
					mensaje = getString(R.string.introduzca_cantidad_sin_decimales);
					guardandoLinea = false;
					Comun.sonidoError(this);
					Pantallas.goMostrarMensajeError(this, mensaje);
				} else if (cantidad > lineaActual.getCantidad()) {
					mensaje = getString(R.string.cantidad_superior_pedido_short);
					guardandoLinea = false;
					Comun.sonidoError(this);
					Pantallas.goMostrarMensajeError(this, mensaje);
				} else {
					if (dialog == null) {
						dialog = Comun.rellenaDialog(this, dialog, getString(R.string.guardando_linea));
					} else {
						dialog.setMessage(getString(R.string.guardando_linea));
					}

					dialog.show();

					// Si la cantidad solicitada no cubre todos los huecos, se filtra la lista
					if (cantidad < lineaActual.getCantidad() && lineaClasificacionActual.getLista() != null) {
						List<UbicacionClasificador> listaFiltrada = new ArrayList<UbicacionClasificador>();
						List<UbicacionClasificador> listaNoFiltrada = new ArrayList<UbicacionClasificador>();

						for (UbicacionClasificador linea : lineaClasificacionActual.getLista()) {
							if (!asignadaTotal) {
								cantidadAcumulada += linea.getCantidad();
								if (cantidadAcumulada <= cantidad) {
									listaFiltrada.add(linea);
									if (cantidadAcumulada == cantidad) {
										asignadaTotal = true;
									}
								} else {
									linea.setCantidad(linea.getCantidad() - (cantidadAcumulada - cantidad));
									listaFiltrada.add(linea);
									asignadaTotal = true;
								}
							} else {
								listaNoFiltrada.add(linea);
							}
						}

						lineaClasificacionActual.getLista().clear();
						lineaClasificacionActual.getLista().addAll(listaFiltrada);
					}

					// The entry is sent with the typed quantity and the confirmed container. The
					// reply comes back as "setClasificarListaArticuloPickingInverso".
					lineaClasificacionActual.setSscc(ssccDestino);
					lineaClasificacionActual.setCantidad(cantidad);

					llamadas.setClasificarArticuloPickingInversoLista(clasificador.getIdClasificador(), lineaClasificacionActual,
							ticket, dialog);
				}
			}
		}
	}

	/**
	 * Unassigns the user from the sorter. validarDeleteClasificador closes the screen only when
	 * this succeeds.
	 */
	private void deleteClasificador() {
		if (clasificador != null) {

			if (dialog == null) {
				Comun.rellenaDialog(this, dialog, getString(R.string.desasignando_clasificador_usuario));
			} else {
				dialog.setMessage(getString(R.string.desasignando_clasificador_usuario));
			}

			llamadas.delUsuarioClasificador(clasificador.getIdClasificador(), dialog);
		}
	}

	private void validarDeleteClasificador(Object resultado) {
		String error = "";

		if (resultado != null) {
			Respuesta respuesta = (Respuesta) resultado;

			if (respuesta.getId() != 1) {
				error = respuesta.getMensaje();
			}
		} else {
			error = getString(R.string.error_desasignar_clasificador_usuario);
		}

		if (!error.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, error);
		} else {
			finish();
		}
	}

	/**
	 * The view and recalculate items show only in bulk mode with pending placements. The print
	 * items need a loaded line. For etiqueta europea 1, the one client value gets the European
	 * label item and every other client gets the additional label item.
	 */
	private void visibleMenu(ContextMenu menu) {
		if (modoMasivo && listaClasificaciones != null && !listaClasificaciones.isEmpty()) {
			menu.findItem(R.id.verClasificaciones).setVisible(true);
			menu.findItem(R.id.recalcularClasificaciones).setVisible(true);
		} else {
			menu.findItem(R.id.verClasificaciones).setVisible(false);
			menu.findItem(R.id.recalcularClasificaciones).setVisible(false);
		}

		if (lineaActual != null) {
			menu.findItem(R.id.imprimirEtiquetaArticulo).setVisible(true);

			if (lineaActual.getEtiquetaEuropea() == 1) {
				menu.findItem(R.id.imprimirEtiquetaAdicional).setVisible(!Comun.cliente.equalsIgnoreCase("PRIMOR"));
				menu.findItem(R.id.imprimirEtiquetaEuropea).setVisible(Comun.cliente.equalsIgnoreCase("PRIMOR"));
			} else {
				menu.findItem(R.id.imprimirEtiquetaAdicional).setVisible(false);
				menu.findItem(R.id.imprimirEtiquetaEuropea).setVisible(false);
			}
		} else {
			menu.findItem(R.id.imprimirEtiquetaArticulo).setVisible(false);
			menu.findItem(R.id.imprimirEtiquetaAdicional).setVisible(false);
			menu.findItem(R.id.imprimirEtiquetaEuropea).setVisible(false);
		}
	}

	/**
	 * A blocked container is rejected. An unblocked one replaces ssccDestino with its own code. A
	 * null container leaves the scanned code in place and still goes on to the check.
	 */
	private void cargarContenedor(Palet palet) {
		String error = "";

		if (palet != null) {
			if (palet.getBloqueado() == 1) {
				error = getString(R.string.contenedor_bloqueado);
			} else {
				ssccDestino = palet.getMatricula();
			}
		}

		if (!error.isEmpty()) {
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, error);
		} else {
			comprobarContenedor();
		}
	}

	/**
	 * If the line already names a container, the scanned one must match it (case-insensitive);
	 * otherwise any container is accepted. A match saves at once.
	 */
	private void comprobarContenedor() {
		if (lineaActual != null && ssccDestino != null && !ssccDestino.isEmpty()) {
			String mensaje = "";

			if (lineaActual.getSscc() != null && !lineaActual.getSscc().isEmpty() && !lineaActual.getSscc().equalsIgnoreCase(ssccDestino)) {
				mensaje = getString(R.string.contenedor_incorrecto);
			}

			if (!mensaje.isEmpty()) {
				Comun.sonidoError(this);
				Pantallas.goMostrarMensajeError(this, mensaje);
			} else {
				guardar();
			}
		}
	}

	/**
	 * Single point that chooses the save path for the current mode.
	 */
	private void guardar() {
		if (modoMasivo)
			guardarLineaLista();
		else
			guardarLinea();
	}

	private void goVerClasificaciones() {
		if (modoMasivo && listaClasificaciones != null && !listaClasificaciones.isEmpty()) {
			Pantallas.goClasificacionesCantidad(this, listaClasificaciones, SELECCIONAR_CLASIFICACION);
		}
	}

	private void seleccionarClasificacion(UbicacionesClasificador clasificacion) {
		if (clasificacion != null) {
			transformarLinea(clasificacion);
		}
	}

	@Override
	public void onCargarArticulo(ArticuloConsulta articuloConsulta) {
		cargarLinea(articuloConsulta);
	}

	@Override
	public void onConsultarContenedor(Palet palet) {
		cargarContenedor(palet);
	}

	/**
	 * Acts on whichever question tipoMensaje says was asked last.
	 */
	@Override
	public void onSi() {
		switch (tipoMensaje) {
		case 1:
			deleteClasificador();
			break;

		case 2:
			clear();
			break;

		case 3:
			clearSSCC();
			break;
		}
	}

	@Override
	public void onAceptarCantidad(double cantidad) {
		if (Comun.cliente.equalsIgnoreCase("PRIMOR") && Matematicas.parteDecimal(cantidad) != 0) {
			String mensaje = getString(R.string.introduzca_cantidad_sin_decimales);
			Comun.sonidoError(this);
			Pantallas.goMostrarMensajeError(this, mensaje);
		} else {
			getClasificarArticuloCantidadPickingInverso(cantidad, false);
		}
	}

	@Override
	public void onCancelarCantidad() {
		clear();
	}

	/**
	 * Every async reply arrives here, keyed by task id. Both save tasks share one validator, and
	 * "getTicket" only stores the ticket.
	 */
	@Override
	public void onAsyncTaskReturn(String idAsyncTask, Object resultado) {
		switch (idAsyncTask) {
		case "getTicket":
			ticket = llamadas.validarTicket(resultado);
			break;

		case "setUsuarioClasificador":
			validarSetClasificador(resultado);
			break;

		case "getArticuloById":
			validarArticulo(resultado);
			break;

		case "getArticulos":
			validarArticulos(resultado);
			break;

		case "getPalet":
			codigoContenedores.validarSSCC(resultado);
			break;

		case "getClasificarArticuloPickingInverso":
			validarGetClasificarArticuloPickingInverso(resultado);
			break;

		case "getClasificarArticuloCantidadPickingInverso":
			validarGetClasificarArticuloCantidadPickingInverso(resultado);
			break;

		case "delUsuarioClasificador":
			validarDeleteClasificador(resultado);
			break;

		case "setClasificarArticuloPickingInverso":
		case "setClasificarListaArticuloPickingInverso":
			validarGuardarLinea(resultado);
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back asks before leaving, and the listed hardware key codes act as the next button. Each
		// handled key is consumed.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goAtras();
			return true;
		case 22:
		case 104:
			siguiente();
			return true;
		case 291:
			siguiente();
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Infla el menu; esto inserta elementos en la barra de acción.
		getMenuInflater().inflate(R.menu.menu_generico, menu);
		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		View vistaOpcion;

		// Registers the generic item's view for a context menu and opens that menu. Its items are
		// built in onCreateContextMenu and filtered by visibleMenu.
		vistaOpcion = (View) findViewById(R.id.itemGenerico);
		registerForContextMenu(vistaOpcion);
		Comun.eliminarLongPress(vistaOpcion);

		switch (item.getItemId()) {
		case R.id.itemGenerico:
			vistaOpcion.showContextMenu();
			return true;

		default:
			break;
		}

		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.menu_clasificador_picking_inverso, menu);

		visibleMenu(menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.recalcularClasificaciones:
			recalcularClasificaciones(true);
			return true;

		case R.id.verClasificaciones:
			goVerClasificaciones();
			return true;

		case R.id.imprimirEtiquetaArticulo:
			goImprimirEtiquetaArticulo();
			return true;

		case R.id.imprimirEtiquetaAdicional:
			goImprimirEtiquetaAdicional(false, 0);
			return true;

		case R.id.imprimirEtiquetaEuropea:
			goImprimirEtiquetaAdicional(true, 0);
			return true;

		default:
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// VOLVER_REQ comes from the error screen opened after a failed sorter assignment, so the
		// screen closes.
		if (requestCode == VOLVER_REQ)
			finish();

		if (requestCode == SELECCIONAR_CLASIFICACION) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						// The placement list screen returns the chosen entry under "seleccion".
						UbicacionesClasificador linea = (UbicacionesClasificador) bundle.getSerializable("seleccion");
						seleccionarClasificacion(linea);
					}
				}
			}
		}

		// Runs after the additional-label screen whatever its result, continuing the deferred step
		// from rellenarDatosLinea.
		if (requestCode == IMPRIMIR_ETIQUETA_ADICIONAL) {
			recalcularClasificaciones(false);
		}
	}

	@Override
	public void onBackPressed() {
		// A sorter with a positive id asks for confirmation first, so leaving goes through the
		// unassign call.
		if (clasificador != null && clasificador.getIdClasificador() > 0) {
			goAtras();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog that is still showing when the activity is destroyed, so its window
		// is not left attached.
		dismissDialogs();
	}
}
