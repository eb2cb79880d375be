package androidx.databinding;

/**
 * Written here as the data binding compiler would generate it: this app binds no adapters, so the
 * component has no methods.
 */
public interface DataBindingComponent {
}
