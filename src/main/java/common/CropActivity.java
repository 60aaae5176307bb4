/*
 * Builds its layout in code: the crop view fills a frame with a centred progress bar, above a
 * full-width confirm button. The Uri in source comes from the intent bundle or from the picker's
 * answer, and it is loaded into the crop view. Confirming saves the crop asynchronously, and
 * onCropImageComplete then hands the output Uri or error to answer, which ends the screen. The
 * listeners must be registered before any image load starts, so that load and crop completions
 * reach this activity.
 */
package common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solsafen.xippos.modules.profile_pic.CropImage;
import com.solsafen.xippos.modules.profile_pic.CropImageOptions;
import com.solsafen.xippos.modules.profile_pic.CropImageView;

import java.io.File;

/**
 * The profile-photo crop screen (started by ImageUtils.startCropActivity, request 203). Without a
 * source image in its intent it first lets the user pick one (ACTION_GET_CONTENT). It shows the
 * image with the square crop window; the confirm button saves the cropped photo as a JPEG in the
 * app's cache and answers RESULT_OK with a CropImage.ActivityResult holding its Uri, or 204 with
 * the error when cropping fails. Back answers RESULT_CANCELED.
 */
public class CropActivity extends Activity implements CropImageView.OnSetImageUriCompleteListener,
        CropImageView.OnCropImageCompleteListener {
    /**
     * Request code of the picker, matched in onActivityResult; CROP_FAILED is the result code sent
     * when answer gets an error.
     */
    private static final int PICK_IMAGE = 200;
    private static final int CROP_FAILED = 204;

    private CropImageView cropImageView;
    private CropImageOptions options;
    private Uri source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the bundle, source and options stay null, so default options are built and the
        // picker is shown.
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        if (bundle != null) {
            source = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
            options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        }
        if (options == null) {
            options = new CropImageOptions();
            options.validate();
        }
        // A null or empty title leaves the window's default title in place.
        if (options.activityTitle != null && options.activityTitle.length() > 0) {
            setTitle(options.activityTitle);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout frame = new FrameLayout(this);
        cropImageView = new CropImageView(this);
        frame.addView(cropImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar progress = new ProgressBar(this);
        frame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Height 0 with weight 1 gives the frame all the height the button does not take.
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button confirm = new Button(this);
        confirm.setText(options.cropMenuCropButtonTitle);
        confirm.setOnClickListener(v -> cropImage());
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        cropImageView.setProgressBar(progress);
        cropImageView.onSetImageUriCompleteListener = this;
        cropImageView.onCropImageCompleteListener = this;

        // On recreation the picker is not started again, and the image is not reloaded from here.
        if (savedInstanceState == null) {
            // A null source or Uri.EMPTY both count as no image, so the user picks one.
            if (source == null || Uri.EMPTY.equals(source)) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(Intent.createChooser(pick, options.activityTitle), PICK_IMAGE);
            } else {
                cropImageView.setImageUriAsync(source);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE) {
            // A cancelled pick, or one without a Uri, ends the screen with RESULT_CANCELED.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                source = data.getData();
                cropImageView.setImageUriAsync(source);
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    public void onSetImageUriComplete(Exception error) {
        // A successful load waits for the confirm button; a failed one answers at once with no
        // output Uri, so the result code is 204.
        if (error != null) {
            answer(null, error);
        }
    }

    private void cropImage() {
        // Every crop targets the same cache path.
        File out = new File(getCacheDir(), "cropped.jpg");
        cropImageView.saveCroppedImageAsync(Uri.fromFile(out), Bitmap.CompressFormat.JPEG, 90, 0, 0);
    }

    @Override
    public void onCropImageComplete(CropImageView.CropResult result) {
        answer(result.getUri(), result.getError());
    }

    private void answer(Uri uri, Exception error) {
        Intent data = new Intent();
        data.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(source, uri, error,
                cropImageView.getCropRect(), cropImageView.degreesRotated, 1));
        // A null error gives RESULT_OK; any error gives 204, with the same result extra in both
        // cases.
        setResult(error == null ? RESULT_OK : CROP_FAILED, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, which finishes the activity, so the caller receives the
        // cancel.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
