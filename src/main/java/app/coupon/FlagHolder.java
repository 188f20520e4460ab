/*
 * Holds three mutable boolean flags, each false until a caller sets it.
 */
package app.coupon;

public final class FlagHolder {
	public boolean enabled = false;
	public boolean pressed = false;
	public boolean checked = false;
}
