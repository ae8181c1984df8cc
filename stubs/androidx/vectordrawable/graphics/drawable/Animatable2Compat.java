// Stand-in for AndroidX VectorDrawable's Animatable2Compat, as Glide's GifDrawable uses it.
package androidx.vectordrawable.graphics.drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Lacks AndroidX's register, unregister and clear callback methods.
 */
public interface Animatable2Compat extends Animatable {
    abstract class AnimationCallback {
        public void onAnimationEnd(Drawable drawable) {
        }
    }
}
