/*
 * Static comparators that give a fixed sort order to warehouse entities such as clients, loads,
 * orders, suppliers, dispatch data and locations. Each one is a stateless anonymous class, so a
 * single instance can be shared by every sort. Most compare a primary key and fall back to one or
 * two tie-breaking keys only when the earlier ones return 0. Any comparison that calls compareTo
 * on a getter's result throws NullPointerException if that result is null for the first argument.
 */
package es.landezo.ittwsEntidades.comparadores;

import es.landezo.ittwsEntidades.wsAlmacen.Admision;
import es.landezo.ittwsEntidades.wsAlmacen.Carga;
import es.landezo.ittwsEntidades.wsAlmacen.Cliente;
import es.landezo.ittwsEntidades.wsAlmacen.DatosExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoArticulo;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.PropuestaEnvio;
import es.landezo.ittwsEntidades.wsAlmacen.Proveedor;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionUrgenteUbicacion;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionReservaObsoleta;

import java.util.Comparator;

public class Comparadores
{
	/**
	 * Sorts by fiscal name and uses the code only when two names compare equal, so two clients
	 * with the same name and code compare as 0.
	 */
	public static Comparator<Cliente> ClienteComparator = new Comparator<Cliente>()
			{
				public int compare(Cliente cliente1, Cliente cliente2)
				{
					int iOrden = cliente1.getNombreFiscal().compareTo(cliente2.getNombreFiscal());
					if(iOrden==0)
						iOrden = cliente1.getCodigo().compareTo(cliente2.getCodigo());
					return iOrden;
				}
			};
			
	/**
	 * Orders by date, then by number compared numerically, so number 9 sorts before 10 when the dates
	 * match.
	 */
	public static Comparator<Carga> CargaComparator = new Comparator<Carga>()
				{
				public int compare(Carga carga1, Carga carga2)
				{
					int iOrden = carga1.getFecha().compareTo(carga2.getFecha());
					if(iOrden==0)
						iOrden = Long.valueOf(carga1.getNumero()).compareTo(Long.valueOf(carga2.getNumero()));
					return iOrden;
				}
			};

	/**
	 * Orders with the same date and the same client fiscal name compare as 0. A stable sort such
	 * as Collections.sort keeps them in input order, and a TreeSet keeps only one of them.
	 * getCliente() must not return null.
	 */
	public static Comparator<Pedido> PedidoComparator = new Comparator<Pedido>()
				{
				public int compare(Pedido cliente1, Pedido cliente2)
				{
					int iOrden = cliente1.getFecha().compareTo(cliente2.getFecha());
					if(iOrden==0)
						iOrden = cliente1.getCliente().getNombreFiscal().compareTo(cliente2.getCliente().getNombreFiscal());
					return iOrden;
				}
			};
			

	/**
	 * Sorts by the sort-order label first, then by location.
	 */
	public static Comparator<ExpedicionLinea> LineaExpedicionResumenComparator = new Comparator<ExpedicionLinea>()
			{
			public int compare(ExpedicionLinea Linea1, ExpedicionLinea Linea2)
			{
				int iOrden = Linea1.getEtiquetaOrden().compareTo(Linea2.getEtiquetaOrden());
				if(iOrden==0)
					iOrden = Linea1.getUbicacion().compareTo(Linea2.getUbicacion());
				return iOrden;
			}
		};
		
	 
	public static Comparator<Proveedor> ProveedoresRecepcionComparator = new Comparator<Proveedor>()
			{
				public int compare(Proveedor proveedor1, Proveedor proveedor2)
				{
					int iOrden = proveedor1.getNombre().compareTo(proveedor2.getNombre());
					if(iOrden==0)
						iOrden = proveedor1.getCodigo().compareTo(proveedor2.getCodigo());
					return iOrden;
				}
			};
	
			
	/**
	 * The primary key is read through the nested supplier, so every Admision compared needs a
	 * non-null getProveedor().
	 */
	public static Comparator<Admision> AdmisionRecepcionComparator = new Comparator<Admision>()
			{
				public int compare(Admision admision1, Admision admision2)
				{
					int iOrden = admision1.getProveedor().getNombre().compareTo(admision2.getProveedor().getNombre());
					if(iOrden==0)
						iOrden = admision1.getFecha().compareTo(admision2.getFecha());
					return iOrden;
				}
			};


	/**
	 * Gives the same ascending order as Integer's natural ordering, for example 1, 2, 10; a null
	 * level throws NullPointerException when it is the first argument.
	 */
	public static Comparator<Integer> NivelesComparator = new Comparator<Integer>()
			{
				public int compare(Integer nivel1, Integer nivel2)
				{
					int iOrden = nivel1.compareTo(nivel2);
					return iOrden;

				}
			};
			
			
			
	/**
	 * Uses a single key, so items with equal labels compare as 0 and keep their input order under
	 * a stable sort.
	 */
	public static Comparator<HuecoArticulo> HuecoArticuloComparator = new Comparator<HuecoArticulo>()
			{
				public int compare(HuecoArticulo huecoArticulo1, HuecoArticulo huecoArticulo2)
				{
					int iOrden = huecoArticulo1.getEtiquetaOrden().compareTo(huecoArticulo2.getEtiquetaOrden());
					return iOrden;
				}
			};
		
