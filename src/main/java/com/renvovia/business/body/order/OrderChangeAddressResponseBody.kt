package com.renvovia.business.body.order

/**
 * Answer to an order's change of address; callers only check that it parsed.
 */
class OrderChangeAddressResponseBody
