// Stand-in for AndroidX's ExifInterface, as Glide uses it: the platform's ExifInterface does the work.
package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterface extends android.media.ExifInterface {
    public ExifInterface(InputStream inputStream) throws IOException {
        super(inputStream);
    }
}
