// Stand-in for com.google.firebase.abt.AbtException (firebase-abt, not served): an A/B-testing error.
package com.google.firebase.abt

class AbtException(message: String) : Exception(message)
