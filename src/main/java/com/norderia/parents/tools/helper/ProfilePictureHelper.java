/*
 * Starts picking a profile picture from the gallery or the camera, then a square crop. Each step
 * is launched with startActivityForResult under its own request code. The camera and crop steps
 * write to fixed-name files in the app's pictures directory, or the internal files directory as a
 * fallback. Their Uris are kept in fields, and the caller reads them in onActivityResult. The
 * caller must pass the picked or taken image to cropPhoto and then read getCropUri.
 */
package com.norderia.parents.tools.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.norderia.parents.tools.utils.FileUtil;

import java.io.File;

/**
 * 头像选取：相册（4001）或拍照（4002），再裁切（4003）；结果在 Activity.onActivityResult 中按请求码处理
 */
public class ProfilePictureHelper {
    public static final int REQUEST_ALBUM = 4001;
    public static final int REQUEST_TAKE_PICTURE = 4002;
    public static final int REQUEST_CROP = 4003;
    private static final String SOURCE_FILE_NAME = "profile_picture_source.jpg";
    private static final String CROP_FILE_NAME = "profile_picture_crop.jpg";
    /**
     * 裁切输出尺寸 px
     */
    private static final int CROP_SIZE = 300;

    private final Activity mActivity;
    /**
     * Set only by openCameraTakePicture and null before that. Both Uri fields live only in this
     * object.
     */
    private Uri sourceUri;
    private Uri cropUri;

    public ProfilePictureHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * 从相册选取
     */
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 拍照，照片写入 {@link #getSourceUri()}
     */
    public void openCameraTakePicture() {
        // Any earlier source picture is deleted before the new Uri is made.
        sourceUri = FileUtil.getUriFromFile(mActivity, newPictureFile(SOURCE_FILE_NAME));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sourceUri);
        // These grants let the camera app write the photo into the Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.startActivityForResult(intent, REQUEST_TAKE_PICTURE);
    }

    /**
     * 1:1 裁切图片，结果写入 {@link #getCropUri()}
     *
     * @param uri 待裁切图片
     */
    public void cropPhoto(Uri uri) {
        cropUri = FileUtil.getUriFromFile(mActivity, newPictureFile(CROP_FILE_NAME));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // With aspect 1:1 and CROP_SIZE 300, the requested output is a 300 by 300 pixel image.
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        // return-data false asks the crop app to write its output to EXTRA_OUTPUT rather than
        // return a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // The output Uri is in the extras only; the clip data carries it so the write grant reaches
        // the crop app too.
        intent.setClipData(ClipData.newRawUri(CROP_FILE_NAME, cropUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.startActivityForResult(intent, REQUEST_CROP);
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public Uri getCropUri() {
        return cropUri;
    }

    private File newPictureFile(String name) {
        // getExternalFilesDir returns null when shared storage is unavailable, and then the
        // internal files directory is used.
        File dir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = mActivity.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name);
        // An old picture is removed, so a cancelled step never hands back the previous one.
        if (file.exists()) {
            file.delete();
        }
        return file;
    }
}
