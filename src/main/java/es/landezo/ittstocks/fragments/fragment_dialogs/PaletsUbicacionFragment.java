/*
 * Lists the pallets at one location for one of two host screens, chosen by the clase argument.
 * cargarPalets shows the formatted, coloured location, then casts the activity to
 * ConsultaHuecoActivity or InventarioLineasActivity and binds that activity's pallet list with a
 * matching adapter. selectPalet uses the same clase to read the tapped item either as an sscc
 * string or as a PaletsInventario, and passes the sscc to the activity's onSelectPalet. The clase
 * value must match the activity hosting the dialog, because each cast is unchecked.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.ConsultaHuecoActivity;
import es.landezo.ittstocks.activities.InventarioLineasActivity;
import es.landezo.ittstocks.adapters.ContenedoresAdapter;
import es.landezo.ittstocks.adapters.PaletsInventarioAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.PaletsInventario;

public class PaletsUbicacionFragment extends DialogFragment {
	private ListView lv;
	/**
	 * Header above the list that shows the location passed to newInstance.
	 */
	private TextView lblUbicacion;
	
	/**
	 * clase selects the host: only "consultaHueco" and "inventario" are handled, and any other
	 * string leaves the list without an adapter and makes taps do nothing.
	 */
	public static PaletsUbicacionFragment newInstance(String titulo, String ubicacion, String clase) {
		PaletsUbicacionFragment f = new PaletsUbicacionFragment();
		
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        args.putString("ubicacion", ubicacion);
        args.putString("clase", clase);
        f.setArguments(args);

        return f;
    }
	
	public interface PaletsUbicacionListener {
		void onSelectPalet(String sscc);
	}
	public interface PaletsUbicacionInventarioListener {
		void onSelectPalet(PaletsInventario palet);
	}
	/**
	 * Se ejecuta al instanciar el dialog
	 */
    @NonNull
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        @SuppressLint("InflateParams")
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_palets_ubicacion, null);
        
        lv = view.findViewById(R.id.lvFragmentPaletsUbicacion);
        lblUbicacion = view.findViewById(R.id.lblFragmentPaletsUbicacionUbicacion);
        
        cargarPalets();
        
        lv.setOnItemClickListener(new OnItemClickListener() {
        	@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		selectPalet(parent, position);
            }
        });
        
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setView(view)
				.setPositiveButton(getResources().getString(R.string.volver).toUpperCase(), null)
				.create();
		dialog.setCanceledOnTouchOutside(false);
		setCancelable(false);
		return dialog;
    }
    // Se confirma permitiendo perder el estado para no fallar si ya se ha guardado
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }
    private void cargarPalets() {
		lblUbicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(getArguments().getString("ubicacion"), 1), getActivity().getApplicationContext()));
		
		// The activity supplies the data through getPalets; the adapter type must match what
		// selectPalet casts items to, which is String for consultaHueco and PaletsInventario for
		// inventario.
		switch (getArguments().getString("clase")) {
			case "consultaHueco":
				ConsultaHuecoActivity activityConsultaHueco = (ConsultaHuecoActivity) getActivity();
                if (activityConsultaHueco != null) {
                	lv.setAdapter(new ContenedoresAdapter(activityConsultaHueco.getApplicationContext(), activityConsultaHueco.getPalets()));
                }
				break;
			case "inventario":
				InventarioLineasActivity activityInventario = (InventarioLineasActivity) getActivity();
                if (activityInventario != null) {
                	lv.setAdapter(new PaletsInventarioAdapter(activityInventario.getApplicationContext(), activityInventario.getPalets()));
                }
				break;
		}
	}
    private void selectPalet(AdapterView parent, int position) {
    	switch (getArguments().getString("clase")) {
			case "consultaHueco":
				// Here the adapter's items are sscc strings passed on unchanged; the dialog stays
				// open afterwards, so several pallets can be picked in turn.
				String sscc = (String)parent.getAdapter().getItem(position);
                PaletsUbicacionListener activityConsultaHueco = (PaletsUbicacionListener) getActivity();
    			if (activityConsultaHueco != null) {
    				activityConsultaHueco.onSelectPalet(sscc);
    			}
				break;
			case "inventario":
				// Inventory items are PaletsInventario objects; only their sscc reaches the
				// activity, and the dialog closes after the callback.
				PaletsInventario palet = (PaletsInventario)parent.getAdapter().getItem(position);
                PaletsUbicacionListener activityInventario = (PaletsUbicacionListener) getActivity();
    			if (activityInventario != null) {
    				activityInventario.onSelectPalet(palet.getSscc());
    				if (getDialog() != null) {
    					getDialog().dismiss();
    				}
    			}
				break;
    	}
    }
}
