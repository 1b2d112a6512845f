/*
 * Binds expedition lines to list_expedicion_lineas rows through the item hooks of
 * HiddenItemAdapter instead of BaseAdapter's. Each ExpedicionLinea shows its article, its ordered
 * units, its served units (summed from its lots by getDetalleTotal), the pending difference, an
 * optional location and an optional en-playa marker. Row views are recycled with a holder kept in
 * the tag. For one client code the three quantities are also shown as box conversions, which are
 * computed from the texts already written into the quantity views.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;

import java.util.List;

public class LineasExpedicionAdapter extends HiddenItemAdapter {

	private Context context;
	private List<ExpedicionLinea> lineas;
	/**
	 * Only the value 1 enables the en-playa marker. The two-argument constructor leaves it at 0,
	 * so adapters built that way never show the marker.
	 */
	private int mostrarEnPlaya;

	public LineasExpedicionAdapter(Context context, List<ExpedicionLinea> lineas) {

		this.context = context;
		this.lineas = lineas;
		mostrarEnPlaya = 0;
	}

	public LineasExpedicionAdapter(Context context, List<ExpedicionLinea> lineas, int mostrarEnPlaya) {

		this.context = context;
		this.lineas = lineas;
		this.mostrarEnPlaya = mostrarEnPlaya;
	}

	/**
	 * Returns 0 for a null list and otherwise counts every line. This class supplies these
	 * HiddenItemAdapter hooks rather than getCount and getItem.
	 */
	@Override
	public int getTotalCount() {

		if (lineas != null)
			return lineas.size();
		else
			return 0;
	}

	@Override
	public Object getItemFilter(int position) {

		return lineas.get(position);
	}

	@Override
	public long getItemIdFilter(int position) {

		return position;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {

		LineaHolder holder;
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_expedicion_lineas, parent, false);
			holder = new LineaHolder();

			holder.id = (TextView) convertView.findViewById(R.id.listExpedicionLineasCodigo2);
			holder.referencia = (TextView) convertView.findViewById(R.id.listExpedicionLineasRef2);
			holder.descripcion = (TextView) convertView.findViewById(R.id.listExpedicionLineasDescripcion2);
			holder.pendiente = (TextView) convertView.findViewById(R.id.listExpedicionLineasPendiente2);
			holder.pedido = (TextView) convertView.findViewById(R.id.listExpedicionLineasPedido2);
			holder.servido = (TextView) convertView.findViewById(R.id.listExpedicionLineasServido2);
			holder.ubicacion = (TextView) convertView.findViewById(R.id.listExpedicionLineasUbicacion);
			holder.enPlaya = (TextView) convertView.findViewById(R.id.listExpedicionLineasEnPlaya);
			holder.pendienteConversion = (TextView) convertView.findViewById(R.id.listExpedicionLineasPendienteConversion);
			holder.pedidoConversion = (TextView) convertView.findViewById(R.id.listExpedicionLineasPedidoConversion);
			holder.servidoConversion = (TextView) convertView.findViewById(R.id.listExpedicionLineasServidoConversion);

			convertView.setTag(holder);
		} else {
			holder = (LineaHolder) convertView.getTag();
		}

		// The marker needs both the adapter switch and the line's stock-playa flag to equal 1. In
		// every other case it is set to GONE, which also resets a recycled row.
		if (mostrarEnPlaya == 1 && lineas.get(position).getStockPlaya() == 1 ) {
			holder.enPlaya.setVisibility(View.VISIBLE);
		} else {
			holder.enPlaya.setVisibility(View.GONE);
		}
		
		String servido;
		// servido is a formatted string. It is displayed as is and parsed back with Double.valueOf
		// to compute pending.
		servido = getDetalleTotal(lineas.get(position).getDetalle());
		
		holder.id.setText(lineas.get(position).getArticulo().getCodigo());
		holder.referencia.setText(lineas.get(position).getArticulo().getReferencia());
		holder.descripcion.setText(lineas.get(position).getArticulo().getDescripcion());
		// Pending is ordered units minus the lot total. For example, 12 ordered with lots of 5 and
		// 2 gives 5.
		holder.pendiente.setText(Comun.getNumeroFormateado((lineas.get(position).getUnidades().getUnid1() - Double.valueOf(servido))));
		holder.pedido.setText(Comun.getNumeroFormateado(lineas.get(position).getUnidades().getUnid1()));
		holder.servido.setText(servido);
		// The location view is hidden when the line has no location, but its text is still
		// formatted and coloured through Comun for every line.
		holder.ubicacion.setVisibility((lineas.get(position).getUbicacion() != null) ? View.VISIBLE : View.GONE);
		holder.ubicacion.setText(
				Comun.colorearUbicacionExpedicion(
						Comun.formatearUbicacion(
								lineas.get(position).getUbicacion(), 1),
								this.context));
		// When Comun.cliente matches this client code, ignoring case, the conversion views are
		// made visible. They are filled from the article and from the pending, ordered and served
		// texts set above, so those setText calls must run first.
		if (Comun.cliente.equalsIgnoreCase("CEGECO")) {
			holder.pendienteConversion.setVisibility(View.VISIBLE);
			holder.pedidoConversion.setVisibility(View.VISIBLE);
			holder.servidoConversion.setVisibility(View.VISIBLE);
			holder.pendienteConversion.setText(Comun.getConversionCajas(lineas.get(position).getArticulo(), holder.pendiente.getText().toString()));
			holder.pedidoConversion.setText(Comun.getConversionCajas(lineas.get(position).getArticulo(), holder.pedido.getText().toString()));
			holder.servidoConversion.setText(Comun.getConversionCajas(lineas.get(position).getArticulo(), holder.servido.getText().toString()));
		}

		// Even rows get the fixed colour and odd rows are reset to transparent, so recycled rows
		// keep the striping correct.
		if (position % 2 == 0) {

			convertView.setBackgroundColor(Color.parseColor("#D3D3D3"));
		} else {

			convertView.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}

	private class LineaHolder {
		TextView id;
		TextView referencia;
		TextView descripcion;
		TextView pendiente;
		TextView pedido;
		TextView servido;
		TextView ubicacion;
		TextView enPlaya;
		TextView pendienteConversion;
		TextView pedidoConversion;
		TextView servidoConversion;
	}

	/**
	 * Adds unidad1 of every lot and returns the sum formatted by Comun.getNumeroFormateado. Lots
	 * of 2.5 and 3 give 5.5. A null or empty list returns the literal "0" without formatting.
	 */
	public String getDetalleTotal(List<Lote> detalle) {

		double result = 0;
		String valor;

		if (detalle != null && detalle.size() > 0) {

			for (Lote det : detalle) {

				result += det.getUnidad1();
			}
			valor = Comun.getNumeroFormateado(result);
		} else {

			valor = "0";
		}

		return valor;
	}
}
