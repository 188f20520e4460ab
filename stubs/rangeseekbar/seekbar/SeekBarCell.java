// Stand-in for RangeSeekBar's thumb state (com.jaygoo.widget, not served; the app imports it from
// package seekbar): one thumb's value, its text, and whether it sits on the lower or upper bound.
package seekbar;

public class SeekBarCell {
    public float value;
    public String text;
    public boolean isMin;
    public boolean isMax;
}
