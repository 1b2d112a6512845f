/*
 * Search screen whose query text, query button and scanner button live in a custom action bar view
 * built by Comun.rellenaActionBar. The scanner button starts the inherited generic scan. The
 * inherited scan receiver is registered on every resume and unregistered on pause, except when
 * abriendoCamara is set.
 */
package es.landezo.ittstocks.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;

public class BusquedaActivity extends BarcodeActivity{

    public EditText txtConsulta;
    public ImageButton btnScanner, btnConsulta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadActivity();
        btnScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initScanGenerica();
            }
        });
    }

    private void loadActivity() {
        ActionBar actionBar = Comun.rellenaActionBar(this, 1);
        if(actionBar != null){
            // The view lookups run only when an action bar exists; without one, all three fields
            // stay null.
            btnConsulta = actionBar.getCustomView().findViewById(R.id.btnConsulta);
            btnScanner = actionBar.getCustomView().findViewById(R.id.btnScanner);
            txtConsulta = actionBar.getCustomView().findViewById(R.id.txtConsulta);
            actionBar.setElevation(0);
        }

        // The scanner button is made visible only when modeloId is 0 and the button was found;
        // otherwise it keeps the visibility its layout gives it.
        if(Comun.modeloId == 0 && btnScanner != null) btnScanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause(){
        super.onPause();
        // When abriendoCamara is set, the receiver stays registered while the activity is paused
        // for the camera, and onResume registers it again.
        if(!abriendoCamara) unregisterMyReceiver(scanReceiver);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        registerReceiver(scanReceiver, intentFilter);
    }
}
