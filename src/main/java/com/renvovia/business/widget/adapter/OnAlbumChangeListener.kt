package com.renvovia.business.widget.adapter

/**
 * Told when the album picker changes albums.
 */
interface OnAlbumChangeListener
