/*
 * Robolectric tests that check the generated R constants against the app's packaged resources:
 * names, values, theme colours, image sizes and raw file headers. Every test reads through the
 * same application Resources, and the first walks each nested R class by reflection.
 */
package cc.dalririx.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void everyIdNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        String name = type.getSimpleName() + "/" + field.getName();
        // Style fields replace the dots in style names with underscores, so for R.style only,
        // underscores are turned back into dots before comparing; for example,
        // Theme_App_SplashScreen must resolve to style/Theme.App.SplashScreen.
        assertEquals("cc.dalririx.app:" + (type == R.style.class ? name.replace('_', '.') : name), res.getResourceName(field.getInt(null)));
      }
    }
    assertEquals(R.string.app_name, context.getApplicationInfo().labelRes);
    assertEquals(R.mipmap.ic_launcher, context.getApplicationInfo().icon);
    assertEquals(R.style.AppTheme, context.getApplicationInfo().theme);
  }

  @Test
  public void valuesComeBackThroughR() {
    assertEquals(0xff023c69, res.getColor(R.color.colorPrimary, null));
    assertEquals("Dalririx", res.getString(R.string.app_name));
    assertEquals("placeholder", res.getString(R.string.google_api_key));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void themesGiveTheirColours() {
    int[] attrs = {android.R.attr.colorPrimary, android.R.attr.windowSplashScreenBackground};
    // The attrs array order sets the index: the main theme is read at index 0 (colorPrimary) and
    // the splash theme at index 1 (splash background); the default 0 would only match a colour
    // that is zero.
    assertEquals(res.getColor(R.color.colorPrimary, null), new ContextThemeWrapper(context, R.style.AppTheme).obtainStyledAttributes(attrs).getColor(0, 0));
    assertEquals(res.getColor(R.color.splashscreen_background, null), new ContextThemeWrapper(context, R.style.Theme_App_SplashScreen).obtainStyledAttributes(attrs).getColor(1, 0));
  }

  @Test
  public void iconsDecodeAtTheirSize() throws Exception {
    int id = R.drawable.node_modules_reactnavigation_elements_lib_module_assets_backicon;
    DataInputStream png = new DataInputStream(res.openRawResource(id));
    // A PNG has an 8-byte signature, then the IHDR chunk length and type (4 bytes each), so 16
    // bytes in come width and then height as big-endian ints; the reads below must stay in that
    // order.
    png.skipBytes(16);
    assertEquals(png.readInt(), res.getDrawable(id, null).getIntrinsicWidth());
    assertEquals(png.readInt(), res.getDrawable(id, null).getIntrinsicHeight());
    assertEquals(1, res.getDrawable(R.mipmap.ic_launcher, null).getIntrinsicWidth());
  }

  @Test
  public void everyFontOpensAsTrueType() throws Exception {
    for (Field field : R.raw.class.getFields()) {
      // Reads the first four bytes of each raw resource as a big-endian int, so every file under
      // raw must start with this header.
      assertEquals(0x00010000, new DataInputStream(res.openRawResource(field.getInt(null))).readInt());
    }
  }
}
