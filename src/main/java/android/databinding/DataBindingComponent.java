package android.databinding;

/**
 * The component DataBindingUtil hands to every binding. The app's binding adapters are all static
 * methods, so it has no instance adapters to supply.
 */
public interface DataBindingComponent {
}
