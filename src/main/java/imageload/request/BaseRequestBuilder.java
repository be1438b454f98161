/*
 * Combines drawable loading and ImageView targeting in one self-typed builder contract.
 */
package imageload.request;

public interface BaseRequestBuilder<A extends BaseRequestBuilder<?>>
  extends DrawableRequester, ImageViewRequester {

}
