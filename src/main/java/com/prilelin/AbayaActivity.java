/*
 * Lets the user dress a figure by choosing overlay images for five regions (scarf, hand, bottom,
 * center, glass) and a background, then save or share the composed picture. onCreate binds every
 * view from the main2 layout and then calls Onclicks once to wire all listeners. Each category
 * button highlights itself through changebackcolor, then refills the shared scrolling strip with
 * 41 tiles whose drawables are looked up by name; tapping a tile sets or clears the matching
 * overlay ImageView. Save and Send Mail both render imagewhole_absolute with getBitmapFromView and
 * write it as a JPEG to external storage. The density helpers size the tiles in raw pixels, and
 * isAudioPlaying is shared by the music toggle and onBackPressed.
 */
package com.prilelin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

@SuppressLint("WorldReadableFiles")
public class AbayaActivity extends Activity {
    /**
     * Toolbar images: music toggles playback and swaps its own icon, reset clears the overlays,
     * and share opens the save/send dialog.
     */
    ImageView music, reset, share;
    /**
     * The five category buttons; changebackcolor swaps their backgrounds so that only the tapped
     * one shows its selected drawable.
     */
    Button butscarf, buthand, butbottom, butcenter, butglass;
    ScrollView scroll_view;
    /**
     * The area captured by getBitmapFromView for both Save and Send Mail, so what is drawn inside
     * it at the moment of the tap is what ends up in the JPEG.
     */
    AbsoluteLayout imagewhole_absolute;
    /**
     * Receives the background chosen from the backbut picker.
     */
    RelativeLayout whole;
    /**
     * True from a music tap that starts playback until the next music tap or back press; it picks
     * the branch the music listener takes and the icon it shows.
     */
    boolean isAudioPlaying = false;
    /**
     * Playback in this class goes through playmusic; this player is touched only in onDestroy,
     * where it is released.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Name handed to the AudioPlayer constructor in onCreate.
     */
    String audioFile = "abaya-app-music.mp3";
    /**
     * Created once in onCreate; the music listener and onBackPressed call its playAudio and stop.
     */
    AudioPlayer playmusic;
    /**
     * Overlay views, one per category, whose images the picker tiles and reset replace.
     */
    ImageView ladyscarf, ladyhand, ladybottom, ladycenter, ladyglass, backbut;
    /**
     * The strip inside scroll_view that every picker clears and refills, so only one category's
     * tiles are shown at any time.
     */
    LinearLayout imagelist;
    Context mContext;

