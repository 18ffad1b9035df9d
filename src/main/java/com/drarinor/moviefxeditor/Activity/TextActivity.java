/*
 * Lets the user type a caption, style it in a live LetterSpacingTextView preview, and turn that
 * preview into a bitmap on exit. onCreate binds each control to a listener, and every listener
 * writes straight into previewText's paint, color, typeface, size, spacing or shadow, so the
 * preview view holds most of the styling state. Four tab labels decide which of four panels is
 * visible: format sliders, fonts, colors or shaders. The candy, metal and text buttons set
 * shaderMode and the shader grid's adapter together, so a tapped position indexes the same array
 * the grid is showing. Tapping the done image renders the preview into a bitmap when the text is
 * not blank, passes it to NewActivity.setPreviewBitmap, and finishes.
 */
package com.drarinor.moviefxeditor.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarinor.moviefxeditor.NewActivity;
import com.drarinor.moviefxeditor.R;

import unnamed.ShaderAdapter;
import unnamed.ColorAdapter;
import yuku.ambilwarna.AmbilWarnaDialog;
import android.support.v7.app.AppCompatActivity;
import unnamed.ColorWheelView;
import unnamed.ColorChangedListener;
import unnamed.ColorSelectedListener;
import unnamed.ColorPickerButtonListener;
import unnamed.ColorWheelDialogBuilder;

/**
 * Acts as the click listener for the done image only; the other controls get their own inner
 * listener classes, which reach the activity's fields through TextActivity.this.
 */
