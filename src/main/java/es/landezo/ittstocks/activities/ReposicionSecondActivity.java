/*
 * Shows the ReposicionListaCalles entries of one order and opens the next screen for a chosen
 * entry. The order id, destination center and warehouse, and the recogida flag come from the
 * intent extras. The flag chooses the title and whether the no-filter button is shown.
 * CargarCallesTask fetches the entries with a REST call on a background thread and fills the
 * ListView. It runs again on refresh and after each child screen returns with
 * SALIR_REPOSICION_REQ.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.IncidenciasCalleAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Reposicion;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionListaCalles;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionListaCallesResponse;

import java.util.List;

public class ReposicionSecondActivity extends AppCompatActivity {
	
	private ListView lvCalles;
	private Button btnSinFiltro;
    private ProgressDialog dialog;
	private List<ReposicionListaCalles> calles;
	private long idOrdenReposicion;
	private int idCentroDestino;
	private int idAlmacenDestino;
	/**
	 * Set from the "recogida" extra; it also travels on to ReposicionThirdActivity.
	 */
	private boolean isRecogida;
	
	private final int SALIR_REPOSICION_REQ = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reposicion_second);
		Comun.orientacionPantalla(Comun.modeloId, this);
		if(Comun.cargarCreate(this)) {
            this.loadActivity();
			
			lvCalles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					selectCalle((ReposicionListaCalles)parent.getAdapter().getItem(position));
				}
			});
			
			btnSinFiltro.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					sinFiltro();
				}
			});
		}
	}

	private void loadActivity(){
		ActionBar acb = this.getSupportActionBar();
		// The caller must supply the extras; getExtras returning null would fail on the first
		// read, and a missing numeric key reads as 0 or false.
		Bundle b = this.getIntent().getExtras();
		this.lvCalles = (ListView) findViewById(R.id.lvReposicion2Calles);
		this.btnSinFiltro = (Button) findViewById(R.id.btnReposicion2SinFiltro);
		this.idOrdenReposicion = b.getLong("idOrdenReposicion");
		this.idCentroDestino = b.getInt("idCentroDestino");
		this.idAlmacenDestino = b.getInt("idAlmacenDestino");
		this.isRecogida = b.getBoolean("recogida");
		this.btnSinFiltro.setVisibility(this.isRecogida ? View.VISIBLE : View.GONE);
		if(acb != null){
			acb.setDisplayShowHomeEnabled(true);
	        acb.setIcon(R.mipmap.ic_launcher);
	        acb.setTitle(this.getString(this.isRecogida ?
                    R.string.ordenes_recogida : R.string.reposicion));
		}
		// First load of the list. The same task is started again from refresh and from
		// onActivityResult.
		new CargarCallesTask().execute(this.idOrdenReposicion);
	}
	
	private void sinFiltro(){
		// Opens picking for the whole order with an empty calle label, using the same request code
		// so that returning reloads the list.
		Pantallas.goRecogidaPicking(this, this.idOrdenReposicion, "", SALIR_REPOSICION_REQ);
	}
	
	private void selectCalle(ReposicionListaCalles c){
		if(c != null){
			// Forwards the order and destination values, the chosen calle label and the recogida
			// flag to the third screen.
			Intent intent = new Intent(this, ReposicionThirdActivity.class);
			Bundle b = new Bundle();
			b.putLong("idOrdenReposicion", this.idOrdenReposicion);
			b.putString("etiquetaCalle", c.getCalle());
			b.putInt("idCentroDestino", this.idCentroDestino);
			b.putInt("idAlmacenDestino", this.idAlmacenDestino);
			b.putBoolean("recogida", this.isRecogida);
		    intent.putExtras(b);
		    this.startActivityForResult(intent, SALIR_REPOSICION_REQ);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == SALIR_REPOSICION_REQ){
			new CargarCallesTask().execute(this.idOrdenReposicion);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_incidencias_hueco, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//noinspection SimplifiableIfStatement
		if (item.getItemId() == R.id.actualizar) {
			new CargarCallesTask().execute(this.idOrdenReposicion);
			return true;
		}
		return false;
	}

	private class CargarCallesTask extends AsyncTask<Long, Void, ReposicionListaCallesResponse> {
		
		@Override
		protected void onPreExecute() {
			// rellenaDialog receives the existing dialog, so one dialog field is shared by every
			// run of the task; show is skipped while the activity is finishing.
			ReposicionSecondActivity.this.dialog =
                    Comun.rellenaDialog(ReposicionSecondActivity.this, ReposicionSecondActivity.this.dialog,
                    ReposicionSecondActivity.this.getString(R.string.cargando_calles));
			if(!ReposicionSecondActivity.this.isFinishing()) {
				ReposicionSecondActivity.this.dialog.show();
			}
		}

		@Override
		protected ReposicionListaCallesResponse doInBackground(Long... params) {
			Reposicion r = new Reposicion();
			// Only the order id is sent; params[0] is the value passed to execute.
			r.setIdOrdenReposicion(params[0]);
			// Blocking REST call with the stored user and password; the result is read as
			// ReposicionListaCallesResponse, and a null result is handled as an error in
			// onPostExecute.
			return CallRest.call(Comun.urlws+Comun.METODO_PETICION_REST,
					Metodos.getReposicionListaCalles(),
					Comun.usuario,
					Comun.password,
					r,
					ReposicionListaCallesResponse.class);
		}

		@Override
		protected void onPostExecute(ReposicionListaCallesResponse result) {
			String mensaje = "";
			if(result != null){
				// An id of 1 is success. A success with a null lista leaves the current adapter in
				// place and shows no message.
				if(result.getRespuesta().getId() == 1){
					if(result.getLista() != null){
						if(result.getLista().size() > 0){
							ReposicionSecondActivity.this.calles = result.getLista();
							ReposicionSecondActivity.this.lvCalles.setAdapter(
                                    new IncidenciasCalleAdapter(
                                            ReposicionSecondActivity.this.getApplicationContext(), calles));
						} else {
							// A success with zero entries means nothing is left to do, so a short
							// toast is shown and the activity closes.
							Toast.makeText(ReposicionSecondActivity.this.getApplicationContext(),
                                    ReposicionSecondActivity.this.getString(R.string.sin_calles),
                                    Toast.LENGTH_SHORT).show();
							ReposicionSecondActivity.this.finish();
						}
					}
				} else {
					mensaje = result.getRespuesta().getMensaje();
				}
			} else {
				mensaje = ReposicionSecondActivity.this.getString(R.string.error_cargar_calles);
			}
			// Error paths play the error sound before opening the message screen; this screen is
			// opened without a request code.
			if(!mensaje.equals("")){
				Comun.sonidoError(ReposicionSecondActivity.this);
				Pantallas.goMostrarMensajeError(ReposicionSecondActivity.this, mensaje);
			}
			// dialog was set in onPreExecute, so it is non-null here.
			if(ReposicionSecondActivity.this.dialog.isShowing()){
				ReposicionSecondActivity.this.dialog.dismiss();
			}
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
        // Dismissing here keeps a dialog still showing from outliving the activity.
        if(this.dialog != null && this.dialog.isShowing()){
        	this.dialog.dismiss();
        }
	}
}
