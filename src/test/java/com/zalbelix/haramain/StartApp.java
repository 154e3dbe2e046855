/*
 * Runs the app once against a local API server, then prints the title, the drawer's titles and the
 * text of each visible row of the main list. The output is for reading, not assertion, so the test
 * checks nothing.
 */
package com.zalbelix.haramain;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.HaramainApiServer;

/**
 * The app's start here (`mvn test -Pstart`): the API stand-in on this machine's api_url port, then
 * the launcher activity under Robolectric; prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test
  public void start() throws Exception {
    HaramainApiServer server = new HaramainApiServer(Paths.get("stubs/server/haramain-data.json"));
    // The fixed port 8642 matches the default base URL that ApiUtilTest expects, so no system
    // property is needed.
    server.start(8642);
    try {
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      // 40 rounds of idling and 50 ms sleeps give about 2 seconds for loading. There is no stop
      // condition, so the output shows whatever has loaded by then.
      for (int i = 0; i < 40; i++) {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
      }
      System.out.println("== " + activity.getTitle());
      System.out.println("-- drawer");
      for (unnamed.ShuyookhAdapter.Item item : activity.drawerFragment.sheikhAdapter.items) {
        System.out.println("  " + activity.drawerFragment.getTitle((int) item.id));
      }
      print("list", activity.findViewById(R.id.list));
    } finally {
      // The server is stopped even if building the activity or printing throws.
      server.stop();
    }
  }

  private static void print(String name, RecyclerView list) {
    System.out.println("-- " + name);
    // A missing list prints only its header line.
    for (int i = 0; list != null && i < list.getChildCount(); i++) {
      StringBuilder row = new StringBuilder();
      collect(list.getChildAt(i), row);
      System.out.println("  " + row.toString().trim());
    }
  }

  /**
   * Walks the view tree depth first and appends the text of each shown TextView, including
   * subclasses such as buttons, followed by two spaces. A hidden TextView is skipped, and the
   * trailing spaces are trimmed when the row is printed.
   */
  private static void collect(android.view.View view, StringBuilder row) {
    if (view instanceof TextView && view.isShown()) {
      row.append(((TextView) view).getText()).append("  ");
    } else if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), row);
    }
  }
}
