// Stand-in for com.ola.mapsdk.interfaces.OlaMapCallback (Ola Maps SDK, not served): the map stand-in
// never becomes ready, so the callback has nothing to receive.
package com.ola.mapsdk.interfaces

interface OlaMapCallback
