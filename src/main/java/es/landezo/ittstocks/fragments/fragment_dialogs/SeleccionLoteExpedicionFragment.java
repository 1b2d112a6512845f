/*
 * List dialog that lets the user pick one row from the detail data of the host
 * ExpedicionMercanciaThirdActivity. The rows come from ExpedicionLotesAdapter, which is labelled
 * with the unit name from the arguments. Tapping a row reports its position through LoteListener
 * and then cancels the dialog. The host must be both an ExpedicionMercanciaThirdActivity and a
 * LoteListener, or one of the casts throws ClassCastException.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.ExpedicionMercanciaThirdActivity;
import es.landezo.ittstocks.adapters.ExpedicionLotesAdapter;

public class SeleccionLoteExpedicionFragment extends BaseFragment {
	private TextView lblTitulo;
	private ListView lvLotes;
	
	public interface LoteListener{
		public void onSelectLote(int pos);
	}

	public static SeleccionLoteExpedicionFragment newInstance(String titulo, String nombreUnidad){
		SeleccionLoteExpedicionFragment frag = new SeleccionLoteExpedicionFragment();
		Bundle args = new Bundle();
		args.putString("titulo", titulo);
		args.putString("nombreUnidad", nombreUnidad);
		frag.setArguments(args);

		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);
		// Reuses the fragment_detalle_linea layout: its list view holds the rows and its origin
		// label shows the title.
		View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_detalle_linea, null);

		lvLotes = (ListView) v.findViewById(R.id.lvDetalleLinea);
		lblTitulo = (TextView) v.findViewById(R.id.lblDetalleLineaOrigen);
		lblTitulo.setText(getArguments().getString("titulo"));
		
		ExpedicionMercanciaThirdActivity exped = (ExpedicionMercanciaThirdActivity) getActivity();
		// The adapter reads exped.getDetalle() while the dialog is being built, so the host must
		// have its detail loaded before showing this dialog.
		lvLotes.setAdapter(new ExpedicionLotesAdapter(getActivity().getApplicationContext(), exped.getDetalle(), getArguments().getString("nombreUnidad")));
		lvLotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
				((LoteListener) getActivity()).onSelectLote(pos);
				getDialog().cancel();
			}
		});
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// This button only cancels, so tapping a row is the only path that notifies the listener.
		builder.setView(v).setPositiveButton(getResources().getString(R.string.volver), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		return builder.create();
	}
}
