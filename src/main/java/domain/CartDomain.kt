package domain

/**
 * The cart service as the screens hold it; they reach its members through CartDomainImpl.
 */
interface CartDomain
