/*
 * Carries a mutable NetworkErrorHandler reference, null until a caller assigns it.
 */
package net.gardanex;

public final class ErrorHandlerHolder {
	public NetworkErrorHandler errorHandler;
}