public class TextActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Candy set, shown when shaderMode is 0 and loaded into the grid at startup. Each of the three
     * sets has 12 entries, so grid positions run from 0 to 11.
     */
    public static int[] candyShaders = new int[]{
            R.mipmap.g1,
            R.mipmap.g2,
            R.mipmap.g3,
            R.mipmap.g4,
            R.mipmap.g5,
            R.mipmap.g6,
            R.mipmap.g7,
            R.mipmap.g8,
            R.mipmap.g9,
            R.mipmap.g10,
            R.mipmap.g11,
            R.mipmap.g12
    };
    /**
     * Shader images for shaderMode 2, chosen by the text button.
     */
    public static int[] textShaders = new int[]{
            R.mipmap.g25,
            R.mipmap.g26,
            R.mipmap.g27,
            R.mipmap.g28,
            R.mipmap.g29,
            R.mipmap.g30,
            R.mipmap.g31,
            R.mipmap.g32,
            R.mipmap.g33,
            R.mipmap.g34,
            R.mipmap.g35,
            R.mipmap.g36
    };
    /**
     * Shader images for shaderMode 1, chosen by the metal button.
     */
    public static int[] metalShaders = new int[]{
            R.mipmap.g13,
            R.mipmap.g14,
            R.mipmap.g15,
            R.mipmap.g16,
            R.mipmap.g17,
            R.mipmap.g18,
            R.mipmap.g19,
            R.mipmap.g20,
            R.mipmap.g21,
            R.mipmap.g22,
            R.mipmap.g23,
            R.mipmap.g24
    };
    Button metalButton;
    /**
     * Picks which shader array ShaderItemClickListener reads: 0 candy, 1 metal, 2 text. It starts
     * at 0, which matches the candy adapter built in onCreate.
     */
    int shaderMode;
    private Context context;
    EditText contentEdit;
    GridView fontGrid;
    /**
     * The letter spacing slider's progress feeds setLetterSpacing directly, and the size slider's
     * progress is offset by 10 before use.
     */
    SeekBar letterSpacingSeekBar, textSizeSeekBar;
    LinearLayout shaderLayout;
    Button textButton;
    SeekBar shadowXSeekBar, shadowYSeekBar;
    /**
     * The last slider values, all starting at 0.
     */
    int shadowX, shadowY, shadowBlur;
    GridView shaderGrid, colorGrid;
    /**
     * Replaced on each shader tap; the BitmapShader set on the preview's paint holds this bitmap.
     */
    private Bitmap shaderBitmap;
    /**
     * A new adapter is built whenever a shader set button is tapped, rather than the old one being
     * refilled.
     */
    private ShaderAdapter shaderAdapter;
    ImageView doneButton;
    SeekBar shadowBlurSeekBar;
    TextView colorTab, fontTab, formatTab, shaderTab;
    private LinearLayout shadowColorLayout;
    private LetterSpacingTextView previewText;
    Button candyButton;
    ScrollView formatScroll;
    /**
     * Preset text colors for color grid positions 0 to 7, in the same order as the first eight
     * images in colorImages.
     */
    private int[] presetColors = new int[]{
            Color.parseColor("#0084FF"),
            Color.parseColor("#20CEF5"),
            Color.parseColor("#FFC300"),
            Color.parseColor("#FA3C4C"),
            Color.parseColor("#019587"),
            Color.parseColor("#13CF13"),
            Color.parseColor("#FF7E29"),
            Color.parseColor("#E68585")
    };

    /**
     * Nine grid cells: eight preset swatches plus a ninth cell at position 8 that opens the custom
     * color dialog.
     */
    private final int[] colorImages = {
            R.mipmap.color1, R.mipmap.color2, R.mipmap.color3, R.mipmap.color4, R.mipmap.color5, R.mipmap.color6, R.mipmap.color7, R.mipmap.color8, R.mipmap.color
    };

    /**
     * Asset font files, one per font grid cell. FontItemClickListener repeats these names by
     * position, so the two lists must keep the same order and length.
     */
    private final String[] fontFiles = new String[]{
            "a.ttf",
            "b.ttf",
            "c.ttf",
            "d.TTF",
            "e.TTF",
            "g.TTF",
            "h.TTF",
            "i.TTF",
            "j.TTF",
            "k.TTF",
            "l.TTF",
            "m.TTF",
            "n.OTF",
            "o.TTF",
            "fofbb_reg.otf",
            "font20.ttf",
            "Wedgie Regular.ttf",
            "ReliefGrotesk.ttf",
            "Alpenkreuzer.ttf",
            "barbatrick.ttf",
            "Big Lou.ttf",
            "ENDEAVOURFOREVER.TTF"
    };
    /**
     * Starting color for AmbilWarnaDialog. Only a confirmed dialog updates it; preset taps do not.
     */
    int textColor = Color.RED;
    /**
     * Starting color for the shadow color wheel. Nothing assigns it after startup, so the wheel
     * always opens on white.
     */
    private int pickerColor = Color.WHITE;
    /**
     * Shadow color passed to every setShadowLayer call; only the wheel's Ok button changes it.
     */
    private int shadowColor = Color.WHITE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE must be requested before setContentView, which otherwise throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar so the editor fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.textactivity);
        this.context = this;
        this.doneButton = findViewById(R.id.imgdone);
        this.doneButton.setOnClickListener(this);
        this.contentEdit = findViewById(R.id.txtContent);
        // textWatcher is a field initializer, so it already exists before onCreate runs and can be
        // attached here.
        this.contentEdit.addTextChangedListener(this.textWatcher);
        this.previewText = findViewById(R.id.txtPreview);
        this.formatScroll = findViewById(R.id.FontFormate);
        this.formatTab = findViewById(R.id.btnFormat);
        this.fontTab = findViewById(R.id.btnFonts);
        this.shaderTab = findViewById(R.id.btnShader);
        this.colorTab = findViewById(R.id.btnColor);
        this.letterSpacingSeekBar = findViewById(R.id.seekbar1);
        this.letterSpacingSeekBar.setOnSeekBarChangeListener(new LetterSpacingListener());
        this.textSizeSeekBar = findViewById(R.id.sb_size);
        // Set before the listener is attached, so this does not fire TextSizeListener; the preview
        // keeps its layout text size until the slider first moves.
        this.textSizeSeekBar.setProgress(20);
        this.textSizeSeekBar.setOnSeekBarChangeListener(new TextSizeListener());
        this.shadowColorLayout = findViewById(R.id.shadowcolor);
        this.shadowColorLayout.setOnClickListener(new ShadowColorClickListener());
        this.shadowBlurSeekBar = findViewById(R.id.shadowblur);
        this.shadowBlurSeekBar.setOnSeekBarChangeListener(new ShadowBlurListener());
        this.shadowXSeekBar = findViewById(R.id.shadowx);
        this.shadowXSeekBar.setOnSeekBarChangeListener(new ShadowXListener());
        this.shadowYSeekBar = findViewById(R.id.shadowy);
        this.shadowYSeekBar.setOnSeekBarChangeListener(new ShadowYListener());
        this.fontGrid = findViewById(R.id.lstFonts1);
        // The activity is passed both as the owner, for its layout inflater, and as the context,
        // for its assets.
        this.fontGrid.setAdapter(new FontAdapter(this, this, this.fontFiles));
        this.fontGrid.setOnItemClickListener(new FontItemClickListener(this));
        this.colorGrid = findViewById(R.id.gridview_color);
        // Uses the application context; the grid only needs it to build its cells.
        this.colorGrid.setAdapter(new ColorAdapter(getApplicationContext(), this.colorImages));
        this.colorGrid.setOnItemClickListener(new ColorItemClickListener(this));
        this.shaderLayout = findViewById(R.id.shader_layout);
        this.shaderGrid = findViewById(R.id.gridview_shader);
        // Starts on the candy set to match the initial shaderMode of 0.
        this.shaderAdapter = new ShaderAdapter(getApplicationContext(), candyShaders);
        this.shaderGrid.setAdapter(this.shaderAdapter);
        this.shaderGrid.setOnItemClickListener(new ShaderItemClickListener());


        this.candyButton = findViewById(R.id.candy);
        this.candyButton.setOnClickListener(new CandyClickListener());
        this.metalButton = findViewById(R.id.metal);
        this.metalButton.setOnClickListener(new MetalClickListener());
        this.textButton = findViewById(R.id.text);
        // Text set button: mode 2 and a fresh adapter over textShaders, in the same pattern as the
        // candy and metal listeners.
        this.textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextActivity.this.shaderMode = 2;
                TextActivity.this.shaderAdapter = new ShaderAdapter(TextActivity.this.getApplicationContext(), TextActivity.textShaders);
                TextActivity.this.shaderGrid.setAdapter(TextActivity.this.shaderAdapter);
            }
        });
        // Each tab shows its own panel and hides the other three, so exactly one panel is visible
        // after any tab tap.
        this.formatTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextActivity.this.formatScroll.setVisibility(View.VISIBLE);
                TextActivity.this.fontGrid.setVisibility(View.GONE);
                TextActivity.this.colorGrid.setVisibility(View.GONE);
                TextActivity.this.shaderLayout.setVisibility(View.GONE);
            }
        });
        this.fontTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextActivity.this.formatScroll.setVisibility(View.GONE);
                TextActivity.this.fontGrid.setVisibility(View.VISIBLE);
                TextActivity.this.colorGrid.setVisibility(View.GONE);
                TextActivity.this.shaderLayout.setVisibility(View.GONE);
            }
        });
        this.shaderTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextActivity.this.formatScroll.setVisibility(View.GONE);
                TextActivity.this.fontGrid.setVisibility(View.GONE);
                TextActivity.this.colorGrid.setVisibility(View.GONE);
                TextActivity.this.shaderLayout.setVisibility(View.VISIBLE);
            }
        });
        this.colorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextActivity.this.formatScroll.setVisibility(View.GONE);
                TextActivity.this.fontGrid.setVisibility(View.GONE);
                TextActivity.this.colorGrid.setVisibility(View.VISIBLE);
                TextActivity.this.shaderLayout.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Maps a color grid tap either to a preset color or to the custom color dialog.
     */
    class ColorItemClickListener implements AdapterView.OnItemClickListener {
        final TextActivity activity;

        ColorItemClickListener(TextActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The last item opens the custom color picker.
            if (position == 8) {
                TextActivity.this.openColorDialog();
            } else {
                // A shader on the paint draws over the text color, so it is removed first;
                // otherwise the preset color would not show.
                TextActivity.this.previewText.getPaint().setShader(null);
                TextActivity.this.previewText.setTextColor(TextActivity.this.presetColors[position]);
            }

        }
    }

    /**
     * Opens the color dialog starting on the last confirmed custom color; Cancel leaves everything
     * unchanged.
     */
    public void openColorDialog() {
        new AmbilWarnaDialog(this, this.textColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int selectedColor) {
                // Sets only the text color. Any shader left on the paint is kept.
                TextActivity.this.previewText.setTextColor(selectedColor);
                TextActivity.this.textColor = selectedColor;
            }
        }).show();
    }

    class FontItemClickListener implements AdapterView.OnItemClickListener {
        final TextActivity activity;

        FontItemClickListener(TextActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each position loads the asset with the same index in fontFiles, so position 3 loads
            // d.TTF. A position above 21 changes nothing. Every tap reads the font file from
            // assets again.
            if (position == 0) {
                TextActivity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "a.ttf"));
            } else if (position == 1) {
                TextActivity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "b.ttf"));
            } else if (position == 2) {
                TextActivity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "c.ttf"));
            } else if (position == 3) {
                TextActivity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "d.TTF"));
            } else if (position == 4) {
                TextActivity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "e.TTF"));
            } else if (position == 5) {
                TextActivity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "g.TTF"));
            } else if (position == 6) {
                TextActivity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "h.TTF"));
            } else if (position == 7) {
                TextActivity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "i.TTF"));
            } else if (position == 8) {
                TextActivity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "j.TTF"));
            } else if (position == 9) {
                TextActivity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "k.TTF"));
            } else if (position == 10) {
                TextActivity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "l.TTF"));
            } else if (position == 11) {
                TextActivity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "m.TTF"));
            } else if (position == 12) {
                TextActivity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "n.OTF"));
            } else if (position == 13) {
                TextActivity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "o.TTF"));
            } else if (position == 14) {
                TextActivity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "fofbb_reg.otf"));
            } else if (position == 15) {
                TextActivity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "font20.ttf"));
            } else if (position == 16) {
                TextActivity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "Wedgie Regular.ttf"));
            } else if (position == 17) {
                TextActivity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "ReliefGrotesk.ttf"));
            } else if (position == 18) {
                TextActivity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "Alpenkreuzer.ttf"));
            } else if (position == 19) {
                TextActivity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "barbatrick.ttf"));
            } else if (position == 20) {
                TextActivity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "Big Lou.ttf"));
            } else if (position == 21) {
                TextActivity.this.previewText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "ENDEAVOURFOREVER.TTF"));
            }

        }
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // onTextChanged runs on every edit, so the preview follows the edit box live.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the edit box itself rather than s; each keystroke rebuilds every spacing
            // span in the preview.
            TextActivity.this.previewText.setText(TextActivity.this.contentEdit.getText().toString());
        }
    };

    /**
     * Switches the shader grid to the metal set. The mode must change together with the adapter,
     * or a later tap would index a different array than the one shown.
     */
    class MetalClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            TextActivity.this.shaderMode = 1;
            TextActivity.this.shaderAdapter = new ShaderAdapter(TextActivity.this.getApplicationContext(), TextActivity.metalShaders);
            TextActivity.this.shaderGrid.setAdapter(TextActivity.this.shaderAdapter);
        }
    }

    /**
     * Switches back to the candy set, the same state the activity starts in.
     */
    class CandyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            TextActivity.this.shaderMode = 0;
            TextActivity.this.shaderAdapter = new ShaderAdapter(TextActivity.this.getApplicationContext(), TextActivity.candyShaders);
            TextActivity.this.shaderGrid.setAdapter(TextActivity.this.shaderAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgdone:
                // getText here returns the raw text stored by LetterSpacingTextView, without the
                // inserted spaces, so text made only of whitespace counts as empty and no bitmap
                // is sent.
                if (this.previewText.getText() != null && this.previewText.getText().toString().trim().length() > 0) {
                    // The bitmap is the preview's current on-screen size and has an alpha channel,
                    // so the areas around the text keep whatever the view draws there.
                    Bitmap bmp = Bitmap.createBitmap(this.previewText.getWidth(), previewText.getHeight(), Bitmap.Config.ARGB_8888);
                    // Drawing the view captures everything applied so far: spacing spans,
                    // typeface, color or shader, shadow and size.
                    previewText.draw(new Canvas(bmp));
                    NewActivity.setPreviewBitmap(bmp);
                }
                // Finishes whether or not a bitmap was sent, so blank text simply closes the
                // editor.
                finish();
                break;
        }
    }

    /**
     * Feeds the font grid with one preview cell for each font file name.
     */
    public class FontAdapter extends BaseAdapter {
        final TextActivity activity;
        Context context;
        String[] fontNames;


        public FontAdapter(TextActivity activity, Context context, String[] fontNames) {
            this.activity = activity;
            this.context = context;
            this.fontNames = fontNames;
        }

        @Override
        public int getCount() {
            return this.fontNames.length;
        }

        @Override
        public Object getItem(int i) {
            // No item object is provided; the click listener works from the position alone.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each call inflates a new cell and loads the typeface from assets again; the recycled
            // view argument is not used.
            LayoutInflater inflater = this.activity.getLayoutInflater();
            View v = inflater.inflate(R.layout.spinner1, viewGroup, false);
            TextView fontView = v.findViewById(R.id.textViewFont);
            fontView.setText(this.fontNames[i]);
            // The typeface comes from the same file name the click listener uses for this
            // position.
            fontView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.fontNames[i]));
            // Replaces the file name set above, so every cell shows the word "Text" in its own
            // font.
            fontView.setText("Text");
            return v;
        }
    }

    /**
     * Turns a shader grid tap into a tiled bitmap fill for the preview text.
     */
    class ShaderItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Chooses the array from shaderMode and indexes it by position. Positions match
            // because the grid's adapter was built from the same array when the mode was set.
            if (TextActivity.this.shaderMode == 0) {
                TextActivity.this.shaderBitmap = BitmapFactory.decodeResource(TextActivity.this.getResources(), TextActivity.candyShaders[position]);
            } else if (TextActivity.this.shaderMode == 1) {
                TextActivity.this.shaderBitmap = BitmapFactory.decodeResource(TextActivity.this.getResources(), TextActivity.metalShaders[position]);
            } else if (TextActivity.this.shaderMode == 2) {
                TextActivity.this.shaderBitmap = BitmapFactory.decodeResource(TextActivity.this.getResources(), TextActivity.textShaders[position]);
            }

            // MIRROR tiling reflects the image past its edges in both directions, so text larger
            // than the bitmap is filled without hard seams. Setting a shader makes the paint
            // ignore the text color until a preset color tap clears it.
            TextActivity.this.previewText.getPaint().setShader(new BitmapShader(TextActivity.this.shaderBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR));
            // Changing the paint directly does not trigger a redraw, so the view is invalidated by
            // hand.
            TextActivity.this.previewText.invalidate();
        }
    }

    /**
     * Vertical shadow offset, in pixels, taken straight from the slider progress.
     */
    class ShadowYListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            TextActivity.this.shadowY = progress;
            // Reapplies all four shadow values so that changing one keeps the others. Paint
            // removes the shadow when the radius is 0, so while blur is still 0 an X or Y change
            // draws no visible shadow.
            TextActivity.this.previewText.setShadowLayer(TextActivity.this.shadowBlur, TextActivity.this.shadowX, TextActivity.this.shadowY, TextActivity.this.shadowColor);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Horizontal shadow offset, handled the same way as the vertical one.
     */
    class ShadowXListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            TextActivity.this.shadowX = progress;
            TextActivity.this.previewText.setShadowLayer(TextActivity.this.shadowBlur, TextActivity.this.shadowX, TextActivity.this.shadowY, TextActivity.this.shadowColor);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Slider progress becomes the shadow blur radius; for example 5 gives a 5 pixel blur at the
     * current offsets and color.
     */
    class ShadowBlurListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            TextActivity.this.shadowBlur = progress;
            TextActivity.this.previewText.setShadowLayer(TextActivity.this.shadowBlur, TextActivity.this.shadowX, TextActivity.this.shadowY, TextActivity.this.shadowColor);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Opens a color wheel dialog for the shadow color when the shadow color row is tapped.
     */
    class ShadowColorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The wheel always starts from pickerColor. The change and select listeners do
            // nothing, so the shadow only changes when Ok is pressed.
            ColorWheelDialogBuilder.create(TextActivity.this.context).setTitle("Choose color").setInitialColor(TextActivity.this.pickerColor).setWheelType(ColorWheelView.WheelType.FLOWER).setDensity(12).setOnColorChangedListener(new ColorChangeListener()).setOnColorSelectedListener(new ColorPickListener()).setPositiveButton("Ok", new OkClickListener()).setNegativeButton("Cancel", new CancelClickListener()).build().show();
        }

        class OkClickListener implements ColorPickerButtonListener {
            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                // Stores the chosen color first, so later slider moves keep using it, then
                // reapplies the full shadow layer.
                TextActivity.this.shadowColor = selectedColor;
                TextActivity.this.previewText.setShadowLayer(TextActivity.this.shadowBlur, TextActivity.this.shadowX, TextActivity.this.shadowY, TextActivity.this.shadowColor);
            }
        }

        /**
         * Cancel leaves shadowColor and the preview as they were.
         */
        class CancelClickListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }

        class ColorChangeListener implements ColorChangedListener {
            @Override
            public void onColorChanged(int color) {
            }
        }

        class ColorPickListener implements ColorSelectedListener {
            @Override
            public void onColorSelected(int color) {
            }
        }
    }

    /**
     * Sets text size in scaled pixels as progress plus 10, so progress 0 gives 10 and the initial
     * progress 20 would give 30.
     */
    class TextSizeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            TextActivity.this.previewText.setTextSize(progress + 10);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    class LetterSpacingListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Passes the raw progress as the spacing. The preview scales each inserted space by
            // (progress + 1) / 10, so 0 gives 0.1 of a space and 9 gives a full space. Every
            // change rebuilds all the spans.
            TextActivity.this.previewText.setLetterSpacing(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
