/*
 * Read-only, non-cancelable dialog that shows one line's article, formatted quantity, unit name
 * and container code, all passed in through the arguments. Its back button is the only way to
 * close it, and it reports nothing back to the activity.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;

public class UltimaLineaExpedicionFragment extends DialogFragment {
	
	private TextView lblArticulo;
	private TextView lblCantidad;
	private TextView lbllCantidad;
	private TextView lblSSCC;
	
	public static UltimaLineaExpedicionFragment newInstance(String titulo, double cantidad, String articulo, String unidad, String contenedor){
		UltimaLineaExpedicionFragment frag = new UltimaLineaExpedicionFragment();
		Bundle args = new Bundle();
		args.putString("titulo", titulo);
		args.putString("articulo", articulo);
		args.putString("nombreUnidad", unidad);
		args.putString("sscc", contenedor);
		// The quantity is stored as a raw double and formatted only when shown, by
		// Comun.getNumeroFormateado.
		args.putDouble("cantidad", cantidad);
		frag.setArguments(args);

		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_ultima_linea_expedicion, null);

		lblArticulo = (TextView) v.findViewById(R.id.lblUltimaLineaArticulo);
		lblCantidad = (TextView) v.findViewById(R.id.lblUltimaLineaCantidad);
		lbllCantidad = (TextView) v.findViewById(R.id.lbllUltimaLineaCantidad);
		lblSSCC = (TextView) v.findViewById(R.id.lblUltimaLineaContenedor);
		
		lblArticulo.setText(getArguments().getString("articulo"));
		lblCantidad.setText(Comun.getNumeroFormateado(getArguments().getDouble("cantidad")));
		// The unit name plus a colon labels the quantity field; for example, unit "Cajas" shows
		// "Cajas:".
		lbllCantidad.setText(getArguments().getString("nombreUnidad") + ":");
		lblSSCC.setText(getArguments().getString("sscc"));
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(v).setPositiveButton(getResources().getString(R.string.volver), null);

		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
        // setCancelable on the fragment blocks the back key and setCanceledOnTouchOutside on the
        // dialog blocks outside taps, so with both set the back button is the only exit.
        setCancelable(false);

		return dialog;
	}
}
