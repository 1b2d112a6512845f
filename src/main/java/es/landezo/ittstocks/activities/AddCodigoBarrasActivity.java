/*
 * Android screen that links a read barcode to one warehouse article through a REST call. The
 * article and an optional pre-read code arrive as intent extras. Later codes come from the query
 * button or from scanner broadcasts and go through leer, which posts confirmarLectura to the UI
 * thread to normalise the code and reset units to 1. The add button checks the article, the code
 * and a non-zero unit count before AddCodigoBarrasTask sends them in the background. A success
 * response sets RESULT_OK and closes the screen, while any failure keeps it open with an error
 * message.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.ArticuloConsultaBotonesFragment;
import es.landezo.ittwsEntidades.params.ArticuloCodigoBarras;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import lr.utiles.Cadenas;

public class AddCodigoBarrasActivity extends BusquedaActivity implements ArticuloConsultaBotonesFragment.OkListener {
	
	private Articulo articulo;
	private TextView lblDescripcion;
	private TextView lblNombreUnidad;
	private EditText txtUnidades;
	private Button btnAdd;
	private TextView lblCodigo;
	/**
	 * Code awaiting association, written by confirmarLectura and read by addCodigoBarras; an empty
	 * string means nothing has been read yet.
	 */
	private String codigoLeido;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_codigo_barras);
		Comun.orientacionPantalla(Comun.modeloId, this);
		// Views are looked up and listeners wired only when Comun.cargarCreate returns true;
		// otherwise every view field stays null.
		if (Comun.cargarCreate(this)) {
			loadActivity();					
			
			btnConsulta.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					leer(txtConsulta.getText().toString());
				}
			});
			
			btnAdd.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {					
					addCodigoBarras();
				}
			});
		}
    }
	
	/**
	 * scanReceiver is inherited from the base activity; this only assigns a fresh receiver to it
	 * after passing the destroy flag on.
	 */
	private void initScanner(boolean destroy) {
		setDestroyBarcodes(destroy);
		scanReceiver = new ScannerResultReceiver();
	}
		
	@SuppressWarnings("deprecation")
	private void loadActivity() {
		
		lblCodigo = (TextView)findViewById(R.id.txtAddCodigoBarras);
		lblDescripcion = (TextView)findViewById(R.id.txtAddCodigoBarrasDescripcion);
		lblNombreUnidad = (TextView)findViewById(R.id.lbllAddCodigoUnidades);
		txtUnidades = (EditText)findViewById(R.id.txtAddCodigoBarrasUnidades);
		btnAdd = (Button)findViewById(R.id.btnAddCodigoBarras);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A 'linea' extra takes priority over 'articulo', and both are cast to Articulo; a
			// missing 'codigo' becomes an empty string so later checks only need isEmpty.
			Object o = bundle.getSerializable("linea");
			if (o != null) {
				articulo = (Articulo)o;
			} else {
				articulo = (Articulo)bundle.getSerializable("articulo");
			}
			codigoLeido = (bundle.getString("codigo") != null) ? bundle.getString("codigo") : "";
			
			if (articulo != null) {
				lblDescripcion.setText(articulo.getDescripcion());
				lblNombreUnidad.setText(articulo.getNombreUnidad());				
			}
			
			if (codigoLeido != null && !codigoLeido.isEmpty()) {
				confirmarLectura(codigoLeido);
			}
		}
		
		initScanner(true);
	}
	
	private class ScannerResultReceiver extends BroadcastReceiver {
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		// Only SCANRESULT broadcasts are handled: a non-empty 'value' is a read code, while an
    		// empty or missing value with 'enter' equal to "1" acts as an Enter key press.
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
	
	private class AddCodigoBarrasTask extends AsyncTask<String, Void, Respuesta>{
		private ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			dialog = Comun.rellenaDialog(AddCodigoBarrasActivity.this, dialog, getString(R.string.adding_codigo_barras));
			if (!isFinishing()) {
				dialog.show();
			}
		}
		
		@Override
		protected Respuesta doInBackground(String... params) {			
			ArticuloCodigoBarras par = new ArticuloCodigoBarras();
			par.setIdArticulo(params[0]);
			par.setCodigoBarras(params[1]);
			// Units travel as String.valueOf of a double and are parsed back here; for example 2.0
			// becomes "2.0" and then 2.0 again.
			par.setUnidades(Double.parseDouble(params[2]));
			
			Respuesta response = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, 
					Metodos.addCodigoBarras(), Comun.usuario, Comun.password, par, Respuesta.class);
			
			return response;
		}
		
		@Override
		protected void onPostExecute(Respuesta result) {
			String m = "";
			// tipo starts as error; only a response id of 1 switches to a toast, sets RESULT_OK
			// and finishes, while another id shows the server message and a null response shows
			// the generic error.
			int tipo = 1;//mensaje de error
			if (result != null) {
				if (result.getId() == 1) {
					tipo = 0;//toast
					if (articulo != null) {
						m = getString(R.string.codigo_barras_add_correctamente_articulo) + " '" + articulo.getDescripcion() + "'";
					}
					Comun.sonidoCorrecto(AddCodigoBarrasActivity.this);
					setResult(RESULT_OK);
					finish();
				} else {
					m = result.getMensaje();
				}
			} else {
				m = getString(R.string.error_add_codigo_barras);
			}
			
			// On success with no article, m stays empty and no message is shown.
			if (!m.isEmpty()) {
				if (tipo != 0) {
					Pantallas.goMostrarMensajeError(AddCodigoBarrasActivity.this, m);
				} else {
					Toast.makeText(getApplicationContext(), m, Toast.LENGTH_LONG).show();
				}
			}
			
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}	
	
	private void addCodigoBarras() {
		if (articulo != null) {
			if (codigoLeido != null && !codigoLeido.isEmpty()) {
				// A unit count of 0 stops the request with an error sound and toast, so the server
				// is never sent zero units.
				double u = Cadenas.parseDouble(txtUnidades.getText().toString(), 0);
				if (u == 0) {
					Comun.sonidoError(AddCodigoBarrasActivity.this);
					Toast.makeText(getApplicationContext(), getString(R.string.introduzca_unidades), Toast.LENGTH_LONG).show();
				} else {
					//eliminamos caracteres raros
					codigoLeido = CodigoBarras.eliminaCaracteresRaros(codigoLeido);
					
					new AddCodigoBarrasTask().execute(articulo.getCodigo(), codigoLeido, String.valueOf(u));
				}
			} else {
				Comun.sonidoError(AddCodigoBarrasActivity.this);
				Toast.makeText(getApplicationContext(), getString(R.string.lea_codigo_desea_asociar_articulo), Toast.LENGTH_LONG).show();
			}
		}
	}
	
	private void confirmarLectura(String v) {
		if (articulo != null) {
			// For an EAN-128 read the parsed barcode wins, then the article code if non-empty,
			// otherwise the raw read is kept; whenever an article is loaded the result replaces
			// codigoLeido and units reset to 1.
			if (CodigoBarras.esEan128(v)) {
				TEAN128 tean = CodigoBarras.analizaCodigoBarras(v, true);
				if (tean != null) {
					v = (tean.tieneCodigoBarras()) ? tean.getCodigoBarras()
						:
						(!tean.getCodigoArticulo().isEmpty()) ? tean.getCodigoArticulo()
						: v;
				} else {
					Comun.sonidoError(AddCodigoBarrasActivity.this);
					Pantallas.goMostrarMensajeError(AddCodigoBarrasActivity.this, 
							getString(R.string.codigo_barras_incorrecto));
				}
			}
			codigoLeido = v;
			txtUnidades.setText(Comun.getNumeroFormateado(1));
			lblCodigo.setText(codigoLeido);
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
	 * Required by ArticuloConsultaBotonesFragment.OkListener; acting on OK does nothing here.
	 */
	@Override
	public void onOk() {}
	
	private void limpiarInputs() {
		txtConsulta.setText("");
		txtUnidades.setText("");
	}
	
	private void pulsarEnter() {
		// An Enter from the scanner reads the typed code only while the query field has focus.
		if (txtConsulta.isFocused()) {
			leer(txtConsulta.getText().toString());
		}
	}
}
