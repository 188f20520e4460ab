// Stand-in for PickerView's selection listener (top.defaults.view, not served; the app imports it
// from package lt): told the previous and the new selected row once a wheel settles on a new row.
package lt;

import top.defaults.view.PickerView;

public interface n_2 {
    void l(PickerView view, int previousPosition, int selectedPosition);
}
