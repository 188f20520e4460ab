/*
 * Kind 0 reports the page as appearing, any other kind as entering; it is skipped without a
 * client.
 */
package com.renvovia.android.library.bee

import com.renvovia.android.library.bee.page.Pager

class PageNotifier(val page: Pager, val kind: Int) : Runnable {

    override fun run() {
        when(kind){
            0-> NBClient.client?.onPageAppear(page.pageName)
            else->NBClient.client?.onPageEnter(page.pageName)
        }
    }
}
