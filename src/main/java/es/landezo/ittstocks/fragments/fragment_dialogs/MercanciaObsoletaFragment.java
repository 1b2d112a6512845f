/*
 * Lets the user choose how many units of an obsolete reserved article to move, then passes the
 * article and the typed amount to the host activity's onMover. newInstance stores the article in
 * the arguments, and onCreateDialog reads it back. It then fills in the description and a units
 * field pre-filled with getCantidadLiberar, and shows the lot and expiry rows only when the
 * article controls them. Back and outside taps cannot dismiss the dialog, so it closes only
 * through Mover or Cancelar, and Cancelar just closes it.
 */
package es.landezo.ittstocks.fragments.fragment_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloReservaObsoleta;
import lr.utiles.Cadenas;

public class MercanciaObsoletaFragment extends BaseFragment {

	public interface MercancanciaObsoletaFragmentListener {
		public void onMover (ArticuloReservaObsoleta articuloObsoleto, double unidades);
	}

	/**
	 * These view references are bound in onCreateDialog and are null before it runs.
	 */
	LinearLayout lytLote, lytCaducidad;
	TextView lblDescripcion, lblLote, lblCaducidad;
	EditText txtUnidades;

	public static MercanciaObsoletaFragment newInstance (ArticuloReservaObsoleta articulo) {
		MercanciaObsoletaFragment f = new MercanciaObsoletaFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("articulo", articulo);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater lif = getActivity().getLayoutInflater();
		View v = lif.inflate(R.layout.fragment_mercancia_obsoleta, null);
		lytLote = v.findViewById(R.id.lytLoteFragmentMercanciaObsoleta);
		lytCaducidad = v.findViewById(R.id.lytCaducidadFragmentMercanciaObsoleta);
		lblDescripcion = v.findViewById(R.id.lblDescripcionFragmentMercanciaObsoleta);
		lblLote = v.findViewById(R.id.lblLoteFragmentMercanciaObsoleta);
		lblCaducidad = v.findViewById(R.id.lblCaducidadFragmentMercanciaObsoleta);
		txtUnidades = v.findViewById(R.id.txtUnidadesFragmentMercanciaObsoleta);

		ArticuloReservaObsoleta articulo = (ArticuloReservaObsoleta) getArguments().getSerializable("articulo");
		String descripcion = articulo.getArticulo().getDescripcion();
		int controlLote = articulo.getArticulo().getControlLote();
		int controlCaducidad = articulo.getArticulo().getControlCaducidad();
		double unidades = articulo.getCantidadLiberar();
		String lote = articulo.getLote().getCodigo();
		String caducidad = articulo.getLote().getCaducidad();

		lblDescripcion.setText(descripcion);
		// The field is pre-filled with the releasable quantity and the cursor is moved to its end,
		// so the user can accept the amount as it is or edit it from the end.
		txtUnidades.setText(Comun.getNumeroFormateado(unidades));
		txtUnidades.setSelection(txtUnidades.getText().length());

		// Only a control flag of exactly 1 shows the row. Any other value hides it and clears its
		// text, so no lot from the article is left in the hidden label.
		if (controlLote == 1) {
			lytLote.setVisibility(View.VISIBLE);
			lblLote.setText(lote);
		} else {
			lytLote.setVisibility(View.GONE);
			lblLote.setText("");
		}

		// Expiry follows the same rule as the lot: a flag of 1 shows the date, and any other value
		// hides and clears it.
		if (controlCaducidad == 1) {
			lytCaducidad.setVisibility(View.VISIBLE);
			lblCaducidad.setText(caducidad);
		} else {
			lblCaducidad.setText("");
			lytCaducidad.setVisibility(View.GONE);
		}

		// The units are read from the field when the button is clicked, so any edit made after the
		// dialog opened is what gets sent.
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(v)
				.setPositiveButton(getResources().getString(R.string.mover).toUpperCase(), new DialogInterface.OnClickListener() {
					// An empty or non-numeric entry goes as 0, which the activity refuses.
					public void onClick(DialogInterface dialog, int which) {
						((MercancanciaObsoletaFragmentListener)getActivity()).onMover(articulo, Cadenas.parseDouble(txtUnidades.getText().toString(), 0));
					}
				})
				.setNegativeButton(getString(R.string.cancelar).toUpperCase(), null).create();
		dialog.setCanceledOnTouchOutside(false);
		setCancelable(false);
		return dialog;
	}

}
