/*
 * Lists storage slots with their article, location label, stock, description, state, reserved
 * flag, slot type and typology. getView reuses a cached holder and fills every field from the slot
 * record. It hides the article, description and stock blocks when they hold no value. The numeric
 * state and reserved codes are turned into localized words by the two helper methods at the end.
 * The location label is formatted and then coloured through Comun before it is displayed.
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
import es.landezo.ittwsEntidades.wsAlmacen.EstructuraHueco;

import java.util.List;

public class EstructuraHuecoAdapter extends BaseAdapter {
  private Context context;
  private List<EstructuraHueco> lista;

  public EstructuraHuecoAdapter(Context context, List<EstructuraHueco> lista) {
    this.context = context;
    this.lista = lista;
  }

  @Override
  public int getCount() {
    // A null list gives zero rows.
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
    EstructuraHuecoHolder holder;

    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      vi = inflater.inflate(R.layout.list_estado_centro_ubicaciones, parent, false);

      holder = new EstructuraHuecoHolder();

      holder.codigo = (TextView) vi.findViewById(R.id.lblListEstadoUbicacionesCodigo);
      holder.tipoHueco = (TextView) vi.findViewById(R.id.lblListEstadoUbicacionesTipo);
      holder.ubicacion = (TextView) vi.findViewById(R.id.lblListEstadoUbicacionesUbicacion);
      holder.stock = (TextView) vi.findViewById(R.id.lblListEstadoUbicacionesStock);
      holder.descripcion = (TextView) vi.findViewById(R.id.lblListEstadoUbicacionesDescripcion);
      holder.reservado = (TextView) vi.findViewById(R.id.lblListEstadoUbicacionesReservado);
      holder.estado = (TextView) vi.findViewById(R.id.lblListEstadoUbicacionesEstado);
      holder.tipologia = (TextView) vi.findViewById(R.id.lblListEstadoUbicacionesTipologia);

      holder.lytCodigo = (LinearLayout) vi.findViewById(R.id.lytListEstadoUbicacionesCodigo);
      holder.lytDescripcion = (LinearLayout) vi.findViewById(R.id.lytListEstadoUbicacionesDescripcion);
      holder.lytStock = (LinearLayout) vi.findViewById(R.id.lytListEstadoUbicacionesStock);

      vi.setTag(holder);
    } else {
      holder = (EstructuraHuecoHolder) vi.getTag();
    }

    holder.codigo.setText(lista.get(position).getIdArticulo());
    // The label is formatted first and the formatted result is then coloured, using the context.
    // setText receives the coloured text.
    holder.ubicacion.setText(Comun.colorearUbicacionExpedicion(Comun.formatearUbicacion(lista.get(position).getEtiqueta(), 1), context));
    holder.descripcion.setText(lista.get(position).getDescripcion());
    // Numeric codes become localized words; a code with no mapping shows as empty text.
    holder.estado.setText(getNombreEstado(lista.get(position).getEstado()));
    holder.reservado.setText(getNombreReservado(lista.get(position).getReservado()));
    holder.stock.setText(Comun.getNumeroFormateado(lista.get(position).getStock()));
    holder.tipoHueco.setText(lista.get(position).getTipoHuecoDesc());
    holder.tipologia.setText(lista.get(position).getTipologiaDesc());

    // The article and description blocks are hidden when their text is empty. isEmpty is called on
    // the returned values directly, so they are expected to be non-null.
    holder.lytCodigo.setVisibility((lista.get(position).getIdArticulo().isEmpty()) ? View.GONE : View.VISIBLE);
    holder.lytDescripcion.setVisibility((lista.get(position).getDescripcion().isEmpty()) ? View.GONE : View.VISIBLE);
    // Stock is shown only when it is non-zero, so a slot holding 0 shows no stock line at all.
    holder.lytStock.setVisibility((lista.get(position).getStock() != 0) ? View.VISIBLE : View.GONE);

    // Alternating gray and transparent backgrounds; both are set because views are recycled.
    if (position % 2 == 0)
      vi.setBackgroundColor(Color.parseColor("#D3D3D3"));
    else
      vi.setBackgroundColor(Color.TRANSPARENT);

    return vi;
  }

  private class EstructuraHuecoHolder {
    TextView codigo;
    TextView ubicacion;
    TextView tipoHueco;
    TextView stock;
    TextView descripcion;
    TextView reservado;
    TextView estado;
    TextView tipologia;

    LinearLayout lytCodigo;
    LinearLayout lytDescripcion;
    LinearLayout lytStock;
  }

  /**
   * The state code is narrowed to int and mapped to a string resource. Codes 0 to 4 map to
   * disponible, bloqueado, baja, reserva_articulo and quitar_reserva_articulo in that order. Any
   * other code returns an empty string.
   */
  private String getNombreEstado(long estado) {
    String resultado = "";

    switch ((int) estado) {
      case 0:
        resultado = context.getResources().getString(R.string.disponible);
        break;

      case 1:
        resultado = context.getResources().getString(R.string.bloqueado);
        break;

      case 2:
        resultado = context.getResources().getString(R.string.baja);
        break;

      case 3:
        resultado = context.getResources().getString(R.string.reserva_articulo);
        break;

      case 4:
        resultado = context.getResources().getString(R.string.quitar_reserva_articulo);
        break;
    }

    return resultado;
  }

  /**
   * Code 0 maps to the "no" resource and 1 to "si"; any other value returns an empty string.
   */
  private String getNombreReservado(long reservado) {
    String resultado = "";

    switch ((int) reservado) {
      case 0:
        resultado = context.getResources().getString(R.string.no);
        break;

      case 1:
        resultado = context.getResources().getString(R.string.si);
        break;
    }

    return resultado;
  }
}