    /**
     * setContentView must come before the findViewById calls because they search the inflated
     * main2 tree, and all fields must be bound before Onclicks because its listeners dereference
     * them when tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.main2);
        // Built before any listener exists, so the music toggle never meets a null player.
        playmusic = new AudioPlayer(audioFile, mContext);
        scroll_view = findViewById(R.id.scroll_view);
        imagelist = findViewById(R.id.imagelist);
        imagewhole_absolute = findViewById(R.id.imagewhole);
        music = findViewById(R.id.music);
        reset = findViewById(R.id.reset);
        share = findViewById(R.id.share);
        whole = findViewById(R.id.whole);
        butscarf = findViewById(R.id.butscarf);
        buthand = findViewById(R.id.buthand);
        butbottom = findViewById(R.id.butbottom);
        butcenter = findViewById(R.id.butcenter);
        butglass = findViewById(R.id.butglass);
        ladyscarf = findViewById(R.id.ladyscarf);
        ladyhand = findViewById(R.id.ladyhand);
        ladybottom = findViewById(R.id.ladybottom);
        ladycenter = findViewById(R.id.ladycenter);
        ladyglass = findViewById(R.id.ladyglass);
        backbut = findViewById(R.id.backbut);
        Onclicks();
    }

    /**
     * Called once from onCreate; the listeners read the activity fields when they fire, so later
     * changes to those fields are seen by every handler.
     */
    private void Onclicks() {
        // The world-readable mode is why the class carries the WorldReadableFiles lint
        // suppression. The returned preferences object is not kept.
        getSharedPreferences("Abaya", MODE_WORLD_READABLE);

        // backbut, the background button, opens the background picker in the same scrolling list
        // the item categories use.
        backbut.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagelist.setVisibility(View.VISIBLE);
                scroll_view.setVisibility(View.VISIBLE);
                imagelist.removeAllViews();
                // Eight background tiles named with a one-based suffix, e.g. i = 0 looks up "bg1"
                // and i = 7 looks up "bg8", unlike the item pickers, which start at suffix 0.
                for (int i = 0; i < 8; i++) {
                    final ImageView ii = new ImageView(AbayaActivity.this);
                    ii.setId(i);
                    final LinearLayout.LayoutParams imParams = new LinearLayout.LayoutParams(getBgImageWidth(), getBgImageHeight());
                    imParams.setMargins(0, getBgMarginTop(), 0, getBgMarginBottom());
                    String icon = "bg" + (i + 1);
                    // getIdentifier returns 0 when no drawable has that name, and a resource id of
                    // 0 leaves the tile with no background.
                    final int id = getResources().getIdentifier(icon, "drawable", getPackageName());
                    ii.setBackgroundResource(id);
                    ii.setOnClickListener(new ImageView.OnClickListener() {
                        public void onClick(View view) {

                            // id is a per-iteration final, so each tile's listener applies its own
                            // background rather than the last one looked up.
                            whole.setBackgroundResource(id);
                        }
                    });
                    imagelist.addView(ii, imParams);
                }
            }
        });
        // Shows a dialog with three actions: Save writes a JPEG into a gallery folder, No only
        // shows a toast, and Send Mail writes a temporary JPEG and opens a share chooser.
        share.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        AbayaActivity.this);
                alertDialogBuilder.setTitle("Abaya Image");
                alertDialogBuilder.setMessage("Your Output Image File");

                alertDialogBuilder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Rendered when Save is tapped, so the file holds the overlays chosen up
                        // to that moment.
                        Bitmap icon = getBitmapFromView(imagewhole_absolute);
                        String root = Environment.getExternalStorageDirectory().toString();
                        File myDir = new File(root + "/Abaya Images");
                        myDir.mkdirs();
                        Random generator = new Random();
                        // nextInt(10000) yields 0 to 9999, so names run from "Image-0.jpg" to
                        // "Image-9999.jpg"; for example n = 42 gives "Image-42.jpg".
                        int n = generator.nextInt(10000);
                        String fname = "Image-" + n + ".jpg";
                        File file = new File(myDir, fname);
                        // If a file with the drawn number already exists it is deleted first, so
                        // the new picture replaces an earlier save that drew the same number.
                        if (file.exists())
                            file.delete();
                        try {
                            FileOutputStream out = new FileOutputStream(file);
                            // Quality 90 here; the Send Mail path uses 100.
                            icon.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            out.flush();
                            out.close();

                            Toast.makeText(getApplicationContext(), "Image Saved into Gallery", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Image is not Saved", Toast.LENGTH_LONG).show();
                            // Returning here keeps the media-scan broadcast from being sent for a
                            // file that failed to be written.
                            return;
                        }

                        // Asks the media scanner to scan the new JPEG so it shows up in the gallery.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    }
                });

                alertDialogBuilder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                Toast.makeText(getApplicationContext(), "Image is not Saved", Toast.LENGTH_LONG).show();

                            }
                        });
                alertDialogBuilder.setNeutralButton(
                        "Send Mail",
                        new DialogInterface.OnClickListener() {
                            @SuppressLint("SdCardPath")
                            public void onClick(DialogInterface dialog, int id) {
                                // A fresh capture, taken independently of any earlier Save.
                                Bitmap icon = getBitmapFromView(imagewhole_absolute);
                                final Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("image/jpeg");
                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                // The whole JPEG is held in memory in bytes before being copied to
                                // the file.
                                icon.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                // Every share writes to the same temporary_file.jpg, replacing the
                                // previous one; the stream below names that file.
                                File f = new File(Environment
                                        .getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
                                try {
                                    // createNewFile returns false when the file already exists;
                                    // the stream opened next truncates it either way, so the old
                                    // content is replaced.
                                    f.createNewFile();
                                    FileOutputStream fileOutputStream = new FileOutputStream(f);
                                    fileOutputStream.write(bytes.toByteArray());
                                    fileOutputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(getApplicationContext(), "Image is not Saved", Toast.LENGTH_LONG).show();
                                    // Returning here stops the chooser from being launched with a
                                    // file URI that was not written.
                                    return;
                                }
                                share.putExtra(
                                        Intent.EXTRA_STREAM,
                                        Uri.fromFile(f));
                                // Starts the chooser as a new task.
                                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                AbayaActivity.this.startActivity(Intent.createChooser(share, "Share Image"));
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
        // Clears the scarf, hand, bottom and center overlays and restores glass1 on the glass
        // overlay, the same default that tile 0 of the glass picker restores.
        reset.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {

                ladyscarf.setImageBitmap(null);
                ladyhand.setImageBitmap(null);
                ladybottom.setImageBitmap(null);
                ladycenter.setImageBitmap(null);
                ladyglass.setImageBitmap(null);
                // Setting glass1 after clearing leaves the glass overlay showing the default
                // image, not an empty one.
                ladyglass.setImageResource(R.drawable.glass1);
            }
        });
        music.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped in step with the call, so the next tap takes the other
                // branch; the icon shows music while playing and music_mute when stopped.
                if (!isAudioPlaying) {
                    playmusic.playAudio();
                    music.setImageResource(R.drawable.music);
                    isAudioPlaying = true;
                } else {
                    playmusic.stop();
                    isAudioPlaying = false;
                    music.setImageResource(R.drawable.music_mute);
                }
            }
        });

        // Scarf picker: 41 tiles with suffixes 0 to 40, e.g. i = 12 looks up "scarf12"; every tile
        // gets the btn background behind its image.
        butscarf.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                changebackcolor(v);
                imagelist.setVisibility(View.VISIBLE);
                scroll_view.setVisibility(View.VISIBLE);
                imagelist.removeAllViews();
                // The same count and loop shape is repeated by the hand, bottom, glass and center
                // pickers, each with its own name prefix and target overlay.
                for (int i = 0; i < 41; i++) {

                    final ImageView ii = new ImageView(AbayaActivity.this);
                    ii.setId(i);
                    ii.setBackgroundResource(R.drawable.btn);

                    final LinearLayout.LayoutParams imParams = new LinearLayout.LayoutParams(getImageWidth(), getImageHeight());
                    imParams.setMargins(0, getMarginTop(), 0, getMarginBottom());
                    String icon = "scarf" + i;
                    final int id = getResources().getIdentifier(icon, "drawable", getPackageName());
                    ii.setImageResource(id);
                    // Tile 0 shows btnerest3 in place of any scarf0 image and acts as the clear
                    // tile.
                    if (i == 0) {
                        ii.setImageResource(R.drawable.btnerest3);
                    }

                    ii.setOnClickListener(new ImageView.OnClickListener() {
                        public void onClick(View view) {

                            // getId returns the loop index set by setId(i), so 0 marks the clear
                            // tile; the other tiles apply their captured drawable id.
                            if (ii.getId() == 0) {
                                ladyscarf.setImageBitmap(null);
                            } else {

                                ladyscarf.setImageResource(id);
                            }
                        }
                    });
                    imagelist.addView(ii, imParams);
                }

            }
        });
        // Hand picker: tiles "hand0" to "hand40", with tile 0 clearing ladyhand.
        buthand.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                changebackcolor(v);
                scroll_view.setVisibility(View.VISIBLE);
                imagelist.setVisibility(View.VISIBLE);
                imagelist.removeAllViews();
                for (int i = 0; i < 41; i++) {
                    final ImageView ii = new ImageView(AbayaActivity.this);
                    ii.setId(i);
                    ii.setBackgroundResource(R.drawable.btn);
                    final LinearLayout.LayoutParams imParams = new LinearLayout.LayoutParams(getImageWidth(), getImageHeight());
                    imParams.setMargins(0, getMarginTop(), 0, getMarginBottom());
                    String icon = "hand" + i;
                    final int id = getResources().getIdentifier(icon, "drawable", getPackageName());
                    ii.setImageResource(id);
                    if (i == 0) {
                        ii.setImageResource(R.drawable.btnerest3);
                    }
                    ii.setOnClickListener(new ImageView.OnClickListener() {
                        public void onClick(View v) {
                            if (ii.getId() == 0) {
                                ladyhand.setImageBitmap(null);
                            } else {
                                ladyhand.setImageResource(id);
                            }
                        }
                    });
                    imagelist.addView(ii, imParams);
                }
            }

        });
        // Bottom picker: tiles "bottom_0" to "bottom_40", with tile 0 clearing ladybottom.
        butbottom.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                changebackcolor(v);
                scroll_view.setVisibility(View.VISIBLE);
                imagelist.setVisibility(View.VISIBLE);
                imagelist.removeAllViews();
                for (int i = 0; i < 41; i++) {
                    final ImageView ii = new ImageView(AbayaActivity.this);
                    ii.setId(i);
                    ii.setBackgroundResource(R.drawable.btn);
                    final LinearLayout.LayoutParams imParams = new LinearLayout.LayoutParams(getImageWidth(), getImageHeight());
                    imParams.setMargins(0, getMarginTop(), 0, getMarginBottom());
                    // This prefix ends in an underscore, e.g. i = 7 gives "bottom_7", unlike the
                    // other categories.
                    String icon = "bottom_" + i;

                    final int id = getResources().getIdentifier(icon, "drawable", getPackageName());

                    ii.setImageResource(id);
                    if (i == 0) {
                        ii.setImageResource(R.drawable.btnerest3);
                    }

                    ii.setOnClickListener(new ImageView.OnClickListener() {
                        public void onClick(View v) {
                            if (ii.getId() == 0) {
                                ladybottom.setImageBitmap(null);
                            } else {
                                ladybottom.setImageResource(id);

                            }
                        }
                    });
                    imagelist.addView(ii, imParams);
                }

            }
        });
        // Glass picker: tiles "glass0" to "glass40", where tile 0 restores the default image
        // instead of clearing the overlay.
        butglass.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                changebackcolor(v);
                scroll_view.setVisibility(View.VISIBLE);
                imagelist.setVisibility(View.VISIBLE);
                imagelist.removeAllViews();
                for (int i = 0; i < 41; i++) {
                    final ImageView ii = new ImageView(AbayaActivity.this);
                    ii.setId(i);
                    ii.setBackgroundResource(R.drawable.btn);
                    final LinearLayout.LayoutParams imParams = new LinearLayout.LayoutParams(getImageWidth(), getImageHeight());
                    imParams.setMargins(0, getMarginTop(), 0, getMarginBottom());

                    String icon = "glass" + i;
                    final int id = getResources().getIdentifier(icon, "drawable", getPackageName());

                    ii.setImageResource(id);
                    if (i == 0) {
                        ii.setImageResource(R.drawable.btnerest3);
                    }
                    ii.setOnClickListener(new ImageView.OnClickListener() {
                        public void onClick(View v) {
                            if (ii.getId() == 0) {
                                // Matches reset, which also leaves glass1 on this overlay.
                                ladyglass.setImageResource(R.drawable.glass1);
                            } else {
                                ladyglass.setImageResource(id);
                            }
                        }
                    });
                    imagelist.addView(ii, imParams);
                }
            }
        });
        // Center picker: tiles "center0" to "center40", with tile 0 clearing ladycenter.
        butcenter.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                changebackcolor(v);
                scroll_view.setVisibility(View.VISIBLE);
                imagelist.setVisibility(View.VISIBLE);

                imagelist.removeAllViews();
                for (int i = 0; i < 41; i++) {
                    final ImageView ii = new ImageView(AbayaActivity.this);
                    ii.setId(i);
                    ii.setBackgroundResource(R.drawable.btn);
                    final LinearLayout.LayoutParams imParams = new LinearLayout.LayoutParams(getImageWidth(), getImageHeight());
                    imParams.setMargins(0, getMarginTop(), 0, getMarginBottom());
                    ii.setLayoutParams(imParams);

                    String icon = "center" + i;
                    final int id = getResources().getIdentifier(icon, "drawable", getPackageName());

                    ii.setImageResource(id);
                    if (i == 0) {
                        ii.setImageResource(R.drawable.btnerest3);
                    }
                    ii.setOnClickListener(new ImageView.OnClickListener() {
                        public void onClick(View v) {

                            if (ii.getId() == 0) {
                                ladycenter.setImageBitmap(null);
                            } else {
                                ladycenter.setImageResource(id);

                            }

                        }
                    });


                    imagelist.addView(ii, imParams);
                }
            }
        });

    }

    /**
     * Makes an ARGB_8888 bitmap the size of the view's current layout in pixels, paints the view's
     * background onto it if there is one, then draws the view and its children over it. The view
     * must already be laid out: Bitmap.createBitmap throws IllegalArgumentException for a width or
     * height of 0. At 4 bytes per pixel, a 720 by 1000 view takes about 2.9 MB.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Resets all five category buttons to their plain drawables, then gives only the tapped one
     * its selected drawable. Any view id other than bottom, center, glass or hand falls into the
     * last branch and highlights scarf; in the code shown it is only called from the five category
     * listeners.
     */
    private void changebackcolor(View v) {

        butbottom.setBackgroundResource(R.drawable.bottom);
        butcenter.setBackgroundResource(R.drawable.center);
        butglass.setBackgroundResource(R.drawable.glass);
        buthand.setBackgroundResource(R.drawable.hand);
        butscarf.setBackgroundResource(R.drawable.scarf_1);

        if (v.getId() == R.id.butbottom) {
            butbottom.setBackgroundResource(R.drawable.bottom_selected);
        } else if (v.getId() == R.id.butcenter) {
            butcenter.setBackgroundResource(R.drawable.center_selected);
        } else if (v.getId() == R.id.butglass) {
            butglass.setBackgroundResource(R.drawable.glass_selected);
        } else if (v.getId() == R.id.buthand) {
            buthand.setBackgroundResource(R.drawable.hand_selected);
        } else {
            butscarf.setBackgroundResource(R.drawable.scarf_select);

        }
    }

    /**
     * Picks the item-tile width by exact match on the density bucket; a value that matches no
     * case, such as DENSITY_LOW or an in-between density, gets the default 35. Values are raw
     * pixels given to LayoutParams, so an hdpi screen gets 80 by 60 tiles (with getImageHeight).
     */
    protected int getImageWidth() {
        int layoutWidth = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        switch (displayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                layoutWidth = 35;
                break;

            case DisplayMetrics.DENSITY_HIGH:
                layoutWidth = 80;
                break;

            case DisplayMetrics.DENSITY_XHIGH:
                layoutWidth = 125;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                layoutWidth = 125;
                break;
            default:
                layoutWidth = 35;
        }
        return layoutWidth;

    }

    /**
     * Tile height, paired with getImageWidth: 25 for medium and default, 60 for high, 90 for xhigh
     * and xxhigh.
     */
    protected int getImageHeight() {
        int layoutHeight = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        switch (displayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                layoutHeight = 25;
                break;

            case DisplayMetrics.DENSITY_HIGH:
                layoutHeight = 60;
                break;

            case DisplayMetrics.DENSITY_XHIGH:
                layoutHeight = 90;
                break;

            case DisplayMetrics.DENSITY_XXHIGH:
                layoutHeight = 90;
                break;
            default:
                layoutHeight = 25;

        }
        return layoutHeight;
    }

    protected int getMarginBottom() {
        int marginBottom = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // There is no XXHIGH case here or in getMarginTop, so xxhdpi tiles get the 1 px default
        // margin even though they use the 125x90 size.
        switch (displayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                marginBottom = 1;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                marginBottom = 2;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                marginBottom = 2;
                break;
            default:
                marginBottom = 1;
        }
        return marginBottom;
    }

    /**
     * Same values as getMarginBottom, so each tile gets equal space above and below it; an hdpi
     * tile takes 2 + 60 + 2 = 64 px of the strip's height.
     */
    protected int getMarginTop() {
        int marginTop = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        switch (displayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                marginTop = 1;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                marginTop = 2;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                marginTop = 2;
                break;
            default:
                marginTop = 1;
        }
        return marginTop;
    }

    /**
     * Background-tile bottom margin: 2 px for medium and default, 3 px for the high, xhigh and
     * xxhigh buckets.
     */
    protected int getBgMarginBottom() {
        int marginBottom = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        switch (displayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                marginBottom = 2;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                marginBottom = 3;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                marginBottom = 3;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
				marginBottom = 3;
                break;
            default:
                marginBottom = 2;
        }
        return marginBottom;
    }

    /**
     * Same values as getBgMarginBottom; an xhdpi background tile takes 3 + 80 + 3 = 86 px of the
     * strip's height.
     */
    protected int getBgMarginTop() {
        int marginTop = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        switch (displayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                marginTop = 2;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                marginTop = 3;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                marginTop = 3;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
				marginTop = 3;
                break;
            default:
                marginTop = 2;
        }
        return marginTop;
    }

    /**
     * Background tiles are shorter than item tiles at the higher densities, e.g. 50 against 60 at
     * hdpi and 80 against 90 at xhdpi, while getBgImageWidth returns the same widths as
     * getImageWidth.
     */
    protected int getBgImageHeight() {
        int layoutHeight = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        switch (displayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                layoutHeight = 25;
                break;

            case DisplayMetrics.DENSITY_HIGH:
                layoutHeight = 50;
                break;

            case DisplayMetrics.DENSITY_XHIGH:
                layoutHeight = 80;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
				layoutHeight = 80;
                break;
            default:
                layoutHeight = 25;
        }
        return layoutHeight;
    }

    /**
     * Same width table as getImageWidth: 35, 80, 125 and 125 px, with 35 as the default.
     */
    protected int getBgImageWidth() {
        int layoutWidth = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        switch (displayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                layoutWidth = 35;
                break;

            case DisplayMetrics.DENSITY_HIGH:
                layoutWidth = 80;
                break;

            case DisplayMetrics.DENSITY_XHIGH:
                layoutWidth = 125;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
				layoutWidth = 125;
                break;
            default:
                layoutWidth = 35;
        }
        return layoutWidth;
    }

    /**
     * super.onBackPressed runs first; after it, playback still running is stopped, and the icon
     * and flag are reset so that the toggle state matches.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (isAudioPlaying) {
            music.setImageResource(R.drawable.music_mute);
            playmusic.stop();
            isAudioPlaying = false;

        }

    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy.
        mediaPlayer.release();
        super.onDestroy();
    }
}
