// Stand-in for AndroidX AppCompat's ContextThemeWrapper, as Glide uses it: keeps the theme it is given.
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    private final Resources.Theme theme;

    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, 0);
        this.theme = theme;
    }

    @Override
    public Resources.Theme getTheme() {
        return theme;
    }
}
