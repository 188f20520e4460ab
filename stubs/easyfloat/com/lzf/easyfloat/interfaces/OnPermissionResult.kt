// Stand-in for EasyFloat's permission result listener (com.lzf.easyfloat.interfaces, not served):
// told whether the overlay permission was turned on.
package com.lzf.easyfloat.interfaces

interface OnPermissionResult {
    fun onGranted()

    fun onDenied(message: String)
}
