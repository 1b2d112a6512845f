/*
 * Shows the levels held by the host activity in a list and reports Aceptar or Volver through
 * NivelesListener. Neither callback carries any data. The adapter is built over the list returned
 * by the activity's getNiveles. The host must be a ReposicionThirdActivity that also implements
 * NivelesListener.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.ReposicionThirdActivity;
import es.landezo.ittstocks.adapters.NivelAdapter;

public class NivelesFiltroFragment extends DialogFragment {

	public interface NivelesListener {
		public void onSelectNiveles();
		public void onVolverNiveles();
	}

	private ListView lvNiveles;
	
	public static NivelesFiltroFragment newInstance(String titulo) {
		NivelesFiltroFragment f = new NivelesFiltroFragment();
		Bundle args = new Bundle();
		args.putString("titulo", titulo);
		f.setArguments(args);
		// Creamos una instancia del fragmento
		return f;
	}	
		
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		// Recuperamos el layout para crear el alert dialog
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.fragment_niveles_filtro, null);

		lvNiveles = (ListView) view.findViewById(R.id.lvFragmentNivelesFiltro);
		
		// This cast fails if the dialog is shown by any activity other than
		// ReposicionThirdActivity.
		ReposicionThirdActivity activity = (ReposicionThirdActivity) getActivity(); 
		lvNiveles.setAdapter(new NivelAdapter(getActivity().getApplicationContext(), activity.getNiveles()));
		
		builder.setView(view)
		.setPositiveButton(getResources().getString(R.string.aceptar), new Dialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((NivelesListener) getActivity()).onSelectNiveles();
			}
		})
		.setNegativeButton(getResources().getString(R.string.volver), new Dialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((NivelesListener) getActivity()).onVolverNiveles();
			}
		});
		// The dialog stays cancellable, so pressing back or tapping outside closes it without
		// calling either listener method.
		return builder.create();
	}
}
