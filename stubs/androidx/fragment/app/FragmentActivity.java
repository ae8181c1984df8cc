// Stand-in for AndroidX Fragment's FragmentActivity: an empty Activity, for javac's choice among Glide.with overloads.
package androidx.fragment.app;

public class FragmentActivity extends android.app.Activity {
}
