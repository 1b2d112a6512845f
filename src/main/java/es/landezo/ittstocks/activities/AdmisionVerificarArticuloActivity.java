/*
 * Android screen that loads one article by exact code, then waits for a 20-character EAN-128 code
 * recognised as a matricula to confirm a quantity for it. The article is fetched once in the
 * background from the 'codigo' extra and shown in read-only labels. The quantity field can be
 * filled by hand or through the conversion screen, which opens only once an article has loaded. A
 * valid read with a non-zero quantity returns ssccDestino and cantidad to the caller with
 * RESULT_OK, and leaving through Back needs confirmation and returns RESULT_CANCELED.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittwsEntidades.params.ArticuloById;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsultaResponse;

public class AdmisionVerificarArticuloActivity extends BusquedaActivity implements MensajeSimpleSiFragment.MensajeFragmentSiListener {
	
	private Articulo articulo;
	private TextView lbllNombre; 
	private EditText txtCantidad;
	private TextView lblCodigo;
	private TextView lblReferencia;
	private TextView lblDescripcion;
	private TextView lblCodigoBarras;
	
	private ImageButton btnConversion;
	
	/**
	 * Request code for the conversion screen, matched in onActivityResult.
	 */
	final private int CONVERSIONES_REQ = 10;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admison_verificar_articulo);        
        Comun.orientacionPantalla(Comun.modeloId, this);
        if (Comun.cargarCreate(this)) {
        	loadActivity();
        	
        	btnConsulta.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					leer(txtConsulta.getText().toString());
				}
			});
        	
        	btnConversion.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {
					// Conversion needs a loaded article; before the lookup succeeds the button
					// does nothing.
					if (articulo != null) {
						Comun.goConversion(AdmisionVerificarArticuloActivity.this, articulo, 
								txtCantidad.getText().toString(), CONVERSIONES_REQ);
					}
				}
			});
        }
    }
	
	private void loadActivity() {
		lbllNombre = (TextView)findViewById(R.id.lblAdmisionVerificarCantidad);
		lblCodigo = (TextView)findViewById(R.id.lblAdmisionVerificarCodigo);
		lblReferencia = (TextView)findViewById(R.id.lblAdmisionVerificarReferencia);
		lblCodigoBarras = (TextView)findViewById(R.id.lblAdmisionVerificarCodBarras);
		lblDescripcion = (TextView)findViewById(R.id.lblAdmisionVerificarDescripcion);
		txtCantidad = (EditText)findViewById(R.id.txtAdmisionVerificarCantidad);
		
		btnConversion = (ImageButton)findViewById(R.id.btnAdmisionVerificarConversion);
		
		// The scanner receiver is set up before the article lookup starts, so reads can arrive
		// while articulo is still null; confirmarLectura does not depend on the article.
		initScanner(true);
		
		Bundle bundle = getIntent().getExtras();
		// A missing 'codigo' extra becomes an empty string and is still sent to the lookup.
		String pcodigo = (bundle.getString("codigo") == null) ? "" :  bundle.getString("codigo");
		new ConsultaCodigoExactoArticuloTask().execute(pcodigo);
	}
	
	private void initScanner(boolean destroy) {
		setDestroyBarcodes(destroy);
		scanReceiver = new ScannerResultReceiver();
	}
	
	private class ScannerResultReceiver extends BroadcastReceiver {
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		if (intent.getAction()!= null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
    			String sb = intent.getStringExtra("value");
    			if (sb != null && !sb.isEmpty()) {
    				leer(sb);
    				if (ModeloPDA.isControlEAN(Comun.modeloId)) {
    					limpiarInputs();
    				}
    			} else {
    				String r = intent.getStringExtra("enter");
    				if (r != null && r.equals("1")) {
    					pulsarEnter();
    				}
    			}
    		}
    	}
    }
	
	private class ConsultaCodigoExactoArticuloTask extends AsyncTask<String, Void, ArticuloConsultaResponse>{
		private ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			dialog = Comun.rellenaDialog(AdmisionVerificarArticuloActivity.this, dialog, getString(R.string.consultando_articulo));
			if (!isFinishing()) {
				dialog.show();
			}
		}
		
		@Override
		protected ArticuloConsultaResponse doInBackground(String... params) {			
			ArticuloById art = new ArticuloById();
			art.setIdArticulo(params[0]);
			// Lookup by exact article code with option 0, using the same endpoint and shared
			// credentials as the add-barcode call.
			art.setOpcion(0);
			
			ArticuloConsultaResponse response = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, 
					Metodos.getArticuloById(), Comun.usuario, Comun.password, art, ArticuloConsultaResponse.class);
			
			return response;
		}
		
		@Override
		protected void onPostExecute(ArticuloConsultaResponse result) {
			// Only a response id of 1 with a non-null article fills articulo and the labels. Id 1
			// without an article leaves the screen empty and silent, while other ids and a null
			// response play the error sound and show a message.
			if (result != null) {
				if (result.getRespuesta().getId() == 1) {
					if (result.getArticuloConsulta().getArticulo() != null) {
						articulo = result.getArticuloConsulta().getArticulo();
						rellenarDatos(articulo);
					}
				} else {
					Comun.sonidoError(AdmisionVerificarArticuloActivity.this);
					Pantallas.goMostrarMensajeError(AdmisionVerificarArticuloActivity.this, 
							result.getRespuesta().getMensaje());					
				}
			} else {
				Comun.sonidoError(AdmisionVerificarArticuloActivity.this);
				Pantallas.goMostrarMensajeError(AdmisionVerificarArticuloActivity.this, 
						getString(R.string.error_consultar_articulo));
			}
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
	
	private void rellenarDatos(Articulo a) {
		if (a != null) {
			lbllNombre.setText(a.getNombreUnidad());
			lblDescripcion.setText(a.getDescripcion());
			lblCodigo.setText(a.getCodigo());
			lblReferencia.setText(a.getReferencia());
			lblCodigoBarras.setText(a.getCodigoBarras());
		}
	}
	
	private void goObservaciones(final String obs) {
		runOnUiThread(new Runnable() {
			public void run() {
				MensajeSimpleFragment.newInstance(
						getString(R.string.observaciones), getString(R.string.observaciones_short).toUpperCase() + " " + obs)
						.show(getSupportFragmentManager(), "tagRecepcionObservaciones");
			}
		});
	}
	
	private void confirmarLectura(String v) {
		String err = "";
		// Only 20-character EAN-128 reads are parsed; any other input, including an ordinary
		// article barcode, is answered with the read-a-matricula message.
		if (CodigoBarras.esEan128(v) && v.length() == 20) {
			TEAN128 tean = CodigoBarras.analizaCodigoBarras(v, true);
			if (tean != null) {
				if (tean.isMatricula()) {
					// The quantity is checked as text: an empty field becomes "0" and exactly "0"
					// is refused, while other text such as "5" is returned unchanged to the
					// caller.
					String cantidad = (txtCantidad.getText().toString().isEmpty()) ? "0" : txtCantidad.getText().toString();
					if (cantidad.equals("0")) {
						Comun.sonidoError(AdmisionVerificarArticuloActivity.this);
						Pantallas.goMostrarMensajeError(AdmisionVerificarArticuloActivity.this, 
								getString(R.string.introduzca_cantidad));
					} else {
						volver(tean.getCodigoSeriado(), cantidad);
					}
					
				} else {
					Comun.sonidoError(AdmisionVerificarArticuloActivity.this);
					Pantallas.goMostrarMensajeError(AdmisionVerificarArticuloActivity.this, 
							getString(R.string.lea_matricula));
				}
			} else {
				err = getString(R.string.codigo_barras_incorrecto);
				Comun.sonidoError(AdmisionVerificarArticuloActivity.this);
				Pantallas.goMostrarMensajeError(AdmisionVerificarArticuloActivity.this, err);
			}
		} else {
			Comun.sonidoError(AdmisionVerificarArticuloActivity.this);
			Pantallas.goMostrarMensajeError(AdmisionVerificarArticuloActivity.this, 
					getString(R.string.lea_matricula));
		}
	}
	
	private void leer(final String v) {
		runOnUiThread(new Runnable() {
			public void run() {
				confirmarLectura(v);
			}
		});
	}
	
	/**
	 * Returns both values as strings in the result intent and closes the screen, so the caller
	 * gets the quantity unparsed.
	 */
	private void volver(String ssccDestino, String cantidad) {
		Intent i = new Intent();
		i.putExtra("ssccDestino", ssccDestino);
		i.putExtra("cantidad", cantidad);
		setResult(RESULT_OK, i);
		finish();		
	}
	
	/**
	 * Back press is routed here so the user must confirm leaving without verifying; onSi completes
	 * it.
	 */
	private void goAtras() {
    	MensajeSimpleSiFragment
    			.newInstance(getString(R.string.volver), getString(R.string.desea_volver_sin_verificar))
    			.show(getSupportFragmentManager(), "tagVolver");
    }
	
	@Override
	public void onSi() {
		// Confirmed exit: the caller receives RESULT_CANCELED with no data.
		setResult(RESULT_CANCELED);
		finish();		
	}
	
	@Override
	public void onBackPressed() {
		goAtras();
	}
	
	/**
	 * Clears the quantity too, so after a read on a model where ModeloPDA.isControlEAN is true the
	 * quantity must be entered again.
	 */
	private void limpiarInputs() {		
		txtCantidad.setText("");
		txtConsulta.setText("");
	}
	
	private void pulsarEnter() {
		// An Enter from the scanner reads the typed text only while the query field has focus.
		if (txtConsulta.isFocused()) {
			leer(txtConsulta.getText().toString());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		case CONVERSIONES_REQ:			
			if (resultCode == RESULT_OK) {
				// An empty conversion result is stored as "0", which confirmarLectura then
				// refuses; a non-empty value replaces whatever quantity was typed.
				txtCantidad.setText((data.getStringExtra("conversion").equals("")) ? "0" : data.getStringExtra("conversion"));
			}
			break;
		}
	}
}
