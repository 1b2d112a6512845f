/*
 * Lets the user pick a date range and returns it to the caller. Both ends start at today, shown on
 * the buttons and stored as yyyy/MM/dd strings. Each button opens the date screen with its current
 * text, and the chosen date comes back through onGetFechaCaducidad. That callback uses tipoLlamada
 * to decide which end to update. continuar fills empty ends with wide defaults, returns "desde"
 * and "hasta" with RESULT_OK, and closes.
 */
package es.landezo.ittstocks.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.DatePickerFragment;

import java.util.Calendar;
import java.util.Date;

import lr.utiles.Fecha;

public class FechaDesdeHastaActivity extends AppCompatActivity implements DatePickerFragment.DatePickerListener {

    private Button btnDesde;
    private Button btnHasta;
    private Button btnContinuar;
    private String desde;
    private String hasta;
    /**
     * Holds 1 for "desde" or 2 for "hasta"; goFecha sets it and onGetFechaCaducidad reads it.
     */
    private int tipoLlamada;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fecha_desde_hasta);
        Comun.orientacionPantalla(Comun.modeloId, this);

        if (!Comun.cargarCreate(this))
            return;

        loadActivity();

        btnDesde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goFecha(1);
            }
        });

        btnHasta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goFecha(2);
            }
        });

        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continuar();
            }
        });
    }

    private void loadActivity() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setTitle(getString(R.string.fecha));
        }

        btnDesde = findViewById(R.id.btnFechaDesde);
        btnHasta = findViewById(R.id.btnFechaHasta);
        btnContinuar = findViewById(R.id.btnFechaDesdeHastaContinuar);

        // Mostramos la fecha actual
        String fecha = Fecha.fecha();
        btnDesde.setText(fecha);
        btnHasta.setText(fecha);

        // Inicializamos desde y hasta con la fecha actual (yyyy/MM/dd)
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March comes back as 2 and becomes 3. The padding below
        // turns it into "03", and day 5 into "05", giving yyyy/03/05.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String mYear = String.valueOf(year);
        String mMonth;
        if (month < 10)
            mMonth = "0" + month;
        else
            mMonth = String.valueOf(month);
        String mDay;
        if (day < 10)
            mDay = "0" + day;
        else
            mDay = String.valueOf(day);

        if (!mMonth.isEmpty() && !mDay.isEmpty()) {
            desde = mYear + "/" + mMonth + "/" + mDay;
            hasta = mYear + "/" + mMonth + "/" + mDay;
        }
    }

    /**
     * Lanza la pantalla para seleccionar una fecha
     * <p>
     * tipoLlamada --> 1 = desde
     * 2 = hasta
     */
    private void goFecha(int tipoLlamada) {
        // Remembers which end is being edited, because the callback does not say which button
        // opened it.
        this.tipoLlamada = tipoLlamada;
        String fecha = "";
        switch (tipoLlamada){
            case 1:
                fecha = btnDesde.getText().toString();
                break;
            case 2:
                fecha = btnHasta.getText().toString();
                break;
        }

        // The button's current text is passed as the date to show first.
        Pantallas.goFecha(this, fecha);
    }

    private void continuar() {
        // If either end is null, the method returns without setting a result and without
        // finishing.
        if (desde == null || hasta == null)
            return;

        // Si la fecha está vacía se usa 1900/01/01 para 'desde' y 2999/12/31 para 'hasta'
        if (desde.isEmpty()) {
            desde = "1900/01/01";
        }

        if (hasta.isEmpty()) {
            hasta = "2999/12/31";
        }

        if (!desde.isEmpty() && !hasta.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("desde", desde);
            intent.putExtra("hasta", hasta);
            setResult(RESULT_OK, intent);
        }

        // The screen closes after the result is set.
        finish();
    }

    /**
     * Muestra la fecha seleccionada en el botón desde o hasta
     * correspondiente y guarda su valor
     **/
    @Override
    public void onGetFechaCaducidad(String fechaText, String fecha) {
        // fechaText goes to the button and fecha to the stored value. A callback arriving while
        // tipoLlamada is still 0 changes nothing.
        switch (tipoLlamada) {
            case 1:
                btnDesde.setText(fechaText);
                desde = fecha;
                break;
            case 2:
                btnHasta.setText(fechaText);
                hasta = fecha;
                break;
        }
    }
}
