package importacion;

/**
 * A purchase document in a list of them: the same data as ImportarCompra (document number and
 * date, location, the order and its pallets).
 */
public class DocumentoCompra extends ImportarCompra
{
}
