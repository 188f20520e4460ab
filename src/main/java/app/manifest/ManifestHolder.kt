package app.manifest

import android.content.res.XmlResourceParser

/**
 * The parser over the AndroidManifest.xml of the split APK being checked.
 */
class ManifestHolder {
    var parser: XmlResourceParser? = null
}
