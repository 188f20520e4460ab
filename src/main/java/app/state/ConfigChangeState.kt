/*
 * Holds an enabled flag; the second constructor ignores its Configuration.
 */
package app.state

import android.content.res.Configuration

class ConfigChangeState(val enabled: Boolean) {
    constructor(enabled: Boolean, newConfig: Configuration) : this(enabled)
}
