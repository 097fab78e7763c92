/*
 * Checks under Robolectric that the generated R ids match the packaged resources. Each R field
 * must map back to its own type and name. The manifest's label, icons and theme must point at the
 * expected entries. The app and splash themes must resolve their attributes, and the fixed strings
 * and dev-server settings must hold their values. Every raw file opens, and every drawable whose
 * name starts with node_modules_ loads. All tests share one application Context and its Resources.
 */
package com.norrevia.rugbydevhub.vqlyn8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One test a job of shared/JOBS.md, through the packaged app under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void everyRFieldResolvesToItsTypeAndName() throws Exception {
    // R's nested classes, such as string or drawable, supply the type part of the expected
    // resource name.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      String t = type.getSimpleName();
      for (Field field : type.getFields()) {
        // Style fields stand for dotted names, so Theme_App_SplashScreen must resolve as
        // style/Theme.App.SplashScreen; every other type keeps the field name unchanged.
        String name = t.equals("style") ? field.getName().replace('_', '.') : field.getName();
        // R fields are static, so getInt takes null, and the id must resolve to package:type/name.
        assertEquals(context.getPackageName() + ":" + t + "/" + name, res.getResourceName(field.getInt(null)));
      }
    }
  }

  @Test
  public void launcherIdentityComesFromTheManifest() {
    ApplicationInfo app = context.getApplicationInfo();
    assertEquals(R.string.app_name, app.labelRes);
    assertEquals(R.mipmap.ic_launcher, app.icon);
    assertEquals(R.mipmap.ic_launcher_round, app.roundIconRes);
    for (int id : new int[] {app.icon, app.roundIconRes, R.mipmap.ic_launcher_foreground, R.drawable.ic_launcher_background}) {
      assertNotNull(context.getDrawable(id));
    }
  }

  /**
   * A new Theme on each call keeps one test's style out of the next, and force true lets the style
   * override values already set. Indices in the returned array follow the order of attrs.
   */
  private TypedArray theme(int style, int... attrs) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    return theme.obtainStyledAttributes(attrs);
  }

  @Test
  public void appThemeGivesItsColoursAndEditTextBackground() {
    assertEquals(R.style.AppTheme, context.getApplicationInfo().theme);
    TypedArray a = theme(R.style.AppTheme,
        android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark, android.R.attr.editTextBackground);
    // The default 0 is returned for an unset attribute, so a missing colour fails unless the
    // expected colour is also 0.
    assertEquals(context.getColor(R.color.colorPrimary), a.getColor(0, 0));
    assertEquals(context.getColor(R.color.colorPrimaryDark), a.getColor(1, 0));
    assertEquals(R.drawable.rn_edit_text_material, a.getResourceId(2, 0));
  }

  @Test
  public void splashThemeGivesItsBackgroundAndLogo() {
    TypedArray a = theme(R.style.Theme_App_SplashScreen,
        android.R.attr.windowSplashScreenBackground, android.R.attr.windowSplashScreenAnimatedIcon);
    assertEquals(context.getColor(R.color.splashscreen_background), a.getColor(0, 0));
    assertEquals(R.drawable.splashscreen_logo, a.getResourceId(1, 0));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
  }

  @Test
  public void systemUiStyleReadsAsAString() {
    assertEquals("light", res.getString(R.string.expo_system_ui_user_interface_style));
  }

  @Test
  public void devServerIsThisMachine() {
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
  }

  @Test
  public void everyRawResourceOpens() throws Exception {
    for (Field field : R.raw.class.getFields()) {
      // Opening throws for an id with no readable file, and closing releases each stream before
      // the next opens.
      res.openRawResource(field.getInt(null)).close();
    }
  }

  @Test
  public void everyBundledImageLoads() throws Exception {
    for (Field field : R.drawable.class.getFields()) {
      if (field.getName().startsWith("node_modules_")) {
        // The field name is the failure message, naming the drawable that did not load.
        assertNotNull(field.getName(), context.getDrawable(field.getInt(null)));
      }
    }
  }
}
