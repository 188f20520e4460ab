// Stand-in for PickerView's item (top.defaults.view, not served; the app imports it from package
// lt): a() is the text a row shows.
package lt;

public interface o_2 {
    String a();
}
