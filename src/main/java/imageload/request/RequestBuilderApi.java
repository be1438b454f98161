/*
 * Joins the request chain, builder access and ImageView loading; build returns RequestBuilderApi.
 */
package imageload.request;

public interface RequestBuilderApi
  extends RequestChain<Object, RequestBuilderApi, Object, Object>, BuilderProvider, ImageViewRequester {

}
