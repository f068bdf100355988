/*
 * Stand-in for androidx.viewbinding.ViewBinding, which the registry does not serve: the one method
 * that the binding classes in com.talsalix.ops.databinding implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