			/**
			 * Parses each code as a decimal int, so "007" (7) sorts before "10" (10), where a text
			 * comparison would put "10" first. A code that is null, non-numeric or outside the int
			 * range throws NumberFormatException in the middle of the sort.
			 */
			public static Comparator<Tabla> TiendaTablaComparator = new Comparator<Tabla>()
					{
						public int compare(Tabla tienda1, Tabla tienda2)
						{
							Integer iOrden =Integer.valueOf(Integer.parseInt(tienda1.getCodigo())).compareTo(  Integer.valueOf(Integer.parseInt(tienda2.getCodigo())));
							return iOrden;
						}
					};
					
			public static Comparator<DatosExpedicion> UbicacionesSalidaComparator = new Comparator<DatosExpedicion>()
					{
						public int compare(DatosExpedicion ubicacion1, DatosExpedicion ubicacion2)
						{
							// Lower priority values come first. Equal priorities fall back to
							// idExpedicion, so the order is deterministic when the ids differ.
							int iOrden = Long.valueOf(ubicacion1.getPrioridad()).compareTo(Long.valueOf(ubicacion2.getPrioridad()));
							if(iOrden==0)
								iOrden = Long.valueOf(ubicacion1.getIdExpedicion()).compareTo(Long.valueOf(ubicacion2.getIdExpedicion()));
							return iOrden;
						}
					};
			
			/**
			 * Uses three levels of keys: route order, then third-party id, then SSCC. Each later
			 * key is read only when every earlier key ties.
			 */
			public static Comparator<PropuestaEnvio> PropuestaEnvioComparator = new Comparator<PropuestaEnvio>()
					{
						public int compare(PropuestaEnvio propuesta1, PropuestaEnvio propuesta2)
						{
							int iOrden = Integer.valueOf(propuesta1.getOrdenRuta()).compareTo(Integer.valueOf(propuesta2.getOrdenRuta()));
							if(iOrden==0)
							{
								iOrden = Long.valueOf(propuesta1.getIdTercero()).compareTo(Long.valueOf(propuesta2.getIdTercero()));
								if(iOrden==0)
									iOrden = propuesta1.getSscc().compareTo(propuesta2.getSscc());
							}
							return iOrden;
							
						}
					};
			
		public static Comparator<ReposicionUrgenteUbicacion> FechaColocacionComparator = new Comparator<ReposicionUrgenteUbicacion>()
			{
				public int compare(ReposicionUrgenteUbicacion ubicacion1, ReposicionUrgenteUbicacion ubicacion2)
				{
					// Compares only the text before the first space of each value, so entries
					// whose leading parts match compare as 0 even when the rest differs. The order
					// follows the characters of that text, not the calendar.
					int iOrden = extraeFecha(ubicacion1.getFechaColocacionMin()).compareTo(extraeFecha(ubicacion2.getFechaColocacionMin()));
					return iOrden;
				}
			};
			
			// Returns the part before the first space (the date), or "" if there is none
			private static String extraeFecha(String fecha)
			{
				
				// Trimming removes leading spaces so that the first space found separates the two
				// parts; for example "  ab cd" becomes "ab cd", index 2, result "ab". A value with
				// no space, such as "ab", yields "" and therefore sorts before any value that has
				// one. A null argument throws NullPointerException here.
				fecha = fecha.trim();
				
				int index = fecha.indexOf(" ");
				if(index>0)
					return fecha.substring(0,index);
				else
					return "";
			}

					/**
					 * This and the next two comparators sort the same type by a different label
					 * each. All three break ties with getEtiqueta().
					 */
					public static Comparator<UbicacionReservaObsoleta> EtiquetaOrdenComparator = new Comparator<UbicacionReservaObsoleta>()
							{
								public int compare(UbicacionReservaObsoleta ubicacion1, UbicacionReservaObsoleta ubicacion2)
								{
									int iOrden = ubicacion1.getEtiquetaOrden().compareTo(ubicacion2.getEtiquetaOrden());
									if(iOrden==0)
										iOrden = ubicacion1.getEtiqueta().compareTo(ubicacion2.getEtiqueta());
									return iOrden;
								}
							};
							
					/**
					 * Same as EtiquetaOrdenComparator, except that the primary key is the
					 * placement order label.
					 */
					public static Comparator<UbicacionReservaObsoleta> EtiquetaOrdenColocacionComparator = new Comparator<UbicacionReservaObsoleta>()
							{
								public int compare(UbicacionReservaObsoleta ubicacion1, UbicacionReservaObsoleta ubicacion2)
								{
									int iOrden = ubicacion1.getEtiquetaOrdenColocacion().compareTo(ubicacion2.getEtiquetaOrdenColocacion());
									if(iOrden==0)
										iOrden = ubicacion1.getEtiqueta().compareTo(ubicacion2.getEtiqueta());
									return iOrden;
								}
							};
							
							/**
							 * Same pattern, keyed on the pick-up order label.
							 */
							public static Comparator<UbicacionReservaObsoleta> EtiquetaOrdenRecogidaComparator = new Comparator<UbicacionReservaObsoleta>()
									{
										public int compare(UbicacionReservaObsoleta ubicacion1, UbicacionReservaObsoleta ubicacion2)
										{
											int iOrden = ubicacion1.getEtiquetaOrdenRecogida().compareTo(ubicacion2.getEtiquetaOrdenRecogida());
											if(iOrden==0)
												iOrden = ubicacion1.getEtiqueta().compareTo(ubicacion2.getEtiqueta());
											return iOrden;
										}
									};
									
									
}
