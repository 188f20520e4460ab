package vessel.web

/**
 * The web engine behind a vessel page (its WebView, bridge and interfaces); hosts hand it out
 * through BridgeHost.getEngine().
 */
interface VesselEngine
