package imageload.request;

/** Marker interface carrying the type parameter {@code B}. */
public interface TypeMarker<B> {

}
