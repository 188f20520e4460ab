package app.person

import androidx.core.graphics.drawable.IconCompat

/**
 * A person shown in a notification: display name, icon, contact uri and key, and whether it is a
 * bot or marked important.
 */
class Person {
    var name: String? = null
    var icon: IconCompat? = null
    var uri: String? = null
    var key: String? = null
    var isBot: Boolean = false
    var isImportant: Boolean = false
}
