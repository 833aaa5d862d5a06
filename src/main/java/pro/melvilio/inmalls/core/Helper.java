/*
 * Static utilities that convert dp to pixels using the system display density and deep-copy an
 * object through a serialization round trip, plus string constants used as keys.
 */
package pro.melvilio.inmalls.core;

import android.content.res.Resources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Helper {

    /**
     * Uses the system density rather than an activity's, and rounds to the nearest pixel. Example:
     * 5 dp at density 1.5 gives 7.5, which rounds to 8.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The whole object graph must be Serializable. Any failure while writing, such as a
     * non-serializable field, or while reading returns null instead of throwing.
     */
    public static Object cloneObject(Object object) {
        //сериализация объекта
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bos)) {
            out.writeObject(object);
        } catch (IOException ex) {
            return null;
        }
        //десериализация объекта
        try (ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bos.toByteArray())) {
            return new ObjectInputStream(byteArrayInputStream).readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static final String eventFragment = "eventFragment";
    public static final String categoryType = "categoryType";
    public static final String category = "category";
    public static final String categoryId = "categoryId";
    public static final  String categoryTypePosition = "categoryTypePosition";
    public static final String startShopsFragment = "startShopsFragment";
}
