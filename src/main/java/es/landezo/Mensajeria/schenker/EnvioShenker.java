/*
 * Plain mutable data holder for one shipment record: sender and recipient objects, goods text,
 * package count and type, weight, volume, client references, declared goods value with its
 * currency, traffic, two observation lines, departure date, a reembolso object and several
 * flag-like strings. Every field is reached only through its own getter and setter pair, which
 * store and return values without validation or conversion. Nothing checks that required fields
 * are set before the record is used. A new instance holds null in every reference field and 0 in
 * the two int fields.
 */
package es.landezo.Mensajeria.schenker;

import java.math.BigDecimal;
import java.util.Date;

public class EnvioShenker {
	
	/**
	 * Both party objects are held by reference, so changes a caller makes to a Remitente or
	 * Destinatario after setting it are seen through this shipment.
	 */
	private Remitente remitente;
	private Destinatario destinatario;
	private String mercancia;
	private String cod_no_esp;
	private String sar;
	private String reembolso_pag;
	private String reservado;
	private String tel_remitente;
	private String tel_destinatario;
	/**
	 * Package count and weight are primitive ints, so they default to 0 rather than null and an
	 * unset value cannot be told apart from an explicit zero; weight holds whole units only.
	 */
	private int bultos;
	private String tipo_bulto;
	private int peso;
	/**
	 * Volume and goods value use BigDecimal to keep exact decimals, and both stay null until set.
	 */
	private BigDecimal volumen;
	private String ref_cliente;
	private String ref_spain_tir;
	private BigDecimal valor_mercancia;
	/**
	 * Currency is free text kept apart from valor_mercancia; nothing ties the two together, so
	 * callers must set them consistently.
	 */
	private String divisa;
	private String icoterms;
	private String condicionada;
	private Trafico trafico;
	private String observaciones_1;
	private String observaciones_2;
	private Date fecha_salida;
	private Reembolso reembolso;
	private String todo_riesgo;
	private String adr;
	private String email;
	public Remitente getRemitente() {
		return remitente;
	}
	public void setRemitente(Remitente remitente) {
		this.remitente = remitente;
	}
	public Destinatario getDestinatario() {
		return destinatario;
	}
	public void setDestinatario(Destinatario destinatario) {
		this.destinatario = destinatario;
	}
	public String getMercancia() {
		return mercancia;
	}
	public void setMercancia(String mercancia) {
		this.mercancia = mercancia;
	}
	public String getCod_no_esp() {
		return cod_no_esp;
	}
	public void setCod_no_esp(String cod_no_esp) {
		this.cod_no_esp = cod_no_esp;
	}
	public String getSar() {
		return sar;
	}
	public void setSar(String sar) {
		this.sar = sar;
	}
	public String getReembolso_pag() {
		return reembolso_pag;
	}
	public void setReembolso_pag(String reembolso_pag) {
		this.reembolso_pag = reembolso_pag;
	}
	public String getReservado() {
		return reservado;
	}
	public void setReservado(String reservado) {
		this.reservado = reservado;
	}
	public String getTel_remitente() {
		return tel_remitente;
	}
	public void setTel_remitente(String tel_remitente) {
		this.tel_remitente = tel_remitente;
	}
	public String getTel_destinatario() {
		return tel_destinatario;
	}
	public void setTel_destinatario(String tel_destinatario) {
		this.tel_destinatario = tel_destinatario;
	}
	public int getBultos() {
		return bultos;
	}
	public void setBultos(int bultos) {
		this.bultos = bultos;
	}
	public String getTipo_bulto() {
		return tipo_bulto;
	}
	public void setTipo_bulto(String tipo_bulto) {
		this.tipo_bulto = tipo_bulto;
	}
	public int getPeso() {
		return peso;
	}
	public void setPeso(int peso) {
		this.peso = peso;
	}
	public BigDecimal getVolumen() {
		return volumen;
	}
	public void setVolumen(BigDecimal volumen) {
		this.volumen = volumen;
	}
	public String getRef_cliente() {
		return ref_cliente;
	}
	public void setRef_cliente(String ref_cliente) {
		this.ref_cliente = ref_cliente;
	}
	public String getRef_spain_tir() {
		return ref_spain_tir;
	}
	public void setRef_spain_tir(String ref_spain_tir) {
		this.ref_spain_tir = ref_spain_tir;
	}
	public BigDecimal getValor_mercancia() {
		return valor_mercancia;
	}
	public void setValor_mercancia(BigDecimal valor_mercancia) {
		this.valor_mercancia = valor_mercancia;
	}
	public String getDivisa() {
		return divisa;
	}
	public void setDivisa(String divisa) {
		this.divisa = divisa;
	}
	public String getIcoterms() {
		return icoterms;
	}
	public void setIcoterms(String icoterms) {
		this.icoterms = icoterms;
	}
	public String getCondicionada() {
		return condicionada;
	}
	public void setCondicionada(String condicionada) {
		this.condicionada = condicionada;
	}
	public Trafico getTrafico() {
		return trafico;
	}
	public void setTrafico(Trafico trafico) {
		this.trafico = trafico;
	}
	public String getObservaciones_1() {
		return observaciones_1;
	}
	public void setObservaciones_1(String observaciones_1) {
		this.observaciones_1 = observaciones_1;
	}
	public String getObservaciones_2() {
		return observaciones_2;
	}
	public void setObservaciones_2(String observaciones_2) {
		this.observaciones_2 = observaciones_2;
	}
	/**
	 * Returns the stored Date object itself, so a caller that mutates it also changes this
	 * shipment's departure date; setFecha_salida likewise keeps the caller's instance.
	 */
	public Date getFecha_salida() {
		return fecha_salida;
	}
	public void setFecha_salida(Date fecha_salida) {
		this.fecha_salida = fecha_salida;
	}
	public Reembolso getReembolso() {
		return reembolso;
	}
	public void setReembolso(Reembolso reembolso) {
		this.reembolso = reembolso;
	}
	public String getTodo_riesgo() {
		return todo_riesgo;
	}
	public void setTodo_riesgo(String todo_riesgo) {
		this.todo_riesgo = todo_riesgo;
	}
	public String getAdr() {
		return adr;
	}
	public void setAdr(String adr) {
		this.adr = adr;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
}
