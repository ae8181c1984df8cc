// Stand-in for AndroidX Fragment's Fragment: empty, for javac's choice among Glide.with overloads.
package androidx.fragment.app;

public class Fragment {
}
