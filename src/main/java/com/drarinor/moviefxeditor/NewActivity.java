/*
 * Lets the user decorate the image held in SplashActivity.croppedBitmap and export it as a JPEG.
 * onCreate shows that image in mainImage over a blurred copy of itself, and wires tool buttons
 * that each show one panel (effect thumbnails, sticker list, brightness or blur seek bar) and hide
 * the others. Picked stickers become StickerImageView children of canvasLayout, and their random
 * ids are kept in stickerIdList so hideStickerControls can find them again. Saving hides sticker
 * controls, snapshots canvasLayout, crops its transparent border, writes the file and opens
 * Share_Activity, then an ad if one is loaded. The static fields are shared by all instances, and
 * setPreviewBitmap needs onCreate to have run first.
 */
package com.drarinor.moviefxeditor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.drarinor.moviefxeditor.Activity.TextActivity;
import com.drarinor.moviefxeditor.sticker.StickerLayout;
import com.drarinor.moviefxeditor.utility.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import unnamed.AdRequestParams;
import jp.wasabeef.blurry.Blurry;
import unnamed.FrameAdapter;
import unnamed.FullScreenAd;
import unnamed.FullScreenAdListener;
import unnamed.ImageEffects;
import unnamed.ImageTouchListener;
import unnamed.StickerAdapter;
import unnamed.StickerImageView;
import unnamed.StickerView;
import unnamed.StorageConfig;

public class NewActivity extends Activity implements View.OnClickListener {
    /**
     * Trimmed snapshot from the last save; trimBitmap briefly stores the untrimmed copy here
     * before saveAndShare overwrites it with the cropped result.
     */
    public static Bitmap savedBitmap;
    /**
     * Static so the static setPreviewBitmap can reach it; it stays null until onCreate runs, and
     * each new instance replaces it.
     */
    static StickerLayout stickerLayout;
    /**
     * Added to the brightness seek bar's progress before applyBrightness and subtracted again
     * inside it, so the two cancel and the channel offset equals the raw progress.
     */
    public static int progressBase = 100;
    /**
     * Absolute path of the JPEG from the last save attempt; it is assigned before the write, so it
     * changes even when the write then fails.
     */
    public static String savedPath;
    /**
     * 4x5 row-major color matrix that starts as the identity; applyBrightness edits only entries
     * 4, 9 and 14 and reuses this one array for every change.
     */
    public float[] colorMatrix = {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};
    /**
     * Container that is snapshotted on save and that becomes the parent of every sticker added
     * from the sticker list.
     */
    FrameLayout canvasLayout;
    private FrameLayout testFrame;
    ImageView blurImage;
    private ImageView frameView, saveButton, textButton, effectButton, stickerButton;
    SeekBar blurSeekBar, brightnessSeekBar;
    GridView frameGrid;
    HorizontalListView stickerList;
    private ImageView mainImage;
    private int selectedStickerRes;
    private StickerAdapter stickerAdapter;
    private StickerImageView stickerView;
    private ImageView effectOriginalButton, effectButton1, effectButton2, effectButton3, effectButton4, effectButton5, effectButton6, effectButton7, effectButton8, effectButton9, effectButton10, effectButton11, effectButton12, effectButton13, effectButton14, effectButton15, effectButton16, effectButton17, effectButton18, effectButton19, effectButton20, effectButton21, effectButton22;
    private HorizontalScrollView effectScroll;

    private int stickerId;
    /**
     * Ids given to stickers added through stickerList, in insertion order; hideStickerControls
     * looks each one up again in canvasLayout.
     */
    private ArrayList<Integer> stickerIdList = new ArrayList<>();
    /**
     * Created empty by initStickerIds and handed to FrameAdapter with no entries.
     */
    private ArrayList<Integer> frameIds;
    private ArrayList<Integer> extraIds;
    private ArrayList<Integer> stickerIds;
    private FrameAdapter frameAdapter;
    private Boolean isEditing = false;

    private FullScreenAd interstitialAd;

