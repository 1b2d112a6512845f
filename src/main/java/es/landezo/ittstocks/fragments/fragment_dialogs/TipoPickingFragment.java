/*
 * Non-cancelable list dialog of picking types taken from the shared Comun.datosArticulo. Each
 * type's code is parsed to an integer id and shown through IdNombreAdapter. Tapping a row passes
 * that id to the host's TipoPickingListener and closes the dialog. Besides picking a row, only the
 * back button closes it, because both the back key and outside taps are disabled.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.IdNombreAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.IdNombre;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

import java.util.ArrayList;
import java.util.List;

public class TipoPickingFragment extends DialogFragment {
	private ListView lvTipos;
	
	public static TipoPickingFragment newInstance(String titulo){
		TipoPickingFragment frag = new TipoPickingFragment();
		Bundle args = new Bundle();
		args.putString("titulo", titulo);
		frag.setArguments(args);

		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_tipo_picking, null);

		lvTipos = (ListView) v.findViewById(R.id.lvTipoPicking);

		// The activity is cast once while the dialog is built, so a host without
		// TipoPickingListener fails on opening rather than on tap.
		final TipoPickingListener listener = (TipoPickingListener) getActivity();
		// Must run after lvTipos is assigned, since cargarLista sets its adapter.
		cargarLista();
		lvTipos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Sends the parsed code, not the row position: a row built from code "3" sends 3
				// wherever it sits in the list.
				listener.onSetTipoPicking(((IdNombre)parent.getAdapter().getItem(position)).getId());
				getDialog().cancel();
			}
		});
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(v)
		.setPositiveButton(getResources().getString(R.string.volver), null);

		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

		return dialog;
	}
	
	/**
	 * Builds one IdNombre per Tabla, in source order. Integer.parseInt throws
	 * NumberFormatException on a code that is not a plain integer, so every code must be numeric.
	 */
	private void cargarLista(){
		List<IdNombre> list = new ArrayList<IdNombre>();
		for (Tabla tipo : Comun.datosArticulo.getTipoPicking()){
			IdNombre id = new IdNombre();
			id.setId(Integer.parseInt(tipo.getCodigo()));
			id.setNombre(tipo.getNombre());
			list.add(id);
		}
		lvTipos.setAdapter(new IdNombreAdapter(getActivity().getApplicationContext(), list, true));
	}
	
	public interface TipoPickingListener{
		public void onSetTipoPicking(long id);
	}
}
