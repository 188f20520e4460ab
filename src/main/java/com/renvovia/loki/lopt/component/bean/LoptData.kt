package com.renvovia.loki.lopt.component.bean

/**
 * Root of a Lopt page answer as the Lopt Gson parses it.
 */
class LoptData
