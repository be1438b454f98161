/*
 * A chain step whose build returns R; F, M and U appear in no method.
 */
package imageload.request;

public interface RequestChain<F, R extends RequestChain, M, U> {

  R build();

}
