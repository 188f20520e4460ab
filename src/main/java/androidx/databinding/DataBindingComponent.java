package androidx.databinding;

/**
 * The data binding compiler writes this interface into each app that uses data binding, with one
 * getter per binding adapter class that has instance methods. This app's layouts use none, so it
 * has no members; ViewDataBinding's constructor and DataBindingUtil take it as the component type.
 */
public interface DataBindingComponent {
}
