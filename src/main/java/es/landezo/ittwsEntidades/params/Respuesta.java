/*
 * Carries a result code and a message, where Id 1 means success and 0 means failure. Instances
 * come from the constructor, which applies the success defaults, or from static factories that
 * overwrite Id and Mensaje with fixed error texts. The checkers read Id differently:
 * respuestaCorrecta requires exactly 1, while correcto accepts anything but 0. An Id of 2
 * therefore counts as correcto but not as respuestaCorrecta. The result can be copied into the
 * same-named classes of two other packages.
 */
package es.landezo.ittwsEntidades.params;

public class Respuesta {
	 int Id;
	 String Mensaje;
	 
	 public Respuesta() {
		 respuestaOK();
	 }
	 /**
	  * Funcion que inicializa a respuesta por defecto
	  */
	 public void respuestaOK(){
		 this.Id=1;
		 this.Mensaje="";
	 }
	 
	 public void respuestaOK(String mensaje){
		 this.Id=1;
		 this.Mensaje=mensaje;
	 }
	 
	 public void respuestaError(String mensaje){
		 this.Id=0;
		 this.Mensaje=mensaje;
	 }
	 
	 /**
	   * @return the id
	 */
	 public int getId() {
	 	return Id;
	 }
	 
	 /**
	   * @param id the id to set
	 */
	 public void setId(int id) {
	 	Id = id;
	 }
	 
	 /**
	  * @return the mensaje
	 */
	 public String getMensaje() {
	 	return Mensaje;
	 }
	 
	 /**
	  * @param mensaje the mensaje to set
	 */
	 public void setMensaje(String mensaje) {
	 	this.Mensaje = mensaje;
	 }
	 
	 public static Respuesta ok(){
		 Respuesta r=new Respuesta();
		 r.setId(1);
		 r.setMensaje("");
		 return r;
	 }
	 
	 public static Respuesta error(String mensaje){
		 Respuesta r=new Respuesta();
		 r.setId(0);
		 r.setMensaje(mensaje);
		 return r;
	 }
	 
	 public static Respuesta error(){
		 Respuesta r=new Respuesta();
		 r.setId(0);
		 r.setMensaje("Error en la ejecucion del programa");
		 return r;
	 }
	 
	 public static Respuesta errorMapping(){
		 Respuesta r=new Respuesta();
		 r.setId(0);
		 r.setMensaje("Error al mapear el objeto");
		 return r;
	 }
	 
	 public static Respuesta errorException(){
		 Respuesta r=new Respuesta();
		 r.setId(0);
		 r.setMensaje("Error por excepcion no controlada");
		 return r;
	 }
	 
	 /**
	  * True only when Id is 1, unlike correcto, which also accepts negative or larger ids.
	  */
	 public boolean respuestaCorrecta(){
		 return this.Id==1;
	 }
	 
	 public boolean correcto(){
		return this.Id!=0;
	 }
	 
	 public boolean inCorrecto(){
		return this.Id==0;
	 }
	 
	 /**
	  * Overwrites both fields from r. A null r throws NullPointerException.
	  */
	 public void actualizaRespuesta(Respuesta r){
		 this.Id = r.getId();
		 this.Mensaje = r.getMensaje();
	 }
	 
	 public es.landezo.ittwsEntidades.wsAlmacen.Respuesta wsAlmacenRespuesta(){
		 es.landezo.ittwsEntidades.wsAlmacen.Respuesta r = new es.landezo.ittwsEntidades.wsAlmacen.Respuesta();
		 r.setId(this.Id);
		 r.setMensaje(Mensaje);
		 return r;
	 }
	 
	 public es.landezo.ittwsEntidades.Respuesta respuesta(){
		 es.landezo.ittwsEntidades.Respuesta r = new es.landezo.ittwsEntidades.Respuesta();
		 r.setId(this.Id);
		 r.setMensaje(Mensaje);
		 return r;
	 }
}
