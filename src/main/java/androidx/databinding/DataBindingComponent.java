package androidx.databinding;

/**
 * What the data-binding generator writes into an app: the components that binding adapters ask
 * for. The app's layouts use no binding adapters, so it stays empty.
 */
public interface DataBindingComponent {
}
