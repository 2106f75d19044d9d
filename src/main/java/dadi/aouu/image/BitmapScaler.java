/*
 * Decodes an image file and resizes it only when it exceeds the limits in both dimensions. In that
 * case it rewrites the file with the resized image and returns the new bitmap. Otherwise it
 * returns the decoded bitmap untouched, or null when decoding fails.
 */
package dadi.aouu.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapScaler {
    public static Bitmap scaleBitmap(String path, int maxWidth, int maxHeight) {
        Bitmap original = BitmapFactory.decodeFile(path);
        Bitmap scaled = null;

        if (original != null) {
            // If either side is within its limit, scaling is skipped: 1000x500 against 800x600 is
            // returned as is. By contrast, 1000x800 becomes exactly 800x600, without keeping the
            // aspect ratio.
            if (original.getWidth() <= maxWidth || original.getHeight() <= maxHeight) {
                scaled = original;
            } else {
                scaled = Bitmap.createScaledBitmap(original, maxWidth, maxHeight, true);

                // The original is recycled here, so only the scaled bitmap may be used after this
                // point.
                original.recycle();

                try {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();

                    if (path.indexOf(".png") >= 0) {
                        scaled.compress(Bitmap.CompressFormat.PNG, 80, buffer);
                    } else {
                        scaled.compress(Bitmap.CompressFormat.JPEG, 80, buffer);
                    }

                    byte[] data = buffer.toByteArray();

                    // Overwrite the source file with the scaled image
                    try {
                        File file = new File(path);
                        FileOutputStream fos = new FileOutputStream(file, false);

                        fos.write(data);
                        fos.close();
                    } catch (Exception e) {
                        Log.i("FileUtils.WriteFile:", e.getMessage());
                        e.printStackTrace();
                    }

                    buffer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return scaled;
    }
}
