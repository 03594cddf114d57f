/*
 * Checks the storage and camera permissions, and launches the camera or the gallery picker from an
 * Activity. takePicture first creates an empty PNG in the app's external Pictures directory
 * through createImageFile. It then hands that file to the camera app through FileProvider and
 * returns the path, so the caller can read the photo once the result for Define.REQ_CALL_CAMERA
 * arrives. Each method that launches something casts the Context to Activity, so callers must pass
 * an Activity.
 */
package kr.velriza.rider.app.config;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {
    /**
     * Returns true only if all three permissions are already granted. Otherwise it requests all
     * three at once and returns false, and the answer arrives in the Activity's permission
     * callback under requestCode.
     */
    public static boolean checkPermission(Context ctx, final int requestCode) {
        String[] permissions = {
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
        };

        boolean res = ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        if(res) {
            return true;
        } else {
            Activity act = (Activity)ctx;
            act.requestPermissions(permissions, requestCode);
        }

        return false;
    }

    /**
     * Returns the absolute path the camera app will write to. It returns "" when no camera app
     * resolves or the file cannot be created. The result comes back under request code
     * Define.REQ_CALL_CAMERA.
     */
    public static String takePicture(Context ctx) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 0);

        if (takePictureIntent.resolveActivity(ctx.getPackageManager()) != null) {
            File photoFile = createImageFile(ctx);

            if (photoFile != null) {

                String filePath = photoFile.getAbsolutePath();

                // The authority string must match a FileProvider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(ctx, "kr.velriza.rider.app.gogo.files", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                Activity act = (Activity)ctx;
                act.startActivityForResult(takePictureIntent, Define.REQ_CALL_CAMERA);

                return filePath;
            }
        }

        return "";
    }

    /**
     * Always returns "". The picked image arrives through onActivityResult under request code
     * Define.REQ_CALL_GALLERY.
     */
    public static String takeGallery(Context ctx) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Activity act = (Activity)ctx;
        act.startActivityForResult(intent, Define.REQ_CALL_GALLERY);

        return "";
    }

    private static File createImageFile(Context ctx) {
        // Create an image file name
        File image = null;
        try {
            // The file name is the stored driver name, an underscore, then month, day, underscore
            // and hour, minute, second. createTempFile adds random digits before ".png", so two
            // shots in the same second still get separate files. An empty driver name still leaves
            // a prefix longer than three characters.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMdd_HHmmss");
            String date = dateFormat.format(new Date());
            String imageFileName = UPref.getString(ctx, UPref.StringKey.DRIVER_NAME) + "_" + date;
            File storageDir = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".png",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
        }

        return image;
    }

}
