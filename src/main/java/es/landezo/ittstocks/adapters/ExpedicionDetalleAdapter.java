/*
 * Lists the detail lines of an expedition: a quantity with a unit label given by the caller, a lot
 * code, and origin and destination codes. Each row is inflated once and its child views are cached
 * in a holder tag. Every bind refills the text, hides the lot and origin blocks when they are
 * empty, and applies alternating backgrounds.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.DetalleLinea;

import java.util.List;

public class ExpedicionDetalleAdapter extends BaseAdapter {

  private Context context;
  private List<DetalleLinea> lista;
  /**
   * Unit name shown before the quantity; it is the same for every row.
   */
  private String nombreUnidad;

  public ExpedicionDetalleAdapter(Context context, List<DetalleLinea> lista, String nombreUnidad) {
    this.context = context;
    this.lista = lista;
    this.nombreUnidad = nombreUnidad;
  }

  @Override
  public int getCount() {
    if (lista != null)
      return lista.size();
    else
      return 0;
  }

  @Override
  public Object getItem(int position) {
    return lista.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View vi = convertView;
    DetalleHolder holder;

    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      vi = inflater.inflate(R.layout.list_expedicion_detalle, parent, false);

      holder = new DetalleHolder();
      holder.cantidad = (TextView) vi.findViewById(R.id.listDetalleCantidad2);
      holder.lblCantidad = (TextView) vi.findViewById(R.id.listDetalleCantidad);
      holder.lote = (TextView) vi.findViewById(R.id.listDetalleLote2);
      holder.ssccDestino = (TextView) vi.findViewById(R.id.listDetalleSsccDestino2);
      holder.ssccOrigen = (TextView) vi.findViewById(R.id.listDetalleSsccOrigen2);

      holder.lytSsccOrigen = (LinearLayout) vi.findViewById(R.id.lytListDetalleSsccOrigen);
      holder.lytLote = (LinearLayout) vi.findViewById(R.id.lytListDetalleLote);

      vi.setTag(holder);
    } else {
      holder = (DetalleHolder) vi.getTag();
    }

    holder.cantidad.setText(Comun.getNumeroFormateado(lista.get(position).getCantidad()));
    // The label is the unit name followed by a colon, so "kg" shows as "kg:".
    holder.lblCantidad.setText(nombreUnidad + ":");
    holder.lote.setText(lista.get(position).getCodigo());
    holder.ssccDestino.setText(lista.get(position).getMatriculaDestino());
    holder.ssccOrigen.setText(lista.get(position).getMatriculaOrigen());

    // The origin block is hidden for an empty origin, and the lot block is shown only for a
    // non-empty code. Both values are dereferenced, so they are expected to be non-null.
    holder.lytSsccOrigen.setVisibility((lista.get(position).getMatriculaOrigen().equals("")) ? View.GONE : View.VISIBLE);
    holder.lytLote.setVisibility((!lista.get(position).getCodigo().equals("")) ? View.VISIBLE : View.GONE);

    // Even rows gray, odd rows transparent; both set because rows are reused.
    if (position % 2 == 0) {
      vi.setBackgroundColor(Color.parseColor("#D3D3D3"));
    } else {
      vi.setBackgroundColor(Color.TRANSPARENT);
    }

    return vi;
  }

  private class DetalleHolder {
    TextView cantidad;
    TextView lblCantidad;
    TextView lote;
    TextView ssccDestino;
    TextView ssccOrigen;

    LinearLayout lytSsccOrigen;
    LinearLayout lytLote;
  }
}
