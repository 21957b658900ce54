/*
 * Test helpers that describe what an activity shows, either as an indented text outline of its
 * visible views or as a PNG image of its window. dump starts with a header line naming the
 * activity class and title. It then walks the view tree from the window's decor view, writing one
 * line per view. screenshot renders the same decor view off screen, writes the image and hands the
 * bitmap back, so it needs an activity that has already been laid out.
 */
package id.belvario.togod;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test helpers: dump the view tree, save a screenshot. */
final class Screen {
    private Screen() {}

    /**
     * Header first, then the whole tree from depth 0, so the root view's line is not indented.
     */
    static String dump(Activity activity) {
        StringBuilder sb = new StringBuilder();
        sb.append("Activity ").append(activity.getClass().getName())
          .append(" title=\"").append(activity.getTitle()).append("\"\n");
        dump(activity.getWindow().getDecorView(), 0, sb);
        return sb.toString();
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        // Returning before the children are visited drops the whole subtree of any INVISIBLE or
        // GONE view, not just the view itself.
        if (v.getVisibility() != View.VISIBLE) return;
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // getResourceEntryName throws a RuntimeException subclass when the id was not defined
            // in resources, for example one made by View.generateViewId; catching it keeps the
            // line, just without the "#name" part.
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // id without a name
            }
        }
        // Position is relative to the parent and size is in pixels, giving for example " [0,48
        // 480x800]".
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        // Views with empty text get no quoted part, so blank fields do not add "" to the outline.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            sb.append(" drawable=").append(((ImageView) v).getDrawable().getClass().getSimpleName());
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level adds depth + 1, so a grandchild is indented four spaces.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }

    /** Draws the decor view into a bitmap and writes it as PNG. */
    static Bitmap screenshot(Activity activity, File png) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so the decor view must have been
        // measured and laid out before this call.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The file must have a parent path, because getParentFile is dereferenced; the mkdirs
        // result is not checked, so an existing folder is fine.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the bitmap lets a test inspect its pixels without reading the file back.
        return bitmap;
    }
}
