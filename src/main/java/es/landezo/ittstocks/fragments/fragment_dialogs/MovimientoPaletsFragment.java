/*
 * Shows, in a dialog that cannot be cancelled, a list whose adapter is the one the host
 * MovimientoPaletsActivity already holds, with Volver as the only button. The adapter is shared
 * rather than rebuilt, so the list shows the activity's current data.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.MovimientoPaletsActivity;

public class MovimientoPaletsFragment extends DialogFragment {

	private ListView lv;
	
	public static MovimientoPaletsFragment newInstance(String titulo) {
		MovimientoPaletsFragment f = new MovimientoPaletsFragment();
		Bundle args = new Bundle();
		args.putString("titulo", titulo);
		f.setArguments(args);
		// Creamos una instancia del fragmento
		return f;
	}	
		
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {		
		// Recuperamos el layout para crear el alert dialog
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.fragment_recuento_hueco, null);

		lv = (ListView) view.findViewById(R.id.listFragmentRecuentoHueco);
		// Only a MovimientoPaletsActivity can host this dialog; any other host makes this cast
		// throw.
		MovimientoPaletsActivity activity = (MovimientoPaletsActivity) getActivity();
		lv.setAdapter(activity.getAdapter());
				
		// Volver has no listener, so it only closes the dialog and the activity is not notified.
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
		.setPositiveButton(getResources().getString(R.string.volver), null)
		.setView(view).create();
		dialog.setCanceledOnTouchOutside(false);
		setCancelable(false);
		
		return dialog;
	}
}
