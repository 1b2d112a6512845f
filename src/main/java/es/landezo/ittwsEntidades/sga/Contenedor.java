/*
 * Holds an sscc string, two int ids and a list of ContenedorLinea that starts empty. getLineas
 * exposes the live list for appending lines, and setLineas replaces it wholesale, null included.
 */
package es.landezo.ittwsEntidades.sga;

import java.util.ArrayList;
import java.util.List;

public class Contenedor 
{
	private String					sscc		= "";
	/**
	 * Both ids default to 0, so 0 is indistinguishable from "not set".
	 */
	private	int						idCentro	= 0;
	private int						idAlmacen	= 0;
	private List<ContenedorLinea>	lineas		= new ArrayList<ContenedorLinea>();
	
	
	public Contenedor() 
	{
		super();
	}


	public String getSscc() {
		return sscc;
	}


	public void setSscc(String sscc) {
		this.sscc = sscc;
	}


	public int getIdCentro() {
		return idCentro;
	}


	public void setIdCentro(int idCentro) {
		this.idCentro = idCentro;
	}


	public int getIdAlmacen() {
		return idAlmacen;
	}


	public void setIdAlmacen(int idAlmacen) {
		this.idAlmacen = idAlmacen;
	}


	public List<ContenedorLinea> getLineas() {
		return lineas;
	}


	public void setLineas(List<ContenedorLinea> lineas) {
		this.lineas = lineas;
	}
	
	
}
