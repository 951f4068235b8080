/*
 * Robolectric tests of the dress-up screen reached through the splash. launch registers the music
 * asset with the shadow media player and opens the screen. Each test then clicks views and checks
 * the outcome by drawable resource name through drawn, by files under external storage, by toasts,
 * and by the intents the app broadcasts or starts. share and assertFigureJpeg carry the steps the
 * three share tests have in common, and view turns the id names in the category table into views.
 */
package com.prilelin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AbayaActivityTest {
    AbayaActivity screen;
    DataSource music;

    /** The resource name of the drawable, or null when nothing is drawn; names catch shifted ids. */
    static String drawn(Drawable drawable) {
        // The && binds tighter than ||, so the cast runs only on a BitmapDrawable; one with no
        // bitmap counts as nothing drawn, like a null drawable.
        if (drawable == null || drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() == null) {
            return null;
        }
        // Robolectric records the id each drawable was loaded from, and the entry name turns it
        // into a name such as scarf3.
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
    }

    @Before
    public void launch() throws Exception {
        // The host's part: Robolectric's MediaPlayer plays only sources it has media info for.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
        AssetFileDescriptor asset = RuntimeEnvironment.getApplication().getAssets().openFd("abaya-app-music.mp3");
        // This descriptor differs from the one AudioPlayer opens, but under the transform above
        // only the offset counts, so this source equals the player's.
        music = DataSource.toDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength());
        asset.close();
        // A 2000 ms clip with no preparation delay, so AudioPlayer's synchronous prepare succeeds
        // at once.
        ShadowMediaPlayer.addMediaInfo(music, new ShadowMediaPlayer.MediaInfo(2000, 0));
        screen = (AbayaActivity) StartApp.launch();
    }

    @Test
    public void eachCategoryDressesItsOwnSlot() {
        // button, its normal and highlighted background, its slot, item drawables, what tile 0 leaves
        String[][] categories = {
                {"butscarf", "scarf_1", "scarf_select", "ladyscarf", "scarf", null},
                {"buthand", "hand", "hand_selected", "ladyhand", "hand", null},
                {"butbottom", "bottom", "bottom_selected", "ladybottom", "bottom_", null},
                {"butcenter", "center", "center_selected", "ladycenter", "center", null},
                {"butglass", "glass", "glass_selected", "ladyglass", "glass", "glass1"}};
        // Column 4 plus the tile index names the expected drawable: tile 3 under butbottom must
        // draw bottom_3, and under butscarf scarf3.
        for (String[] category : categories) {
            view(category[0]).performClick();
            for (String[] other : categories) {
                // other == category compares references, so only the clicked button expects its
                // highlighted background and the other four their normal one.
                assertEquals(other == category ? other[2] : other[1], drawn(view(other[0]).getBackground()));
            }
            assertEquals(View.VISIBLE, screen.scroll_view.getVisibility());
            // Tile 0 removes and tiles 1 to 40 dress, hence 41 children.
            assertEquals(41, screen.imagelist.getChildCount());
            ImageView slot = (ImageView) view(category[3]);
            for (int k = 1; k <= 40; k++) {
                screen.imagelist.getChildAt(k).performClick();
                assertEquals(category[4] + k, drawn(slot.getDrawable()));
            }
            ImageView remove = (ImageView) screen.imagelist.getChildAt(0);
            assertEquals("btnerest3", drawn(remove.getDrawable()));
            remove.performClick();
            // Column 5 is null for four slots, which the remove tile empties; the glasses slot
            // falls back to glass1 instead.
            assertEquals(category[5], drawn(slot.getDrawable()));
        }
    }

    @Test
    public void backgroundTilesSetTheScreenBackground() {
        screen.backbut.performClick();
        assertEquals(View.VISIBLE, screen.scroll_view.getVisibility());
        // The background list has no remove tile, so tile i must draw bg(i+1): tile 0 gives bg1
        // and tile 7 gives bg8.
        assertEquals(8, screen.imagelist.getChildCount());
        for (int i = 0; i < 8; i++) {
            screen.imagelist.getChildAt(i).performClick();
            assertEquals("bg" + (i + 1), drawn(screen.whole.getBackground()));
        }
    }

    @Test
    public void resetUndressesTheFigure() {
        for (View button : new View[] {screen.butscarf, screen.buthand, screen.butbottom, screen.butcenter, screen.butglass}) {
            button.performClick();
            // Tile 2 is the second item, so every slot is dressed, for example with scarf2, before
            // reset.
            screen.imagelist.getChildAt(2).performClick();
        }
        screen.reset.performClick();
        for (ImageView slot : new ImageView[] {screen.ladyscarf, screen.ladyhand, screen.ladybottom, screen.ladycenter}) {
            assertNull(drawn(slot.getDrawable()));
        }
        // Reset leaves the glasses slot on glass1, as its remove tile does.
        assertEquals("glass1", drawn(screen.ladyglass.getDrawable()));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void tilesFollowTheScreenDensity() {
        screen.butscarf.performClick();
        LinearLayout.LayoutParams item = (LinearLayout.LayoutParams) screen.imagelist.getChildAt(0).getLayoutParams();
        // Item tiles and background tiles differ in height and margins; the values are pixels as
        // laid out at hdpi.
        assertArrayEquals(new int[] {80, 60, 2, 2}, new int[] {item.width, item.height, item.topMargin, item.bottomMargin});
        screen.backbut.performClick();
        LinearLayout.LayoutParams bg = (LinearLayout.LayoutParams) screen.imagelist.getChildAt(0).getLayoutParams();
        assertArrayEquals(new int[] {80, 50, 3, 3}, new int[] {bg.width, bg.height, bg.topMargin, bg.bottomMargin});
    }

    @Test
    public void musicButtonPlaysStopsAndPlaysAgain() {
        screen.music.performClick();
        // Kept because the third click replaces screen.playmusic.mPlayer, while the second click's
        // stop and release act on this one.
        MediaPlayer first = screen.playmusic.mPlayer;
        assertEquals(music, shadowOf(first).getDataSource());
        assertEquals(State.STARTED, shadowOf(first).getState());
        assertEquals("music", drawn(screen.music.getDrawable()));

        screen.music.performClick();
        // After stop and release the shadow state is no longer STARTED; the test does not pin
        // which state follows.
        assertNotEquals(State.STARTED, shadowOf(first).getState());
        assertEquals("music_mute", drawn(screen.music.getDrawable()));

        screen.music.performClick();
        assertEquals(State.STARTED, shadowOf(screen.playmusic.mPlayer).getState());
        assertEquals("music", drawn(screen.music.getDrawable()));
    }

    @Test
    public void backStopsTheMusic() {
        screen.music.performClick();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Back must finish the screen and also stop the playing music, showing the mute icon.
        assertNotEquals(State.STARTED, shadowOf(screen.playmusic.mPlayer).getState());
        assertEquals("music_mute", drawn(screen.music.getDrawable()));
    }

    @Test
    public void shareSaveWritesTheFigureAsJpeg() {
        share(AlertDialog.BUTTON_POSITIVE);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Abaya Images").listFiles();
        // The folder must hold exactly the one file this save wrote, named Image-, then digits,
        // then .jpg.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
        assertFigureJpeg(saved[0]);
        assertEquals("Image Saved into Gallery", ShadowToast.getTextOfLatestToast());
        // An app may not send the media-mounted broadcast; the scan request names the new file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
    }

    @Test
    public void shareNoWritesNothing() {
        share(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Image is not Saved", ShadowToast.getTextOfLatestToast());
        // Declining leaves external storage empty, without even creating the Abaya Images folder.
        assertEquals(0, Environment.getExternalStorageDirectory().list().length);
    }

    @Test
    public void shareSendMailOffersTheFigureInAChooser() {
        share(AlertDialog.BUTTON_NEUTRAL);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser carries the send intent in EXTRA_INTENT; its stream extra is a file Uri
        // whose path is read back as a JPEG.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertFigureJpeg(new File(stream.getPath()));
    }

    /** Dresses the figure, then presses one of the share dialog's buttons. */
    private void share(int button) {
        screen.butscarf.performClick();
        // Tile 1 puts scarf1 on the figure before the dialog opens.
        screen.imagelist.getChildAt(1).performClick();
        screen.share.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Lets anything the button posted to the main looper run before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    private void assertFigureJpeg(File file) {
        BitmapFactory.Options image = new BitmapFactory.Options();
        // Only the header is read: mime type and size, with no pixels decoded.
        image.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), image);
        assertEquals("image/jpeg", image.outMimeType);
        // The JPEG's dimensions must equal those of the figure view imagewhole_absolute.
        assertEquals(screen.imagewhole_absolute.getWidth(), image.outWidth);
        assertEquals(screen.imagewhole_absolute.getHeight(), image.outHeight);
    }

    private View view(String name) {
        // Looks a view up by its id name, so the category table can hold plain strings.
        return screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
    }
}
