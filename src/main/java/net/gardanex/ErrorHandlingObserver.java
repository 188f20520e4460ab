/*
 * Base RxJava observer that prints each error's stack trace and then passes the error to a
 * NetworkErrorHandler. Subclasses supply onNext; subscribe and completion do nothing.
 */
package net.gardanex;

import io.reactivex.rxjava3.core.Observer;

public abstract class ErrorHandlingObserver<T> implements Observer<T> {
	private NetworkErrorHandler mResponseErrorHandlerFactory;

	public ErrorHandlingObserver(ErrorHandlerHolder mErrorHandlerHolder) {
		// The handler is read once, here, so it must be set in the holder before construction, and
		// later reassignment is not seen.
		this.mResponseErrorHandlerFactory = mErrorHandlerHolder.errorHandler;
	}

	@Override
	public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

	}

	@Override
	public void onError(Throwable e) {
		e.printStackTrace();
		mResponseErrorHandlerFactory.handleError(e);
	}

	@Override
	public void onComplete() {

	}
}
