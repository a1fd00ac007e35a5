package androidx.databinding;

/**
 * Written as the data-binding compiler would generate it for an app without binding adapters.
 */
public interface DataBindingComponent {
}
