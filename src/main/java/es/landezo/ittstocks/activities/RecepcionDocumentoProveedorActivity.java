/*
 * Collects a supplier delivery note number and a date, and returns them to the caller. Pressing
 * the date button opens a picker through Pantallas.goFecha, and the chosen date comes back through
 * the DatePickerListener callback. That callback stores the value in fecha and shows its title on
 * the button. Saving returns "albaran" and "fecha" as extras with RESULT_OK only when both are
 * non-empty; otherwise a toast is shown and the screen stays open.
 */
package es.landezo.ittstocks.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.DatePickerFragment;

public class RecepcionDocumentoProveedorActivity extends AppCompatActivity implements DatePickerFragment.DatePickerListener{
	
	/**
	 * The value returned to the caller. It starts as "" in loadActivity, so saving is refused
	 * until a date has been picked; the button text is only the displayed title.
	 */
	private String fecha;
	
	private Button btnFecha;
	private Button btnGrabar;
	private EditText txtAlbaran;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_recepcion_documento_proveedor);
        Comun.orientacionPantalla(Comun.modeloId, this);
        
        if(Comun.cargarCreate(this)){
	
	        loadActivity();
	        
	        btnFecha.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {					
					// Passes the button's current text to the picker screen.
					Pantallas.goFecha(RecepcionDocumentoProveedorActivity.this, btnFecha.getText().toString());
				}
			});
			
			btnGrabar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goGrabar( txtAlbaran.getText().toString(), fecha );
				}
			});
        }
    }
	
	private void loadActivity(){
	
	    ActionBar ab = getSupportActionBar();
        
        if(ab != null){
        
            ab.setDisplayShowHomeEnabled(true);
	        ab.setIcon(R.mipmap.ic_launcher);
	        ab.setTitle(getString(R.string.documento_proveedor));
        }
		
		txtAlbaran = (EditText) findViewById(R.id.txtRecepcionMercanciaDocumentoAlbaran);
		btnFecha = (Button) findViewById(R.id.btnRecepcionMercanciaDocumentoFecha);
		btnGrabar = (Button) findViewById(R.id.btnRecepcionMercanciaDocumentoGrabar);
		
		fecha = "";
	}
	
	/**
	 * Both values are required; an empty note or an unpicked date shows the reminder toast and
	 * returns nothing.
	 */
	private void goGrabar(String albaran, String fecha){
		
		if(fecha.equals("") || albaran.equals(""))
			Toast.makeText(getApplicationContext(), R.string.introduzca_fecha_albaran, Toast.LENGTH_SHORT).show();
		else{
		
			Intent i = new Intent();
			i.putExtra("albaran", albaran);			
			i.putExtra("fecha", fecha);
			
			setResult(RESULT_OK, i);
			finish();
		}
	}
	
	@Override
	public void onGetFechaCaducidad(String titleFecha, String fechaCaducidad) {
		
		fecha = fechaCaducidad;			
		btnFecha.setText(titleFecha);
	}
}
