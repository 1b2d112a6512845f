/*
 * Shows shipments as list rows with their number, entry date, driver name, plate and tracking
 * code, plus a closed marker. Instead of the usual adapter methods, it supplies HiddenItemAdapter
 * with a total count, an item lookup, an item id and a row view. Each position it receives is used
 * directly as an index into the shipment list. Rows are inflated once and their child views are
 * cached in a holder kept as the tag.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittwsEntidades.wsAlmacen.Envio;

import java.util.List;

public class EnviosAdapter extends HiddenItemAdapter {

  private Context context;
  private List<Envio> envios;

  public EnviosAdapter(Context context, List<Envio> envios) {
    this.context = context;
    this.envios = envios;
  }

  @Override
  public Object getItemFilter(int position) {
    return envios.get(position);
  }

  @Override
  public int getTotalCount() {
    // A null list reports zero items.
    if (envios != null)
      return envios.size();
    else
      return 0;
  }

  @Override
  public View getItemView(int position, View convertView, ViewGroup parent) {
    View vi = convertView;
    EnviosHolder holder;

    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      vi = inflater.inflate(R.layout.list_envios, parent, false);

      holder = new EnviosHolder();

      holder.idEnvio = (TextView) vi.findViewById(R.id.listEnviosNumero2);
      holder.fecha = (TextView) vi.findViewById(R.id.listEnviosFecha2);
      holder.nombre = (TextView) vi.findViewById(R.id.listEnviosConductor2);
      holder.matricula = (TextView) vi.findViewById(R.id.listEnviosMatricula2);
      holder.cerrado = (TextView) vi.findViewById(R.id.lblListEnviosCerrados);
      holder.seguimiento = (TextView) vi.findViewById(R.id.lblListEnviosCodigoSeguimiento);

      vi.setTag(holder);

    } else {
      holder = (EnviosHolder) vi.getTag();
    }

    // The numeric id is converted to a String first, because an int passed to setText is read as a
    // string resource id.
    holder.idEnvio.setText(String.valueOf(envios.get(position).getIdEnvio()));
    holder.fecha.setText(envios.get(position).getFechaEntrada());
    holder.nombre.setText(envios.get(position).getConductorNombre());
    holder.matricula.setText(envios.get(position).getMatricula());
    holder.seguimiento.setText(envios.get(position).getCodigoSeguimiento());

    // A shipment counts as closed once it has a non-empty exit date; a null or empty date hides
    // the marker. Both branches are set because rows are reused.
    String fechaSalida = envios.get(position).getFechaSalida();

    if (fechaSalida != null && !fechaSalida.isEmpty())
      holder.cerrado.setVisibility(View.VISIBLE);
    else
      holder.cerrado.setVisibility(View.GONE);

    return vi;
  }

  @Override
  public long getItemIdFilter(int position) {
    // Ids equal positions, so they shift when the list changes.
    return position;
  }

  private class EnviosHolder {
    TextView idEnvio;
    TextView fecha;
    TextView nombre;
    TextView matricula;
    TextView cerrado;
    TextView seguimiento;
  }
}