    /**
     * Passed to each new StickerImageView, so one sticker's callback hides the controls of every
     * tracked sticker.
     */
    private StickerView.ControlsListener hideControlsListener = new StickerView.ControlsListener() {
        @Override
        public void onHideControls() {
            hideStickerControls();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.newactivity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Creating the ad and starting its load here gives it time to be ready by the first save;
        // showAd skips it otherwise.
        interstitialAd = createAd();
        loadAd();

        // Must run before the adapters below are built, because it creates frameIds and
        // stickerIds, which are null until then.
        initStickerIds();

        stickerLayout = findViewById(R.id.sticker_layout);
        stickerLayout.setZoomRes(R.mipmap.ic_resize);
        stickerLayout.setRemoveRes(R.mipmap.ic_remove);
        stickerLayout.setRotateRes(R.mipmap.ic_rotate);
        testFrame = findViewById(R.id.test);
        canvasLayout = findViewById(R.id.fl1);
        frameAdapter = new FrameAdapter(this, frameIds);

        stickerAdapter = new StickerAdapter(this, stickerIds);

        blurSeekBar = findViewById(R.id.seekblure);
        // blurImage is assigned further down in onCreate; that works because the field is read
        // only when this callback fires.
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Each change blurs the untouched croppedBitmap again with radius equal to
                // progress, so blur never stacks: moving from 30 to 12 gives a radius-12 blur of
                // the original, not a further blur of the radius-30 result.
                Blurry.with(NewActivity.this).radius(progress).from(SplashActivity.croppedBitmap).into(blurImage);
            }
        });


        mainImage = findViewById(R.id.imageView);
        mainImage.setImageBitmap(SplashActivity.croppedBitmap);
        mainImage.setOnTouchListener(new ImageTouchListener());

        blurImage = findViewById(R.id.imgblure);
        blurImage.setImageBitmap(SplashActivity.croppedBitmap);
        // Initial background blur of radius 10, set without reference to the seek bar's starting
        // position.
        Blurry.with(this).radius(10).from(SplashActivity.croppedBitmap).into(blurImage);

        effectScroll = findViewById(R.id.HL_Effact);
        // effectScroll must be assigned first, since initEffectButtons hides it at the end.
        initEffectButtons();

        frameGrid = findViewById(R.id.frame_list);
        frameGrid.setAdapter(frameAdapter);
        stickerList = findViewById(R.id.sticker_list);
        stickerList.setAdapter(stickerAdapter);

        frameView = findViewById(R.id.frameView);
        effectButton = findViewById(R.id.effect);
        // These handlers use brightnessSeekBar, which is assigned later in onCreate; no click can
        // arrive before onCreate returns, so they never see it null.
        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerLayout.getPreview();
                effectScroll.setVisibility(View.VISIBLE);
                // Unlike the other tool buttons, this one also makes frameView visible, and none
                // of the handlers here hide it again.
                frameView.setVisibility(View.VISIBLE);
                frameGrid.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                brightnessSeekBar.setVisibility(View.GONE);
                blurSeekBar.setVisibility(View.GONE);
                hideStickerControls();
            }

        });
        stickerButton = findViewById(R.id.sticker);
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerLayout.getPreview();
                stickerList.setVisibility(View.VISIBLE);
                frameGrid.setVisibility(View.GONE);
                effectScroll.setVisibility(View.GONE);
                brightnessSeekBar.setVisibility(View.GONE);
                blurSeekBar.setVisibility(View.GONE);
                hideStickerControls();

            }
        });

        // Each pick creates a new StickerImageView, so tapping the same entry twice adds two
        // independent stickers.
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //here we add stcrs
                stickerList.setVisibility(View.GONE);
                stickerView = new StickerImageView(NewActivity.this, hideControlsListener);
                // position indexes stickerIds, the same list StickerAdapter was built from, so the
                // drawable matches the tapped cell.
                selectedStickerRes = stickerIds.get(position);
                stickerView.setImageResource(selectedStickerRes);
                Random random=new Random();
                stickerId =random.nextInt();
                // make the view id positive
                if(stickerId<0) stickerId=-stickerId;
                // The id is also recorded in stickerIdList; without that, hideStickerControls
                // could not locate this view again.
                stickerView.setId(stickerId);
                stickerIdList.add(stickerId);
                // Tapping a placed sticker shows only its own controls, while hiding always goes
                // through hideStickerControls for all stickers at once.
                stickerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((StickerImageView) view).setControlItemsHidden(false);
                    }
                });
                canvasLayout.addView(stickerView);
                stickerList.setVisibility(View.GONE);
            }
        });

        textButton = findViewById(R.id.text);
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with startActivity rather than for a result, so its return does not
                // reach onActivityResult.
                startActivity(new Intent(getApplicationContext(), TextActivity.class));
                stickerList.setVisibility(View.GONE);
                effectScroll.setVisibility(View.GONE);
                frameGrid.setVisibility(View.GONE);
                brightnessSeekBar.setVisibility(View.GONE);
                blurSeekBar.setVisibility(View.GONE);
                hideStickerControls();
            }
        });

        brightnessSeekBar = findViewById(R.id.seek1);
        brightnessButton = findViewById(R.id.brightness);
        brightnessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerLayout.getPreview();
                hideStickerControls();
                brightnessSeekBar.setVisibility(View.VISIBLE);
                blurSeekBar.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                effectScroll.setVisibility(View.GONE);
                frameGrid.setVisibility(View.GONE);
                hideStickerControls();
            }
        });
        blurButton = findViewById(R.id.blure);
        blurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerLayout.getPreview();
                hideStickerControls();
                blurSeekBar.setVisibility(View.VISIBLE);
                brightnessSeekBar.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                effectScroll.setVisibility(View.GONE);
                frameGrid.setVisibility(View.GONE);
                hideStickerControls();
            }
        });
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Adds progressBase only for applyBrightness to subtract it again: progress 40
                // becomes 140, then an offset of 40 on each channel.
                applyBrightness(mainImage, i + progressBase);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideStickerControls();
                stickerLayout.getPreview();
                effectScroll.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                frameGrid.setVisibility(View.GONE);
                blurSeekBar.setVisibility(View.GONE);
                brightnessSeekBar.setVisibility(View.GONE);
                // From Android 6.0 the write permission is a runtime grant; older versions grant
                // it at install time, so the else branch saves directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        saveAndShare();

                    } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED ) {
                        // Asks with request code 3; this click itself saves nothing.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},3);
                    }

                } else {
                    saveAndShare();
                }

            }
        });

    }

    /**
     * Order matters here. savedBitmap and savedPath are both set before the share screen is
     * started. The ad is shown only after that screen has been launched. A failed write opens
     * neither.
     */
    private void saveAndShare() {
        Log.v("TAG", "saveImageInCache is called");

        savedBitmap = trimBitmap();
        // The trimmed bitmap is already stored in savedBitmap at this point, so it stays set even
        // when the write fails and the method returns early.
        if (!saveBitmapToFile(savedBitmap)) {
            return;
        }
        startActivity(new Intent(this, Share_Activity.class));
        // showAd displays only an ad that has finished loading; otherwise the share screen opens
        // alone.
        showAd();

    }

    /**
     * Snapshots canvasLayout through its drawing cache and crops the snapshot to the smallest
     * rectangle holding every pixel whose ARGB value is not 0.
     */
    private Bitmap trimBitmap() {
        //obtain original bitmap
        canvasLayout.setDrawingCacheEnabled(true);
        // A mutable copy: createBitmap is documented to give an immutable one, which setConfig
        // rejects.
        Bitmap bitmap = canvasLayout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        // The copy is a separate bitmap, so switching the cache off afterwards leaves it intact.
        canvasLayout.setDrawingCacheEnabled(false);

        savedBitmap = bitmap;

        // minX/minY are the transparent margins on the left/top, maxX/maxY those on the right/bottom
        int imgHeight = bitmap.getHeight();
        int imgWidth = bitmap.getWidth();
        // Each margin starts at the full width or height and only shrinks as colored pixels are
        // found.
        int maxY = imgHeight;
        int minY = imgHeight;
        int maxX = imgWidth;
        int minX = imgWidth;

        // Reads every pixel through getPixel, so cost grows with width times height; a 1080 by
        // 1080 snapshot means 1,166,400 calls.
        for (int i = 0; i < imgWidth; i++) {
            for (int j = 0; j < imgHeight; j++) {
                //every colored pixel narrows the margins
                if (bitmap.getPixel(i, j) != Color.TRANSPARENT) {
                    if (i < minX) {
                        minX = i;
                    }
                    // imgWidth - i - 1 counts the columns to the right of column i; width 100 and
                    // i = 89 give 10.
                    if (imgWidth - i - 1 < maxX) {
                        maxX = imgWidth - i - 1;
                    }
                    if (j < minY) {
                        minY = j;
                    }
                    if (imgHeight - j - 1 < maxY) {
                        maxY = imgHeight - j - 1;
                    }
                }
            }
        }

        Log.d("Trimed bitmap", "left:" + minX + " right:" + maxX + " top:" + minY + " bottom:" + maxY);

        // Worked example: a 100 by 80 snapshot with color only in columns 10 to 89 and rows 5 to
        // 74 gives minX 10, maxX 10, minY 5, maxY 5, so the crop starts at (10, 5) and is 80 by
        // 70. If no pixel is colored, every margin stays at full size, the width comes out as
        // minus imgWidth, and createBitmap throws IllegalArgumentException.
        bitmap = Bitmap.createBitmap(bitmap, minX, minY, imgWidth - minX - maxX, imgHeight - minY - maxY);

        return bitmap;


    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into StorageConfig.folderName on external
     * storage. JPEG stores no alpha, so any transparent pixels left after trimming lose their
     * transparency. Returns whether the file was written.
     */
    private boolean saveBitmapToFile(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File dir = Environment.getExternalStorageDirectory();
        File myDir = new File(dir.getAbsolutePath() + "/" + StorageConfig.folderName);
        // The result of mkdirs is ignored; if the folder cannot be created, opening the stream
        // below throws and the method returns false.
        myDir.mkdirs();
        // Names have one-second resolution, so two saves within the same second share a name and
        // the later write replaces the earlier file.
        String dt = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fname = StorageConfig.filePrefix + dt + ".jpeg";
        File file = new File(myDir, fname);
        // bmpUri is only logged; the broadcast below builds its own Uri from file.
        Uri bmpUri = Uri.parse("file://" + dir.getAbsolutePath() + "/" + StorageConfig.folderName + "/" + fname);
        savedPath = dir.getAbsolutePath() + "/" + StorageConfig.folderName + "/" + fname;
        Log.d("cache uri=", "" + bmpUri);

        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            // Asks the media scanner to index the new file so gallery apps can list it; it is sent
            // only after the stream is closed.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));

        } catch (Exception e) {
            // Any exception from opening, compressing or closing lands here, and the false result
            // makes saveAndShare stop before the share screen.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Fills stickerIds with 38 drawables, stic2 through stic39, in display order; frameIds and
     * extraIds are created but left empty.
     */
    private void initStickerIds() {
        frameIds = new ArrayList<>();
        extraIds = new ArrayList<>();
        stickerIds = new ArrayList<>();


        stickerIds.add(R.drawable.stic2);
        stickerIds.add(R.drawable.stic3);
        stickerIds.add(R.drawable.stic4);
        stickerIds.add(R.drawable.stic5);
        stickerIds.add(R.drawable.stic6);
        stickerIds.add(R.drawable.stic7);
        stickerIds.add(R.drawable.stic8);
        stickerIds.add(R.drawable.stic9);
        stickerIds.add(R.drawable.stic10);
        stickerIds.add(R.drawable.stic11);
        stickerIds.add(R.drawable.stic12);
        stickerIds.add(R.drawable.stic13);
        stickerIds.add(R.drawable.stic14);
        stickerIds.add(R.drawable.stic15);
        stickerIds.add(R.drawable.stic16);
        stickerIds.add(R.drawable.stic17);
        stickerIds.add(R.drawable.stic18);
        stickerIds.add(R.drawable.stic19);
        stickerIds.add(R.drawable.stic20);
        stickerIds.add(R.drawable.stic21);
        stickerIds.add(R.drawable.stic22);
        stickerIds.add(R.drawable.stic23);
        stickerIds.add(R.drawable.stic24);
        stickerIds.add(R.drawable.stic25);
        stickerIds.add(R.drawable.stic26);
        stickerIds.add(R.drawable.stic27);
        stickerIds.add(R.drawable.stic28);
        stickerIds.add(R.drawable.stic29);
        stickerIds.add(R.drawable.stic30);
        stickerIds.add(R.drawable.stic31);
        stickerIds.add(R.drawable.stic32);
        stickerIds.add(R.drawable.stic33);
        stickerIds.add(R.drawable.stic34);
        stickerIds.add(R.drawable.stic35);
        stickerIds.add(R.drawable.stic36);
        stickerIds.add(R.drawable.stic37);
        stickerIds.add(R.drawable.stic38);
        stickerIds.add(R.drawable.stic39);


    }

    /**
     * Registers this activity as click listener on the original button and 22 effect buttons, then
     * gives each thumbnail the same ImageEffects call its click later applies to mainImage, so
     * each button previews its effect.
     */
    private void initEffectButtons() {
        effectOriginalButton = findViewById(R.id.ef_original);
        effectOriginalButton.setOnClickListener(this);

        effectButton1 = findViewById(R.id.ef1);
        effectButton1.setOnClickListener(this);

        effectButton2 = findViewById(R.id.ef2);
        effectButton2.setOnClickListener(this);

        effectButton3 = findViewById(R.id.ef3);
        effectButton3.setOnClickListener(this);

        effectButton4 = findViewById(R.id.ef4);
        effectButton4.setOnClickListener(this);

        effectButton5 = findViewById(R.id.ef5);
        effectButton5.setOnClickListener(this);

        effectButton6 = findViewById(R.id.ef6);
        effectButton6.setOnClickListener(this);

        effectButton7 = findViewById(R.id.ef7);
        effectButton7.setOnClickListener(this);

        effectButton8 = findViewById(R.id.ef8);
        effectButton8.setOnClickListener(this);

        effectButton9 = findViewById(R.id.ef9);
        effectButton9.setOnClickListener(this);

        effectButton10 = findViewById(R.id.ef10);
        effectButton10.setOnClickListener(this);

        effectButton11 = findViewById(R.id.ef11);
        effectButton11.setOnClickListener(this);

        effectButton12 = findViewById(R.id.ef12);
        effectButton12.setOnClickListener(this);

        effectButton13 = findViewById(R.id.ef13);
        effectButton13.setOnClickListener(this);

        effectButton14 = findViewById(R.id.ef14);
        effectButton14.setOnClickListener(this);

        effectButton15 = findViewById(R.id.ef15);
        effectButton15.setOnClickListener(this);

        effectButton16 = findViewById(R.id.ef16);
        effectButton16.setOnClickListener(this);

        effectButton17 = findViewById(R.id.ef17);
        effectButton17.setOnClickListener(this);

        effectButton18 = findViewById(R.id.ef18);
        effectButton18.setOnClickListener(this);

        effectButton19 = findViewById(R.id.ef19);
        effectButton19.setOnClickListener(this);

        effectButton20 = findViewById(R.id.ef20);
        effectButton20.setOnClickListener(this);

        effectButton21 = findViewById(R.id.ef21);
        effectButton21.setOnClickListener(this);

        effectButton22 = findViewById(R.id.ef22);
        effectButton22.setOnClickListener(this);


        ImageEffects.applyOriginal(effectOriginalButton);
        ImageEffects.applyEffect1(effectButton1);
        ImageEffects.applyEffect2(effectButton2);
        ImageEffects.applyEffect3(effectButton3);
        ImageEffects.applyEffect4(effectButton4);
        ImageEffects.applyEffect5(effectButton5);
        ImageEffects.applyEffect6(effectButton6);
        ImageEffects.applyEffect7(effectButton7);
        ImageEffects.applyEffect8(effectButton8);
        ImageEffects.applyEffect9(effectButton9);
        ImageEffects.applyEffect10(effectButton10);
        ImageEffects.applyEffect11(effectButton11);
        ImageEffects.applyEffect12(effectButton12);
        ImageEffects.applyEffect13(effectButton13);
        ImageEffects.applyEffect14(effectButton14);
        ImageEffects.applyEffect15(effectButton15);
        ImageEffects.applyEffect16(effectButton16);
        ImageEffects.applyEffect17(effectButton17);
        ImageEffects.applyEffect18(effectButton18);
        ImageEffects.applyEffect19(effectButton19);
        ImageEffects.applyEffect20(effectButton20);
        ImageEffects.applyEffect21(effectButton21);
        ImageEffects.applyEffect22(effectButton22);


        // The strip starts hidden, and only the effect button's handler makes it visible again.
        effectScroll.setVisibility(View.GONE);

    }


    private void applyBrightness(ImageView imgView, int brightness) {
        // offsets added to the red, green and blue channels
        int offset = brightness - progressBase;
        // Only the translation column changes, so brightness is an additive shift of red, green
        // and blue, clamped by the filter to 0 to 255, with alpha untouched.
        colorMatrix[4] = offset;
        colorMatrix[9] = offset;
        colorMatrix[14] = offset;
        // setColorFilter replaces the view's current color filter with this one rather than
        // combining them.
        imgView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }


    /**
     * Looks each recorded id up under canvasLayout; an id whose view is gone returns null and
     * fails the instanceof check, so removed stickers are skipped.
     */
    private void hideStickerControls() {
        for (int i = 0; i < stickerIdList.size(); i++) {
            View v = canvasLayout.findViewById(stickerIdList.get(i));
            if (v instanceof StickerImageView) {
                ((StickerImageView) v).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Static entry point that hands a bitmap to the shared stickerLayout; it needs onCreate to
     * have set stickerLayout first.
     */
    public static void setPreviewBitmap(Bitmap bmp) {
        stickerLayout.addBitmapSticker(bmp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when request code 200 returns RESULT_OK with data; a missing "res" extra reads
        // as 0, which is passed on to addResourceSticker unchanged.
        if (data != null && resultCode == RESULT_OK && requestCode == 200) {
            int res = data.getIntExtra("res", 0);
            stickerLayout.addResourceSticker(res);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private ImageView brightnessButton;
    private ImageView blurButton;


    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id; initEffectButtons registers this listener on the 23
        // effect buttons, and any other id reaches the default case and does nothing.
        switch (v.getId()) {
            case R.id.ef_original:
                ImageEffects.applyOriginal(mainImage);
                break;
            case R.id.ef1:
                ImageEffects.applyEffect1(mainImage);
                break;

            case R.id.ef2:
                ImageEffects.applyEffect2(mainImage);
                break;
            case R.id.ef3:
                ImageEffects.applyEffect3(mainImage);
                break;
            case R.id.ef4:
                ImageEffects.applyEffect4(mainImage);
                break;
            case R.id.ef5:
                ImageEffects.applyEffect5(mainImage);
                break;
            case R.id.ef6:
                ImageEffects.applyEffect6(mainImage);
                break;
            case R.id.ef7:
                ImageEffects.applyEffect7(mainImage);
                break;
            case R.id.ef8:
                ImageEffects.applyEffect8(mainImage);
                break;
            case R.id.ef9:
                ImageEffects.applyEffect9(mainImage);
                break;
            case R.id.ef10:
                ImageEffects.applyEffect10(mainImage);
                break;
            case R.id.ef11:
                ImageEffects.applyEffect11(mainImage);
                break;
            case R.id.ef12:
                ImageEffects.applyEffect12(mainImage);
                break;
            case R.id.ef13:
                ImageEffects.applyEffect13(mainImage);
                break;
            case R.id.ef14:
                ImageEffects.applyEffect14(mainImage);
                break;
            case R.id.ef15:
                ImageEffects.applyEffect15(mainImage);
                break;
            case R.id.ef16:
                ImageEffects.applyEffect16(mainImage);
                break;
            case R.id.ef17:
                ImageEffects.applyEffect17(mainImage);
                break;
            case R.id.ef18:
                ImageEffects.applyEffect18(mainImage);
                break;
            case R.id.ef19:
                ImageEffects.applyEffect19(mainImage);
                break;
            case R.id.ef20:
                ImageEffects.applyEffect20(mainImage);
                break;
            case R.id.ef21:
                ImageEffects.applyEffect21(mainImage);
                break;
            case R.id.ef22:
                ImageEffects.applyEffect22(mainImage);
                break;

            default:
                break;
        }
    }

    /**
     * Builds the full-screen ad with the unit id from the interstitial_full_screen string
     * resource; closing an ad starts loading the next, so a later save can show one again.
     */
    private FullScreenAd createAd() {
        FullScreenAd ad = new FullScreenAd(this);
        ad.setAdUnitId(getString(R.string.interstitial_full_screen));
        ad.setAdListener(new FullScreenAdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

            }
        });
        return ad;
    }

    /**
     * Sends a request with default parameters; interstitialAd must already exist, which onCreate
     * ensures by calling createAd first.
     */
    private void loadAd() {
        AdRequestParams.Builder adRequestBuilder = new AdRequestParams.Builder();
        interstitialAd.loadAd(adRequestBuilder.build());
    }

    private void showAd() {
        // Shows nothing while no ad has finished loading, so the caller never waits for one.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

}
