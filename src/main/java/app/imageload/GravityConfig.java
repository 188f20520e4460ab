/*
 * Holds fixed x and y offsets plus mutable gravity and width values.
 */
package app.imageload;

public final class GravityConfig {
    public final int offsetX;
    public final int offsetY;
    public int gravityX;
    public int gravityY;
    public int width;

    public GravityConfig(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.gravityX = this.gravityX;
        this.gravityY = 85;
    }

    public GravityConfig(int offsetX, int mask, int flags) {
        // If bit 0 of mask is set, offsetX becomes 1. offsetY is always 0, and flags has no
        // effect.
        this((mask & 1) != 0 ? 1 : offsetX, 0);
    }
}
