package android.databinding;

/**
 * The app binds no instance adapters, so the component has no getters.
 */
public interface DataBindingComponent {
}
