/*
 * Exposes a request builder and, as an ImageViewRequester, loading into views.
 */
package imageload.request;

public interface BuilderProvider extends ImageViewRequester {

  BaseRequestBuilder<? extends BaseRequestBuilder<?>> getBuilder();
  
}
