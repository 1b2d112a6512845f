package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Estacion;
import es.landezo.ittwsEntidades.wsAlmacen.EstacionRespuesta;

import lr.utiles.Cadenas;

/**
 * Reads a station barcode, loads the station from the web service and offers box induction or
 * empty-box handling for it.
 */
public class OperacionesWamasActivity extends BusquedaActivity implements
		EjecucionAsyncTask.AsyncTaskListener {

	private Button btnInducirCaja, btnCajaVacia;

	private TextView lblEstacion, lblDescripcion;

	private ProgressDialog dialog;

	private Llamadas llamadas;

	/**
	 * Stays null until a station response arrives with id 1; both actions refuse to run while it
	 * is null.
	 */
	private Estacion estacionLeida;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operaciones_wamas);
		// orientacion de pantalla segun el modelo
		Comun.orientacionPantalla(Comun.modeloId, this);
		// Listeners are only attached after loadActivity has found the buttons and labels.
		if (Comun.cargarCreate(OperacionesWamasActivity.this)) {
			loadActivity();
			btnConsulta.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					leer(txtConsulta.getText().toString());
				}
			});
			btnInducirCaja.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goInducirCaja(estacionLeida);
				}
			});
			btnCajaVacia.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goCajaVacia(estacionLeida);
				}
			});
		}
	}

	/**
	 * Inicializa el receptor del scanner.
	 */
	private void initScanner(boolean DESTROY) {
		// Se establece si se debe destruir el scanner una vez recibido un
		// codigo
		setDestroyBarcodes(DESTROY);
		// instanciamos el receiver del scanner
		scanReceiver = new ScannerResultReceiver();
	}

	/**
	 * Carga la pantalla principal con sus controles.
	 */
	private void loadActivity() {
		btnInducirCaja = (Button) findViewById(R.id.btnOperacionesWamasInducirCaja);

		btnCajaVacia = (Button) findViewById(R.id.btnOperacionesWamasCajaVacia);

		lblEstacion = (TextView) findViewById(R.id.lblOperacionesWamasEstacion);
		lblDescripcion = (TextView) findViewById(R.id.lblOperacionesWamasDescripcion);

		// inicilizamos llamadas
		llamadas = new Llamadas(this, this);
		// instancio el scanReceiver
		initScanner(false);
	}

	// region ***** PANTALLAS *****

	private void goInducirCaja(Estacion estacion) {
		if (estacion != null) {
			// Induction is allowed for station type 6 or for station id 5, whatever its type; any
			// other station gets an error sound and a toast.
			if (estacion.getIdTipoEstacion() == 6 || estacion.getIdEstacion() == 5) {
				Pantallas.goInducirCaja(this, estacion.getIdEstacion(),
						estacion.getDescripcion(), estacion.getImpresora1(),
						estacion.getImpresora2(), true, "", true, 0);
			} else {
				Comun.sonidoError(this);
				Toast.makeText(getApplicationContext(),
						R.string.estacion_no_induccion, Toast.LENGTH_LONG)
						.show();
			}
		} else {
			Comun.sonidoError(this);
			Toast.makeText(getApplicationContext(), R.string.lea_estacion,
					Toast.LENGTH_LONG).show();
		}
	}

	private void goCajaVacia(Estacion estacion) {
		if (estacion != null) {
			// Empty-box handling is the opposite rule: any station except type 6.
			if (estacion.getIdTipoEstacion() != 6) {
				Intent intent = new Intent(this, CajaVaciaActivity.class);
				Bundle b = new Bundle();
				b.putLong("idEstacion", estacion.getIdEstacion());
				b.putString("descripcion", estacion.getDescripcion());
				// This screen always opens CajaVaciaActivity in non-expedition mode.
				b.putBoolean("isExpedicionWamas", false);
				intent.putExtras(b);
				startActivity(intent);
			} else {
				Comun.sonidoError(this);
				Toast.makeText(getApplicationContext(),
						R.string.estacion_leida_no_valida_para_cajas,
						Toast.LENGTH_LONG).show();
			}
		} else {
			Comun.sonidoError(this);
			Toast.makeText(getApplicationContext(), R.string.lea_estacion,
					Toast.LENGTH_LONG).show();
		}
	}

	// endregion

	// region ***** BROADCAST RECEIVER *****

	/**
	 * Broadcast Receiver para scanner
	 */
	private class ScannerResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null) {
				// A missing or empty "value" extra is treated as an Enter key event.
				if (action.equals("android.intent.action.SCANRESULT")) {
					String value = intent.getStringExtra("value");
					if (value != null && !value.isEmpty()) {
						leer(value);
						// GESTIONAMOS que deberia de hacer si fuera EAN
						if (ModeloPDA.isControlEAN(Comun.modeloId)) {
							// limpiamos la informacion de la lectura de EAN
							limpiarInputs();
						}
					} else {
						value = intent.getStringExtra("enter");
						if (value != null) {
							if (value.equals("1")) {
								pulsarEnter();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Procesa el codigo leido: si es una estacion, carga sus datos.
	 *
	 * @param barcode
	 *            - Codigo leido anteriormente
	 **/
	private void confirmarLectura(final String barcode) {
		// Station barcodes carry the id after a three-character prefix. A non-numeric remainder
		// parses to -1 and is rejected.
		long idEstacion = CodigoBarras.esEstacion(barcode) ? Cadenas.parseLong(barcode.substring(3), -1L) : -1L;
		String mensaje = "";
		// si no ha leido un id de estacion valido, mostramos el error
		if (idEstacion > -1) {
			cargarEstacion(idEstacion);
		} else {
			mensaje = getString(R.string.lea_estacion_correcta);
		}
		if (!mensaje.isEmpty()) {
			Comun.sonidoError(this);
			// CODIGO INCORRECTO
			Pantallas.goMostrarMensajeError(OperacionesWamasActivity.this, mensaje);
		}
		// ocultamos el teclado al recibir el codigo
		Comun.hideTeclado(getCurrentFocus(), OperacionesWamasActivity.this);
	}

	/**
	 * Procesa el codigo leido en el hilo de la interfaz.
	 * 
	 * @param barcode
	 *            - Codigo leido anteriormente
	 */
	private void leer(final String barcode) {
		// Scans arrive through the broadcast receiver, so processing is posted to the UI thread
		// before it touches views and dialogs.
		OperacionesWamasActivity.this
				.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						confirmarLectura(barcode);
					}
				});
	}

	/**
	 * Limpia todos los campos de entrada
	 */
	private void limpiarInputs() {
		// asignamos el valor de la barra de busqueda
		txtConsulta.setText("");
	}

	/**
	 * Ejecuta la busqueda al pulsar el Enter
	 */
	private void pulsarEnter() {
		// asignamos el valor de la barra de busqueda
		if (txtConsulta.isFocused()) {
			String value = txtConsulta.getText().toString();
			leer(value);
		}
	}

	// endregion

	// region ***** DIALOGOS *****

	/**
	 * Destruimos los dialogos asociados a Comun.
	 */
	private void dismissDialogs() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	// endregion

	// region ***** LLAMADAS *****

	/**
	 * Recoge los datos de la estación a través de una llamada al Web Service.
	 * 
	 * @param idEstacion
	 *            - Id de la estación.
	 */
	private void cargarEstacion(long idEstacion) {
		// generamos dialogo de carga
		if (dialog == null) {
			// The progress dialog is created once and reused; later loads only change its message.
			dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_estacion));
		} else {
			dialog.setMessage(getString(R.string.cargando_estacion));
		}
		// enviamos el id estacion para cargar la informacion al servidor
		llamadas.wamasDatosEstacion(idEstacion, this.dialog);
	}

	/**
	 * Valida el resultado de la información de la estación del WebService.
	 * 
	 * @param result
	 *            - Información web service. Objeto tipo EstacionRespuesta
	 */
	private void validarEstacion(Object result) {
		String mensaje = "";
		if (result != null) {
			EstacionRespuesta respuesta = (EstacionRespuesta) result;
			if (respuesta.getRespuesta() != null) {
				// A response id of 1 means success. On success with a null station no message is
				// shown, and the previously read station is kept.
				if (respuesta.getRespuesta().getId() == 1) {
					// rellenamos los campos
					if (respuesta.getEstacion() != null) {
						estacionLeida = respuesta.getEstacion();
						rellenarDatosEstacion(estacionLeida);
					}
				} else {
					mensaje = respuesta.getRespuesta().getMensaje();
				}
			} else {
				mensaje = getString(R.string.error_cargar_datos_estacion);
			}
		} else {
			mensaje = getString(R.string.error_cargar_datos_estacion);
		}
		if (!mensaje.isEmpty()) {
			Comun.sonidoError(this);
			// CODIGO INCORRECTO
			Pantallas.goMostrarMensajeError(this, mensaje);
		}
	}

	/**
	 * Rellena los campos en pantalla.
	 */
	private void rellenarDatosEstacion(Estacion estacion) {
		if (estacion != null) {
			lblEstacion.setText(String.valueOf(estacion.getIdEstacion()));
			// String.valueOf shows a null description as the text "null".
			lblDescripcion.setText(String.valueOf(estacion.getDescripcion()));
		}
	}

	// endregion

	// region ***** INTERFACES *****

	@Override
	public void onAsyncTaskReturn(String asyncTask, Object result) {
		// comprobamos el tipo de llamada y volvemos a la actividad que lo llamo
		switch (asyncTask) {
		// The key must match the name Llamadas uses for wamasDatosEstacion, or the result is
		// dropped silently.
		case "WamasDatosEstacion":
			validarEstacion(result);
			break;
		default:
			break;

		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// destruimos dialogos
		dismissDialogs();
	};

	// endregion
}
