/*
 * Lists the lots available to an expedition, showing for each its code, expiry, SSCC, total in a
 * unit named by the caller, the amount already served, and a sales-block marker. The served amount
 * is recalculated on every bind by getServido. getServido adds up the first unit of each
 * destination container of the lot. Rows reuse a cached holder, and every visibility is set
 * explicitly on each bind so recycled rows stay correct.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorDestino;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;

import java.util.List;

public class ExpedicionLotesAdapter extends BaseAdapter {

  private Context context;
  private List<Lote> lotes;
  /**
   * Unit name used for the total label on every row.
   */
  String nombreUnidad;

  public ExpedicionLotesAdapter(Context context, List<Lote> lotes, String nombreUnidad) {
    this.context = context;
    this.lotes = lotes;
    this.nombreUnidad = nombreUnidad;
  }

  @Override
  public int getCount() {
    if (lotes != null)
      return lotes.size();
    else
      return 0;
  }

  @Override
  public Object getItem(int position) {
    return lotes.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View vi = convertView;
    ExpedicionLotesHolder holder;

    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      vi = inflater.inflate(R.layout.list_expedicion_lotes, parent, false);

      holder = new ExpedicionLotesHolder();
      holder.codigo = (TextView) vi.findViewById(R.id.listExpedicionLoteCodigo);
      holder.caducidad = (TextView) vi.findViewById(R.id.listExpedicionLoteCaducidad2);
      holder.sscc = (TextView) vi.findViewById(R.id.listExpedicionLoteMatricula2);
      holder.lblTotal = (TextView) vi.findViewById(R.id.listExpedicionLoteTotal);
      holder.total = (TextView) vi.findViewById(R.id.listExpedicionLoteTotal2);
      holder.servido = (TextView) vi.findViewById(R.id.listExpedicionLoteServido2);
      holder.bloqueadoVentas = (TextView) vi.findViewById(R.id.listExpedicionLoteBloqueadoVentas);

      holder.lytSscc = (LinearLayout) vi.findViewById(R.id.lytListExpedicionLoteMatricula);
      holder.lytLote = (RelativeLayout) vi.findViewById(R.id.lytListExpedicionLoteCodigoCaducidad);

      vi.setTag(holder);
    } else {
      holder = (ExpedicionLotesHolder) vi.getTag();
    }

    holder.codigo.setText(lotes.get(position).getCodigo());
    // The expiry value is passed through Comun.getFechaNormal before it is displayed.
    holder.caducidad.setText(Comun.getFechaNormal(lotes.get(position).getCaducidad()));
    holder.sscc.setText(lotes.get(position).getMatricula());
    holder.lblTotal.setText(nombreUnidad + ":");
    // The total is the lot's first-unit amount, formatted for display.
    holder.total.setText(Comun.getNumeroFormateado(lotes.get(position).getUnidad1()));
    // The served amount is derived from the lot's destinations rather than stored, so it follows
    // whatever destinations the lot holds when the row is bound.
    holder.servido.setText(getServido(lotes.get(position).getDestinos()));

    // The SSCC block is hidden for an empty code. The lot code and expiry share one layout, which
    // is hidden when the lot code is empty.
    holder.lytSscc.setVisibility((lotes.get(position).getMatricula().equals("")) ? View.GONE : View.VISIBLE);
    holder.lytLote.setVisibility((lotes.get(position).getCodigo().equals("")) ? View.GONE : View.VISIBLE);
    // The sales-block marker appears only when the flag equals exactly 1; every other value hides
    // it.
    holder.bloqueadoVentas.setVisibility( (lotes.get(position).getBloqueoVenta() == 1) ? View.VISIBLE : View.GONE);

    if (position % 2 == 0) {
      vi.setBackgroundColor(Color.parseColor("#D3D3D3"));
    } else {
      vi.setBackgroundColor(Color.TRANSPARENT);
    }

    return vi;
  }

  private class ExpedicionLotesHolder {
    TextView codigo;
    TextView caducidad;
    TextView sscc;
    TextView total;
    TextView servido;
    TextView lblTotal;
    TextView bloqueadoVentas;

    LinearLayout lytSscc;
    RelativeLayout lytLote;
  }

  /**
   * Adds getUnid1 of every destination's units and formats the sum. For example, destinations
   * holding 2 and 3.5 give 5.5, and an empty list gives 0. The list is iterated directly, so it is
   * expected to be non-null.
   */
  private String getServido(List<ContenedorDestino> destinos) {
    double servido = 0;

    for (ContenedorDestino contenedorDestino : destinos)
      servido += contenedorDestino.getUnidades().getUnid1();

    return Comun.getNumeroFormateado(servido);
  }
}
