/*
 * Callback told which account was chosen, with its type and name.
 */
package app.login.popup

interface LoginActionListener {
    /**
     * The shown caller passes 0 for a missing type and never a null accountName.
     */
    fun onAccountSelected(type: Int, accountName: String, userName: String?)
}
