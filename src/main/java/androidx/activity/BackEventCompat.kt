/*
 * Wraps an android.window.BackEvent in four read-only values that are all read once in the init
 * block; after construction nothing refers back to the event, and toString prints the four values
 * in a fixed order.
 */
package androidx.activity

import android.window.BackEvent

class BackEventCompat(backEvent : BackEvent) {
    val touchX : Float
    
    val touchY : Float
    
    val progress : Float
    
    val swipeEdge : Int
    
    init {
        val api34Impl = a_2.a
        touchX = api34Impl.d(backEvent)
        touchY = api34Impl.e(backEvent)
        progress = api34Impl.b(backEvent)
        swipeEdge = api34Impl.c(backEvent)
    }
    
    /**
     * For touchX 1.5, touchY 2.0, progress 0.25 and swipeEdge 0 this returns
     * "BackEventCompat{touchX=1.5, touchY=2.0, progress=0.25, swipeEdge=0}".
     */
    override fun toString() :String {
        return "BackEventCompat{" + 
                "touchX=" + 
                this.touchX +
                ", touchY=" + 
                this.touchY +
                ", progress=" + 
                this.progress +
                ", swipeEdge=" + 
                this.swipeEdge +
                '}'
    }
}
