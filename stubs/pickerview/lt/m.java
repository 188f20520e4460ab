// Stand-in for PickerView's adapter (top.defaults.view, not served; the app imports it from package
// lt): a(position) is the item of a row and b() the number of rows.
package lt;

public abstract class m {
    public abstract o_2 a(int position);

    public abstract int b();
}
