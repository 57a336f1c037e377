/*
 * Stand-in for the device's image decoder where ContentResolver.loadThumbnail needs it: the
 * decoding of an image from a file descriptor, which Robolectric's decoder lacks for SDK 35. It
 * reads the descriptor as a stream, which Robolectric's decoder does read. Registered for the
 * tests and the start in src/test/resources/robolectric.properties.
 */
package stubs;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class FrameDecoderStandIn extends ShadowImageDecoder {

    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
        return nCreate(new FileInputStream(fd), new byte[4096], preferAnimation, src);
    }
}
