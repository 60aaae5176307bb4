/*
 * Converts profile images between Bitmap and Base64 text, draws a bitmap as a circle into an
 * ImageView and starts the crop screen. Encoding caps images at 100 × 100: bitmapToBase64 shrinks
 * larger ones, and decodeImageString and base64ToBitmap pass decoded images back through it, so
 * text read back is normalised the same way.
 */
package common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;

import com.solsafen.xippos.modules.profile_pic.CropImage;
import com.solsafen.xippos.modules.profile_pic.CropImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class ImageUtils {
    public static String bitmapToBase64(Bitmap bitmap) {
        // A null bitmap, for example from bytes BitmapFactory cannot decode, becomes the empty
        // string.
        if (bitmap == null) {
            return "";
        }
        bitmap.getHeight();
        bitmap.getWidth();
        boolean TAG = AppConfig.DEBUG;
        // Larger images are scaled down to 100x100 and stored as PNG
        if (bitmap.getHeight() > 100 || bitmap.getWidth() > 100) {
            // Scales to exactly 100 × 100 without keeping the aspect ratio, so a 300 × 150 image
            // comes out square. PNG is lossless, so the quality value 50 has no effect; smaller
            // images go out as JPEG at quality 100 instead.
            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
            bitmap1.compress(Bitmap.CompressFormat.PNG, 50, baos1);

            byte[] data1 = baos1.toByteArray();
            System.gc();
            // NO_WRAP keeps the Base64 text on one line.
            return Base64.encodeToString(data1, Base64.NO_WRAP);

        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] data = baos.toByteArray();
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }
    }

    public final String decodeImageString(String imageString) {
        byte[] maintained = null;
        maintained = Base64.decode(imageString.getBytes(), Base64.DEFAULT);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        // Re-encoding the decoded bitmap applies the 100 × 100 cap. When the bytes are not an
        // image, the bitmap is null and the result is the empty string.
        Bitmap bs = BitmapFactory.decodeByteArray(maintained, 0, maintained.length, options);

        return (bitmapToBase64(bs));
    }

    public static String base64ToText(String base64) {
        byte data[] = android.util.Base64.decode(base64, Base64.DEFAULT);
        String text = "";
        try {
            text = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }

        }
        return text;
    }

    public final Bitmap base64ToBitmap(String base64) {
        // The input is first normalised through decodeImageString, so the returned bitmap is at
        // most 100 pixels per side. An empty normalised string decodes to no bytes and gives null.
        base64 = decodeImageString(base64);
        Bitmap bitmap = null;
        try {
            byte[] imageBytes = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }

    public static void setCircleImage(Bitmap bitmap, ImageView profileImageView) {
        Rect rectMeasurements = null;
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The round trip through PNG yields a new bitmap decoded from the caller's pixels; PNG
            // ignores the quality value 10.
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, stream);
            InputStream inputStream = null;
            inputStream = new ByteArrayInputStream(stream.toByteArray());
            Bitmap image = BitmapFactory.decodeStream(inputStream);
            int targetWidth = bitmap.getWidth();
            // Forces a square whose side is the original width, so a 120 × 80 bitmap becomes 120 ×
            // 120 and the circle below fits it.
            if (image.getWidth() != targetWidth || image.getHeight() != targetWidth) {
                image = Bitmap.createScaledBitmap(image, targetWidth, targetWidth, false);
            }
            Bitmap output = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final Paint BORDER_PAINT;
            BORDER_PAINT = new Paint();
            rectMeasurements = new Rect(0, 0, image.getWidth(), image.getHeight());
            BORDER_PAINT.setAntiAlias(true);
            BORDER_PAINT.setFilterBitmap(true);
            BORDER_PAINT.setDither(true);
            canvas.drawARGB(0, 0, 0, 0);
            BORDER_PAINT.setColor(Color.parseColor("#BAB399"));
            // Draws a filled disc centred at (w/2 + 0.7, h/2 + 0.7) with radius w/2 + 0.1; for 120
            // × 120 that is centre (60.7, 60.7) and radius 60.1. Only the disc's coverage matters:
            // SRC_IN then keeps the image only where the disc was drawn, so the fill colour never
            // shows.
            canvas.drawCircle(image.getWidth() / 2.0f + 0.7f, image.getHeight() / 2.0f + 0.7f, image.getWidth() / 2.0f + 0.1f, BORDER_PAINT);
            BORDER_PAINT.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(image, rectMeasurements, rectMeasurements, BORDER_PAINT);
            // With no ImageView, the circular bitmap is built and then dropped.
            if (profileImageView != null) {
                profileImageView.setImageBitmap(output);
                profileImageView.clearColorFilter();
            }
        }
    }

    public static void startCropActivity(Activity _activity) {
        CropImage.ActivityBuilder imageCropOptions = new CropImage.ActivityBuilder(null, (byte) 0);
        CropImageView.Guidelines OPTIONS_TO_VALUE = CropImageView.Guidelines.ON_TOUCH;
        imageCropOptions.options.guidelines = OPTIONS_TO_VALUE;
        imageCropOptions.options.activityTitle = "Edit Image";
        CropImageView.CropShape SHAPE_TO_VALUE = CropImageView.CropShape.RECTANGLE;
        imageCropOptions.options.cropShape = SHAPE_TO_VALUE;
        imageCropOptions.options.cropMenuCropButtonTitle = "Confirm";
        imageCropOptions.options.allowRotation = false;
        imageCropOptions.options.validate();
        imageCropOptions.options.validate();
        Intent cropIntent = new Intent();
        cropIntent.setClass(_activity, CropActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", imageCropOptions.source);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", imageCropOptions.options);
        cropIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        // The result comes back to the given activity's onActivityResult with request code 203,
        // which that handler must check for.
        _activity.startActivityForResult(cropIntent, 203);

    }

}
