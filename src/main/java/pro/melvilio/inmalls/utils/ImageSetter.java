/*
 * Loads images into an ImageView in two ways: by path, through Picasso from a fixed base address,
 * or by name, through the INCore service, whose callback delivers a Bitmap or null. The setImage
 * overloads differ only in whether they apply a scale type and whether a null result shows a
 * placeholder or leaves the view as it was.
 */
package pro.melvilio.inmalls.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import pro.melvilio.indoorssdk.core.INCore;

public class ImageSetter {
    public static void setImageWithFit(String imgSrc, ImageView image_view) {
        // A null or empty path sends no request and leaves the view unchanged.
        if (imgSrc == null || imgSrc.isEmpty()) return;
        String serviceUrl = "https://media-service.example/media//";
        // The path is appended as is, without encoding.
        String realUrl = serviceUrl + imgSrc;
        // fit() waits until the view is measured; centerCrop then fills its bounds and crops the
        // overflow.
        Picasso.get().load(realUrl).centerCrop().fit().into(image_view);
    }

    public static void setImage(String imageName, ImageView target_image_view, int placeholder) {
        INCore.getInstance().getService().loadImageNamed(imageName, file -> {
            if (file != null) {
                // The callback result is cast directly, so any non-Bitmap value throws
                // ClassCastException.
                Bitmap image = (Bitmap) file;
                target_image_view.setImageBitmap(image);
            } else {
                target_image_view.setImageResource(placeholder);
            }
        });
    }

    public static void setImage(String imageName, ImageView target_image_view, ImageView.ScaleType scaleType, int placeholder) {
        INCore.getInstance().getService().loadImageNamed(imageName, file -> {
            if (file != null) {
                Bitmap image = (Bitmap) file;
                target_image_view.setImageBitmap(image);
                // The scale type is set only on success; the placeholder keeps whatever scale type
                // the view already has.
                target_image_view.setScaleType(scaleType);
            } else {
                target_image_view.setImageResource(placeholder);
            }
        });
    }

    public static void setImage(String imageName, ImageView target_image_view, ImageView.ScaleType scaleType) {
        INCore.getInstance().getService().loadImageNamed(imageName, file -> {
            // This overload has no placeholder, so on failure the view keeps its previous content.
            if (file != null) {
                Bitmap image = (Bitmap) file;
                target_image_view.setImageBitmap(image);
                target_image_view.setScaleType(scaleType);
            }
        });
    }
}
