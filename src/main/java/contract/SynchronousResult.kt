package contract

/**
 * A result known without launching the contract's intent.
 */
class SynchronousResult(val value: Any?)
