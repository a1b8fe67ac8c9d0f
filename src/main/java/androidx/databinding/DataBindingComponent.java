package androidx.databinding;

/**
 * The data-binding component. The app declares no binding adapters that need an instance, so it
 * has no members.
 */
public interface DataBindingComponent {
}
