/*
 * Offers three fixed actions in a list dialog and forwards the one tapped to the host activity.
 * cargarOpciones builds IdNombre rows with ids 0 to 2, whose names come from string resources.
 * selectOpcion maps the tapped row's id back to the matching OpcionesRecogidaListener method, then
 * dismisses the dialog. The host must implement that interface, as it is cast without a check. The
 * back button closes the dialog with no action, and the back key and outside taps cannot cancel
 * it.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.IdNombreAdapter;
import es.landezo.ittstocks.entities.IdNombre;

import java.util.ArrayList;
import java.util.List;

public class OpcionesRecogidaFragment extends DialogFragment {
	private ListView lv;
	
	public static OpcionesRecogidaFragment newInstance(String titulo) {
        OpcionesRecogidaFragment f = new OpcionesRecogidaFragment();
        Bundle args = new Bundle();
        args.putString("titulo", titulo);
        f.setArguments(args);
        return f;
    }
	
	/**
	 * Each method matches one row id: 0 calls onAnularLinea, 1 calls onImprimirEtiquetaSocio and 2
	 * calls onMoverMercancia.
	 */
	public interface OpcionesRecogidaListener {
		void onMoverMercancia();
		void onImprimirEtiquetaSocio();
		void onAnularLinea();
	}
	/**
	 * Se ejecuta al instanciar el dialog
	 */
    @NonNull
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        @SuppressLint("InflateParams")
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_opciones_recogida, null);
        
        lv = view.findViewById(R.id.lvFragmentOpcionesRecogidaSeleccione);
        
        // Must run after lv is found, because it sets the adapter on it.
        cargarOpciones();
        
        lv.setOnItemClickListener(new OnItemClickListener() {
        	@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	selectOpcion((IdNombre) parent.getAdapter().getItem(position));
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
    private void cargarOpciones() {
		// Without an activity no adapter is set and the list stays empty.
		if (getActivity() != null) {
			List<IdNombre> lista = new ArrayList<>();
			// The loop index becomes the row id, and selectOpcion switches on that id, so the
			// cases here and there must stay in step; e.g. the row at position 2 gets id 2 and
			// triggers onMoverMercancia.
			for (int i = 0; i < 3; i++) {
				IdNombre dato = new IdNombre();
				dato.setId(i);
				switch (i) {
					case 0:
						dato.setNombre(getResources().getString(R.string.anular_linea));
						break;
					case 1:
						dato.setNombre(getResources().getString(R.string.imprimir_etiqueta_socio));
						break;
					case 2:
						dato.setNombre(getResources().getString(R.string.mover_mercancia));
						break;
				}
				lista.add(dato);
			}
						
			IdNombreAdapter adapter = new IdNombreAdapter(getActivity().getApplicationContext(), lista, false);
			lv.setAdapter(adapter);
		}
	}
    private void selectOpcion(IdNombre articulo) {
    	if (articulo != null) {
    		
			OpcionesRecogidaListener activity = (OpcionesRecogidaListener) getActivity();
			if (activity != null) {
				// An id outside 0 to 2 calls nothing, but the dialog is still dismissed below.
				switch (articulo.getId()) {
					case 0:
						activity.onAnularLinea();
						break;
					case 1:
						activity.onImprimirEtiquetaSocio();
						break;
					case 2:
						activity.onMoverMercancia();
						break;
				}
			}
			
			// Dismisses only after the callback, so the activity runs the action while the dialog
			// is still attached; getDialog can return null when no dialog exists.
			if (getDialog() != null) {
				getDialog().dismiss();
			}
    	}
    }
}
